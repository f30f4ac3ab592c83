/*
 * Shows a static onboarding page with a localized title and body, followed by a firewall
 * screenshot chosen by the current Messages locale.
 */
package app.onboarding;

import app.frames.Messages;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.VBox;

public final class FirewallStep extends VBox {

	public FirewallStep() {
		
		String title = Messages.get("OnboardingStepFirewall.title");
		String body = Messages.get("OnboardingStepFirewall.body");
		
		Label titleLabel = new Label(title);
		titleLabel.getStyleClass().add("WelcomeTitle");
		getChildren().add(titleLabel);
		VBox.setMargin(titleLabel, new Insets(20, 20, 20, 20));
		
		Label bodyLabel = new Label(body);
		bodyLabel.setWrapText(true);
		bodyLabel.getStyleClass().add("StandardOnboardingText");
		getChildren().add(bodyLabel);
		VBox.setMargin(bodyLabel, new Insets(10, 20, 10, 20));
		
		ImageView imageView;
		// Only the language subtag is compared, ignoring case, so any Turkish locale gets the
		// Turkish screenshot whatever its region; every other language gets the default image.
		if (Messages.locale.getLanguage().equalsIgnoreCase("tr")) {
			// The second Image argument loads the picture in the background, so the step can
			// appear before the image is decoded.
			imageView= new ImageView(new Image("/resources/turkish_firewall.png", true));
		} else {
			imageView = new ImageView(new Image("/resources/firewall_v3_popup.png", true));
		}
		getChildren().add(imageView);
		VBox.setMargin(imageView, new Insets(10, 20, 10, 20));
		
	}

}
