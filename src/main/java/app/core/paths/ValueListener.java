package app.core.paths;

public interface ValueListener {

	void onValueChanged(Object value);

}
