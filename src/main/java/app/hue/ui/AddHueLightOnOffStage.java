package app.hue.ui;

import app.integrations.hue.HueBridge;
import app.integrations.hue.HueBridgeRegistry;
import app.integrations.hue.HueTarget;
import app.integrations.hue.actions.HueActionBase;
import app.core.alerts.Alerts;
import app.core.logging.LogManager;
import app.core.paths.actions.Action;
import app.frames.ActionDialog;
import app.frames.ActionEditor;
import app.frames.Messages;
import app.util.WindowUtils;

import java.util.ArrayList;
import java.util.Iterator;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.json.JSONObject;

/**
 * Undecorated dialog that creates or edits a Hue on/off action for a light, room or zone of one
 * bridge. Its title bar moves the window by hand because there is no system frame.
 */
@Deprecated
public final class AddHueLightOnOffStage extends Stage {
	// drag offsets
	double dragOffsetX = 0;
	double dragOffsetY = 0;
	// combo boxes
	ComboBox<String> bridgeBox;
	ComboBox<String> hueTypeBox;
	ComboBox<String> lightBox;
	ComboBox<String> onOffBox;
	// modes
	boolean editMode = false;
	Action action = null;
	// entity lists
	ArrayList<HueTarget> lightEntries;
	ArrayList<HueTarget> roomEntries;
	ArrayList<HueTarget> zoneEntries;

	/**
	 * Constructor
	 */
	public AddHueLightOnOffStage(Stage parentStage, Object[] options) {
		// initialise lists
		// positively should not be null!
		lightEntries = new ArrayList<HueTarget>();
		zoneEntries = new ArrayList<HueTarget>();
		roomEntries = new ArrayList<HueTarget>();
		// Remove decorations
		initStyle(StageStyle.UNDECORATED);
		// -- root pane
		StackPane root = new StackPane();
		WindowUtils.attach(root, this);
		root.getStylesheets().add("frames.css");
		root.getStyleClass().add("baseStage");
		// -- Main panel
		BorderPane panel = new BorderPane();
		// --- bottom (options etc)
		panel.setBottom(WindowUtils.createBar(this, new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				// The type handler sets the light value to "", so an empty string counts as not
				// selected, the same as null.
				if ((onOffBox.getValue() == null) || (lightBox.getValue() == null)
						|| (hueTypeBox.getValue() == null) || (bridgeBox.getValue() == null)
						|| (lightBox.getValue().isEmpty()) || (onOffBox.getValue().isEmpty())
						|| (bridgeBox.getValue().isEmpty()) || (hueTypeBox.getValue().isEmpty())) {
					Alerts.show(Messages.get("AddHueLightOnOffActionStage.Message_not_selected_all_options"));
				}
				else {
					// resolve the selected target
					int hueType = 1;
					String hueId = "";
					String selectedEntity = lightBox.getValue();
					if (hueTypeBox.getValue().equalsIgnoreCase(Messages.get("Option.Hue_type_light"))) {
						for (HueTarget en : lightEntries) {
							// Names match without regard to case, and the first match wins. Two
							// targets whose names differ only in case both resolve to the first
							// one's id.
							if (en.name.equalsIgnoreCase(selectedEntity)) {
								// process this one
								hueType = 1;
								hueId = en.id;
								break;
							}
						}
					}
					else if (hueTypeBox.getValue().equalsIgnoreCase(Messages.get("Option.Hue_type_room"))) {
						for (HueTarget en : roomEntries) {
							if (en.name.equalsIgnoreCase(selectedEntity)) {
								// process this one
								hueType = 2;
								hueId = en.id;
								break;
							}
						}
					}
					else if (hueTypeBox.getValue().equalsIgnoreCase(Messages.get("Option.Hue_type_zone"))) {
						for (HueTarget en : zoneEntries) {
							if (en.name.equalsIgnoreCase(selectedEntity)) {
								// process this one
								hueType = 3;
								hueId = en.id;
								break;
							}
						}
					}
					// An empty id means no loaded entry has the chosen name, so no action is built
					// or changed.
					if (hueId.isEmpty()) {
						// the target is not one of the bridge's
						Alerts.show(Messages.get("AddHueLightOnOffActionStage.Message_not_selected_all_options"));
						return;
					}
					if (editMode == true) {
						// edit existing action; do not add a new one
						((HueActionBase) action).setOn(onOffBox.getValue().equalsIgnoreCase("On"));
						((HueActionBase) action).setLightName(lightBox.getValue());
						((HueActionBase) action).setTargetId(hueId);
						((HueActionBase) action).setBridgeName(bridgeBox.getValue());
						((HueActionBase) action).setTargetType(hueType);
						// The action is changed in place. Only an ActionEditor or ActionDialog
						// parent is asked to refresh, and any other parent gets no call.
						if (parentStage instanceof ActionEditor) {
							((ActionEditor) parentStage).update();
						}
						else if (parentStage instanceof ActionDialog) {
							((ActionDialog) parentStage).update();
						}
					}
					else {
						// add Hue light action
						HueActionBase newAction = new HueActionBase();
						newAction.setOn(onOffBox.getValue().equalsIgnoreCase("On"));
						newAction.setLightName(lightBox.getValue());
						newAction.setTargetId(hueId);
						newAction.setTargetType(hueType);
						newAction.setBridgeName(bridgeBox.getValue());
						// hand the new action to the parent stage
						if (parentStage instanceof ActionEditor) {
							((ActionEditor) parentStage).add(newAction);
						}
						else if (parentStage instanceof ActionDialog) {
							((ActionDialog) parentStage).add(newAction);
						}
					}
					// Close the dialog
					hide();
				}
			}
		}));
		// --- top
		BorderPane top = WindowUtils.createTitleBar(this, Messages.get("AddHueLightOnOffActionStage.Title"));
		top.setOnMousePressed(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				// The grab point inside the window is stored so the drag keeps it under the
				// pointer. Pressing 40 px from the left edge and dragging to screen x 500 puts the
				// stage at x 460.
				dragOffsetX = event.getSceneX();
				dragOffsetY = event.getSceneY();
			}
		});
		top.setOnMouseDragged(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				setX(event.getScreenX() - dragOffsetX);
				setY(event.getScreenY() - dragOffsetY);
			}
		});
		panel.setTop(top);
		// --- left
		BorderPane leftPane = new BorderPane();
		Label label = new Label(Messages.get("AddHueLightOnOffActionStage.Label_Full_page_explanation"));
		label.getStyleClass().add("StandardLabel");
		label.setWrapText(true);
		label.setMaxWidth(585);
		leftPane.setTop(label);
		VBox rows = new VBox(0);
		// bridge names
		HBox bridgeRow = new HBox(10);
		Label bridgeLabel = new Label(Messages.get("AddHueLightOnOffActionStage.Label_hue_bridge"));
		bridgeLabel.getStyleClass().add("StandardLabel");
		bridgeLabel.setPrefWidth(200);
		bridgeRow.getChildren().add(bridgeLabel);
		// -- combo box
		bridgeBox = new ComboBox<String>();
		bridgeBox.getStyleClass().add("StandardComboBox");
		bridgeBox.setMaxWidth(350);
		bridgeBox.setPrefWidth(350);
		bridgeBox.setMinWidth(350);
		bridgeBox.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// load lights and groups of the selected bridge
				loadLights(bridgeBox.getValue());
				// list the new bridge's targets
				if (hueTypeBox.getValue() != null) {
					// Firing the type handler rebuilds the light list from the lists just reloaded
					// for the new bridge. It is skipped while no type is chosen, because that
					// handler calls equalsIgnoreCase on the type value and would throw on null.
					hueTypeBox.fireEvent(new ActionEvent());
				}
			}
		});
		bridgeRow.getChildren().add(bridgeBox);
		rows.getChildren().add(bridgeRow);
		// hue type
		HBox typeRow = new HBox(10);
		Label typeLabel = new Label(Messages.get("AddHueLightOnOffActionStage.Label_hue_type"));
		typeLabel.getStyleClass().add("StandardLabel");
		typeLabel.setPrefWidth(200);
		typeRow.getChildren().add(typeLabel);
		// -- combo box
		hueTypeBox = new ComboBox<String>();
		hueTypeBox.getStyleClass().add("StandardComboBox");
		hueTypeBox.setMaxWidth(350);
		hueTypeBox.setPrefWidth(350);
		hueTypeBox.setMinWidth(350);
		hueTypeBox.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// reset light box first
				lightBox.getItems().clear();
				if (hueTypeBox.getValue().equalsIgnoreCase(Messages.get("Option.Hue_type_light"))) {
					// populate combo box with light options
					for (HueTarget en : lightEntries) {
						lightBox.getItems().add(en.name);
					}
					lightBox.setValue("");
				}
				if (hueTypeBox.getValue().equalsIgnoreCase(Messages.get("Option.Hue_type_room"))) {
					// populate combo box with room options
					for (HueTarget en : roomEntries) {
						lightBox.getItems().add(en.name);
					}
					lightBox.setValue("");
				}
				if (hueTypeBox.getValue().equalsIgnoreCase(Messages.get("Option.Hue_type_zone"))) {
					// populate combo box with zone options
					for (HueTarget en : zoneEntries) {
						lightBox.getItems().add(en.name);
					}
					lightBox.setValue("");
				}
			}
		});
		typeRow.getChildren().add(hueTypeBox);
		rows.getChildren().add(typeRow);
		// light name
		HBox lightRow = new HBox(10);
		Label lightLabel = new Label(Messages.get("AddHueLightOnOffActionStage.Label_light_name"));
		lightLabel.getStyleClass().add("StandardLabel");
		lightLabel.setPrefWidth(200);
		lightRow.getChildren().add(lightLabel);
		// -- combo box
		lightBox = new ComboBox<String>();
		lightBox.getStyleClass().add("StandardComboBox");
		lightBox.setMaxWidth(350);
		lightBox.setPrefWidth(350);
		lightBox.setMinWidth(350);
		lightRow.getChildren().add(lightBox);
		rows.getChildren().add(lightRow);
		// on / off
		HBox onOffRow = new HBox(10);
		Label onOffLabel = new Label(Messages.get("AddHueLightOnOffActionStage.Label_on_of"));
		onOffLabel.getStyleClass().add("StandardLabel");
		onOffLabel.setPrefWidth(200);
		onOffRow.getChildren().add(onOffLabel);
		// -- combo box
		onOffBox = new ComboBox<String>();
		onOffBox.getStyleClass().add("StandardComboBox");
		onOffBox.setMaxWidth(350);
		onOffBox.setPrefWidth(350);
		onOffBox.setMinWidth(350);
		onOffRow.getChildren().add(onOffBox);
		rows.getChildren().add(onOffRow);
		// margins
		BorderPane.setMargin(label, new Insets(10, 10, 10, 10));
		HBox.setMargin(onOffLabel, new Insets(14, 10, 10, 10));
		HBox.setMargin(onOffBox, new Insets(10, 10, 10, 10));
		HBox.setMargin(lightLabel, new Insets(14, 10, 10, 10));
		HBox.setMargin(lightBox, new Insets(10, 10, 10, 10));
		HBox.setMargin(typeLabel, new Insets(14, 10, 10, 10));
		HBox.setMargin(hueTypeBox, new Insets(10, 10, 10, 10));
		HBox.setMargin(bridgeLabel, new Insets(14, 10, 10, 10));
		HBox.setMargin(bridgeBox, new Insets(10, 10, 10, 10));
		// --- left conclusion
		leftPane.setLeft(rows);
		panel.setLeft(leftPane);
		// --- center
		VBox center = new VBox(10);
		panel.setCenter(center);
		// --- right
		VBox right = new VBox(10);
		panel.setRight(right);
		// Add the panel to stage pane
		root.getChildren().add(panel);
		// -- Show Dialog
		Scene scene = new Scene(root, 605, 300);
		// set background colour
		scene.setFill(Color.valueOf("#1e1e1e"));
		setScene(scene);
		// bind Escape with hide()
		scene.setOnKeyPressed(new EventHandler<KeyEvent>() {
			public void handle(KeyEvent keyEvent) {
				if (keyEvent.getCode() == KeyCode.ESCAPE) {
					hide();
				}
				// Every key press is consumed, not only Escape.
				keyEvent.consume(); // <-- stops passing the event to next node
			}
		});
		// set Bridge Names and fill the option boxes
		resetOptions();
	}

	/**
	 * Loads the lights, then the rooms and zones, of the named bridge into the three entry lists.
	 * All three lists are emptied first, so a failed load leaves them empty rather than holding
	 * another bridge's targets.
	 */
	protected final void loadLights(String bridgeName) {
		// start from empty lists so entries are not duplicated
		lightEntries.clear();
		roomEntries.clear();
		zoneEntries.clear();
		// query bridge
		// get entities via API
		// -- get bridge
		HueBridge hueBridge = HueBridgeRegistry.findBridge(bridgeName);
		int status;
		if (hueBridge == null) {
			LogManager.getInstance().logSourceError("Philips Hue", "The selected bridge does not appear to exist anymore. Cannot load lights.");
			status = 1;
		} // -- get json
		else {
			String url = HueBridgeRegistry.lightsUrl(hueBridge);
			// get response if one exists
			String response = Alerts.fetch(url);
			// any responses?
			if (response.trim().isEmpty()) {
				showError(Messages.get("PhilipsHue.message_no_lights_no_connection"));
				status = 1;
			}
			// error response? (an error reply is a list)
			else if (response.equalsIgnoreCase("error") || response.trim().startsWith("[")) {
				showError(Messages.get("PhilipsHue.message_no_lights_no_connection"));
				status = 1;
			}
			else {
				// parse result and add to lightEntries
				JSONObject jsonObject = new JSONObject(response);
				Iterator<String> keys = jsonObject.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// Non-object values are skipped. Entries without a name or type get
					// placeholder text.
					if (jsonObject.get(key) instanceof JSONObject) {
						String name = ((JSONObject) jsonObject.get(key)).optString("name", "Unknown name");
						String type = ((JSONObject) jsonObject.get(key)).optString("type", "Unknown Type");
						// build HueTarget and add
						HueTarget en = new HueTarget(key, name, type, 1);
						lightEntries.add(en);
					}
				}
				status = 0;
			}
		}
		// Groups are queried only after the lights reply parsed. On any earlier failure the room
		// and zone lists stay empty.
		if (status != 0) {
			return;
		}
		// -- groups (zones / rooms)
		loadGroups(hueBridge);
	}

	/**
	 * Fills the bridge list from the registry and sets the fixed on/off and type choices. The
	 * target lists stay empty until a bridge is picked.
	 */
	private void resetOptions() {
		// clear combo boxes
		bridgeBox.getItems().clear();
		for (HueBridge en : HueBridgeRegistry.bridges) {
			bridgeBox.getItems().add(en.getName());
		}
		// clear entities
		lightEntries.clear();
		roomEntries.clear();
		zoneEntries.clear();
		// fill combo boxes
		onOffBox.getItems().clear();
		onOffBox.getItems().add("On");
		onOffBox.getItems().add("Off");
		// populate hue types
		hueTypeBox.getItems().clear();
		hueTypeBox.getItems().add(Messages.get("Option.Hue_type_light"));
		hueTypeBox.getItems().add(Messages.get("Option.Hue_type_room"));
		hueTypeBox.getItems().add(Messages.get("Option.Hue_type_zone"));
	}

	private void showError(String error) {
		// show message
		Alerts.show(error);
		// close the stage on the FX thread
		Platform.runLater(new Runnable() {
			public void run() {
				hide();
			}
		});
	}

	/**
	 * Splits the bridge's groups into rooms and zones. A missing bridge only logs, while a
	 * connection failure also alerts and closes the dialog.
	 */
	private void loadGroups(HueBridge hueBridge) {
		if (hueBridge == null) {
			LogManager.getInstance().logSourceError("Philips Hue", "The selected bridge does not appear to exist anymore. Cannot load groups (Zones and Rooms).");
			return;
		} // -- get json
		else {
			String url = HueBridgeRegistry.groupsUrl(hueBridge);
			// get response if one exists
			String response = Alerts.fetch(url);
			// any responses?
			if (response.trim().isEmpty()) {
				showError(Messages.get("PhilipsHue.message_no_lights_no_connection"));
				return;
			}
			// error response?
			if (response.equalsIgnoreCase("error")) {
				showError(Messages.get("PhilipsHue.message_no_lights_no_connection"));
				return;
			}
			// parse result and add to roomEntries / zoneEntries
			JSONObject jsonObject = new JSONObject(response);
			Iterator<String> keys = jsonObject.keys();
			// process objects
			while (keys.hasNext()) {
				String key = keys.next();
				if (jsonObject.get(key) instanceof JSONObject) {
					String name = ((JSONObject) jsonObject.get(key)).optString("name", "Unknown name");
					String type = ((JSONObject) jsonObject.get(key)).optString("type", "Unknown Type");
					// build HueTarget and add
					if (type.equalsIgnoreCase("Room")) {
						// build HueTarget and add
						HueTarget en = new HueTarget(key, name, type, 2);
						roomEntries.add(en);
					}
					if (type.equalsIgnoreCase("Zone")) {
						// build HueTarget and add
						HueTarget en = new HueTarget(key, name, type, 3);
						zoneEntries.add(en);
					}
				}
			}
		}
	}

	/**
	 * Fills the dialog from an existing action and switches to edit mode, so OK changes that
	 * action instead of adding one. The action must be a HueActionBase.
	 */
	public final void loadAction(Action action) {
		this.action = action;
		HueActionBase hue = (HueActionBase) action;
		// mark as editing an existing action
		editMode = true;
		// pick the correct bridge name
		bridgeBox.setValue(hue.getBridgeName());
		// reload the correct entries
		loadLights(hue.getBridgeName());
		// on/ off
		if (hue.isOn()) {
			onOffBox.setValue("On");
		}
		else {
			onOffBox.setValue("Off");
		}
		// get target Type
		switch (hue.getTargetType()) {
			case 1:
				// options values
				for (HueTarget en : lightEntries) {
					lightBox.getItems().add(en.name);
				}
				// set drop down to Light
				hueTypeBox.setValue(Messages.get("Option.Hue_type_light"));
				break;
			case 2:
				// options values
				for (HueTarget en : roomEntries) {
					lightBox.getItems().add(en.name);
				}
				// set drop down to Room
				hueTypeBox.setValue(Messages.get("Option.Hue_type_room"));
				break;
			case 3:
				// options values
				for (HueTarget en : zoneEntries) {
					lightBox.getItems().add(en.name);
				}
				// set drop down to Zone
				hueTypeBox.setValue(Messages.get("Option.Hue_type_zone"));
				break;
			default:
				break;
		}
		lightBox.setValue(hue.getLightName());
	}
}
