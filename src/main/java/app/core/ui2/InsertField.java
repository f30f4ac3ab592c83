/*
 * A text field with a "+" button that inserts text chosen from a MenuFactory menu. The field's
 * caret position is saved on every focus change, because clicking the button takes focus away from
 * the field. The chosen option's insert text goes in at that saved position, clamped to the
 * current length, and the field is then refitted. The field's own context menu is suppressed, and
 * setColors styles field and button into one pill.
 */
package app.core.ui2;

import app.core.menu.MenuFactory;
import app.core.option.MenuOption;
import app.core.option.OptionListener;
import app.util.AppUtils;
import app.util.WindowUtils;

import java.awt.MouseInfo;

import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.TextField;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.layout.HBox;

public final class InsertField extends HBox
{
	private TextField field 	= new TextField();
	private Button button 		= new Button( "+" );

	private String backgroundColor	= "#aa4466";
	private String borderColor		= "#aa6688";
	
	/**
	 * Updated on both focus gain and focus loss; it starts at 0 if the field never had focus.
	 */
	private int caretPos = 0;
	
	public InsertField()
	{
		setPrefHeight( 26.0 );
		setMaxHeight( 26.0 );
		setMinHeight( 26.0 );
		
		button.setOnAction( e -> {
			ContextMenu menu = MenuFactory.createMenu( new OptionListener()
			{
				public void onClickedOption( MenuOption option )
				{
					// Math.min keeps the index in range if the text has shrunk since the save. For
					// example, a saved 8 with a length of 5 inserts at 5, the end.
					field.insertText(Math.min(caretPos, field.getLength()), option.getInsertText());
			        
			        // Resize to fit contents.
			        fitWidth();
				}
			}, true );
			
			// Screen coordinates from AWT, as ContextMenu.show expects, so the menu opens at the
			// pointer.
			int menux = MouseInfo.getPointerInfo().getLocation().x;
			int menuy = MouseInfo.getPointerInfo().getLocation().y;
			menu.show( button.getScene().getWindow(), menux, menuy );
		} );
		
		field.addEventFilter( ContextMenuEvent.CONTEXT_MENU_REQUESTED, event -> {
			event.consume();
		} );
		
		// On losing focus this captures the caret as it was while the user was typing.
		field.focusedProperty().addListener( (observable, oldVal, newVal)->{
			caretPos = field.getCaretPosition();
		} );

		getChildren().addAll( field, button );
	}
	
	public final TextField getField() { return field; }
	
	public final void fitWidth()
	{
		// Passes 80 as the second argument to fitTextWidth, as DropdownField does.
		AppUtils.fitTextWidth( field, 80 );
	}
	
	public final void setText( String text )
	{
		field.setText( text );
		
	    // Resize to fit contents.
	    fitWidth();
	}
	
	public final void setColors( String backColor, String bordColor )
	{
		backgroundColor = backColor;
		borderColor = bordColor;
		
		field.setStyle( 
				"-fx-background-color: " + backgroundColor + ";"
				+ "-fx-background-radius: 10 0 0 10;"
				+ "-fx-border-width: 0px;"
				+ "-fx-text-fill: #ffffff;"
				);
		
		button.setStyle( 
				"-fx-background-color: " + backgroundColor + ";"
				+ "\t-fx-pref-height: 26px;"
				+ "\t-fx-min-height: 26px;\t-fx-max-height: 26px;"
				+ "\t-fx-pref-width: 26px;"
				+ "-fx-font-size: 16;"
				+ "-fx-padding: 0 0 0 0;"
				+ "-fx-border-width: 0px 0px 0px 1px;"
				+ "-fx-border-color: white white white "+borderColor+";"
				+ "-fx-border-style: hidden hidden hidden solid;"
				+ "-fx-background-radius: 0 10 10 0;"
				+ "-fx-text-fill: #ffffff;"
			);
		
		WindowUtils.setHeight( field, 27 );
		WindowUtils.setHeight( button, 26 );
	}
}
