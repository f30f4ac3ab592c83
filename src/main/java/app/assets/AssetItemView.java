/*
 * Builds one card of the asset list from an AssetData, with the asset image on the left, name,
 * author and description in the middle, and an install button with the download count on the
 * right. The promo image is read from the local images directory when a file of that name exists.
 * Otherwise it is shown straight from the server's showImage.php while a background thread
 * downloads it into that directory, so a later card for the same asset finds it locally. The
 * install button asks for confirmation and then opens a DownloadStage. AssetsTab calls release()
 * on each card before it discards the list.
 */
package app.assets;

import app.core.alerts.Alerts;
import app.core.logging.LogManager;
import app.core.paths.AppPaths;
import app.frames.Messages;
import app.utils.ResourceLoader;
import app.util.StageHelper;
import app.util.WindowUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import javax.imageio.ImageIO;

public final class AssetItemView extends StackPane {

	private ImageView imageView = null;

	public AssetItemView(final AssetData assetData) {
		HBox hBox = new HBox();

		// Sets this card's margin as a VBox constraint, which takes effect when the card is placed
		// in a VBox such as the tab's asset list.
		VBox.setMargin(this, new Insets(10, 10, 10, 10));
		hBox.setStyle("-fx-background-color: #444444;-fx-padding: 10px 10px 10px 10px;");
		imageView = new ImageView();
		imageView.setFitWidth(200);

		boolean imageLoaded = false;

		/*
		 * Two image sources are tried. First the promo image, which is cached in the
		 * images directory or loaded from the server. If there is none, the asset's
		 * image url is used instead.
		 */

		imageView.setCache(false);

		// First load from promotional image url if possible
		if (assetData.getPromoImageUrl() != null && !assetData.getPromoImageUrl().isBlank()) {
			File imageFile = new File(AppPaths.getImagesDirectory() + File.separator + assetData.getPromoImageFileName());
			if (imageFile.exists()) {
				// A width of 200 with a height of 0 lets JavaFX compute the height from the aspect
				// ratio. The last three flags keep the ratio, smooth the scaling and load in the
				// background, so the constructor does not block the UI thread.
				Image image = new Image(imageFile.toURI().toString(), 200, 0, true, true, true);
				this.imageView.setImage(image);
				imageLoaded = true;
			} else {
				// File does not exist yet, download and store the file and load it from url
				final String imageUrl = AssetsTab.getServer() + "/showImage.php?path=" + assetData.getPromoImageFileName();
				final Image image = new Image(imageUrl, 200, 0, true, true, true);
				image.errorProperty().addListener((obs) -> {
					System.err.println("Error Loading Image " + image.getUrl());
					image.getException().printStackTrace();
				});

				this.imageView.setImage(image);
				imageLoaded = true;

				// The download runs off the UI thread and writes to the same path checked above.
				// Any failure, including an image ImageIO cannot read, is only logged, so the card
				// keeps showing the server image.
				Thread downloadThread = new Thread(() -> {
					try {
						new File(AppPaths.getImagesDirectory()).mkdirs();
						URL url = new URL(imageUrl);
						BufferedImage bufferedImage = ImageIO.read(url);
						// The format name is what the regex leaves after removing everything up to
						// the last dot, e.g. "a.png" gives "png".
						ImageIO.write(bufferedImage, 
								StageHelper.sanitizeName(assetData.getPromoImageFileName())
								.replaceAll(".*\\.", ""),
								new File(AppPaths.getImagesDirectory() + File.separator + assetData.getPromoImageFileName())
						);
					} catch (Exception fileEx) {
						LogManager.getInstance().logSourceError("Asset Gallery", "Could not save asset image file: " + fileEx.getMessage());
					}
				});
				downloadThread.start();

			}
		}

		// Fall back to the image url if needed.
		if (!imageLoaded && assetData.getImageUrl() != null && !assetData.getImageUrl().isBlank()) {
			final Image image = new Image(assetData.getImageUrl(), 200, 0, true, true, true);
			this.imageView.setImage(image);
		}

		hBox.getChildren().add(imageView);
		VBox vTexts = new VBox();
		Label lblName = new Label(assetData.getName());
		lblName.setStyle("-fx-text-fill: white;-fx-font-size: 18px;");
		VBox.setMargin(lblName, new Insets(0, 0, 0, 10));
		// Author starts as an empty string in AssetData, so an asset without one shows just "by ".
		Label lblAuthor = new Label("by " + assetData.getAuthor().replace("&amp;", "&"));
		lblAuthor.setStyle("-fx-text-fill: white;-fx-font-size: 10px;");
		VBox.setMargin(lblAuthor, new Insets(0, 0, 0, 10));
		Label lblDesc = new Label(assetData.getDescription());
		lblDesc.setStyle("-fx-text-fill: white;");
		lblDesc.setWrapText(true);
		VBox.setMargin(lblDesc, new Insets(10, 10, 10, 10));
		WindowUtils.limitWidth(lblDesc, 300);

		vTexts.getChildren().addAll(lblName, lblAuthor, lblDesc);

		hBox.getChildren().add(vTexts);
		VBox vRight = new VBox();
		Button btnInstall = new Button(Messages.get("AssetItemView.label_install"));
		btnInstall.setStyle(
			"-fx-pref-height: 36px;-fx-background-color: #4682b4;" +
			"-fx-background-radius: 10;" +
			"-fx-text-fill: #ffffff;"
		);
		btnInstall.setOnAction(new EventHandler<ActionEvent>() {
			@Override public void handle(ActionEvent evt) {
				if (Alerts.confirm(Messages.get("AssetItemView.sure_to_download_this_asset"))) {
					openDownloadWindow(assetData.getFileUrl(), assetData.getName(), assetData.getFileSize(), assetData.getId()+"");	
				}
			}
		});
		WindowUtils.limitWidth(btnInstall, 150);
		vRight.getChildren().add(btnInstall);
		Label lblDownloads = new Label("Downloads: " + assetData.getDownloads());
		lblDownloads.setStyle("-fx-text-fill: white;-fx-font-size: 16px;");
		VBox.setMargin(lblDownloads, new Insets(10, 0, 0, 10));
		vRight.getChildren().add(lblDownloads);
		hBox.getChildren().add(vRight);
		WindowUtils.limitWidth(hBox, 690);
		this.getChildren().add(hBox);
	}

	/**
	 * This will open the download window
	 */
	protected static void openDownloadWindow(String fileUrl, final String fileName, final long fileSize, final String assetId) {

		final DownloadStage downloadStage = new DownloadStage(fileUrl, fileName, fileSize, assetId);
		downloadStage.show();
	}

	/**
	 * Drops the image and every child node, so a discarded card keeps no image loaded.
	 */
	public void release() {
		this.imageView.setImage(ResourceLoader.getInstance().getPlaceholderImage());
		this.imageView.setImage(null);
		this.getChildren().clear();
	}

}
