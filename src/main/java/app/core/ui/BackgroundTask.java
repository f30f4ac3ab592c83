/*
 * Declares an empty class without any fields or methods of its own.
 */
package app.core.ui;

public class BackgroundTask {
}
