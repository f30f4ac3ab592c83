/*
 * Declares an empty class that has no fields or methods of its own.
 */
package app.core.ui;

public class DialogResult {
}
