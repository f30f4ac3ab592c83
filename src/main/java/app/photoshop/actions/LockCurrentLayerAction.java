package app.photoshop.actions;

import app.core.model.ActionContext;
import app.core.model.NamedItem;
import app.core.paths.OptionRow;
import app.core.paths.actions.Action;
import app.core.settings.Settings;
import app.frames.Messages;
import app.photoshop.tools.PhotoshopConnection;

import java.util.ArrayList;
import java.util.HashSet;

import javafx.scene.layout.Pane;

// ===================== LOCK CURRENT LAYER ACTION ==================================================

/**
 * Lock current layer.
 */
public class LockCurrentLayerAction extends Action {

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
     * Construct action. We also add an additional property for this action:
     * "kSB" - Boolean value to determine whether the layer gets locked.
     */
    public LockCurrentLayerAction() {
        // set internal parameters
        this.putProperty("kActionType", "PS_LOCK_CURRENT_LAYER");
        this.putProperty("kName", "PhotoShop Lock Layer");
        this.putProperty("kMN", Messages.get("Action.photoshop_menuname_lock_current_layer"));
        this.putProperty("kCI", 19);
        this.putProperty("kColorIndex", 7);
        this.putProperty("kIsEvent", false);
        this.putProperty("kIsEdit", false);
        this.putProperty("kISC", false);

        // set our default value
        this.putDefault("kSB", false);
    }

    /**
     * Perform Action.
     *
     * @param ae The current Action Context.
     */
    @Override
    public final void perform(ActionContext ae) {
        // kSB gets a default of false in the constructor. True locks the layer and false unlocks
        // it.
        final boolean isLocked = (Boolean) this.getProperty("kSB");
        final StringBuilder sb = new StringBuilder();
        sb.append("var docRef = app.activeDocument;");
        // A background layer takes the value through isBackgroundLayer rather than allLocked. Any
        // other layer gets allLocked set to the same value.
        sb.append("if(docRef.activeLayer.isBackgroundLayer) {");
        sb.append("docRef.activeLayer.isBackgroundLayer = ");
        sb.append(isLocked ? "true" : "false");
        sb.append(";} else {");
        sb.append("docRef.activeLayer.allLocked = ");
        sb.append(isLocked ? "true" : "false");
        sb.append(";}");
        sb.append("docRef = null;");
        PhotoshopConnection.getInstance().runScript(
                1007,
                sb.toString());
        // The stored locked state is written from kSB after the script is sent. It is not read
        // back from the document.
        if (isLocked) {
            Settings.getInstance().setSetting(
                    "ps_current_layer_lockedstate",
                    "Locked");
        } else {
            Settings.getInstance().setSetting(
                    "ps_current_layer_lockedstate",
                    "Not Locked");
        }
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
        // Option value 1 means lock and 0 means unlock. The listener stores value == 1 in kSB, so
        // any other value unlocks.
        final ArrayList<NamedItem> options = new ArrayList<>();
        // fill options array
        options.add(new NamedItem(0, Messages.get("General_disable")));
        options.add(new NamedItem(1, Messages.get("General_enable")));
        // The initial selection is built from the current kSB, so a rebuilt pane shows the saved
        // choice.
        final OptionRow layout = new OptionRow(this);
        // first line CB: lock or unlock layer
        layout.addComboBox(1,
                (Boolean) this.getProperty("kSB") ? new NamedItem(1, Messages.get("General_enable")) : new NamedItem(0, Messages.get("General_disable")),
                options, (selected) -> {
                    this.setProperty("kSB", ((NamedItem) selected).getValue() == 1);
                });
        // second line postfix label: layer
        layout.addStyledLabel(3, Messages.get("PhotoShopLockCurrentLayerAction.postfix"), true);
        // return Pane
        return layout;
    }
}
