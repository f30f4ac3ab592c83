/*
 * A list cell that shows a DataItem as a fixed-width name label next to a wrapping hyperlink
 * holding its value. Clicking the link opens the item's URL when it has a non-empty one, and
 * otherwise copies the value to the system clipboard. The label, link and row are built once per
 * cell and reused as the ListView moves the cell between items.
 */
package app.core.ui2;

import app.core.model.DataItem;
import app.util.AppUtils;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.layout.HBox;

public final class ItemCell extends ListCell<DataItem>
{
    private Label label;
    private Hyperlink link;
    private HBox row;

    public ItemCell()
    {
        setPrefWidth(300.0);
        label = new Label();
        label.setPrefWidth(150.0);
        label.setMaxWidth(150.0);
        label.setMinWidth(150.0);
        label.setStyle("-fx-text-fill: #ffffff; height: 36px;");
        link = new Hyperlink();
        link.setStyle("-fx-text-fill: #ffffff; height: 36px;");
        link.setWrapText(true);
        row = new HBox(label, link);
        // Pushes the label down 3px to line it up with the link text.
        HBox.setMargin(label, new Insets(3.0, 0.0, 0.0, 0.0));
    }

    @Override
    protected final void updateItem(DataItem item, boolean empty)
    {
        // The super call must come first so ListCell records the new item and empty state.
        super.updateItem(item, empty);
        // Null or empty items clear the graphic, so a reused cell does not show a previous item's
        // content.
        if(item != null && !empty)
        {
            label.setText(item.getName());
            link.setText(item.getValue());
            // The handler is replaced on every update so that it refers to the item now shown. A
            // null or empty URL falls through to copying.
            if(item.getUrl() != null && !item.getUrl().isEmpty())
                link.setOnAction(new EventHandler<ActionEvent>() {

                    public final void handle(ActionEvent event)
                    {
                        AppUtils.openUrl(item.getUrl());
                    }
                });
            else
                link.setOnAction(new EventHandler<ActionEvent>() {

                    public final void handle(ActionEvent event)
                    {
                        StringSelection selection = new StringSelection(item.getValue());
                        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                        // The StringSelection serves as both the clipboard contents and its owner.
                        clipboard.setContents(selection, selection);
                    }
                });
            setGraphic(row);
        } else
        {
            setGraphic(null);
        }
    }
}
