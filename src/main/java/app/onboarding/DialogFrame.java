package app.onboarding;

import app.core.MainJavaFXApp;
import app.frames.Messages;
import app.util.WindowUtils;

import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.stage.StageStyle;

/**
 * The first-start wizard: language, premade pages, options, navigation,
 * firewall and the last words, all filling one {@link OnboardingModel}.
 * Finish carries out the choices and opens the main window.
 */
public final class DialogFrame extends javafx.stage.Stage {

	private static final int LAST_STEP = 5;

	public final StackPane contentPane = new StackPane();

	private final OnboardingModel model = new OnboardingModel();
	private final BorderPane root = new BorderPane();
	private final Button backButton = new Button();
	private final Button nextButton = new Button();
	private int step = 0;

	public DialogFrame() {
		initStyle(StageStyle.UNDECORATED);
		root.getStylesheets().add("frames.css");
		root.getStyleClass().add("helpStage");
		WindowUtils.initStageRoot(root, this);
		contentPane.setAlignment(Pos.TOP_LEFT);
		// A language picked on the first step shows at once
		contentPane.addEventHandler(ActionEvent.ACTION, e -> {
			if (step == 0) {
				showStep();
			}
		});
		root.setCenter(contentPane);
		backButton.setOnAction(e -> {
			step--;
			showStep();
		});
		nextButton.setDefaultButton(true);
		nextButton.setOnAction(e -> {
			if (step < LAST_STEP) {
				step++;
				showStep();
			} else {
				finish();
			}
		});
		HBox buttons = new HBox(10, backButton, nextButton);
		buttons.setAlignment(Pos.CENTER_RIGHT);
		buttons.setPadding(new Insets(10));
		root.setBottom(buttons);
		showStep();
		setScene(new Scene(root, 760, 680));
	}

	private Node createStep() {
		switch (step) {
			case 0:
				return new LanguageSelectionPane(model, this);
			case 1:
				return new PremadePagesStep(model);
			case 2:
				return new AdditionalOptionsStep(model);
			case 3:
				return new NavigationStep();
			case 4:
				return new FirewallStep();
			default:
				return new OutroStep();
		}
	}

	/**
	 * Builds the step anew, so that it shows the language in use and the choices made.
	 */
	private void showStep() {
		contentPane.getChildren().setAll(createStep());
		BorderPane titleBar = WindowUtils.createTitleBar(this, Messages.get("DialogFrame.title"));
		WindowUtils.makeDraggable(titleBar, this);
		root.setTop(titleBar);
		backButton.setText(Messages.get("DialogFrame.back"));
		backButton.setDisable(step == 0);
		nextButton.setText(Messages.get(step < LAST_STEP ? "DialogFrame.next" : "DialogFrame.finish"));
	}

	private void finish() {
		model.apply();
		hide();
		MainJavaFXApp.openMainWindow();
	}

}
