/*
 * Shows a static onboarding page made of a title and a wrapped body text, both looked up through
 * Messages under the navigation step's keys.
 */
package app.onboarding;

import app.frames.Messages;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public final class NavigationStep extends VBox {

	public NavigationStep() {
		
		String title = Messages.get("OnboardingStepNavigation.title");
		String body = Messages.get("OnboardingStepNavigation.body");
		
		Label titleLabel = new Label(title);
		titleLabel.getStyleClass().add("WelcomeTitle");
		getChildren().add(titleLabel);
		// The title gets a uniform margin of 20, while the body uses 10 above and below to keep
		// the text blocks closer together.
		VBox.setMargin(titleLabel, new Insets(20, 20, 20, 20));
		
		Label bodyLabel = new Label(body);
		bodyLabel.setWrapText(true);
		bodyLabel.getStyleClass().add("StandardOnboardingText");
		getChildren().add(bodyLabel);
		VBox.setMargin(bodyLabel, new Insets(10, 20, 10, 20));
		
	}

}
