package app.utils;

import java.io.InputStream;
import java.util.HashMap;

import javafx.scene.image.Image;

/**
 * The program's images, loaded once from /resources/.
 */
public final class ResourceLoader {

	private static final ResourceLoader instance = new ResourceLoader();

	private final HashMap<String, Image> images = new HashMap<>();

	public static ResourceLoader getInstance() {
		return instance;
	}

	public synchronized Image getImage(String name) {
		return images.computeIfAbsent(name, n -> {
			InputStream in = ResourceLoader.class.getResourceAsStream("/resources/" + n);
			return in == null ? null : new Image(in);
		});
	}

	public Image getPlaceholderImage() {
		return getImage("placeholder_image.png");
	}

}
