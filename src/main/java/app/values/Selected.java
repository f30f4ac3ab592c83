/*
 * Holder for a single boolean that is fixed at construction.
 */
package app.values;

public class Selected {
	
	private boolean selected;
	
	public Selected(boolean selected) {
		this.selected = selected;
	}

	public final boolean getSelected() {
		return selected;
	}

}
