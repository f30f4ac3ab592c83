package app.core.elements;

import java.util.ArrayList;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/**
 * Steps through a list of texts with a button on each side; mode 1 gives the
 * text the width {@code offset}.
 */
public final class ListSelector extends HBox {

	private final ArrayList<String> items;
	private final Label label = new Label();
	private int index;

	public ListSelector(int mode, int offset, ArrayList<String> items, int selectedIndex, ListListener listener) {
		super(4);
		this.items = items;
		this.index = Math.max(0, Math.min(selectedIndex, items.size() - 1));
		label.getStyleClass().add("StandardLabel");
		if (mode == 1) {
			label.setPrefWidth(offset);
		}
		Button previous = new Button("<");
		Button next = new Button(">");
		previous.setOnAction(e -> select(index - 1, listener));
		next.setOnAction(e -> select(index + 1, listener));
		getChildren().addAll(previous, label, next);
		show();
	}

	private void select(int newIndex, ListListener listener) {
		if (items.isEmpty()) {
			return;
		}
		index = (newIndex + items.size()) % items.size();
		show();
		listener.onSelected(index, items.get(index));
	}

	private void show() {
		label.setText(items.isEmpty() ? "" : items.get(index));
	}

}
