/*
 * Handles single clicks on the category tree, acting on the item the tree has selected. When the
 * stage is an ActionEditor, clicks within 400 ms of its last click time are dropped, and other
 * clicks reset that timer. Folders toggle open or closed. For other entries, a primary click goes
 * to onEntrySelected and a secondary click opens a favorites menu.
 */
package app.core.category.ui;

import app.core.utilities.Pref;
import app.core.paths.actions.ActionItem;
import app.frames.ActionEditor;
import app.frames.Messages;

import java.awt.MouseInfo;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Text;

final class CategoryTreeClickHandler implements EventHandler<MouseEvent> {
	private CategoryPanel controller;
	
    CategoryTreeClickHandler(CategoryPanel panel) {
		this.controller = panel;
	}

	@Override
    public final void handle(MouseEvent click) {
        // Only the first click of a sequence is handled; a double click's second event falls
        // through untouched.
        if (click.getClickCount() == 1) {
            if (controller.stage instanceof ActionEditor) {
                // Example: a click 250 ms after lastClickTime gives a delay of 250, under 400, so
                // the method returns before the timer is reset.
                long click_delay = System.currentTimeMillis() -
                        ((ActionEditor) controller.stage).lastClickTime;
                if (click_delay < 400) {
                    return;
                }
            }
            Node intersectedNode = click.getPickResult().getIntersectedNode();
            // Because && binds tighter than ||, this accepts any Text node, or a TreeCell whose
            // text is non-null and not blank; clicks on empty cells select nothing.
            if (intersectedNode instanceof Text
                    || intersectedNode instanceof TreeCell
                            && ((TreeCell) intersectedNode).getText() != null
                            && !((TreeCell) intersectedNode).getText().trim().isEmpty()) {
                TreeItem<ActionItem> selectedItem = controller.categoryTree.getSelectionModel()
                        .getSelectedItem();
                if (selectedItem != null) {
                    if (!selectedItem.getValue().isFolder()) {
                        if (click.getButton() == MouseButton.SECONDARY) {
							ActionItem entry = selectedItem.getValue();

							ContextMenu menu = new ContextMenu();
							// The single menu item offers removal for an entry already in
							// favorites and addition otherwise, so the menu never shows both.
							if (Pref.getInstance().isFavorite(entry.getId())) {
								MenuItem favoriteItem = new MenuItem();
								favoriteItem.setText(Messages.get("Favorites.remove_from_favorites"));
								favoriteItem.setOnAction(new CategoryPanel.RemoveFavoriteHandler(controller, entry));
								menu.getItems().add(favoriteItem);
							} else {
								MenuItem favoriteItem = new MenuItem();
								favoriteItem.setText(Messages.get("Favorites.add_to_favorites"));
								favoriteItem.setOnAction(new CategoryPanel.AddFavoriteHandler(controller, entry));
								menu.getItems().add(favoriteItem);
							}
							// The anchor is the AWT pointer position in screen coordinates, so the
							// menu opens at the mouse.
							menu.show(controller.stage, MouseInfo.getPointerInfo().getLocation().x,
									MouseInfo.getPointerInfo().getLocation().y);
							
                        } else {
                            controller.onEntrySelected(selectedItem.getValue());
                        }
                    } else {
                        selectedItem.setExpanded(!selectedItem.isExpanded());
                    }
                    // This runs after every branch, so no item stays selected once its click has
                    // been handled.
                    controller.categoryTree.getSelectionModel().clearSelection();
                }
            }
            if (controller.stage instanceof ActionEditor) {
                ((ActionEditor) controller.stage).resetClickTimer();
            }
        }
    }
}
