package app.core.update;

/**
 * How a version compares with another one.
 */
public enum VersionComparison {
	DIFFERENT_TRACK, HIGHER, LOWER, SAME
}
