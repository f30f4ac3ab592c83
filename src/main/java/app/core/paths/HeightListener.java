package app.core.paths;

public interface HeightListener {

	void onHeightChanged(int height);

}
