package app.core.pages.selector;

import app.core.page.PageEntry;
import app.core.page.PageManager;

import java.util.ArrayList;
import java.util.function.Consumer;

import javafx.scene.Scene;
import javafx.scene.control.ListView;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * The popup list of pages; a pick hands the page's name to the listener.
 * It closes when it loses focus, and after a pick unless it stays open.
 */
public final class PageSelector extends Stage {

	public PageSelector(int width, int height, String backgroundColor, String accentColor, boolean stayOpen,
			Consumer<String> listener) {
		initStyle(StageStyle.UNDECORATED);
		ArrayList<PageEntry> pages = new ArrayList<>();
		PageManager.getInstance().getPageTree().collectAll(pages);
		ListView<String> list = new ListView<>();
		for (PageEntry entry : pages) {
			list.getItems().add(entry.getTitle());
		}
		list.getItems().sort(String.CASE_INSENSITIVE_ORDER);
		list.setStyle("-fx-background-color: " + backgroundColor + "; -fx-control-inner-background: " + backgroundColor
				+ "; -fx-selection-bar: " + accentColor + ";");
		list.setOnMouseClicked(e -> {
			String selection = list.getSelectionModel().getSelectedItem();
			if (selection != null) {
				if (!stayOpen) {
					hide();
				}
				listener.accept(selection);
			}
		});
		setScene(new Scene(list, width, height));
		focusedProperty().addListener((o, old, focused) -> {
			if (!focused) {
				hide();
			}
		});
	}

}
