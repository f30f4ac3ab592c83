/*
 * Draws one row of the category tree. Empty rows are cleared, category rows show the item's own
 * icon, and entry rows show a coloured text badge chosen from the panel's category type and the
 * item's event flag, with the item's name as text beside it. CategoryPanel.populateTree installs a
 * factory that builds one of these per cell and passes it the category.
 */
package app.core.category.ui;

import app.core.paths.actions.ActionItem;

import javafx.scene.control.Label;
import javafx.scene.control.TreeCell;

/**
 * Rendering cells for each tree cell
 */
final class CategoryCellFactory extends TreeCell<ActionItem> {

    /**
     * Set once; the value 6 gives every entry row the red Connect badge, whatever its event flag.
     */
    private final int categoryType;

    CategoryCellFactory(final CategoryPanel categoryPanel, int categoryType) {
        super();

        this.categoryType = categoryType;
    }

    /**
     * Updates any TreeCell
     * @param ai the entry shown in this cell
     * @param empty whether the cell is empty
     */
    @Override
    public final void updateItem(ActionItem ai, boolean empty) {

        // Cells are reused while scrolling, so after the superclass records the new item, each
        // branch below must replace both the text and the graphic.
        super.updateItem(ai, empty);

        // If item is empty
        if (empty) {
            // The early return also skips the name assignment at the end of the method.
            setText("");
            setGraphic(null);
            return;
        }

        else {

            // CATEGORY
            if(ai.isCategory()) {
                setGraphic(ai.getIcon());
            }

            else {

                // WIRING
                if(categoryType == 6) {
                    // CONNECTOR
                    Label label = new Label("Connect");
                    label.setStyle("-fx-text-fill: #ffffff;" +
                            "-fx-background-color: #ab312e;" +
                            "-fx-background-radius: 7;" +
                            "-fx-font-size: 10;" +
                            "-fx-pref-width: 50;" +
                            "-fx-margin: 10 10 10 10;" +
                            "-fx-alignment: center;" +
                            "-fx-padding: 0 5 0 5;");

                    setGraphic(label);

                }

                else {

                    // Outside category 6, event entries get a green badge and all other entries
                    // get a blue one.
                    if(ai.isEvent()) {
                        // EVENT
                        Label label = new Label("Event");
                        label.setStyle("-fx-text-fill: #ffffff;" +
                                "-fx-background-color: #7cab2e;" +
                                "-fx-background-radius: 7;" +
                                "-fx-font-size: 10;" +
                                "-fx-pref-width: 40;" +
                                "-fx-margin: 10 10 10 10;" +
                                "-fx-alignment: center;" +
                                "-fx-padding: 0 5 0 5;");

                        setGraphic(label);
                    }
                    else {
                        // ACTION
                        Label label = new Label("Action");
                        label.setStyle("-fx-text-fill: #ffffff;" +
                                "-fx-background-color: #2278d5;" +
                                "-fx-background-radius: 7;" +
                                "-fx-font-size: 10;" +
                                "-fx-pref-width: 40;" +
                                "-fx-margin: 0 10 0 0;" +
                                "-fx-alignment: center;" +
                                "-fx-padding: 0 5 0 5;");

                        setGraphic(label);
                    }
                }
            }
        }

        // Runs for every non-empty row.
        setText(ai.getName());
    }
}
