package app.core.update;

public enum VersionComparison {
	DIFFERENT_TRACK, HIGHER, LOWER, SAME
}
