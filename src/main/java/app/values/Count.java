/*
 * Holder for an int count that is fixed by the constructor.
 */
package app.values;

public class Count {
	
	private int count = 0;
	
	public Count(int count) {
		this.count = count;
	}

	public final int getCount() {
		return count;
	}

}
