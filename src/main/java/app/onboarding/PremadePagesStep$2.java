package app.onboarding;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * This is the callback that is called when the user clicks on the OBS page
 * button.
 */
final class PremadePagesStep$2 implements EventHandler<ActionEvent> {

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
    PremadePagesStep$2(PremadePagesStep owner, final OnboardingModel selection) {
        this.owner = owner;
        this.selection = selection;
    }

    @Override
    public final void handle(final ActionEvent event) {
        PremadePagesStep$2 listener = this;
        if (listener.owner.obsButton.getStyleClass().
                contains("ItemSelectionButtonSelected")) {
            listener.owner.obsButton.getStyleClass().
                    remove("ItemSelectionButtonSelected");
            listener.selection.removeSelectedPage(Integer.valueOf(1));
        } else {
            listener.owner.obsButton.getStyleClass().
                    add("ItemSelectionButtonSelected");
            listener.selection.addSelectedPage(Integer.valueOf(1));
            listener.owner.emptyButton.getStyleClass().
                    remove("ItemSelectionButtonSelected");
            listener.selection.removeSelectedPage(Integer.valueOf(0));
        }

        listener.owner.updateWarning(listener.selection);
    }
}
