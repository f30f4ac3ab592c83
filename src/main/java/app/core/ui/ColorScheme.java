/*
 * Declares an empty class; it defines no fields or methods itself.
 */
package app.core.ui;

public class ColorScheme {
}
