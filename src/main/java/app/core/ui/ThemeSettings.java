/*
 * Declares an empty class, with no fields or methods defined here.
 */
package app.core.ui;

public class ThemeSettings {
}
