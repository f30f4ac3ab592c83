/*
 * Event type with an empty body: no fields or methods.
 */
package app.obs.event;

public class FilterEvent {}
