package app.obs.event;

/**
 * Carries the image data of an OBS source output.
 */
public class ImageEvent {
	
	private String sourceName;
	private String imageData;
	
	/**
	 * Both values are stored as given; imageData is sent on as a base64 button icon.
	 */
	public ImageEvent(String source, String imageData) { 
		this.sourceName = source;
		this.imageData = imageData;
	}
	
	public final String getSourceName() {
		return this.sourceName;
	}
	
	public final String getImageData() {
		return this.imageData;
	}	
}
