/*
 * Static helpers that each append one control row to a VBox panel and return the control, so the
 * caller can read it or change it later. Most rows place a label styled StandardLabel on the left
 * and a control on the right, sized with fixed pixel widths. Controls take their colours from
 * ThemeManager, either as the whole describeColors string or as the panel control and accent
 * colours. Where a control carries a value, the caller's listener is attached before the row joins
 * the panel.
 */
package app.core.ui;

import app.core.board.BoardLayer;
import app.core.elements.ListListener;
import app.core.elements.ListSelector;
import app.core.model.NamedItem;
import app.core.theme.ThemeManager;
import app.core.ui2.SliderField;
import app.core.ui2.SliderListener;
import app.core.ui2.ToggleListener;
import app.core.ui2.ToggleSwitch;
import app.frames.Messages;
import app.resources.MainStage;
import app.util.ColorUtil;
import app.util.WindowUtils;

import java.awt.MouseInfo;
import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TextArea;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class PanelBuilder {
   public static TextArea addTextArea(VBox parent, String text, int totalWidth, int fieldWidth, int height, ChangeListener<String> listener) {
      HBox row = new HBox();
      Label label;
      (label = new Label(text)).getStyleClass().add("StandardLabel");
      // The label gets whatever width the field leaves, minus 10 px. For example, totalWidth 280
      // with fieldWidth 180 gives a 90 px label.
      WindowUtils.setFixedWidth(label, totalWidth - fieldWidth - 10);
      row.getChildren().add(label);
      HBox.setMargin(label, new Insets(11.0, 0.0, 0.0, 10.0));
      TextArea area;
      (area = new TextArea()).getStyleClass().add("PanelTextarea");
      // Sets every theme entry as an inline style pair, such as "panelBg: #313131;". JavaFX treats
      // these as looked-up colours available to this node's CSS.
      area.setStyle(ThemeManager.getInstance().describeColors());
      area.setMaxWidth(fieldWidth - 10);
      area.textProperty().addListener(listener);
      area.setPrefRowCount(3);
      parent.getChildren().add(area);
      // adding the area to the row moves it out of the parent again
      row.getChildren().add(area);
      parent.getChildren().add(row);
      return area;
   }

   /**
    * The row is always 280 px wide. With fixedWidth set, the combo box is pinned to 104 px;
    * otherwise it sizes itself.
    */
   public static ComboBox<String> addComboBox(VBox parent, String text, ArrayList<String> items, int width, boolean fixedWidth, ChangeListener<String> listener) {
      BorderPane pane = new BorderPane();
      WindowUtils.setFixedWidth(pane, 280);
      Label label;
      (label = new Label(text)).getStyleClass().add("StandardLabel");
      pane.setLeft(label);
      BorderPane.setMargin(label, new Insets(4.0, 10.0, 0.0, 10.0));
      ComboBox<String> comboBox;
      (comboBox = new ComboBox<>()).getStyleClass().add("panelDropDown");
      comboBox.setStyle(ThemeManager.getInstance().describeColors());
      // Filled cells are painted with the theme's panel control colour. Empty or null cells clear
      // both text and style, because JavaFX reuses cells for different items.
      comboBox.setCellFactory(view -> new ListCell<String>() {
         @Override
         protected final void updateItem(String item, boolean empty) {
            super.updateItem(item, empty);
            if (!empty && item != null) {
               setText(item);
               setStyle("-fx-background-color: " + ThemeManager.getInstance().getColors().getPanelControlColor() + ";");
            } else {
               setText(null);
               setStyle(null);
            }
         }
      });
      comboBox.getItems().addAll(items);
      // The listener is attached after the items are added, and nothing is selected yet, so it
      // first fires on the first selection.
      comboBox.getSelectionModel().selectedItemProperty().addListener(listener);
      if (fixedWidth) {
         WindowUtils.setFixedWidth(comboBox, 104);
      }

      pane.setRight(comboBox);
      parent.getChildren().add(pane);
      return comboBox;
   }

   /**
    * Same layout as addComboBox but for NamedItem values, which the cells show through toString.
    * Note that width and fixedWidth come before text here.
    */
   public static ComboBox<NamedItem> addObjectComboBox(VBox parent, int width, boolean fixedWidth, String text, ArrayList<NamedItem> items, ChangeListener<NamedItem> listener) {
      BorderPane pane = new BorderPane();
      WindowUtils.setFixedWidth(pane, 280);
      Label label;
      (label = new Label(text)).getStyleClass().add("StandardLabel");
      pane.setLeft(label);
      BorderPane.setMargin(label, new Insets(4.0, 10.0, 0.0, 10.0));
      ComboBox<NamedItem> comboBox;
      (comboBox = new ComboBox<>()).getStyleClass().add("panelDropDown");
      comboBox.setStyle(ThemeManager.getInstance().describeColors());
      comboBox.setCellFactory(view -> new ListCell<NamedItem>() {
         @Override
         protected final void updateItem(NamedItem item, boolean empty) {
            super.updateItem(item, empty);
            if (!empty && item != null) {
               setText(item.toString());
               setStyle("-fx-background-color: " + ThemeManager.getInstance().getColors().getPanelControlColor() + ";");
            } else {
               setText(null);
               setStyle(null);
            }
         }
      });
      comboBox.getItems().addAll(items);
      comboBox.getSelectionModel().selectedItemProperty().addListener(listener);
      if (fixedWidth) {
         WindowUtils.setFixedWidth(comboBox, 104);
      }

      pane.setRight(comboBox);
      parent.getChildren().add(pane);
      return comboBox;
   }

   public static ListSelector addListRow(VBox parent, int offset, String text, int width, int selectedIndex, ArrayList<String> items, ListListener listener) {
      BorderPane pane = new BorderPane();
      WindowUtils.setFixedWidth(pane, 280);
      Label label;
      (label = new Label(text)).getStyleClass().add("StandardLabel");
      pane.setLeft(label);
      BorderPane.setMargin(label, new Insets(4.0, 10.0, 0.0, 10.0));
      // Passes 0 and 0 as the selector's first two arguments instead of the given offset.
      // addSizedListRow passes 1 and the offset, and it sizes the row from width.
      ListSelector selector = new ListSelector(0, 0, items, selectedIndex, listener);
      pane.setRight(selector);
      parent.getChildren().add(pane);
      return selector;
   }

   public static ListSelector addSizedListRow(VBox parent, int offset, String text, int width, int selectedIndex, ArrayList<String> items, ListListener listener) {
      BorderPane pane = new BorderPane();
      WindowUtils.setFixedWidth(pane, width);
      Label label;
      (label = new Label(text)).getStyleClass().add("StandardLabel");
      pane.setLeft(label);
      BorderPane.setMargin(label, new Insets(4.0, 10.0, 0.0, 10.0));
      // A 1 here, together with the caller's offset, is what separates this row's selector from
      // the one built by addListRow.
      ListSelector selector = new ListSelector(1, offset, items, selectedIndex, listener);
      pane.setRight(selector);
      parent.getChildren().add(pane);
      return selector;
   }

   public static void addSubTitle(VBox parent, String text, int width) {
      Label label;
      (label = new Label(text)).setPrefWidth(width);
      label.setMaxWidth(width);
      label.setMinWidth(width);
      label.getStyleClass().add("panelSubTitle");
      label.setStyle(ThemeManager.getInstance().describeColors());
      parent.getChildren().add(label);
   }

   public static ColorPicker addColorPicker(VBox parent, int width, String text, EventHandler<ActionEvent> handler, Stage stage) {
      HBox row = new HBox();
      Label label;
      (label = new Label(text)).getStyleClass().add("StandardLabel");
      // Leaves room for the 104 px picker, the 10 px left margin and the 4 px right margin. For
      // example, width 280 gives a 162 px label.
      WindowUtils.setFixedWidth(label, width - 104 - 10 - 4);
      row.getChildren().add(label);
      HBox.setMargin(label, new Insets(6.0, 4.0, 0.0, 10.0));
      ColorPicker picker;
      (picker = new ColorPicker())
         .setStyle(
            "-fx-background-color: "
               + ThemeManager.getInstance().getColors().getPanelControlColor()
               + ";"
               + "-fx-background-radius: 10 10 10 10;"
               + "-fx-border-width: 0;"
               + "-fx-pref-height: 26px;"
               + "-fx-pref-width: 104px;"
         );
      picker.setOnAction(handler);
      // Consuming press and release stops them from bubbling up to parent nodes.
      picker.setOnMousePressed(event -> event.consume());
      picker.setOnMouseReleased(event -> event.consume());
      // right click opens a menu to copy the colour or paste one of the copied colours
      picker.setOnMouseClicked(event -> {
         if (event.getButton() == MouseButton.SECONDARY) {
            ContextMenu menu;
            (menu = new ContextMenu()).getStyleClass().add("GenericContextMenu");
            menu.setStyle(ThemeManager.getInstance().describeColors());
            MenuItem copyItem;
            (copyItem = new MenuItem()).setText("Copy");
            copyItem.setOnAction(copyEvent -> {
               ColorUtil.copyColor(picker.getValue());
            });
            menu.getItems().add(copyItem);
            // Paste entries appear only while ColorUtil holds copied colours, and they follow a
            // separator after Copy.
            if (ColorUtil.getCopiedColors().size() > 0) {
               menu.getItems().add(new SeparatorMenuItem());

               for (Color color : ColorUtil.getCopiedColors()) {
                  String hex = ColorUtil.toHex(color);
                  MenuItem pasteItem;
                  (pasteItem = new MenuItem()).setText(Messages.getString("General.paste") + " " + hex);
                  HBox swatch = new HBox();
                  WindowUtils.setFixedSize(swatch, 16.0, 16.0);
                  swatch.setStyle("-fx-background-color: " + hex);
                  pasteItem.setGraphic(swatch);
                  pasteItem.setOnAction(pasteEvent -> {
                     picker.setValue(color);
                     // The handler is called with null here, so it must not rely on its event
                     // argument.
                     handler.handle(null);
                  });
                  // Inserting each entry at index 2, just after Copy and the separator, reverses
                  // the order of getCopiedColors: a list A, B, C shows as C, B, A.
                  menu.getItems().add(2, pasteItem);
               }
            }

            // Without a stage, the menu opens over the main window, at the pointer's screen
            // position as reported by AWT.
            if (stage == null) {
               menu.show(MainStage.stage, MouseInfo.getPointerInfo().getLocation().x, MouseInfo.getPointerInfo().getLocation().y);
            } else {
               menu.show(stage, MouseInfo.getPointerInfo().getLocation().x, MouseInfo.getPointerInfo().getLocation().y);
            }

            event.consume();
         }
      });
      VBox.setMargin(picker, new Insets(0.0, 0.0, 0.0, 0.0));
      row.getChildren().add(picker);
      parent.getChildren().add(row);
      return picker;
   }

   public static SliderField addSlider(VBox parent, String text, int width, int minimum, int maximum, int initial, int value, int scale, SliderListener listener) {
      HBox row = new HBox();
      Label label;
      (label = new Label(text)).getStyleClass().add("StandardLabel");
      // The label is width minus 95 px. For example, width 280 gives 185 px.
      WindowUtils.setFixedWidth(label, width - 95);
      row.getChildren().add(label);
      HBox.setMargin(label, new Insets(6.0, 4.0, 0.0, 10.0));
      SliderField slider;
      // A scale of 1 uses the four-argument constructor. Any other scale, including 0, is passed
      // on to SliderField.
      if (scale == 1) {
         slider = new SliderField(minimum, maximum, 1, value);
      } else {
         slider = new SliderField(minimum, maximum, 1, value, scale);
      }

      slider.setListener(listener);
      // Both colours are read from the theme at the moment the row is built.
      slider.setColors(ThemeManager.getInstance().getColors().getPanelControlColor(), ThemeManager.getInstance().getColors().getAccentColor());
      row.getChildren().add(slider);
      parent.getChildren().add(row);
      return slider;
   }

   public static ToggleSwitch addComponentRow(VBox parent, int width, String text, ToggleListener listener) {
      HBox row = new HBox();
      // The row is fixed at 26 px high, and the label takes width minus 60 px beside the toggle.
      WindowUtils.setFixedHeight(row, 26);
      Label label;
      (label = new Label(text)).getStyleClass().add("StandardLabel");
      WindowUtils.setFixedWidth(label, width - 60);
      row.getChildren().add(label);
      HBox.setMargin(label, new Insets(4.0, 10.0, 0.0, 10.0));
      ToggleSwitch toggle = new ToggleSwitch(listener);
      HBox.setMargin(toggle, new Insets(2.0, 0.0, 0.0, 0.0));
      row.getChildren().add(toggle);
      parent.getChildren().add(row);
      return toggle;
   }

   /**
    * This hook and the ones below have empty bodies, so calling them on a plain PanelBuilder has
    * no effect. A subclass gives them behaviour by overriding them.
    */
   public void onItemChanged(String name, BoardLayer layer, boolean flag) {
   }

   public void onItemSelected(String name, BoardLayer layer, boolean flag) {
   }

   public void onReset() {
   }

   public void onKeyPressed(String key) {
   }

   public void onFocusLost(String name) {
   }

   public void onValueChanged(String name, double value) {
   }
}
