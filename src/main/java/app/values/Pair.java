/*
 * The constructor accepts two strings but stores neither, so instances hold no data.
 */
package app.values;

public class Pair {

	public Pair(String md5h, String label) {
	}

}
