/*
 * Holder for an int limit; the constructor argument always replaces the 100 default.
 */
package app.values;

public class Limit {
	
	private int limit = 100;
	
	public Limit(int limit) {
		this.limit = limit;
	}

	public final int getLimit() {
		return limit;
	}

}
