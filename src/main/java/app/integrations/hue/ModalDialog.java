package app.integrations.hue;

import app.core.alerts.Alerts;
import app.frames.Messages;
import app.gui.settings.SettingsFrame;
import app.util.WindowUtils;

import java.util.UUID;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds a Philips Hue bridge: its name and address, then pairing (Hue REST API
 * v1: POST /api with a devicetype, answered with a username once the link
 * button of the bridge has been pressed).
 */
public final class ModalDialog extends Stage {

	private final Stage owner;
	final TextField nameField = new TextField();
	final TextField addressField = new TextField();

	public ModalDialog(Stage owner) {
		this.owner = owner;
		initStyle(StageStyle.UNDECORATED);
		StackPane root = new StackPane();
		WindowUtils.initStageRoot(root, this);
		setScene(new Scene(root));
		root.getStylesheets().add("frames.css");
		root.getStyleClass().add("baseStage");
		Label explanation = new Label(Messages.get("PhilipsHue.Label_add_bridge_explanation"));
		explanation.getStyleClass().add("StandardLabel");
		explanation.setWrapText(true);
		GridPane fields = new GridPane();
		fields.setHgap(10);
		fields.setVgap(10);
		fields.setPadding(new Insets(10));
		fields.add(explanation, 0, 0, 2, 1);
		fields.addRow(1, new Label(Messages.get("PhilipsHue.Label_bridge_name")), nameField);
		fields.addRow(2, new Label(Messages.get("PhilipsHue.Label_bridge_address")), addressField);
		fields.getChildren().forEach(node -> node.getStyleClass().add(node instanceof Label ? "StandardLabel" : "StandardTextfield"));
		BorderPane panel = new BorderPane(fields);
		panel.setTop(WindowUtils.createTitleBar(this, Messages.get("PhilipsHue.Title_add_bridge")));
		panel.setBottom(WindowUtils.createButtonBar(this, e -> pair()));
		root.getChildren().add(panel);
	}

	/**
	 * Asks the bridge for a username; once it answers, the bridge is added.
	 */
	void pair() {
		String name = nameField.getText().trim();
		String address = addressField.getText().trim();
		if (name.isEmpty() || address.isEmpty()) {
			Alerts.show(Messages.get("AddHueLightOnOffActionStage.Message_not_selected_all_options"));
			return;
		}
		if (HueBridgeRegistry.findBridge(name) != null) {
			Alerts.show(Messages.get("PhilipsHue.message_bridge_name_taken"));
			return;
		}
		String answer = Alerts.send("POST", "http://" + address + "/api", new JSONObject().put("devicetype", "controldeck#desktop").toString());
		if (!answer.trim().startsWith("[")) {
			Alerts.show(Messages.get("PhilipsHue.message_no_lights_no_connection"));
			return;
		}
		JSONObject reply = new JSONArray(answer).getJSONObject(0);
		if (!reply.has("success")) {
			Alerts.show(Messages.get("PhilipsHue.message_press_link_button"));
			return;
		}
		HueBridgeRegistry.add(new HueBridge(UUID.randomUUID().toString(), name, address, reply.getJSONObject("success").getString("username")));
		hide();
		if (owner instanceof SettingsFrame) {
			((SettingsFrame) owner).refreshBridges();
		}
	}

}
