/*
 * Builds an onboarding page as a vertical stack of a title, two wrapped text blocks and a
 * checkbox, with every text looked up through Messages. The checkbox mirrors the model's
 * create-back-buttons flag. It reads the flag once, at construction, and writes it back to the
 * model on each toggle.
 */
package app.onboarding;

import app.frames.Messages;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public final class AdditionalOptionsStep extends VBox {

	/**
	 * Assigned in the constructor; the action handler reads the selection through this field when
	 * the user toggles it.
	 */
	CheckBox backToMainCheckBox = null;
	
	public AdditionalOptionsStep(OnboardingModel model) {

		Label titleAutomateMoreLabel = new Label(Messages.get("OnboardingStepAdditionalOptions.automate_more"));
		titleAutomateMoreLabel.getStyleClass().add("WelcomeTitle");
		getChildren().add(titleAutomateMoreLabel);
		VBox.setMargin(titleAutomateMoreLabel, new Insets(20, 20, 20, 20));
		
		Label mainBodyLabel = new Label(Messages.get("OnboardingStepAdditionalOptions.main_body"));
		mainBodyLabel.setWrapText(true);
		mainBodyLabel.getStyleClass().add("StandardOnboardingText");
		getChildren().add(mainBodyLabel);
		VBox.setMargin(mainBodyLabel, new Insets(10, 20, 10, 20));
		
		Label yourOptionsLabel = new Label(Messages.get("OnboardingStepAdditionalOptions.your_options"));
		yourOptionsLabel.setWrapText(true);
		yourOptionsLabel.getStyleClass().add("StandardOnboardingText");
		getChildren().add(yourOptionsLabel);
		VBox.setMargin(yourOptionsLabel, new Insets(10, 20, 10, 20));

		backToMainCheckBox = new CheckBox(Messages.get("OnboardingStepAdditionalOptions.checkbox_create_button_back_to_main"));
		backToMainCheckBox.setWrapText(true);
		// Writes the selection into the model on every user toggle, so the model always holds the
		// current choice without a separate commit step.
		backToMainCheckBox.setOnAction(new EventHandler<ActionEvent>() {
			@Override public void handle(ActionEvent event) {
				model.setCreateBackButtons(backToMainCheckBox.isSelected());
			}
		});
		getChildren().add(backToMainCheckBox);
		// Restores a value already held by the model, for example when the step is rebuilt with
		// the same model. setSelected does not fire the action handler, so the model is not
		// rewritten here.
		if(model.isCreateBackButtons()) backToMainCheckBox.setSelected(true);
		// The left inset of 40, against 20 for the labels, indents the checkbox under the options
		// text.
		VBox.setMargin(backToMainCheckBox, new Insets(10, 20, 10, 40));
		
	}

}
