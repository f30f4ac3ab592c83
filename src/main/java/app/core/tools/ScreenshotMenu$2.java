package app.core.tools;

import app.core.paths.AppPaths;
import app.frames.Messages;
import app.util.AppUtils;

import java.io.File;
import java.util.Date;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

final class ScreenshotMenu$2 implements EventHandler<ActionEvent> {
	ScreenshotMenu owner;

	ScreenshotMenu$2(ScreenshotMenu owner) {
		this.owner = owner;
	}

	public final void handle(ActionEvent event) {
		FileChooser fileChooser = new FileChooser();
		fileChooser.setTitle(Messages.get("Snapshot.title_dialog_file_chooser"));
		fileChooser.getExtensionFilters().addAll(new ExtensionFilter(Messages.get("Snapshot.file_snapshot_title"), "*.png"));
		fileChooser.setInitialFileName(new Date().getTime() + ".png");
		File lastPath = new File(AppPaths.getScreenshotDirectory());
		if (lastPath.exists()) {
			fileChooser.setInitialDirectory(lastPath);
		}
		File file = fileChooser.showSaveDialog(owner.window);
		if (file != null) {
			AppUtils.runOnScene(owner.window.getScene(), new ScreenshotMenu$2$1(this, file));
		}
	}

}
