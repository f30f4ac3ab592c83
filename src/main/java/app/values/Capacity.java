/*
 * Holder for an int capacity; the constructor argument always replaces the 100 default.
 */
package app.values;

public class Capacity {
	
	private int capacity = 100;
	
	public Capacity(int capacity) {
		this.capacity = capacity;
	}

	public final int getCapacity() {
		return capacity;
	}

}
