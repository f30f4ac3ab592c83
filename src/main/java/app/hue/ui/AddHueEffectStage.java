/*
 * Shows an undecorated dialog for choosing a Hue bridge, a target kind (light, room or zone), a
 * target name and an effect, then turns the choice into a HueActionConfig. Picking a bridge
 * fetches that bridge's lights and groups into three option lists. Picking a kind copies one
 * list's names into the target box. On confirm, the typed name is looked up in the same list to
 * get its id and a numeric type, 1 for a light, 2 for a room and 3 for a zone. The result either
 * updates the action given to fillFrom or is added as a new action to the parent ActionEditor or
 * ActionDialog.
 */
package app.hue.ui;

import app.integrations.hue.HueBridge;
import app.integrations.hue.HueBridgeRegistry;
import app.integrations.hue.HueTarget;
import app.integrations.hue.actions.HueActionConfig;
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
 * Stage to add a Hue Effect. User has to enter a hue bridge. Lights and
 * groups used by the lights on that bridge will then be shown as a
 * selection. Thereby the user can select which object will be
 * controlled.
 */
@Deprecated
public final class AddHueEffectStage extends Stage {
	/**
	 * Scene coordinates of the last press on the title bar, kept so that a drag moves the window
	 * without jumping.
	 */
	double dragOffsetX = 0;
	double dragOffsetY = 0;

	ComboBox<String> hueTypeCombo;
	ComboBox<String> effectCombo;
	ComboBox<String> lightCombo;
	ComboBox<String> bridgeCombo;

	/**
	 * Set only by fillFrom; while true, confirming writes into currentAction instead of creating a
	 * new action.
	 */
	boolean editing = false;
	Action currentAction = null;

	/**
	 * Targets of the selected bridge, filled by loadLights and loadGroups and read by the type box
	 * handler, the confirm handler and fillFrom; each is cleared before a bridge is loaded.
	 */
	ArrayList<HueTarget> lightOptions = new ArrayList<>();
	ArrayList<HueTarget> roomOptions = new ArrayList<>();
	ArrayList<HueTarget> zoneOptions = new ArrayList<>();

	public AddHueEffectStage(Stage parentStage, Object[] params) {
		super();

		initStyle(StageStyle.UNDECORATED);

		StackPane rootPane = new StackPane();
		WindowUtils.registerRootPane(rootPane, this);
		rootPane.getStylesheets().add("frames.css");
		rootPane.getStyleClass().add("baseStage");

		BorderPane mainPane = new BorderPane();

		mainPane.setBottom(WindowUtils.createButtonBar(this, new EventHandler<ActionEvent>() {
			@Override
			public final void handle(ActionEvent e) {
				// The type box handler sets the target box to an empty string, so the isEmpty
				// checks also catch a kind chosen with no target picked yet.
				if (effectCombo.getValue() == null || lightCombo.getValue() == null || hueTypeCombo.getValue() == null
						|| bridgeCombo.getValue() == null || lightCombo.getValue().isEmpty()
						|| effectCombo.getValue().isEmpty() || bridgeCombo.getValue().isEmpty()
						|| hueTypeCombo.getValue().isEmpty())
					Alerts.showMessage(Messages.getString("AddHueLightOnOffActionStage.Message_not_selected_all_options"));
				else {
					String targetName = lightCombo.getValue();
					String targetId = "";
					// The name is matched case-insensitively against the list for the chosen kind,
					// and the first match wins if names repeat. For example, with kind room and a
					// room entry of id "4" whose name matches, this gives targetId "4" and type 2.
					int type = 1;

					if (hueTypeCombo.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_light"))) {
						for (HueTarget l : lightOptions)
							if (l.name.equalsIgnoreCase(targetName)) {
								targetId = l.id;
								type = 1;
								break;
							}
					} else if (hueTypeCombo.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_room"))) {
						for (HueTarget l : roomOptions)
							if (l.name.equalsIgnoreCase(targetName)) {
								targetId = l.id;
								type = 2;
								break;
							}
					} else if (hueTypeCombo.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_zone"))) {
						for (HueTarget l : zoneOptions)
							if (l.name.equalsIgnoreCase(targetName)) {
								targetId = l.id;
								type = 3;
								break;
							}
					}
					// An empty id also results when the kind matches none of the three option
					// strings, because no loop runs at all.
					if (targetId.isEmpty()) { // the target is not one of the bridge's
						Alerts.showMessage(Messages.getString("AddHueLightOnOffActionStage.Message_not_selected_all_options"));
						return;
					}

					if (editing) {
						((HueActionConfig) currentAction).setEffect(effectCombo.getValue());
						((HueActionConfig) currentAction).setTargetName(lightCombo.getValue());
						((HueActionConfig) currentAction).setTargetId(targetId);
						((HueActionConfig) currentAction).setTargetType(type);
						((HueActionConfig) currentAction).setBridgeName(bridgeCombo.getValue());

						// Only these two parent types are told about the change; with any other
						// parent the action is still edited or dropped, and the stage still hides.
						if (parentStage instanceof ActionEditor)
							((ActionEditor) parentStage).refreshActions();
						else if (parentStage instanceof ActionDialog)
							((ActionDialog) parentStage).refreshActions();
					} else {
						HueActionConfig action = new HueActionConfig();
						action.setEffect(effectCombo.getValue());
						action.setTargetName(lightCombo.getValue());
						action.setTargetId(targetId);
						action.setTargetType(type);
						action.setBridgeName(bridgeCombo.getValue());

						if (parentStage instanceof ActionEditor)
							((ActionEditor) parentStage).addAction(action);
						else if (parentStage instanceof ActionDialog)
							((ActionDialog) parentStage).addAction(action);
					}
					hide();
				}
			}
		}));

		BorderPane titlePane = WindowUtils.createTitleBar(this, Messages.getString("AddHueEffectActionStage.Title"));

		titlePane.setOnMousePressed(new EventHandler<MouseEvent>() {
			@Override
			public final void handle(MouseEvent me) {
				// Offsets are relative to the scene, so the drag handler subtracts them from
				// screen coordinates. For example, a press at scene x 40 followed by a drag to
				// screen x 500 places the stage at x 460.
				dragOffsetX = me.getSceneX();
				dragOffsetY = me.getSceneY();
			}
		});
		titlePane.setOnMouseDragged(new EventHandler<MouseEvent>() {
			@Override
			public final void handle(MouseEvent me) {
				setX(me.getScreenX() - dragOffsetX);
				setY(me.getScreenY() - dragOffsetY);
			}
		});

		mainPane.setTop(titlePane);

		BorderPane leftPane = new BorderPane();
		Label infoLabel = new Label(Messages.getString("AddHueEffectActionStage.Label_Full_page_explanation"));
		infoLabel.getStyleClass().add("StandardLabel");
		infoLabel.setWrapText(true);
		infoLabel.setMaxWidth(585);
		leftPane.setTop(infoLabel);
		VBox vBox = new VBox(0);

		HBox brBox = new HBox(10);
		Label bridgeLabel = new Label(Messages.getString("AddHueLightOnOffActionStage.Label_hue_bridge"));
		bridgeLabel.getStyleClass().add("StandardLabel");
		bridgeLabel.setPrefWidth(200);
		brBox.getChildren().add(bridgeLabel);
		bridgeCombo = new ComboBox<>();
		bridgeCombo.getStyleClass().add("StandardComboBox");
		bridgeCombo.setMaxWidth(350);
		bridgeCombo.setPrefWidth(350);
		bridgeCombo.setMinWidth(350);
		// Choosing a bridge reloads all three target lists from that bridge before the target box
		// is rebuilt.
		bridgeCombo.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public final void handle(ActionEvent e) {
				loadLights(bridgeCombo.getValue());
				if (hueTypeCombo.getValue() != null)
					hueTypeCombo.fireEvent(new ActionEvent()); // list the new bridge's targets
			}
		});
		brBox.getChildren().add(bridgeCombo);

		vBox.getChildren().add(brBox);

		HBox typBox = new HBox(10);
		Label typeLabel = new Label(Messages.getString("AddHueLightOnOffActionStage.Label_hue_type"));
		typeLabel.getStyleClass().add("StandardLabel");
		typeLabel.setPrefWidth(200);
		typBox.getChildren().add(typeLabel);
		hueTypeCombo = new ComboBox<>();
		hueTypeCombo.getStyleClass().add("StandardComboBox");
		hueTypeCombo.setMaxWidth(350);
		hueTypeCombo.setPrefWidth(350);
		hueTypeCombo.setMinWidth(350);
		hueTypeCombo.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public final void handle(ActionEvent e) {
				// The target box is emptied first, so switching kind never leaves names from the
				// previous kind. The three branches compare against the same localized strings
				// that populateBridges put into this box.
				lightCombo.getItems().clear();
				if (hueTypeCombo.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_light"))) {
					for (HueTarget l : lightOptions)
						lightCombo.getItems().add(l.name);
					lightCombo.setValue("");
				}
				if (hueTypeCombo.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_room"))) {
					for (HueTarget l : roomOptions)
						lightCombo.getItems().add(l.name);
					lightCombo.setValue("");
				}
				if (hueTypeCombo.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_zone"))) {
					for (HueTarget l : zoneOptions)
						lightCombo.getItems().add(l.name);
					lightCombo.setValue("");
				}

			}
		});
		typBox.getChildren().add(hueTypeCombo);

		vBox.getChildren().add(typBox);

		HBox litBox = new HBox(10);
		Label lightLabel = new Label(Messages.getString("AddHueLightOnOffActionStage.Label_light_name"));
		lightLabel.getStyleClass().add("StandardLabel");
		lightLabel.setPrefWidth(200);
		litBox.getChildren().add(lightLabel);
		lightCombo = new ComboBox<>();
		lightCombo.getStyleClass().add("StandardComboBox");
		lightCombo.setMaxWidth(350);
		lightCombo.setPrefWidth(350);
		lightCombo.setMinWidth(350);
		litBox.getChildren().add(lightCombo);

		vBox.getChildren().add(litBox);

		HBox effBox = new HBox(10);
		Label effLabel = new Label(Messages.getString("AddHueEffectActionStage.Label_effect"));
		effLabel.getStyleClass().add("StandardLabel");
		effLabel.setPrefWidth(200);
		effBox.getChildren().add(effLabel);
		effectCombo = new ComboBox<>();
		effectCombo.getStyleClass().add("StandardComboBox");
		effectCombo.setMaxWidth(350);
		effectCombo.setPrefWidth(350);
		effectCombo.setMinWidth(350);
		effBox.getChildren().add(effectCombo);

		vBox.getChildren().add(effBox);

		BorderPane.setMargin(infoLabel, new Insets(10, 10, 10, 10));
		HBox.setMargin(effLabel, new Insets(14, 10, 10, 10));
		HBox.setMargin(effectCombo, new Insets(10, 10, 10, 10));
		HBox.setMargin(lightLabel, new Insets(14, 10, 10, 10));
		HBox.setMargin(lightCombo, new Insets(10, 10, 10, 10));
		HBox.setMargin(typeLabel, new Insets(14, 10, 10, 10));
		HBox.setMargin(hueTypeCombo, new Insets(10, 10, 10, 10));
		HBox.setMargin(bridgeLabel, new Insets(14, 10, 10, 10));
		HBox.setMargin(bridgeCombo, new Insets(10, 10, 10, 10));

		leftPane.setLeft(vBox);
		mainPane.setLeft(leftPane);

		VBox centerBox = new VBox(10);

		mainPane.setCenter(centerBox);

		VBox rightBox = new VBox(10);

		mainPane.setRight(rightBox);

		rootPane.getChildren().add(mainPane);

		// A fixed size of 605 by 320 matches the 585-pixel wrap width of the info label plus its
		// 10-pixel margins.
		Scene scene = new Scene(rootPane, 605, 320);
		scene.setFill(Color.valueOf("#1e1e1e"));
		this.setScene(scene);

		// Adding hotkeys
		scene.setOnKeyPressed(new EventHandler<KeyEvent>() {
			@Override
			public final void handle(KeyEvent ke) {
				// Escape closes the dialog without saving. Every key event that reaches this
				// handler is consumed, Escape or not.
				if (ke.getCode() == KeyCode.ESCAPE)
					hide();
				ke.consume();
			}
		});

		// filling data
		populateBridges();

	}

	/**
	 * Loads the lights of the given bridge, then its groups.
	 */
	protected final void loadLights(String bridgeName) {
		// All three lists are emptied up front, so a failed load leaves no targets from the
		// previous bridge.
		lightOptions.clear();
		roomOptions.clear();
		zoneOptions.clear();
		// If the name is not in the registry, the error is only logged and no message is shown;
		// the exit flag then skips loading groups.
		HueBridge selectedBridge = HueBridgeRegistry.findBridge(bridgeName);
		boolean exit = false;
		if (selectedBridge == null) {
			LogManager.getInstance().logSourceError("Philips Hue",
					"The selected bridge does not appear to exist anymore. Cannot load lights.");
			exit = true;
		} else {
			// A blank reply or a reply equal to "error" shows a message and closes the dialog
			// through showError. Otherwise the text is parsed as a JSON object whose keys become
			// light ids.
			String lights = Alerts.fetchText(HueBridgeRegistry.getLightsUrl(selectedBridge));
			if (lights.trim().isEmpty()) {
				showError(Messages.getString("PhilipsHue.message_no_lights_no_connection"));
				exit = true;
			} else if (lights.equalsIgnoreCase("error") || lights.trim().startsWith("[")) { // an error reply is a list
				showError(Messages.getString("PhilipsHue.message_no_lights_no_connection"));
				exit = true;
			} else {
				JSONObject lightsJSON = new JSONObject(lights);
				for (Iterator<?> keys = lightsJSON.keys(); keys.hasNext();) {
					String key = (String) keys.next();
					// Only entries that are JSON objects become options. A light with no name or
					// type gets the placeholder text, and every entry gets target type 1.
					if (lightsJSON.get(key) instanceof JSONObject) {
						String name = ((JSONObject) lightsJSON.get(key)).optString("name", "Unknown name");
						String type = ((JSONObject) lightsJSON.get(key)).optString("type", "Unknown Type");
						HueTarget option = new HueTarget(key, name, type, 1);
						lightOptions.add(option);
					}
				}
			}
		}
		// Groups are fetched only after the lights loaded, so rooms and zones stay empty whenever
		// the light request fails.
		if (!exit) {
			loadGroups(selectedBridge);
		}
	}

	/**
	 * Populates the first page of the dialog.
	 */
	private void populateBridges() {
		// Fills the bridge box from the registry and fixes the choices: the effects "None" and
		// "Colorloop", and three localized target kinds. No bridge is loaded here, so the target
		// lists stay empty until a bridge is chosen or fillFrom runs.
		bridgeCombo.getItems().clear();
		for (HueBridge bh : HueBridgeRegistry.bridges) {
			bridgeCombo.getItems().add(bh.getName());
		}
		lightOptions.clear();
		roomOptions.clear();
		zoneOptions.clear();
		effectCombo.getItems().clear();
		effectCombo.getItems().add("None");
		effectCombo.getItems().add("Colorloop");
		hueTypeCombo.getItems().clear();
		hueTypeCombo.getItems().add(Messages.getString("Option.Hue_type_light"));
		hueTypeCombo.getItems().add(Messages.getString("Option.Hue_type_room"));
		hueTypeCombo.getItems().add(Messages.getString("Option.Hue_type_zone"));
	}

	/**
	 * The message is shown first and hiding is queued with Platform.runLater, so the stage closes
	 * once the current event handling has finished.
	 */
	private void showError(String errorMessage) {
		Alerts.showMessage(errorMessage);
		Platform.runLater(new Runnable() {
			@Override
			public final void run() {
				hide();
			}
		});
	}

	private void loadGroups(HueBridge selectedBridge) {
		if (selectedBridge == null) {
			LogManager.getInstance().logSourceError("Philips Hue",
					"The selected bridge does not appear to exist anymore. Cannot load groups (Zones and Rooms).");
			return;
		}
		// Unlike loadLights, this path checks only for a blank reply and the exact text "error"
		// before parsing the reply as a JSON object.
		String groups = Alerts.fetchText(HueBridgeRegistry.getGroupsUrl(selectedBridge));
		if (groups.trim().isEmpty()) {
			showError(Messages.getString("PhilipsHue.message_no_lights_no_connection"));
			return;
		} else {
			if (groups.equalsIgnoreCase("error")) {
				showError(Messages.getString("PhilipsHue.message_no_lights_no_connection"));
				return;
			}
		}
		JSONObject groupsJSON = new JSONObject(groups);
		for (Iterator<?> keys = groupsJSON.keys(); keys.hasNext();) {
			String key = (String) keys.next();
			if (groupsJSON.get(key) instanceof JSONObject) {
				String name = ((JSONObject) groupsJSON.get(key)).optString("name", "Unknown name");
				String type = ((JSONObject) groupsJSON.get(key)).optString("type", "Unknown Type");
				// Only groups whose type is "Room" or "Zone", in any letter case, are kept, as
				// type codes 2 and 3; groups of any other type are dropped.
				if (type.equalsIgnoreCase("Room")) {
					HueTarget option = new HueTarget(key, name, type, 2);
					roomOptions.add(option);
				}
				if (type.equalsIgnoreCase("Zone")) {
					HueTarget option = new HueTarget(key, name, type, 3);
					zoneOptions.add(option);
				}
			}
		}
	}

	/**
	 * Puts the stage into editing mode for an existing action, which must be a HueActionConfig or
	 * the cast fails. The saved bridge is loaded so that its targets can be listed, and the
	 * numeric type picks the kind: 1 light, 2 room, 3 zone. Any other number leaves both the kind
	 * and the target list unset.
	 */
	public final void fillFrom(Action a) {
		currentAction = a;
		HueActionConfig action = (HueActionConfig) a;
		editing = true;
		this.bridgeCombo.setValue(action.getBridgeName());
		loadLights(action.getBridgeName());
		this.effectCombo.setValue(action.getEffect());

		// Selecting the kind also fires the type box action in JavaFX, which rebuilds the target
		// list and sets it to an empty string.
		switch (action.getTargetType()) {
		case 1:
			for (HueTarget l : lightOptions)
				this.lightCombo.getItems().add(l.name);
			this.hueTypeCombo.setValue(Messages.getString("Option.Hue_type_light"));
			break;
		case 2:
			for (HueTarget l : roomOptions)
				this.lightCombo.getItems().add(l.name);
			this.hueTypeCombo.setValue(Messages.getString("Option.Hue_type_room"));
			break;
		case 3:
			for (HueTarget l : zoneOptions)
				this.lightCombo.getItems().add(l.name);
			this.hueTypeCombo.setValue(Messages.getString("Option.Hue_type_zone"));
			break;
		default:
			break;
		}

		// The saved target name is set last so that it is not overwritten by the empty value the
		// type box handler sets.
		this.lightCombo.setValue(action.getTargetName());

	}
}
