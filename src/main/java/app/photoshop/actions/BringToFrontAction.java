package app.photoshop.actions;

import app.core.model.ActionContext;
import app.core.paths.OptionRow;
import app.core.paths.actions.Action;
import app.frames.Messages;
import app.photoshop.tools.PhotoshopConnection;

import java.util.HashSet;

import javafx.scene.layout.Pane;

// ===================== BRING TO FRONT ACTION ======================================================

/**
 * Bring Photoshop to the front.
 */
public class BringToFrontAction extends Action {

    /**
     * {@link java.util.HashSet} of flags where the action is allowed.
     */
    final static public HashSet<Integer> IS_ALLOWED_IN = new HashSet<>();

    static {
        // A HashSet, so add order does not matter. These are the same four flags the other
        // Photoshop actions allow.
        IS_ALLOWED_IN.add(0);
        IS_ALLOWED_IN.add(1);
        IS_ALLOWED_IN.add(5);
        IS_ALLOWED_IN.add(4);
    }

    /**
     * Construct action.
     */
    public BringToFrontAction() {
        // set internal parameters
        this.putProperty("kActionType", "PS_BRING_TO_FRONT");
        this.putProperty("kName", "PhotoShop Bring to Front");
        this.putProperty("kMN", Messages.get("Action.photoshop_bring_to_front"));
        this.putProperty("kCI", 19);
        this.putProperty("kColorIndex", 7);
        this.putProperty("kIsEvent", false);
        this.putProperty("kIsEdit", false);
        this.putProperty("kISC", false);
    }

    /**
     * Perform Action.
     *
     * @param ae The current Action Context.
     */
    @Override
    public final void perform(ActionContext ae) {
        // The script refers only to app and never to a document, so unlike the layer actions it
        // does not depend on an active document.
        PhotoshopConnection.getInstance().runScript(
                1006,
                "app.bringToFront();");
    }

    /**
     * Build Pane with UI representation for this action.
     *
     * @param x Origin X Coordinate.
     * @param y Origin Y Coordinate.
     * @param width Max Width.
     * @param height Max Height.
     * @param flags Flags.
     * @return Pane with UI
     */
    @Override
    public final Pane buildPane(int x, int y, int width, int height, int flags) {
        // The arguments are ignored. The row shows only the category and a fixed label.
        final OptionRow layout = new OptionRow(this);
        layout.addStyledLabel(1, Messages.get("ActionCat.photoshop"), false);
        layout.addLabel(3, Messages.get("PhotoShopAddLayerAction.label_bring_to_front"));
        // return Pane
        return layout;
    }
}
