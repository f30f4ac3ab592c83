/*
 * Callback that receives the DropdownField whose button was pressed.
 */
package app.core.ui2;

public interface ClickListener
{
    public void onClick(DropdownField fieldRef);
}
