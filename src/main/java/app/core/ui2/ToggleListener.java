/*
 * Callback that receives the switch's new state after a user click.
 */
package app.core.ui2;

public interface ToggleListener
{
	public void onValueChanged( boolean on );
}
