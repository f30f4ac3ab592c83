/*
 * A read-only text field paired with an arrow button. Pressing the button hands this control to
 * the ClickListener given at construction, which is left to offer choices and call setText. The
 * field cannot be edited and its context menu is suppressed, so the text changes only through
 * setText, which also refits the width. setColors styles both parts into one rounded pill and
 * paints the arrow image on the otherwise empty button.
 */
package app.core.ui2;

import app.util.AppUtils;
import app.util.WindowUtils;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.layout.HBox;

public final class DropdownField extends HBox
{
    private TextField field = new TextField();
    private Button button = new Button( "" );

    private String backgroundColor = "#aa4466";
    private String borderColor = "#aa6688";

    public DropdownField( ClickListener listener )
    {
        setPrefHeight( 26.0 );
        setMaxHeight( 26.0 );
        setMinHeight( 26.0 );
        // The listener is captured here without a null check, so a null listener only fails when
        // the button is pressed.
        button.setOnAction( new EventHandler<ActionEvent>()
        {
            public final void handle( ActionEvent event )
            {
                // DropdownField.this passes the enclosing control, not the anonymous handler.
                listener.onClick( DropdownField.this );
            }
        } );
        field.addEventFilter( ContextMenuEvent.CONTEXT_MENU_REQUESTED, event -> {
            event.consume();
        } );
        // The user cannot type; the text comes only from setText.
        field.setEditable( false );
        getChildren().addAll( field, button );
    }

    public final TextField getField()
    {
        return field;
    }

    public final void fitWidth()
    {
        // Passes 80 as the second argument to fitTextWidth, where ButtonField passes 0.
        AppUtils.fitTextWidth( field, 80 );
    }

    public final void setText( String text )
    {
        field.setText( text );
        fitWidth();
    }

    public final void setColors( String backColor, String borderColor )
    {
        backgroundColor = backColor;
        // The parameter shadows the field, so "this." is needed or the assignment would write the
        // parameter to itself.
        this.borderColor = borderColor;
        field.setStyle( "-fx-background-color: " + backgroundColor + ";"
                + "-fx-background-radius: 10 0 0 10;"
                + "-fx-border-width: 0px;"
                + "-fx-text-fill: #ffffff;"
        );
        // The background image is drawn 16 by 16, centred and not repeated, and it is the only
        // thing visible on the button because its text is empty.
        button.setStyle( "-fx-background-color: " + backgroundColor + ";"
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
				+"-fx-background-image: url('resources/dropdownarrow.png');"
				+ "-fx-background-size: 16px 16px;"
				+ "-fx-background-repeat: no-repeat;"
				+ "-fx-background-position: center;"
        );

        WindowUtils.setHeight( field, 27 );
        WindowUtils.setHeight( button, 26 );
    }
}
