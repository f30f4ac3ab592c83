/*
 * Opens a settings page when an entry in the page tree is clicked once, using the selected item's
 * value as the page name.
 */
package app.gui.settings;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Text;

final class PageTreeClickHandler implements EventHandler<MouseEvent> {
      private SettingsFrame owner;
      private final TreeView tree;

      PageTreeClickHandler(SettingsFrame owner, TreeView tree) {
         this.owner = owner;
         this.tree = tree;
      }

      @Override
      public final void handle(MouseEvent event) {
         // Double and later clicks of a sequence are ignored by this handler.
         if(event.getClickCount() == 1) {
            Node clickedNode = event.getPickResult().getIntersectedNode();
            // only react to clicks on an item's text, not on empty cells
            if(clickedNode instanceof Text || clickedNode instanceof TreeCell && ((TreeCell)clickedNode).getText() != null) {
               TreeItem selectedItem;
               // Nothing opens when no item is selected. The value is cast to String, so tree
               // items must hold strings.
               if((selectedItem = (TreeItem)this.tree.getSelectionModel().getSelectedItem()) != null) {
                  this.owner.openPage((String)selectedItem.getValue());
               }

            }
         }
      }
   }
