/*
 * Empty class with no fields or methods; instances carry no data.
 */
package app.values;

public class Stub {

}
