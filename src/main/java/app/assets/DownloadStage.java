package app.assets;

import app.core.logging.LogManager;
import app.core.paths.AppPaths;
import app.frames.Messages;
import app.util.AppUtils;
import app.util.StageHelper;
import app.util.WindowUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Downloads an asset's file with a progress bar and installs it: the images of
 * the zip go into a folder of the icon-pack folder named after the asset.
 */
public final class DownloadStage extends Stage {

	private final ProgressBar progressBar = new ProgressBar(0);
	private final Label lblStatus = new Label();

	public DownloadStage(String fileUrl, String fileName, long fileSize, String assetId) {
		initStyle(StageStyle.UNDECORATED);
		VBox root = new VBox();
		WindowUtils.initStageRoot(root, this);
		root.getStylesheets().add("frames.css");
		root.getStyleClass().add("helpStage");
		lblStatus.getStyleClass().add("StandardLabel");
		lblStatus.setText(Messages.get("DownloadStage.msg_downloading") + " " + fileName);
		progressBar.setPrefWidth(360);
		VBox content = new VBox(10, lblStatus, progressBar);
		content.setPadding(new Insets(20));
		root.getChildren().addAll(WindowUtils.createTitleBar(this, Messages.get("General.download")), content,
				WindowUtils.createStageCloseBar(this));
		setScene(new Scene(root));
		Thread downloadThread = new Thread(() -> download(fileUrl, fileName, fileSize, assetId));
		downloadThread.setDaemon(true);
		downloadThread.start();
	}

	private void download(String fileUrl, String fileName, long fileSize, String assetId) {
		File zip = new File(AppPaths.getIconPackDirectory(), "asset_" + assetId + ".zip");
		File folder = null;
		try {
			URLConnection connection = new URL(fileUrl).openConnection();
			long size = connection.getContentLengthLong() > 0 ? connection.getContentLengthLong() : fileSize;
			try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(zip)) {
				byte[] buffer = new byte[8192];
				long done = 0;
				for (int read; (read = in.read(buffer)) != -1;) {
					out.write(buffer, 0, read);
					done += read;
					double progress = Math.min(1, (double) done / size);
					Platform.runLater(() -> progressBar.setProgress(progress));
				}
			}
			folder = AppUtils.unpackIconPack(zip, StageHelper.sanitizeName(fileName));
		} catch (IOException e) {
			LogManager.getInstance().logSourceError("Asset Gallery", "Could not download " + fileUrl + ": " + e.getMessage());
		}
		zip.delete();
		String status = folder == null ? Messages.get("DownloadStage.msg_failed") + " " + fileName
				: Messages.get("DownloadStage.msg_installed") + " " + folder.getName();
		Platform.runLater(() -> lblStatus.setText(status));
	}

}
