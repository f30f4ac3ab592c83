/*
 * Shows the closing onboarding page: a title and two wrapped text blocks, each looked up through
 * Messages and styled with the shared onboarding CSS classes.
 */
package app.onboarding;

import app.frames.Messages;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public final class OutroStep extends VBox {

	public OutroStep() {
		
		Label titleLabel = new Label(Messages.get("OnboardingStepOutro.title"));
		titleLabel.getStyleClass().add("WelcomeTitle");
		// Unlike the titles of the other steps, this one wraps, so a long localized closing title
		// breaks onto several lines instead of being truncated.
		titleLabel.setWrapText(true);
		getChildren().add(titleLabel);
		VBox.setMargin(titleLabel, new Insets(20, 20, 20, 20));
		
		Label mainBodyLabel = new Label(Messages.get("OnboardingStepOutro.main_body"));
		mainBodyLabel.setWrapText(true);
		mainBodyLabel.getStyleClass().add("StandardOnboardingText");
		getChildren().add(mainBodyLabel);
		VBox.setMargin(mainBodyLabel, new Insets(10, 20, 10, 20));

		Label finalWords = new Label(Messages.get("OnboardingStepOutro.final_words"));
		finalWords.setWrapText(true);
		finalWords.getStyleClass().add("StandardOnboardingText");
		getChildren().add(finalWords);
		VBox.setMargin(finalWords, new Insets(10, 20, 10, 20));
		
	}

}
