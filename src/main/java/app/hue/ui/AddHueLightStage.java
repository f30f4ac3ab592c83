/*
 * Builds an undecorated, draggable window where the user picks a bridge, a target kind (light,
 * room or zone), one target of that kind and a brightness change, and turns the choice into a
 * HueLightAction. The stage holds the shared state that the handler classes in this package read
 * and write directly: the combo boxes, the text field, the three target lists and the editing
 * flag. Choosing a bridge runs loadLights, which fills the light list and, on success, calls
 * loadGroups for rooms and zones. ConfirmHandler maps the chosen name back to an id and writes the
 * action.
 */
package app.hue.ui;

import app.core.logging.LogManager;
import app.core.paths.actions.Action;
import app.core.alerts.Alerts;
import app.frames.Messages;
import app.integrations.hue.HueBridge;
import app.integrations.hue.HueBridgeRegistry;
import app.integrations.hue.HueTarget;
import app.plugins.hue.actions.HueLightAction;
import app.util.WindowUtils;

import java.util.ArrayList;
import java.util.Iterator;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.json.JSONObject;

@Deprecated
public final class AddHueLightStage extends Stage
{

    /**
     * Scene coordinates of the last press on the title bar. MousePressHandler stores them and
     * MouseDragHandler subtracts them from the pointer's screen position.
     */
    double dragX = 0;
    double dragY = 0;
    ComboBox<String> hueTypeBox;
    TextField brightnessField;
    ComboBox<String> lightBox;
    ComboBox<String> bridgeBox;
    /**
     * Set to true by setAction, which makes ConfirmHandler write into the existing action instead
     * of creating a new one.
     */
    boolean editing = false;

    /**
     * The action being edited, cast to HueLightAction wherever it is used; it stays null for a new
     * action.
     */
    Action action = null;

    /**
     * Targets of the selected bridge, one list per kind, with type codes 1 for lights, 2 for rooms
     * and 3 for zones. loadLights clears and refills all three; TypeSelectHandler, setAction and
     * ConfirmHandler read them.
     */
    ArrayList<HueTarget> lights = new ArrayList<>();
    ArrayList<HueTarget> rooms = new ArrayList<>();
    ArrayList<HueTarget> zones = new ArrayList<>();

    public AddHueLightStage(Stage owner, Object[] objects)
    {
        this.initStyle(StageStyle.UNDECORATED);
        StackPane root = new StackPane();
        WindowUtils.setupRoot(root, this);
        root.getStylesheets().add("frames.css");

        root.getStyleClass().add("baseStage");

        // Create the border pane
        BorderPane borderPane = new BorderPane();

        // Bottom action buttons
        borderPane.setBottom(WindowUtils.createButtonBar(this, new ConfirmHandler(this, owner)));
        // Add the window header
        final BorderPane topPane = WindowUtils.createTitleBar(this, Messages.getString("AddHueChangeBrightnessActionStage.Title"));

        // Both mouse handlers are installed on topPane, so the window can be dragged only by its
        // title bar.
        topPane.setOnMousePressed(new MousePressHandler(this));

        topPane.setOnMouseDragged(new MouseDragHandler(this));

        borderPane.setTop(topPane);

        // Left side holds the explanation and the option rows
        BorderPane leftPane = new BorderPane();

        Label explainHueLabel = new Label(Messages.getString("AddHueChangeBrightnessActionStage.Label_Full_page_explanation"));
        explainHueLabel.getStyleClass().add("StandardLabel");
        explainHueLabel.setWrapText(true);
        // 585 plus the 10-pixel left and right margins set below gives 605, the scene width.
        explainHueLabel.setMaxWidth(585);

        leftPane.setTop(explainHueLabel);

        VBox leftVBox = new VBox(0.0);

        HBox hueBridgeHBox = new HBox(10.0);

        Label hueBridgeLabel = new Label(Messages.getString("AddHueLightOnOffActionStage.Label_hue_bridge"));
        hueBridgeLabel.getStyleClass().add("StandardLabel");
        hueBridgeLabel.setPrefWidth(200);
        hueBridgeHBox.getChildren().add(hueBridgeLabel);
        bridgeBox = new ComboBox<>();
        bridgeBox.getStyleClass().add("StandardComboBox");
        bridgeBox.setMaxWidth(350);
        bridgeBox.setPrefWidth(350);
        bridgeBox.setMinWidth(350);
        // Picking a bridge reloads the target lists from that bridge.
        bridgeBox.setOnAction(new BridgeSelectHandler(this));
        hueBridgeHBox.getChildren().add(bridgeBox);
        leftVBox.getChildren().add(hueBridgeHBox);

        HBox hueTypeHBox = new HBox(10.0);

        Label hueTypeLabel = new Label(Messages.getString("AddHueLightOnOffActionStage.Label_hue_type"));
        hueTypeLabel.getStyleClass().add("StandardLabel");
        hueTypeLabel.setPrefWidth(200);
        hueTypeHBox.getChildren().add(hueTypeLabel);
        hueTypeBox = new ComboBox<>();
        hueTypeBox.getStyleClass().add("StandardComboBox");
        hueTypeBox.setMaxWidth(350);
        hueTypeBox.setPrefWidth(350);
        hueTypeBox.setMinWidth(350);
        hueTypeBox.setOnAction(new TypeSelectHandler(this));
        hueTypeHBox.getChildren().add(hueTypeBox);
        leftVBox.getChildren().add(hueTypeHBox);

        HBox selectLightHBox = new HBox(10.0);

        Label selectLightLabel = new Label(Messages.getString("AddHueLightOnOffActionStage.Label_light_name"));
        selectLightLabel.getStyleClass().add("StandardLabel");
        selectLightLabel.setPrefWidth(200);
        selectLightHBox.getChildren().add(selectLightLabel);
        lightBox = new ComboBox<>();
        lightBox.getStyleClass().add("StandardComboBox");
        lightBox.setMaxWidth(350);
        lightBox.setPrefWidth(350);
        lightBox.setMinWidth(350);
        selectLightHBox.getChildren().add(lightBox);
        leftVBox.getChildren().add(selectLightHBox);

        HBox brightnessValueHBox = new HBox(10.0);

        Label brightnessLabel = new Label(Messages.getString("AddHueChangeBrightnessActionStage.Label_change_brightness_value"));
        brightnessLabel.getStyleClass().add("StandardLabel");
        brightnessLabel.setPrefWidth(200);
        brightnessValueHBox.getChildren().add(brightnessLabel);
        // Holds the brightness change as text; ConfirmHandler parses it as an integer and limits
        // it to -100..100.
        brightnessField = new TextField();
        brightnessField.getStyleClass().add("StandardTextfield");
        brightnessField.setMaxWidth(350);
        brightnessField.setPrefWidth(350);
        brightnessField.setMinWidth(350);
        brightnessValueHBox.getChildren().add(brightnessField);
        leftVBox.getChildren().add(brightnessValueHBox);

        BorderPane.setMargin(explainHueLabel, new Insets(10, 10, 10, 10));

        HBox.setMargin(brightnessLabel, new Insets(14, 10, 10, 10));
        HBox.setMargin(brightnessField, new Insets(10, 10, 10, 10));

        HBox.setMargin(selectLightLabel, new Insets(14, 10, 10, 10));
        HBox.setMargin(lightBox, new Insets(10, 10, 10, 10));

        HBox.setMargin(hueTypeLabel, new Insets(14, 10, 10, 10));
        HBox.setMargin(hueTypeBox, new Insets(10, 10, 10, 10));

        HBox.setMargin(hueBridgeLabel, new Insets(14, 10, 10, 10));
        HBox.setMargin(bridgeBox, new Insets(10, 10, 10, 10));

        leftPane.setLeft(leftVBox);

        borderPane.setLeft(leftPane);

        borderPane.setCenter(new VBox(10.0));
        borderPane.setRight(new VBox(10.0));

        // Create the scene and add the root layout to it
        root.getChildren().add(borderPane);

        final Scene scene = new Scene(root, 605, 320);
        scene.setFill(Color.valueOf("#1e1e1e"));

        this.setScene(scene);

        scene.setOnKeyPressed(new EscapeKeyHandler(this));

        // Runs after every control exists because it fills bridgeBox and hueTypeBox; no targets
        // are loaded until a bridge is chosen.
        resetOptions();
    }

    /**
     * Clears all three lists, fetches the bridge's lights and, only if that succeeds, its rooms
     * and zones. status is 0 on success and 1 on failure, so loadGroups runs only after a usable
     * light reply. A missing bridge is logged and the window stays open, while an empty or error
     * reply shows an alert and closes it.
     */
    protected final void loadLights(String bridge)
    {
        this.lights.clear();
        this.rooms.clear();
        this.zones.clear();
        int status;

        HueBridge b = HueBridgeRegistry.getBridge(bridge);
        if (b == null)
        {
            LogManager.getInstance().logSourceError("Philips Hue", "The selected bridge does not appear to exist anymore. Cannot load lights.");
            status = 1;
        }
        else
        {
            // The reply is parsed as a JSON object keyed by light id; the checks below first
            // reject an empty reply, the text error and a reply that starts with a bracket.
            final String lights = Alerts.request(HueBridgeRegistry.getLightsAddress(b));

            if (lights.trim().isEmpty())
            {
                this.reportErrorAndClose(Messages.getString("PhilipsHue.message_no_lights_no_connection"));
                status = 1;
            }
            else if (lights.equalsIgnoreCase("error") || lights.trim().startsWith("[")) // an error reply is a list
            {
                this.reportErrorAndClose(Messages.getString("PhilipsHue.message_no_lights_no_connection"));
                status = 1;
            }
            else
            {
                // Each key whose value is an object becomes a light with type code 1, and values
                // that are not objects are skipped. Missing fields get placeholder text:
                // {"1":{"name":"Desk"}} gives HueTarget("1", "Desk", "Unknown Type", 1).
                final JSONObject lightsJSON = new JSONObject(lights);
                final Iterator<String> lightStatusIterator = lightsJSON.keys();

                while (lightStatusIterator.hasNext())
                {
                    final String key = lightStatusIterator.next();
                    if (lightsJSON.get(key) instanceof JSONObject)
                    {
                        final String name = ((JSONObject) lightsJSON.get(key)).optString("name", "Unknown name");
                        final String type = ((JSONObject) lightsJSON.get(key)).optString("type", "Unknown Type");
                        final HueTarget target = new HueTarget(key, name, type, 1);
                        this.lights.add(target);
                    }
                }
                status = 0;
            }
        }

        if (status != 0)
        {
            return;
        }
        this.loadGroups(b);
    }

    /**
     * Lists the name of each registered bridge, empties the target lists and offers the three
     * localized kind labels. TypeSelectHandler and ConfirmHandler compare against these same
     * message strings.
     */
    private void resetOptions()
    {
        bridgeBox.getItems().clear();
        for (HueBridge b : HueBridgeRegistry.bridges)
        {
            bridgeBox.getItems().add(b.getName());
        }

        this.lights.clear();
        this.rooms.clear();
        this.zones.clear();
        hueTypeBox.getItems().clear();
        hueTypeBox.getItems().add(Messages.getString("Option.Hue_type_light"));
        hueTypeBox.getItems().add(Messages.getString("Option.Hue_type_room"));
        hueTypeBox.getItems().add(Messages.getString("Option.Hue_type_zone"));
    }

    /**
     * Shows the message, then hides the stage through Platform.runLater, so the hide runs on the
     * JavaFX thread after the event that led here has been handled.
     */
    private void reportErrorAndClose(String message)
    {
        Alerts.show(message);
        Platform.runLater(new CloseRunnable(this));
    }

    /**
     * Fetches the bridge's groups and sorts them by their type field, ignoring case. Room gives
     * code 2 in rooms, Zone gives code 3 in zones, and any other type is dropped. For example,
     * {"4":{"name":"Kitchen","type":"room"}} adds HueTarget("4", "Kitchen", "room", 2).
     */
    private void loadGroups(HueBridge bridge)
    {
        if (bridge == null)
        {
            LogManager.getInstance().logSourceError("Philips Hue", "The selected bridge does not appear to exist anymore. Cannot load groups (Zones and Rooms).");
            return;
        }

        final String groups = Alerts.request(HueBridgeRegistry.getGroupsAddress(bridge));

        if (groups.trim().isEmpty())
        {
            reportErrorAndClose(Messages.getString("PhilipsHue.message_no_lights_no_connection"));
            return;
        }
        else if (groups.equalsIgnoreCase("error"))
        {
            reportErrorAndClose(Messages.getString("PhilipsHue.message_no_lights_no_connection"));
            return;
        }
        else
        {
            final JSONObject groupsJSON = new JSONObject(groups);
            final Iterator<String> groupIterator = groupsJSON.keys();

            while (groupIterator.hasNext())
            {
                final String key = groupIterator.next();
                if (groupsJSON.get(key) instanceof JSONObject)
                {
                    final String name = ((JSONObject) groupsJSON.get(key)).optString("name", "Unknown name");
                    final String type = ((JSONObject) groupsJSON.get(key)).optString("type", "Unknown Type");
                    if (type.equalsIgnoreCase("Room"))
                    {
                        final HueTarget target = new HueTarget(key, name, type, 2);
                        this.rooms.add(target);
                    }
                    if (type.equalsIgnoreCase("Zone"))
                    {
                        final HueTarget target = new HueTarget(key, name, type, 3);
                        this.zones.add(target);
                    }
                }
            }
        }
    }

    /**
     * Fills the form from an existing action, which must be a HueLightAction for the cast, and
     * marks the stage as editing. The bridge's targets are loaded first; then the names of the
     * kind given by the stored type code go into lightBox. An unknown code leaves both the list
     * and the kind empty. The stored target name is shown last, even if it is not among the loaded
     * names.
     */
    public final void setAction(Action action)
    {
        this.action = action;
        final HueLightAction hlAction = (HueLightAction) action;
        this.editing = true;
        bridgeBox.setValue(hlAction.getBridgeName());
        loadLights(hlAction.getBridgeName());
        // The stored change is shown as decimal text, such as -25, which ConfirmHandler parses
        // back.
        brightnessField.setText("" + hlAction.getChange());
        switch (hlAction.getTargetType())
        {
            case 1:
                for (HueTarget l : this.lights)
                {
                    this.lightBox.getItems().add(l.name);
                }
                hueTypeBox.setValue(Messages.getString("Option.Hue_type_light"));
                break;
            case 2:
                for (HueTarget l : this.rooms)
                {
                    this.lightBox.getItems().add(l.name);
                }
                hueTypeBox.setValue(Messages.getString("Option.Hue_type_room"));
                break;
            case 3:
                for (HueTarget l : this.zones)
                {
                    this.lightBox.getItems().add(l.name);
                }
                hueTypeBox.setValue(Messages.getString("Option.Hue_type_zone"));
                break;
            default:
                break;
        }
        lightBox.setValue(hlAction.getTargetName());
    }
}
