/*
 * A 40 by 20 pill-shaped on/off switch with a round white knob. Clicking the knob or the track
 * flips the state, restyles, and then notifies the listener. setOn changes the state and look
 * without notifying. update picks the track colour from the state and moves the knob with its left
 * margin.
 */
package app.core.ui2;

import app.util.WindowUtils;

import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;

public final class ToggleSwitch extends HBox
{
	private int width = 40;
	private int height = 20;
	
	private ToggleListener listener;
	
	private String backgroundColor;
	private String borderColor;
	private String activeColor;
	
	private Button knob;
	
	private boolean on;
	
	public ToggleSwitch( ToggleListener listener )
	{
		this.listener = listener;

		backgroundColor = "#333333";
		borderColor = "#505050";
		activeColor = "#708090";
		
		WindowUtils.setSize( this, width, height );
		
		knob = new Button();
		knob.setOnAction( e -> {
			toggle();
			
			// A null listener is allowed; the switch then just toggles.
			if ( listener != null ) listener.onValueChanged( on );
		} );
		// The knob is 17 by 17 with a radius of 8, since 0.5 × 17 = 8.5 is truncated.
		WindowUtils.setControlSize( knob, height-3, height-3 );
		knob.setStyle( "-fx-background-color: white;-fx-background-radius: "+(int)( 0.5f*(height-3) ) );
		
		this.getChildren().add( knob );
		
		setOnMouseClicked( e -> {
			toggle();
			
			if ( listener != null ) listener.onValueChanged( on );
		} );
		
		// Applies the off styling, since on starts false.
		update();
	}
	
	private void toggle()
	{
		on = !on;
		
		update();
	}
	
	public final void setOn( boolean value )
	{
		on = value;
		
		update();
	}
	
	private void update()
	{
		String background = on ? activeColor : backgroundColor;
		
		// With height 20 this gives a radius of 10, so the ends are fully round.
		int r = (int)( 0.5f*height );
		
		this.setStyle( "-fx-background-color: " + background + ";"
				+ "-fx-border-width: 1px 1px 1px 1px;"
				+ "-fx-border-color: "+borderColor+" "+borderColor+" "+borderColor+" "+borderColor+";"
				+ "-fx-border-style: solid solid solid solid;"
				+ "-fx-border-radius: "+r+" "+r+" "+r+" "+r+";"
				+ "-fx-background-radius: "+r+" "+r+" "+r+" "+r+";"
				+ "-fx-text-fill: #ffffff;"
				);
		
		if ( on )
			HBox.setMargin( knob, new Insets( 0, 0, 0, width-height ) );
		else
			HBox.setMargin( knob, new Insets( 0, 0, 0, 0 ) );
	}
	
	public final boolean isOn() { return on; }
}
