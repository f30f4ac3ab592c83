/*
 * Builds an undecorated dialog for creating or editing a HueAction that sets the colour of one Hue
 * light, room or zone on a chosen bridge. Picking a bridge fetches that bridge's lights, and then
 * its groups, into three target lists. Picking a type fills the name box from the matching list.
 * The confirm button maps the chosen name back to a target id and a type code (1 light, 2 room, 3
 * zone). It then either updates the action passed to loadAction or builds a new one, and hands the
 * result to the parent ActionEditor or ActionDialog.
 */
package app.integrations.hue.ui;

import app.integrations.hue.HueBridge;
import app.integrations.hue.HueBridgeRegistry;
import app.integrations.hue.HueTarget;
import app.integrations.hue.actions.HueAction;
import app.core.alerts.Alerts;
import app.core.logging.LogManager;
import app.core.paths.actions.Action;
import app.frames.ActionDialog;
import app.frames.ActionEditor;
import app.frames.Messages;
import app.util.ColorUtil;
import app.util.WindowUtils;

import java.util.ArrayList;
import java.util.Iterator;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.ColorPicker;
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

@Deprecated
public final class AddHueSetColorStage extends Stage {
	/**
	 * Offset of the mouse inside the scene when a title-bar drag starts; the drag handler
	 * subtracts it from the screen position.
	 */
	double dragOffsetX = 0.0;
	double dragOffsetY = 0.0;
	ColorPicker colorPicker;
	ComboBox<String> lightComboBox;
	ComboBox<String> typeComboBox;
	ComboBox<String> bridgeComboBox;

	/**
	 * Set only by loadAction; it switches the confirm button from creating a new action to
	 * updating currentAction in place.
	 */
	boolean isEditing = false;
	Action currentAction = null;

	public AddHueSetColorStage(Stage parentWindow, Object[] params) {
		this.initStyle(StageStyle.UNDECORATED);

		StackPane stackPane = new StackPane();
		WindowUtils.setupRoot(stackPane, this);
		stackPane.getStylesheets().add("frames.css");
		stackPane.getStyleClass().add("baseStage");

		BorderPane borderPane = new BorderPane();
		borderPane.setBottom(WindowUtils.createButtonBar(this, new EventHandler<>() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void handle(ActionEvent actionEvent) {
				// A null or empty value in any of the three boxes blocks saving; the type handler
				// sets the name box to "" so a name must be picked after each type change.
				if (lightComboBox.getValue() == null || lightComboBox.getValue().isEmpty() || typeComboBox.getValue() == null || bridgeComboBox.getValue() == null || bridgeComboBox.getValue().isEmpty() || typeComboBox.getValue().isEmpty()) {
					Alerts.show(Messages.get("AddHueLightOnOffActionStage.Message_not_selected_all_options"));
					return;
				}
				String lightName = lightComboBox.getValue();
				String targetId = "";
				// Target type codes are 1 for a light, 2 for a room and 3 for a zone, matching the
				// codes given to HueTarget in loadLights and loadGroups.
				int targetType = 1;

				// The chosen name is matched case-insensitively against the list for the chosen
				// type, and the first match supplies the id, so of two targets whose names differ
				// only in case, the earlier one wins.
				if (typeComboBox.getValue().equalsIgnoreCase(Messages.get("Option.Hue_type_light"))) {
					for (HueTarget hueTarget : lights) {
						if (hueTarget.name.equalsIgnoreCase(lightName)) {
							targetId = hueTarget.id;
							targetType = 1;
							break;
						}
					}
				}
				else if (typeComboBox.getValue().equalsIgnoreCase(Messages.get("Option.Hue_type_room"))) {
					for (HueTarget hueTarget : rooms) {
						if (hueTarget.name.equalsIgnoreCase(lightName)) {
							targetId = hueTarget.id;
							targetType = 2;
							break;
						}
					}
				}
				else if (typeComboBox.getValue().equalsIgnoreCase(Messages.get("Option.Hue_type_zone"))) {
					for (HueTarget hueTarget : zones) {
						if (hueTarget.name.equalsIgnoreCase(lightName)) {
							targetId = hueTarget.id;
							targetType = 3;
							break;
						}
					}
				}
				if (targetId.isEmpty()) { // the target is not one of the bridge's
					Alerts.show(Messages.get("AddHueLightOnOffActionStage.Message_not_selected_all_options"));
					return;
				}

				// In edit mode the existing action object is changed in place and the parent is
				// only told to apply the edit; no new action is added.
				if (isEditing) {
					((HueAction) currentAction).setLightName(lightComboBox.getValue());
					((HueAction) currentAction).setColor((ColorUtil.toAwtColor(colorPicker.getValue())).getRGB());
					((HueAction) currentAction).setTargetId(targetId);
					((HueAction) currentAction).setBridgeId(bridgeComboBox.getValue());
					((HueAction) currentAction).setTargetType(targetType);
					// A parent that is neither an ActionEditor nor an ActionDialog is not
					// notified, though the action has still been changed.
					if (parentWindow instanceof ActionEditor) {
						((ActionEditor) parentWindow).applyEdit();
					}
					else if (parentWindow instanceof ActionDialog) {
						((ActionDialog) parentWindow).applyEdit();
					}
				}
				else {
					HueAction action = new HueAction();
					action.setLightName(lightComboBox.getValue());
					action.setColor((ColorUtil.toAwtColor(colorPicker.getValue())).getRGB());
					action.setTargetId(targetId);
					action.setTargetType(targetType);
					// The stored bridge id is the bridge's display name from the combo box, the
					// same string findBridge is given in loadLights.
					action.setBridgeId(bridgeComboBox.getValue());
					if (parentWindow instanceof ActionEditor) {
						((ActionEditor) parentWindow).addAction(action);
					}
					else if (parentWindow instanceof ActionDialog) {
						((ActionDialog) parentWindow).addAction(action);
					}
				}
				// Reached only after a target id was found, so closing never happens on a failed
				// lookup.
				hide();
			}
		}));
		BorderPane titleBar = WindowUtils.createTitleBar(this, Messages.get("AddHueLightSetColorActionStage.Title"));
		borderPane.setTop(titleBar);

		// the window is undecorated, so it is moved by dragging its title bar
		titleBar.setOnMousePressed(new EventHandler<MouseEvent>() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void handle(MouseEvent event) {
				dragOffsetX = event.getSceneX();
				dragOffsetY = event.getSceneY();
			}
		});
		titleBar.setOnMouseDragged(new EventHandler<MouseEvent>() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void handle(MouseEvent event) {
				// Worked example: a press at sceneX 40 followed by a drag to screenX 540 puts the
				// window's left edge at 500, keeping the grab point under the cursor.
				setX(event.getScreenX() - dragOffsetX);
				setY(event.getScreenY() - dragOffsetY);
			}
		});

		BorderPane centerPane = new BorderPane();
		Label description = new Label(Messages.get("AddHueLightOnOffActionStage.Label_Full_page_explanation"));
		description.getStyleClass().add("StandardLabel");
		description.setWrapText(true);
		description.setMaxWidth(585);
		centerPane.setTop(description);

		VBox leftBox = new VBox(0);

		HBox bridgeRow = new HBox(10);
		Label labelBridge = new Label(Messages.get("AddHueLightOnOffActionStage.Label_hue_bridge"));
		labelBridge.getStyleClass().add("StandardLabel");
		labelBridge.setPrefWidth(200);
		bridgeRow.getChildren().add(labelBridge);

		bridgeComboBox = new ComboBox<>();
		bridgeComboBox.getStyleClass().add("StandardComboBox");
		bridgeComboBox.setMaxWidth(350);
		bridgeComboBox.setPrefWidth(350);
		bridgeComboBox.setMinWidth(350);
		bridgeComboBox.setOnAction(new EventHandler<ActionEvent>() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void handle(ActionEvent actionEvent) {
				// Reloading clears all three target lists first, so targets from the previously
				// selected bridge never remain.
				loadLights(bridgeComboBox.getValue());
				// The type handler calls equalsIgnoreCase on the type value, so it is only
				// re-fired once a type has been chosen.
				if (typeComboBox.getValue() != null) {
					typeComboBox.fireEvent(new ActionEvent()); // list the new bridge's targets
				}
			}
		});
		bridgeRow.getChildren().add(bridgeComboBox);
		leftBox.getChildren().add(bridgeRow);

		HBox lightTypes = new HBox(10);
		Label labelType = new Label(Messages.get("AddHueLightOnOffActionStage.Label_hue_type"));
		labelType.getStyleClass().add("StandardLabel");
		labelType.setPrefWidth(200);
		lightTypes.getChildren().add(labelType);
		typeComboBox = new ComboBox<>();
		typeComboBox.getStyleClass().add("StandardComboBox");
		typeComboBox.setMaxWidth(350);
		typeComboBox.setPrefWidth(350);
		typeComboBox.setMinWidth(350);
		typeComboBox.setOnAction(new EventHandler<ActionEvent>() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void handle(ActionEvent actionEvent) {
				// The three checks are separate ifs, but the type values are distinct messages, so
				// at most one list is copied in.
				lightComboBox.getItems().clear();
				if (typeComboBox.getValue().equalsIgnoreCase(Messages.get("Option.Hue_type_light"))) {
					for (HueTarget light : lights) {
						lightComboBox.getItems().add(light.name);
					}
					lightComboBox.setValue("");
				}
				if (typeComboBox.getValue().equalsIgnoreCase(Messages.get("Option.Hue_type_room"))) {
					for (HueTarget hueTarget : rooms) {
						lightComboBox.getItems().add(hueTarget.name);
					}
					lightComboBox.setValue("");
				}
				if (typeComboBox.getValue().equalsIgnoreCase(Messages.get("Option.Hue_type_zone"))) {
					for (HueTarget hueTarget : zones) {
						lightComboBox.getItems().add(hueTarget.name);
					}
					lightComboBox.setValue("");
				}
			}
		});
		lightTypes.getChildren().add(typeComboBox);
		leftBox.getChildren().add(lightTypes);

		HBox lightOptions = new HBox(10);
		Label labelLightName = new Label(Messages.get("AddHueLightOnOffActionStage.Label_light_name"));
		labelLightName.getStyleClass().add("StandardLabel");
		labelLightName.setPrefWidth(200);
		lightOptions.getChildren().add(labelLightName);
		lightComboBox = new ComboBox<>();
		lightComboBox.getStyleClass().add("StandardComboBox");
		lightComboBox.setMaxWidth(350);
		lightComboBox.setPrefWidth(350);
		lightComboBox.setMinWidth(350);
		lightOptions.getChildren().add(lightComboBox);
		leftBox.getChildren().add(lightOptions);

		HBox lightColors = new HBox(10);
		Label labelColor = new Label(Messages.get("AddHueLightSetColorActionStage.Label_color"));
		labelColor.getStyleClass().add("StandardLabel");
		labelColor.setPrefWidth(200);
		lightColors.getChildren().add(labelColor);
		colorPicker = new ColorPicker();
		lightColors.getChildren().add(colorPicker);
		leftBox.getChildren().add(lightColors);

		BorderPane.setMargin(description, new Insets(10, 10, 10, 10));
		HBox.setMargin(labelColor, new Insets(14, 10, 10, 10));
		HBox.setMargin(colorPicker, new Insets(10, 10, 10, 10));
		HBox.setMargin(labelLightName, new Insets(14, 10, 10, 10));
		HBox.setMargin(lightComboBox, new Insets(10, 10, 10, 10));
		HBox.setMargin(labelType, new Insets(14, 10, 10, 10));
		HBox.setMargin(typeComboBox, new Insets(10, 10, 10, 10));
		HBox.setMargin(labelBridge, new Insets(14, 10, 10, 10));
		HBox.setMargin(bridgeComboBox, new Insets(10, 10, 10, 10));
		centerPane.setLeft(leftBox);

		borderPane.setLeft(centerPane);
		VBox middleBox = new VBox(10);
		borderPane.setCenter(middleBox);
		VBox rightBox = new VBox(10);
		borderPane.setRight(rightBox);

		stackPane.getChildren().add(borderPane);

		// Fixed 605 by 290 scene, wide enough for the 585-pixel description plus its 10-pixel
		// margins.
		Scene dialogScene = new Scene(stackPane, 605, 290);
		dialogScene.setFill(Color.valueOf("#1e1e1e"));
		this.setScene(dialogScene);
		dialogScene.setOnKeyPressed(new EventHandler<>() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void handle(KeyEvent event) {
				if (event.getCode() == KeyCode.ESCAPE) {
					hide();
				}
				// Every key press is consumed, not only Escape.
				event.consume();
			}
		});

		// Runs after all boxes exist; the lights, rooms and zones fields are declared below but
		// are initialised before this constructor body runs.
		populateOptions();
	}

	ArrayList<HueTarget> lights = new ArrayList<HueTarget>();
	ArrayList<HueTarget> rooms = new ArrayList<HueTarget>();
	ArrayList<HueTarget> zones = new ArrayList<HueTarget>();

	/**
	 * Results land in the lights, rooms and zones fields. The groups request is made only after
	 * the lights request succeeds, so any failure leaves rooms and zones empty.
	 */
	protected final void loadLights(String bridgeName) {
		this.lights.clear();
		this.rooms.clear();
		this.zones.clear();
		int status;
		HueBridge bridge = HueBridgeRegistry.findBridge(bridgeName);
		if (bridge == null) {
			LogManager.getInstance().logSourceError("Philips Hue", "The selected bridge does not appear to exist anymore. Cannot load lights.");
			status = 1;
		}
		else {
			// Both an empty reply and an error reply show a message and close the dialog, via
			// showErrorAndClose.
			String contents = Alerts.fetchResponse(HueBridgeRegistry.lightsUrl(bridge));
			if (contents.trim().isEmpty()) {
				showErrorAndClose(Messages.get("PhilipsHue.message_no_lights_no_connection"));
				status = 1;
			}
			else if (contents.equalsIgnoreCase("error") || contents.trim().startsWith("[")) { // an error reply is a list
				showErrorAndClose(Messages.get("PhilipsHue.message_no_lights_no_connection"));
				status = 1;
			}
			else {
				JSONObject jsonLights = new JSONObject(contents);
				Iterator<String> lightKeys = jsonLights.keys();
				while (lightKeys.hasNext()) {
					String key = lightKeys.next();
					// Each top-level key whose value is an object becomes one light target, keyed
					// by that id; other values are skipped, and missing fields fall back to the
					// placeholder names.
					if (jsonLights.get(key) instanceof JSONObject) {
						String label = ((JSONObject) jsonLights.get(key)).optString("name", "Unknown name");
						String type = ((JSONObject) jsonLights.get(key)).optString("type", "Unknown Type");
						HueTarget t = new HueTarget(key, label, type, 1);
						this.lights.add(t);
					}
				}
				status = 0;
			}
		}
		// Only a parsed lights reply goes on to fetch groups.
		if (status != 0) {
			return;
		}
		loadGroups(bridge);
	}

	private void populateOptions() {
		this.bridgeComboBox.getItems().clear();
		// Fills the bridge box with the name of each registered bridge; the target lists stay
		// empty until a bridge is chosen.
		for (HueBridge b : HueBridgeRegistry.bridges) {
			this.bridgeComboBox.getItems().add(b.name());
		}
		this.lights.clear();
		this.rooms.clear();
		this.zones.clear();
		typeComboBox.getItems().clear();
		typeComboBox.getItems().add(Messages.get("Option.Hue_type_light"));
		typeComboBox.getItems().add(Messages.get("Option.Hue_type_room"));
		typeComboBox.getItems().add(Messages.get("Option.Hue_type_zone"));
	}

	private void showErrorAndClose(String message) {
		Alerts.show(message);
		// The hide is queued on the JavaFX application thread instead of being called directly, so
		// it runs after the current handler has returned.
		Platform.runLater(new Runnable() {

			@SuppressWarnings("synthetic-access")
			@Override
			public void run() {
				hide();
			}
		});
	}

	/**
	 * Groups are split by their type field, compared case-insensitively: "Room" goes to rooms with
	 * code 2, "Zone" goes to zones with code 3, and any other group type is ignored.
	 */
	private void loadGroups(HueBridge bridge) {
		if (bridge == null) {
			LogManager.getInstance().logSourceError("Philips Hue", "The selected bridge does not appear to exist anymore. Cannot load groups (Zones and Rooms).");
			return;
		}
		String contents = Alerts.fetchResponse(HueBridgeRegistry.groupsUrl(bridge));
		// Unlike the lights reply, a groups reply is not checked for a leading "[" before being
		// parsed as an object.
		if (contents.trim().isEmpty()) {
			showErrorAndClose(Messages.get("PhilipsHue.message_no_lights_no_connection"));
			return;
		}
		else if (contents.equalsIgnoreCase("error")) {
			showErrorAndClose(Messages.get("PhilipsHue.message_no_lights_no_connection"));
			return;
		}
		else {
			JSONObject jsonGroups = new JSONObject(contents);
			Iterator<String> groupKeys = jsonGroups.keys();
			while (groupKeys.hasNext()) {
				String key = groupKeys.next();
				if (jsonGroups.get(key) instanceof JSONObject) {
					String label = ((JSONObject) jsonGroups.get(key)).optString("name", "Unknown name");
					String type = ((JSONObject) jsonGroups.get(key)).optString("type", "Unknown Type");
					if (type.equalsIgnoreCase("Room")) {
						HueTarget r = new HueTarget(key, label, type, 2);
						this.rooms.add(r);
					}
					if (type.equalsIgnoreCase("Zone")) {
						HueTarget z = new HueTarget(key, label, type, 3);
						this.zones.add(z);
					}
				}
			}
		}
	}

	/**
	 * Switches the dialog into edit mode for the given action, which must be a HueAction, and
	 * loads its bridge's targets before filling the boxes.
	 */
	public final void loadAction(Action action) {
		this.currentAction = action;
		this.isEditing = true;
		this.bridgeComboBox.setValue(((HueAction) action).getBridgeId());
		loadLights(((HueAction) action).getBridgeId());
		this.lightComboBox.setValue(((HueAction) action).getLightName());
		// new java.awt.Color(int) reads only the low 24 RGB bits and treats the colour as opaque,
		// so a stored alpha byte is dropped.
		Color c = ColorUtil.toFxColor(new java.awt.Color(((HueAction) action).getColor()));
		this.colorPicker.setValue(c);
		// The name list is filled from the target list that matches the stored type code; a code
		// other than 1, 2 or 3 leaves both the type and the name list unset.
		switch (((HueAction) action).getTargetType()) {
			case 1:
				for (HueTarget light : lights) {
					lightComboBox.getItems().add(light.name);
				}
				typeComboBox.setValue(Messages.get("Option.Hue_type_light"));
				break;
			case 2:
				for (HueTarget hueTarget : rooms) {
					lightComboBox.getItems().add(hueTarget.name);
				}
				typeComboBox.setValue(Messages.get("Option.Hue_type_room"));
				break;
			case 3:
				for (HueTarget hueTarget : zones) {
					lightComboBox.getItems().add(hueTarget.name);
				}
				typeComboBox.setValue(Messages.get("Option.Hue_type_zone"));
				break;
		}
	}
}
