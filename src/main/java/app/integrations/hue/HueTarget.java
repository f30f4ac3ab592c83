package app.integrations.hue;

/**
 * A light, room or zone of a bridge (target type 1, 2, 3): its key in the
 * bridge's answer and its name.
 */
public final class HueTarget {

	public final String id;
	public final String name;

	public HueTarget(String id, String name, String type, int targetType) {
		this.id = id;
		this.name = name;
	}

}
