/*
 * A text field styled at construction with white text, a grey 1px border and a dark background.
 */
package app.core.ui2;

import javafx.scene.control.TextField;

public final class DarkTextField extends TextField
{
	public DarkTextField()
	{
		this.setStyle( "-fx-text-fill: #ffffff;"
						+ "-fx-border-width: 1px;"
						+ "-fx-border-color: #666666;"
						+ "-fx-background-color: #2a2a2a;"
					 );
	}
}
