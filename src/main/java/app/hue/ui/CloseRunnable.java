package app.hue.ui;

final class CloseRunnable implements Runnable
{

    private AddHueLightStage self;

    CloseRunnable(AddHueLightStage self)
    {
        this.self = self;
    }

    @Override
    public final void run()
    {
        self.hide();
    }

}
