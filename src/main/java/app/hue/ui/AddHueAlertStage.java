/*
 * Builds an undecorated JavaFX dialog that creates or edits a Hue alert action from four choices:
 * a bridge, a target type (light, room or zone), a target name and an effect. Choosing a bridge
 * fetches that bridge's lights and then its groups over HTTP. The JSON replies are parsed into
 * three HueTarget lists, and choosing a type fills the target box from the matching list. On
 * confirm, the chosen name is looked up in that list to get its id and type code. Then either the
 * action passed in through loadAction is updated, or a new HueAlertAction is handed to the parent
 * stage when that stage is an ActionEditor or ActionDialog.
 */
package app.hue.ui;

import app.integrations.hue.HueBridge;
import app.integrations.hue.HueBridgeRegistry;
import app.integrations.hue.HueTarget;
import app.integrations.hue.actions.HueAlertAction;
import app.core.alerts.Alerts;
import app.core.logging.LogManager;
import app.core.paths.actions.Action;
import app.frames.ActionDialog;
import app.frames.ActionEditor;
import app.frames.Messages;
import app.util.WindowUtils;

import java.util.ArrayList;
import java.util.Iterator;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.application.Platform;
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

@Deprecated
public final class AddHueAlertStage extends Stage {

	/**
	 * Cursor position inside the scene when the title bar was pressed; subtracting it from the
	 * screen position while dragging keeps the window at the same spot under the cursor.
	 */
	double dragOffsetX = 0;
	double dragOffsetY = 0;
	ComboBox<String> typeBox;
	ComboBox<String> effectBox;
	ComboBox<String> lightBox;
	ComboBox<String> bridgeBox;
	/**
	 * Only loadAction sets these; while editing is true the confirm handler changes action in
	 * place instead of creating a new one.
	 */
	boolean editing = false;
	Action action = null;
	/**
	 * Targets of the currently chosen bridge; loadLights clears and refills them, and both the
	 * type handler and the confirm handler match names against them.
	 */
	ArrayList<HueTarget> lights = new ArrayList<HueTarget>();
	ArrayList<HueTarget> rooms = new ArrayList<HueTarget>();
	ArrayList<HueTarget> zones = new ArrayList<HueTarget>();

	/**
	 * Builds the layout, wires the handlers and fills the fixed choices through resetOptions; no
	 * bridge targets exist until a bridge is chosen or loadAction runs.
	 */
	public AddHueAlertStage(final Stage parentStage, Object[] o) {

		initStyle(StageStyle.UNDECORATED);

		final StackPane root = new StackPane();
		WindowUtils.setupRoot(root, this);
		root.getStylesheets().add("frames.css");
		root.getStyleClass().add("baseStage");

		final BorderPane baseBorderPane = new BorderPane();

		/*
		 * Start bottom bar
		 */

		// adds the button bar with the confirm handler
		baseBorderPane.setBottom(WindowUtils.createButtonBar(this, new EventHandler<ActionEvent>() {
			@Override
			public final void handle(final ActionEvent e) { // Perform when the selection has been made

				// The type handler leaves lightBox at "", so picking a type without then picking a
				// target is still rejected here.
				if( effectBox.getValue() == null || lightBox.getValue() == null || typeBox.getValue() == null || bridgeBox.getValue() == null
				 || lightBox.getValue().isEmpty() || effectBox.getValue().isEmpty() || bridgeBox.getValue().isEmpty() 
				 || typeBox.getValue().isEmpty() ) {
					Alerts.showMessage(Messages.getString("AddHueLightOnOffActionStage.Message_not_selected_all_options"));
					return;
				}

				String selLight = lightBox.getValue();
				String lightId = "";
				// For room and zone the code changes only when a name matches, and without a match
				// lightId stays empty and the check below rejects the entry anyway.
				int type = 1;

				if( typeBox.getValue().equalsIgnoreCase( Messages.getString("Option.Hue_type_light") ) ) {
					type = 1;
					for( HueTarget ht : lights ) {
						// Names match case-insensitively and the first hit wins; with lights
						// "Desk" (id 3) listed before "desk" (id 7), selecting "desk" stores id 3.
						if( ht.name.equalsIgnoreCase(selLight) ) {
							lightId = ht.id;
							break;
						}
					}
				} else if( typeBox.getValue().equalsIgnoreCase( Messages.getString("Option.Hue_type_room") ) ) {
					for( HueTarget ht : rooms ) {
						if( ht.name.equalsIgnoreCase(selLight) ) {
							lightId = ht.id;
							type = 2;
							break;
						}
					}
				} else if( typeBox.getValue().equalsIgnoreCase( Messages.getString("Option.Hue_type_zone") ) ) {
					for( HueTarget ht : zones ) {
						if( ht.name.equalsIgnoreCase(selLight) ) {
							lightId = ht.id;
							type = 3;
							break;
						}
					}
				}
				// Also reached when the type text equals none of the three options, since no list
				// is searched.
				if( lightId.isEmpty() ) { // the target is not one of the bridge's
					Alerts.showMessage(Messages.getString("AddHueLightOnOffActionStage.Message_not_selected_all_options"));
					return;
				}

				// Editing casts to HueAlertAction, so loadAction must have received that type; the
				// parent only needs a refresh because the same object was changed.
				if (editing) { //Update an existing entry
					((HueAlertAction) action).setEffect( effectBox.getValue() );
					((HueAlertAction) action).setTargetName( lightBox.getValue() );
					((HueAlertAction) action).setTargetId( lightId  );
					((HueAlertAction) action).setTargetType( type );
					((HueAlertAction) action).setBridgeName( bridgeBox.getValue() );
					// With any other parent, the edit stays on the action object but no list is
					// refreshed.
					if (parentStage instanceof ActionEditor) {
						((ActionEditor) parentStage).refreshActions();
					} else if (parentStage instanceof ActionDialog) {
						((ActionDialog) parentStage).refreshActions();
					}
				} else { //Add an entry

					HueAlertAction alert = new HueAlertAction();
					alert.setEffect( effectBox.getValue() );
					alert.setTargetName( lightBox.getValue() );
					alert.setTargetId( lightId );
					alert.setTargetType( type );
					alert.setBridgeName( bridgeBox.getValue() );

					// A new action reaches only these two parent types; with any other parent it
					// is not stored anywhere.
					if (parentStage instanceof ActionEditor) {
						((ActionEditor) parentStage).addAction(alert);
					} else if (parentStage instanceof ActionDialog) {
						((ActionDialog) parentStage).addAction(alert);
					}
				}
				// Only a valid save hides the window; both early returns above keep it open for
				// correction.
				hide();
			}
		}));

		// adds title to window
		BorderPane bpw = WindowUtils.createTitleBar(this, Messages.getString("AddHueAlertActionStage.Title"));

		// Pressing records the offset that the drag handler below relies on.
		bpw.setOnMousePressed(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				dragOffsetX = event.getSceneX();
				dragOffsetY = event.getSceneY();
			}
		});
		bpw.setOnMouseDragged(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				setX(event.getScreenX() - dragOffsetX);
				setY(event.getScreenY() - dragOffsetY);
			}
		});

		baseBorderPane.setTop(bpw);

		/*
		 * Start left side
		 */

		// Left pane
		final BorderPane lBp = new BorderPane();

		final Label lDescr = new Label(Messages.getString("AddHueAlertActionStage.Label_Full_page_explanation"));
		lDescr.getStyleClass().add("StandardLabel");
		lDescr.setWrapText(true);
		lDescr.setMaxWidth(585);
		lBp.setTop(lDescr);

		VBox allLeft = new VBox(0);

		HBox lbridgeHbox = new HBox(10);

		final Label lbridge = new Label(Messages.getString("AddHueLightOnOffActionStage.Label_hue_bridge"));
		lbridge.getStyleClass().add("StandardLabel");
		lbridge.setPrefWidth(200);
		lbridgeHbox.getChildren().add(lbridge);

		bridgeBox = new ComboBox<String>();
		bridgeBox.getStyleClass().add("StandardComboBox");
		bridgeBox.setMaxWidth(350);
		bridgeBox.setPrefWidth(350);
		bridgeBox.setMinWidth(350);
		// load the lights of the selected bridge
		bridgeBox.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// loadLights may show an error and schedule the window to close; if a type was
				// already chosen, re-firing the type box rebuilds the target list from the new
				// bridge and blanks the target.
				loadLights( bridgeBox.getValue() );
				if( typeBox.getValue() != null ) {
					typeBox.fireEvent(new ActionEvent()); // list the new bridge's targets
				}
			}
		});
		lbridgeHbox.getChildren().add(bridgeBox);

		allLeft.getChildren().add(lbridgeHbox);

		HBox typeHb = new HBox(10);

		final Label ltype = new Label(Messages.getString("AddHueLightOnOffActionStage.Label_hue_type"));
		ltype.getStyleClass().add("StandardLabel");
		ltype.setPrefWidth(200);
		typeHb.getChildren().add(ltype);

		typeBox = new ComboBox<String>();
		typeBox.getStyleClass().add("StandardComboBox");
		typeBox.setMaxWidth(350);
		typeBox.setPrefWidth(350);
		typeBox.setMinWidth(350);
		typeBox.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// The target list is rebuilt from scratch on each type change, and setValue("")
				// drops the previous choice so it must be picked again.
				lightBox.getItems().clear();

				if( typeBox.getValue().equalsIgnoreCase( Messages.getString("Option.Hue_type_light") ) ) {
					for( HueTarget ht : lights ) {
						lightBox.getItems().add( ht.name );
					}
					lightBox.setValue("");
				}
				if( typeBox.getValue().equalsIgnoreCase( Messages.getString("Option.Hue_type_room") ) ) {
					for( HueTarget ht : rooms ) {
						lightBox.getItems().add( ht.name );
					}
					lightBox.setValue("");
				}
				if( typeBox.getValue().equalsIgnoreCase( Messages.getString("Option.Hue_type_zone") ) ) {
					for( HueTarget ht : zones ) {
						lightBox.getItems().add( ht.name );
					}
					lightBox.setValue("");
				}
			}
		});
		typeHb.getChildren().add(typeBox);

		allLeft.getChildren().add(typeHb);

		HBox lLightHbox = new HBox(10);

		final Label llight = new Label(Messages.getString("AddHueLightOnOffActionStage.Label_light_name"));
		llight.getStyleClass().add("StandardLabel");
		llight.setPrefWidth(200);
		lLightHbox.getChildren().add(llight);

		lightBox = new ComboBox<String>();
		lightBox.getStyleClass().add("StandardComboBox");
		lightBox.setMaxWidth(350);
		lightBox.setPrefWidth(350);
		lightBox.setMinWidth(350);
		lLightHbox.getChildren().add(lightBox);

		allLeft.getChildren().add(lLightHbox);
		HBox lEffectHbox = new HBox(10);

		// effects
		final Label leffect = new Label(Messages.getString("AddHueAlertActionStage.Label_alert_effect"));
		leffect.getStyleClass().add("StandardLabel");
		leffect.setPrefWidth(200);
		lEffectHbox.getChildren().add(leffect);

		effectBox = new ComboBox<String>();
		effectBox.getStyleClass().add("StandardComboBox");
		effectBox.setMaxWidth(350);
		effectBox.setPrefWidth(350);
		effectBox.setMinWidth(350);

		lEffectHbox.getChildren().add(effectBox);

		allLeft.getChildren().add(lEffectHbox);

		// margins
		BorderPane.setMargin(lDescr, new Insets(10, 10, 10, 10));
		HBox.setMargin(leffect, new Insets(14, 10, 10, 10));
		HBox.setMargin(effectBox, new Insets(10, 10, 10, 10));
		HBox.setMargin(llight, new Insets(14, 10, 10, 10));
		HBox.setMargin(lightBox, new Insets(10, 10, 10, 10));
		HBox.setMargin(ltype, new Insets(14, 10, 10, 10));
		HBox.setMargin(typeBox, new Insets(10, 10, 10, 10));
		HBox.setMargin(lbridge, new Insets(14, 10, 10, 10));
		HBox.setMargin(bridgeBox, new Insets(10, 10, 10, 10));

		lBp.setLeft(allLeft);

		baseBorderPane.setLeft(lBp); // Sets left pane in border layout

		// center pane
		VBox cVbox = new VBox(10);
		baseBorderPane.setCenter(cVbox);

		// right pane
		VBox rVbox = new VBox(10);
		baseBorderPane.setRight(rVbox); // Set right pane vbox to right side of border layout

		root.getChildren().add(baseBorderPane); // Adds everything to root

		// A width of 605 fits the description label's 585 maximum plus its 10-pixel left and right
		// margins.
		final Scene scene = new Scene(root, 605, 320);
		scene.setFill(Color.valueOf("#1e1e1e"));

		this.setScene(scene);

		// Escape closes without saving; every key event is consumed at the scene whatever its key.
		scene.setOnKeyPressed(new EventHandler<KeyEvent>() {
			@Override
			public final void handle(final KeyEvent e) {
				if (e.getCode() == KeyCode.ESCAPE) {
					hide();
				}
				e.consume();
			}
		});

		// Must run after all four combo boxes exist, because it fills them.
		resetOptions();
	}

	@SuppressWarnings("unchecked")
	protected final void loadLights(String bridgeName) {
		lights.clear();
		rooms.clear();
		zones.clear();

		boolean failedLoadingLights = false;

		HueBridge hb = HueBridgeRegistry.getBridge(bridgeName);

		if( hb == null ) {
			LogManager.getInstance().logSourceError( "Philips Hue", "The selected bridge does not appear to exist anymore. Cannot load lights." );
			failedLoadingLights = true;
		} else {
			String hs = Alerts.httpGet( HueBridgeRegistry.getLightsUrl(hb) );

			if( hs.trim().isEmpty() ) {
				showError( Messages.getString("PhilipsHue.message_no_lights_no_connection") );
				failedLoadingLights = true;
			} else if( !hs.equalsIgnoreCase("error") && !hs.trim().startsWith("[") ) { // an error reply is a list

				JSONObject h = new JSONObject(hs);
				Iterator<String> i = h.keys();
				String key;

				while( i.hasNext() ) {

					key = i.next();

					// Non-object values are skipped; {"1":{"name":"Desk","type":"Lamp"}} becomes
					// HueTarget("1", "Desk", "Lamp", 1), and missing fields fall back to the
					// defaults below.
					if( h.get(key) instanceof JSONObject) {

						String n = ((JSONObject)h.get(key)).optString("name", "Unknown name");
						String t = ((JSONObject)h.get(key)).optString("type", "Unknown Type");
						HueTarget ht = new HueTarget( key, n, t, 1 );
						lights.add( ht );
					}
				}

			} else {
				showError(Messages.getString("PhilipsHue.message_no_lights_no_connection"));
				failedLoadingLights = true;
			}
		}

		// Groups are skipped after any failure, so rooms and zones stay empty too.
		if( failedLoadingLights ) return;

		// load groups
		loadGroups(hb);
	}

	/**
	 * Bridge names come from the registry each time; effects are the fixed None and Active, and
	 * the three localized type options are the strings the handlers compare against
	 * case-insensitively.
	 */
	private void resetOptions() {
		bridgeBox.getItems().clear();
		for( HueBridge hb : HueBridgeRegistry.bridges ) {
			bridgeBox.getItems().add(hb.getName());
		}
		lights.clear();
		rooms.clear();
		zones.clear();
		effectBox.getItems().clear();
		effectBox.getItems().add( "None" );
		effectBox.getItems().add( "Active" );
		typeBox.getItems().clear();
		typeBox.getItems().add( Messages.getString("Option.Hue_type_light") );
		typeBox.getItems().add( Messages.getString("Option.Hue_type_room") );
		typeBox.getItems().add( Messages.getString("Option.Hue_type_zone") );
	}

	/**
	 * The message is shown first, and the hide runs on a later pass of the FX thread, so the
	 * handler that called this, for example the rest of loadAction, finishes before the window
	 * closes.
	 */
	private void showError(String s) {
		Alerts.showMessage(s);

		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				hide();
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void loadGroups(HueBridge hb) {

		if( hb == null ) {
			LogManager.getInstance().logSourceError( "Philips Hue", "The selected bridge does not appear to exist anymore. Cannot load groups (Zones and Rooms)." );
			return;
		}

		String hs = Alerts.httpGet( HueBridgeRegistry.getGroupsUrl(hb) );

		if( hs.trim().isEmpty() ) {
			showError(Messages.getString("PhilipsHue.message_no_lights_no_connection"));
			return;
		}

		if( hs.equalsIgnoreCase( "error" ) ) {
			showError(Messages.getString("PhilipsHue.message_no_lights_no_connection"));
			return;
		}

		JSONObject h = new JSONObject(hs);
		Iterator<String> i = h.keys();

		while( i.hasNext() ) {

			String key = i.next();

			if( h.get(key) instanceof JSONObject) {
				String n = ((JSONObject)h.get(key)).optString("name", "Unknown name");
				String t = ((JSONObject)h.get(key)).optString("type", "Unknown Type");

				if( t.equalsIgnoreCase("Room") ) {
					HueTarget ht = new HueTarget( key, n, t, 2 );
					rooms.add( ht );
				}
				if( t.equalsIgnoreCase("Zone") ) {
					HueTarget ht = new HueTarget( key, n, t, 3 );
					zones.add( ht );
				}
			}
		}
	}

	/**
	 * Puts the dialog in editing mode and fills the boxes from the stored action; it is meant to
	 * run after construction, once resetOptions has filled the choices.
	 */
	public final void loadAction(Action a) {

		action = a; // Sets action that has been passed to the stage as the Action that is being edited
		HueAlertAction alertAction = (HueAlertAction) action; // Sets the type of Action to use for editing

		editing = true;
		bridgeBox.setValue( alertAction.getBridgeName() );
		// Called directly so the three lists are filled before the switch below reads them.
		loadLights( alertAction.getBridgeName() );
		effectBox.setValue( alertAction.getEffect() );

		// The target box is filled from the list for the stored type code, and then the type box
		// is set; an unknown code leaves both untouched.
		switch( alertAction.getTargetType() ) {
			case 1:   for( HueTarget ht : lights )   { lightBox.getItems().add( ht.name ); }
			          typeBox.setValue( Messages.getString("Option.Hue_type_light") );
						      break;
			case 2:   for( HueTarget ht : rooms )    { lightBox.getItems().add( ht.name ); }
			          typeBox.setValue( Messages.getString("Option.Hue_type_room") );
			          break;
			case 3:   for( HueTarget ht : zones )    { lightBox.getItems().add( ht.name ); }
			          typeBox.setValue( Messages.getString("Option.Hue_type_zone") );
						    break;
			default: break;
		}
		
		// Restored last, even when that name is no longer among the loaded targets; confirm then
		// finds no id and asks for a new choice.
		lightBox.setValue( alertAction.getTargetName() );
	}
}
