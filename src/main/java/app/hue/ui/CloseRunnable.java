/*
 * Hides the dialog when run; reportErrorAndClose posts it through Platform.runLater.
 */
package app.hue.ui;

final class CloseRunnable implements Runnable
{

    private AddHueLightStage dialog;

    CloseRunnable(AddHueLightStage dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        dialog.hide();
    }

}
