package app.core.fonts;

import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextBoundsType;

/**
 * A bundled font, defined by its family name and the file it is loaded from.
 */
public final class FontInfo {

	private String family;
	private String fileName;
	
	/**
	 * Only family and fileName are stored; both are set once here and have no setters.
	 */
	public FontInfo(String key, String family, String fileName) {
		this.fileName = fileName;
		this.family = family;
	}
	
	public final String getFamily() {
		return family;
	}

	public final String getFileName() {
		return fileName;
	}
	
	/**
	 * Measures the line height for a specific font/size combination.
	 */
	public final double measureLineHeight(double ptSize) {
		
		Font font = new Font(family, ptSize);
		
		// The "g" adds a descender, so the visual bounds span the full ink height of a line.
		Text oneLine = new Text("One gline");
		oneLine.setFont(font);
		oneLine.setBoundsType(TextBoundsType.VISUAL);
		
		Text twoLines = new Text("One gline\nOne gline");
		twoLines.setFont(font);
		twoLines.setBoundsType(TextBoundsType.VISUAL);
		
		// The first line's own height cancels out, leaving the step one extra line adds. For
		// example, 38 - 19 gives 19 per line.
		return twoLines.getLayoutBounds().getHeight() - oneLine.getLayoutBounds().getHeight();
		
	}

}
