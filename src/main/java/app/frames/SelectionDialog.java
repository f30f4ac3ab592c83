package app.frames;

import app.core.model.ActionInfo;
import app.util.WindowUtils;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Shows or hides the categories of a catalogue panel; OK hands the names of
 * the hidden ones, comma-separated, to the listener.
 */
public final class SelectionDialog extends Stage {

	public SelectionDialog(Stage owner, ArrayList<ActionInfo> infos, Consumer<String> listener) {
		initStyle(StageStyle.UNDECORATED);
		StackPane root = new StackPane();
		WindowUtils.initStageRoot(root, this);
		setScene(new Scene(root));
		root.getStylesheets().add("frames.css");
		root.getStyleClass().add("helpStage");
		VBox boxes = new VBox(6);
		boxes.setPadding(new Insets(10));
		ArrayList<CheckBox> checks = new ArrayList<>();
		for (ActionInfo info : infos) {
			CheckBox check = new CheckBox(info.getName());
			check.getStyleClass().add("StandardLabel");
			check.setSelected(info.isEnabled());
			checks.add(check);
			boxes.getChildren().add(check);
		}
		BorderPane content = new BorderPane(boxes);
		content.setTop(WindowUtils.createTitleBar(this, Messages.get("Tooltip.show_hide_categories")));
		content.setBottom(WindowUtils.createButtonBar(this, e -> {
			listener.accept(checks.stream().filter(c -> !c.isSelected()).map(CheckBox::getText).collect(Collectors.joining(",")));
			hide();
		}));
		root.getChildren().add(content);
	}

}
