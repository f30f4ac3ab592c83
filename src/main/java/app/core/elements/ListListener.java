package app.core.elements;

public interface ListListener {

	void onSelected(int index, String item);

}
