package app.onboarding;

import app.util.FeatureFlags;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * This is the callback that is called when the user clicks on the empty page
 * button. Selecting it deselects all other pages.
 */
final class PremadePagesStep$1 implements EventHandler<ActionEvent> {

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
    PremadePagesStep$1(PremadePagesStep owner, final OnboardingModel selection) {
        this.owner = owner;
        this.selection = selection;
    }

    @Override
    public final void handle(final ActionEvent event) {
        PremadePagesStep$1 listener = this;
        if (listener.owner.emptyButton.getStyleClass().
                contains("ItemSelectionButtonSelected")) {
            listener.owner.emptyButton.getStyleClass().
                    remove("ItemSelectionButtonSelected");
            listener.selection.removeSelectedPage(Integer.valueOf(0));
        } else {
            listener.owner.emptyButton.getStyleClass().
                    add("ItemSelectionButtonSelected");
            listener.selection.addSelectedPage(Integer.valueOf(0));
            listener.owner.obsButton.getStyleClass().
                    remove("ItemSelectionButtonSelected");
            listener.selection.removeSelectedPage(Integer.valueOf(1));
            if (FeatureFlags.isWindows()) {
                listener.owner.obvitecButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                listener.selection.removeSelectedPage(Integer.valueOf(2));
                listener.owner.xsplitButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                listener.selection.removeSelectedPage(Integer.valueOf(5));
                listener.owner.windowsToolsButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                listener.selection.removeSelectedPage(Integer.valueOf(4));
            }
            listener.owner.photoshopButton.getStyleClass().
                    remove("ItemSelectionButtonSelected");
            listener.selection.removeSelectedPage(Integer.valueOf(3));
            listener.owner.asepriteButton.getStyleClass().remove(
                    "ItemSelectionButtonSelected");
            listener.selection.removeSelectedPage(Integer.valueOf(6));

        }

        listener.owner.updateWarning(listener.selection);
    }
}
