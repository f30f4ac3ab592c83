package app.onboarding;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * This is the callback that is called when the user clicks on the Windows
 * Tools page button.
 */
final class PremadePagesStep$6 implements EventHandler<ActionEvent> {

    /**
     * This is a reference to the parent view.
     */
    private PremadePagesStep owner;

    /**
     * This is the {@link OnboardingModel} instance that ultimately will contain
     * all the settings that the user selected.
     */
    private final OnboardingModel selection;

    /**
     * Constructor of this {@link EventHandler} subclass.
     *
     * @param owner     The reference to the parent view.
     * @param selection The on-boarding selection.
     */
    PremadePagesStep$6(PremadePagesStep owner, final OnboardingModel selection) {
        this.owner = owner;
        this.selection = selection;
    }

    @Override
    public final void handle(final ActionEvent event) {
        PremadePagesStep$6 listener = this;
        if (listener.owner.windowsToolsButton.getStyleClass().
                contains("ItemSelectionButtonSelected")) {
            listener.owner.windowsToolsButton.getStyleClass().
                    remove("ItemSelectionButtonSelected");
            listener.selection.removeSelectedPage(Integer.valueOf(4));
        } else {
            listener.owner.windowsToolsButton.getStyleClass().
                    add("ItemSelectionButtonSelected");
            listener.selection.addSelectedPage(Integer.valueOf(4));

            listener.owner.emptyButton.getStyleClass().
                    remove("ItemSelectionButtonSelected");
            listener.selection.removeSelectedPage(Integer.valueOf(0));
        }

        listener.owner.updateWarning(listener.selection);
    }
}
