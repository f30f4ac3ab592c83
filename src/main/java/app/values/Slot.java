/*
 * Holder for an int index and a string label, both set by the constructor, which replaces the
 * defaults of 0 and empty.
 */
package app.values;

public class Slot {
	
	private int index = 0;
	private String label = "";
	
	public Slot(int index, String label) {
		this.index = index;
		this.label = label;
	}

	public final int getIndex() {
		return index;
	}

	public final String getLabel() {
		return label;
	}

}
