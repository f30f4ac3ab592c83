package app.photoshop.actions;

import app.core.logging.LogManager;
import app.core.model.ActionContext;
import app.core.paths.OptionRow;
import app.core.paths.actions.Action;
import app.core.settings.Setting;
import app.core.settings.Settings;
import app.core.alerts.Alerts;
import app.frames.Messages;
import app.photoshop.tools.PhotoshopConnection;
import app.photoshop.tools.PhotoshopTool;

import java.util.HashSet;

import javafx.scene.layout.Pane;

// ===================== CYCLE TOOL GROUP ACTION ====================================================

/**
 * Change Tool in Current Group to next one.
 */
public class CycleToolGroupAction extends Action {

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
    public CycleToolGroupAction() {
        // set internal parameters
        this.putProperty("kActionType", "PS_CYCLE_CURRENT_TOOL_GROUP");
        this.putProperty("kName", "PhotoShop Cycle current Tool Group");
        this.putProperty("kMN", Messages.get("Action.photoshop_menuname_cycle_current_tool_group"));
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
        // Cycling starts from the last tool stored in ps_current_tool. If that setting does not
        // exist, nothing is sent and an error is logged instead.
        final Setting currentTool =
                Settings.getInstance().getSetting("ps_current_tool");
        if (currentTool != null) {
            // The setting value must be a String or this cast throws. A null or ungrouped id, such
            // as framedGroupTool or zoomTool, makes nextToolInGroup return an empty string.
            final String toolId = (String) currentTool.getValue();
            final String nextToolId = PhotoshopTool.nextToolInGroup(toolId);
            // a tool of no group has none to cycle to (nextToolInGroup logs it)
            if (!nextToolId.isEmpty()) {
                // Example: a current tool of wetBrushTool sends paintbrushTool, wrapping back to
                // the start of the brush group.
                PhotoshopConnection.getInstance().runScript(
                        1010,
                        Alerts.escape(nextToolId)
                );
            }
        } else {
            LogManager.getInstance().logSourceError("Photoshop", "Cycling failed, no current tool selection known");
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
        final OptionRow layout = new OptionRow(this);
        layout.addStyledLabel(1, Messages.get("ActionCat.photoshop"), false);
        layout.addLabel(3, Messages.get("PhotoShopAddLayerAction.label_cycle_current_tool_group"));
        // return Pane
        return layout;
    }
}
