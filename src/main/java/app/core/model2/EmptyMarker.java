/*
 * Declares a public class with no fields, constructors or methods.
 */
package app.core.model2;

public class EmptyMarker {

}
