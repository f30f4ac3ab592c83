/*
 * A text area with a "+" button beside it, whose width and height follow its text. The button
 * opens a MenuFactory menu at the mouse pointer, and picking an option splices the option's insert
 * text in at the area's caret and then resizes. updateSize measures the text with a Text node in
 * the area's font. It sets the area's width and the heights of both the area and this box, and it
 * keeps the height for getFieldHeight. useMonospace only takes effect on the next setColors call,
 * which is where the font is chosen.
 */
package app.core.ui2;

import app.core.menu.MenuFactory;
import app.core.option.MenuOption;
import app.core.option.OptionListener;
import app.util.WindowUtils;

import java.awt.MouseInfo;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.TextArea;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.layout.HBox;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

public final class ExpandingTextArea extends HBox 
{
	TextArea area 	= new TextArea();
	Button button 		= new Button( "+" );

	private String backgroundColor	= "#aa4466";
	private String borderColor		= "#aa6688";
	
	// Dimensions.
	private double height = 36.0;
	
	// Monospace font.
	private boolean monospace = false;

	// Show formatted characters.
	boolean showFormatted = true;

	public ExpandingTextArea()
	{
		init();
	}
	
	public ExpandingTextArea( boolean showFormatted )
	{
		this.showFormatted = showFormatted;

		init();
	}
	
	private void init()
	{		
		button.setOnAction( new EventHandler<ActionEvent>()
		{
			public final void handle( ActionEvent event )
			{
				ContextMenu menu = MenuFactory.createMenu( new OptionListener()
				{
					public final void onClickedOption( MenuOption option )
					{
						// The caret is read when the option is clicked. For example, text "abcd"
						// with caret 2 and insert text "X" gives "abXcd".
						int caretPos = area.getCaretPosition();
				        String text = area.getText();
				        String newText = text.substring( 0, caretPos ) + option.getInsertText() + text.substring( caretPos, text.length() );
				        
				        // Replace the text.
				        area.setText( newText );
				        
				        // Resize to fit contents.
				        updateSize ();
					}
				}, showFormatted );
				
				// MouseInfo gives screen coordinates, which is what ContextMenu.show with a window
				// and x, y expects, so the menu opens at the pointer.
				int menux = MouseInfo.getPointerInfo().getLocation().x;
				int menuy = MouseInfo.getPointerInfo().getLocation().y;
				menu.show( button.getScene().getWindow(), menux, menuy );
			}
		} );
		
		area.addEventFilter( ContextMenuEvent.CONTEXT_MENU_REQUESTED, event -> {
			event.consume();
		} );

		getChildren().addAll( area, button );
		
		// Sizing once at construction makes the empty area start at its computed size rather than
		// the default.
		updateSize();
	}
	
	public final TextArea getArea() { return area; }
	
	public final void updateSize()
	{
		// Resize to fit contents.
	    Text text = new Text( area.getText() );
	    text.setFont( area.getFont() );
	    
	    // Width is text width plus left and right padding plus 50. For example, text 100 wide with
	    // padding 5 on each side gives 160.
	    double width = text.getLayoutBounds().getWidth() + 
	    			   area.getPadding().getLeft() + area.getPadding().getRight() + 50.0;
	    WindowUtils.setWidth( area, (int)width );
	    
	    String theText = area.getText();
	    // "a\nb" counts 2 rows. Trailing line breaks add nothing, because split drops trailing
	    // empty strings.
	    int rows = theText.split( "\r\n|\r|\n" ).length;
	    
	    // Height is text height plus top and bottom padding, plus one pixel per row, plus 10. It
	    // never goes below 27.
	    height = text.getLayoutBounds().getHeight() +  
	    		 area.getPadding().getTop()  + area.getPadding().getBottom() +
	    		 rows*1.0 + 10.0;
	    
      	if ( height < 27 ) height = 27.0;
      	WindowUtils.setHeight( area, (int)height );
      	WindowUtils.setHeight( this, (int)height );
      	
      	area.positionCaret( area.getCaretPosition() );
	}
	
	public final void setText( String text )
	{
		area.setText( text );
		
	    // Resize to fit contents.
	    updateSize();
	}
	
	public final void setColors( String backColor, String bordColor )
	{
		backgroundColor = backColor;
		borderColor = bordColor;
		
		area.getStyleClass().add( "InlineTextarea" );
		
		// Use monospace?
		if ( monospace )
			area.setFont( Font.font("Monospaced", 12 ) );
		else
			area.setFont( new Font( "Roboto", 12 ) );
		
		// This defines the looked-up value text-area-background rather than an -fx- property, so
		// it only takes effect through stylesheet rules that refer to it.
		area.setStyle( "text-area-background: " + backgroundColor + ";" );
		
		button.setStyle( 
				"-fx-background-color: " + backgroundColor + ";"
				+ "\t-fx-pref-height: 26px;"
				+ "\t-fx-min-height: 26px;\t-fx-max-height: 26px;"
				+ "\t-fx-pref-width: 26px;"
				+ "-fx-padding: 0 0 0 0;"
				+ "-fx-border-width: 0px 0px 0px 1px;"
				+ "-fx-border-color: white white white "+borderColor+";"
				+ "-fx-border-style: hidden hidden hidden solid;"
				+ "-fx-background-radius: 0 10 10 0;"
				+ "-fx-text-fill: #ffffff;"
			);
		
		// The 27 set here is replaced by the measured height when updateSize runs at the end of
		// this method.
		WindowUtils.setHeight( area, 27 );
		WindowUtils.setHeight( button, 26 );
		
		// Resize to fit contents.
	    updateSize();
	}
	
	/**
	 * Returns the height from the last updateSize, truncated to int. Construction already runs
	 * updateSize, so the initial 36 is never returned.
	 */
	public final int getFieldHeight() { return (int)height; }
	
	/**
	 * Only sets the flag; the font changes on the next setColors call.
	 */
	public final void useMonospace() { monospace = true; }
}
