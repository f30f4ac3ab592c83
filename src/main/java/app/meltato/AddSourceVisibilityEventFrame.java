/*
 * Builds an undecorated JavaFX dialog where the user picks a scene, one of its sources and a
 * visibility option, then hands a new SourceEvent to the calling editor window. Choosing a scene
 * calls refreshSources to refill the source list with that scene's item names, and choosing a
 * source resolves the name back to a SceneItem in selectedSource. The OK handler checks all three
 * selections and selectedSource before building the event, and every exit path closes the dialog
 * with hide.
 */
package app.meltato;

import app.actions.streaming.slobs.SourceEvent;
import app.core.alerts.Alerts;
import app.core.config.Globals;
import app.core.paths.actions.Action;
import app.frames.ActionDialog;
import app.frames.ActionEditor;
import app.frames.Messages;
import app.obvitec.ObvitecScene;
import app.obvitec.SceneItem;
import app.obvitec.SceneManager;
import app.util.WindowUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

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
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

/**
 * Asks for Scene and source to toggle
 * 
 */
public class AddSourceVisibilityEventFrame extends Stage {
	
	// Fields
	double dragOffsetX = 0;
	/**
	 * The drag offsets hold where in the scene the title bar was pressed, so dragging keeps that
	 * point under the cursor.
	 */
	double dragOffsetY = 0;
	ComboBox<ObvitecScene> sceneCombo;
	ComboBox<String> sourceCombo;
	ComboBox<String> visibilityCombo;
	private ArrayList<Object> itemList = new ArrayList<Object>();
	/**
	 * Assigned only by the source combo's handler; OK refuses to build an event while it is null.
	 */
	SceneItem selectedSource;
	private boolean initialized = false;
	private Action cache = null;
	AtomicBoolean shownFlag = new AtomicBoolean(false);
	/**
	 * Constructor
	 */
	public AddSourceVisibilityEventFrame(Stage caller, Object[] objects) {
		
		// With no native decorations, the custom title bar below supplies moving, and the scene's
		// key handler supplies closing by Escape.
		initStyle(StageStyle.UNDECORATED);
		StackPane base = new StackPane();
		WindowUtils.setup(base, this);
		base.getStylesheets().add("frames.css");
        base.getStyleClass().add("baseStage");
         
		BorderPane content = new BorderPane();
		// The first handler validates and hands over the event; the second closes without adding
		// anything.
		content.setBottom(WindowUtils.createButtons(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				
				// Any empty combo shows an alert and returns with the dialog still open, so the
				// user can complete the choice.
				if(sceneCombo.getValue() == null || sourceCombo.getValue() == null || visibilityCombo.getValue() == null) {
					Alerts.show(Messages.getString("AddSlobsMeltaToFrame.Message_not_selected_slobs_source_action_not_added")); //$NON-NLS-1$
					return;
				}
				
				if(selectedSource == null) {
					Alerts.show(Messages.getString("AddSlobsMeltaToFrame.Message_error_could_not_retrieve_scene_")); //$NON-NLS-1$
					return;
				}
				
				SourceEvent sE = new SourceEvent();
				sE.setVisibilityType(visibilityCombo.getValue());
				sE.setEnabled(false);
				// The scene-name field carries the global source prefix followed by the selected
				// item's id, not a scene name.
				sE.setSceneName(Globals.INSTANCE.sourcePrefix + selectedSource.getId());
				sE.setDescription(selectedSource.getName() + " from " + sceneCombo.getValue().getName());

				// Only ActionEditor and ActionDialog callers receive the event; with any other
				// caller the event is dropped, though the dialog still hides.
				if(caller instanceof ActionEditor)
					((ActionEditor)caller).addAction(sE);
				else if(caller instanceof ActionDialog)
					((ActionDialog)caller).addAction(sE);
				hide();
			}}, new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				hide();
			}}));
		
		BorderPane titleBar = WindowUtils.createTitleBar(this, Messages.getString("AddSlobsSourceVisibilityEvent.Title")); //$NON-NLS-1$
		titleBar.setOnMousePressed(new EventHandler<MouseEvent>() {
	         @Override 
	         public void handle(MouseEvent e) {
	             // Scene coordinates are the press point relative to the window's content, which
	             // the drag handler subtracts from screen coordinates.
	             dragOffsetX = e.getSceneX();
	             dragOffsetY = e.getSceneY();
	         }
	     });
		titleBar.setOnMouseDragged(new EventHandler<MouseEvent>() {
	         @Override 
	         public void handle(MouseEvent e) {
	             setX(e.getScreenX() - dragOffsetX);
	             setY(e.getScreenY() - dragOffsetY);
	         }
	     });
		content.setTop(titleBar);
        
        BorderPane dataPanel = new BorderPane();
        
        // Labels
		VBox labels = new VBox(30);
		Label sceneLabel = new Label(Messages.getString("General_select_scene")); //$NON-NLS-1$
		sceneLabel.getStyleClass().add("StandardLabel");
		labels.getChildren().add(sceneLabel);
		Label sourceLabel = new Label(Messages.getString("General_select_source")); //$NON-NLS-1$
		sourceLabel.getStyleClass().add("StandardLabel");
		labels.getChildren().add(sourceLabel);
		Label visibilityLabel = new Label(Messages.getString("General_visibility")); //$NON-NLS-1$
		visibilityLabel.getStyleClass().add("StandardLabel");
		labels.getChildren().add(visibilityLabel);
		
		// Drop downs
		VBox inputs = new VBox(20);
		sceneCombo = new ComboBox<ObvitecScene>();
		sceneCombo.getStyleClass().add("StandardComboBox");
		sceneCombo.getStyleClass().add("default300pxCombobox");
		// Each scene choice rebuilds the source list, so a source picked under a previous scene is
		// cleared.
		sceneCombo.setOnAction(new EventHandler<ActionEvent>(){

			@Override
			public void handle(ActionEvent event) {
				refreshSources();
			}
		});
		// Scenes are loaded once at construction; scenes added to SceneManager later do not appear
		// until a new dialog is built.
		sceneCombo.getItems().addAll(SceneManager.getInstance().getScenes());
		inputs.getChildren().add(sceneCombo);
		sourceCombo = new ComboBox<String>();
		sourceCombo.getStyleClass().add("StandardComboBox");
		sourceCombo.getStyleClass().add("default300pxCombobox");
		sourceCombo.setOnAction(new EventHandler<ActionEvent>(){

			@Override
			public void handle(ActionEvent event) {
				// Resolves the displayed name back to the item, so a name shared by two items
				// yields whichever one getSceneItemByName returns.
				selectedSource = sceneCombo.getValue().getSceneItemByName(sourceCombo.getValue());
			}
			
		});
		inputs.getChildren().add(sourceCombo);
		visibilityCombo = new ComboBox<String>();
		visibilityCombo.getStyleClass().add("StandardComboBox");
		visibilityCombo.getStyleClass().add("default300pxCombobox");
		visibilityCombo.setOnAction(new EventHandler<ActionEvent>(){

			@Override
			public void handle(ActionEvent event) {

			}
			
		});
		inputs.getChildren().add(visibilityCombo);
		
		dataPanel.setLeft(labels);
		dataPanel.setRight(inputs);
		
		// Labels get a 23-pixel top margin against the combos' 20, and 30-pixel spacing against
		// 20, to shift each label relative to its combo row.
		BorderPane.setMargin(labels, new Insets(23, 10, 10, 10));
		BorderPane.setMargin(inputs, new Insets(20, 10, 10, 10));
		
		content.setLeft(dataPanel);
		
		VBox actionButtons = new VBox(10);
		content.setCenter(actionButtons);
		VBox selectionButtons = new VBox(10);
		content.setRight(selectionButtons);
		
		base.getChildren().add(content);

		Scene scene = new Scene(base, 520.0, 260.0);
		scene.setFill(Color.valueOf("#1e1e1e"));
		setScene(scene);
		
		// Escape closes the dialog, and every key event is consumed here, so none travels further
		// after the scene handles it.
		scene.setOnKeyPressed(new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent keyEvent) {
				if(keyEvent.getCode() == KeyCode.ESCAPE) {
					hide();
				}
				keyEvent.consume(); 
			}
		});
		
		visibilityCombo.getItems().clear();
        // Visibility choices come from the global configuration and become the value passed to
        // setVisibilityType.
        visibilityCombo.getItems().addAll(Globals.INSTANCE.visibilityOptions);
        

        // Once shownFlag holds true, any later showing of this window is undone at once by hiding
        // it.
        addEventHandler(WindowEvent.WINDOW_SHOWN, new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent event) {
                if (shownFlag.get()) {
                    hide();
                }
            }
        });
	} 

	/**
	 * Clears the source names, then adds one per item of the selected scene; with no scene
	 * selected the list stays empty.
	 */
	final void refreshSources()
	{
		
		sourceCombo.getItems().clear();
		itemList.clear();
		
		
		
		if(sceneCombo.getValue() != null) {
			for(SceneItem sI : sceneCombo.getValue().getItems()) {
				sourceCombo.getItems().add(sI.getName());
			}
		}
		// Clearing the value stops a name from the old scene from staying selected after the list
		// changes.
		sourceCombo.setValue(null);
	}
}
