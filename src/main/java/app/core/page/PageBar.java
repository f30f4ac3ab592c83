/*
 * Builds a fixed-height horizontal toolbar of styled buttons. The wide title button and a dropdown
 * arrow both open a page selector popup. The add, delete and settings buttons forward their clicks
 * to a PageBarListener, and a separate preview button toggles between landscape and portrait. The
 * bar keeps the current page path and shows only its file name on the title button. Both the
 * preview click handler and setLandscape derive the preview icon and tooltip from the landscape
 * flag through updatePreviewButton. The static helpers pass page counting and lookup on to the
 * PageManager singleton.
 */
package app.core.page;

import app.core.pages.selector.PageSelector;
import app.core.theme.ThemeManager;
import app.frames.Messages;
import app.util.WindowUtils;
import app.resources.MainStage;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Tooltip;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.layout.HBox;

/**
 * Every button shares the base style built in the constructor, and each one appends its own
 * border, background and icon declarations to it.
 */
public final class PageBar extends HBox {

  private Button titleButton;
  private Button dropdownButton;
  private Button deleteButton;
  private Button addButton;
  private Button settingsButton;

  /**
   * The preview button sits apart from the other buttons, and its image changes with the
   * orientation.
   */
  private Button previewButton;
  /**
   * Starts as true, which matches the landscape icon set in the constructor.
   */
  private boolean landscape;
  private String currentPage;
  /**
   * Base style of the preview button without any background image, so the orientation icon can be
   * appended to it each time it is rebuilt.
   */
  private String buttonStyle;

  /**
   * The add, delete and settings handlers call the listener without a null check, so they need a
   * non-null listener; only the preview handler tolerates null.
   */
  public PageBar(PageBarListener listener) {
    String defaultStyle = "";
    titleButton = new Button();
    dropdownButton = new Button("");
    deleteButton = new Button("");
    addButton = new Button("");
    settingsButton = new Button("");
    previewButton = new Button("");
    currentPage = "(main)";

    landscape = true;

    // Fixes every button at 42px high with no padding or focus ring. A property declared again
    // later in the same inline style overrides the earlier one.
    defaultStyle += "-fx-pref-height: 42px;";
    defaultStyle += "-fx-min-height: 42px;";
    defaultStyle += "-fx-max-height: 42px;";
    defaultStyle += "-fx-pref-width: 42px;";
    defaultStyle += "-fx-font-size: 16;";
    defaultStyle += "-fx-padding: 0 0 0 0;";
    defaultStyle += "-fx-background-radius: 0 0 0 0;";
    defaultStyle += "-fx-text-fill: #ffffff;";
    defaultStyle += "-fx-background-repeat: no-repeat;";
    defaultStyle += "-fx-background-position: center;";
    defaultStyle += "-fx-focus-color: transparent;";
    defaultStyle += "-fx-faint-focus-color: transparent; ";


    // titlebutton styles
    titleButton.addEventFilter(ContextMenuEvent.CONTEXT_MENU_REQUESTED, Event::consume);

    // Rounds only the left corners and leaves out the right border, so the title button joins the
    // dropdown button next to it into one visual group.
    titleButton
        .setStyle("-fx-background-color: #2a2a2a;-fx-text-fill: #ffffff;-fx-padding: 0 0 0 16;-fx-background-radius: 10 0 0 10;-fx-border-radius: 10 0 0 10;-fx-border-color: #666666;-fx-border-width: 1px 0px 1px 1px;-fx-border-style: solid hidden solid solid;");
    titleButton.setAlignment(Pos.CENTER_LEFT);
    titleButton.setOnAction((ActionEvent event) -> {
      showPageSelector();
    });
    // Turns off mnemonic parsing so that underscores in page names show as written instead of
    // marking a keyboard shortcut.
    titleButton.setMnemonicParsing(false);


    //DropdownButton styles

    String dropdownStyle = defaultStyle;
    dropdownStyle += "-fx-background-color: -fx-outer-border, -fx-inner-border, -fx-body-color;";
    dropdownStyle += "-fx-background-insets: 0, 1, 2;";
    // This second background colour overrides the layered colour list two lines above, so the
    // button is drawn in solid #2a2a2a.
    dropdownStyle += "-fx-background-color: #2a2a2a;";
    dropdownStyle += "-fx-background-size: 16px 16px;";
    dropdownStyle += "-fx-border-color: #666666;";
    dropdownStyle += "-fx-border-width: 1px 0px 1px 0px;";
    dropdownStyle += "-fx-border-style: solid hidden solid hidden;";
    dropdownStyle += "-fx-background-image: url('resources/dropdownarrow.png');";
    dropdownButton.setStyle(dropdownStyle);
    dropdownButton.setOnAction((ActionEvent event) -> {
      showPageSelector();
    });

    //AddButton styles
    String addStyle = defaultStyle;
    addStyle += "-fx-border-color: #666666;";
    addStyle += "-fx-border-width: 1px;";
    addStyle += "-fx-background-size: 18px 18px;";
    addStyle += "-fx-background-color: -fx-outer-border, -fx-inner-border, -fx-body-color;";
    addStyle += "-fx-background-insets: 0, 1, 2;";
    addStyle += "-fx-background-color: #666666;";
    addStyle += "-fx-background-image: url('resources/ic_plus.png');";

    addButton.setStyle(addStyle);
    addButton.setOnAction((ActionEvent event) -> {
      listener.onAddPage();
    });

    //DeleteButton styles
    String delStyle = defaultStyle;
    delStyle += "-fx-background-color: -fx-outer-border, -fx-inner-border, -fx-body-color;";
    delStyle += "-fx-background-insets: 0, 1, 2;";
    delStyle += "-fx-background-color: #666666;";
    delStyle += "-fx-border-color: #2a2a2a;";
    delStyle += "-fx-border-width: 0px 0px 0px 1px;";
    delStyle += "-fx-border-style: hidden hidden hidden solid;";
    delStyle += "-fx-background-image: url('resources/bckup_delete.png');";
    deleteButton.setStyle(delStyle);
    deleteButton.setOnAction((ActionEvent event) -> {
      listener.onDeletePage();
    });

    String settingsStyle = defaultStyle;
    settingsStyle += "-fx-border-color: #2a2a2a;";
    settingsStyle += "-fx-border-width: 0px 0px 0px 1px;";
    settingsStyle += "-fx-border-style: hidden hidden hidden solid;";
    settingsStyle += "-fx-background-size: 22px 22px;";
    settingsStyle += "-fx-background-color: -fx-outer-border, -fx-inner-border, -fx-body-color;";
    settingsStyle += "-fx-background-insets: 0, 1, 2;";
    settingsStyle += "-fx-background-color: #666666;";
    settingsStyle += "-fx-background-image: url('resources/icon_settings.png');";
    // Rounds the right corners, which closes the group that the title button opens on the left.
    settingsStyle += "-fx-background-radius: 0 10 10 0;";
    settingsButton.setStyle(settingsStyle);
    settingsButton.setOnAction((ActionEvent event) -> {
      listener.onOpenSettings();
    });

    WindowUtils.setWidth(titleButton, 300);
    WindowUtils.setHeight(titleButton, 42);
    // The order in which children are added sets the order from left to right: title, dropdown,
    // add, delete, settings, then preview.
    getChildren().add(titleButton);
    getChildren().add(dropdownButton);
    getChildren().add(addButton);
    getChildren().add(deleteButton);
    getChildren().add(settingsButton);

    String previewButtonStyle = defaultStyle;
    previewButtonStyle += "-fx-border-color: #666666;";
    previewButtonStyle += "-fx-border-width: 1px 1px 1px 1px;";
    previewButtonStyle += "-fx-border-style: solid solid solid solid;";
    previewButtonStyle += "-fx-border-radius: 10 10 10 10;";
    previewButtonStyle += "-fx-background-size: 24px 24px;";
    previewButtonStyle += "-fx-background-color: -fx-outer-border, -fx-inner-border, -fx-body-color;";
    previewButtonStyle += "-fx-background-insets: 0, 1, 2;";
    previewButtonStyle += "-fx-background-color: #666666;";
    previewButtonStyle += "-fx-background-radius: 10 10 10 10;";

    // Kept so that updatePreviewButton can rebuild the full style by appending either the portrait
    // or the landscape image.
    buttonStyle = previewButtonStyle;


    // The first icon shows landscape; no tooltip is set until the orientation changes for the
    // first time.
    previewButton.setStyle(buttonStyle + "-fx-background-image: url('resources/phone_landscape.png');");
    previewButton.setOnAction((ActionEvent event) -> {
      // Flips the flag before redrawing, so the icon and the value passed to the listener both
      // show the new orientation.
      landscape = !landscape;
      updatePreviewButton();
      if (listener != null) {
        listener.onLandscapeChanged(landscape);
      }
    });

    getChildren().add(previewButton);
    // A 30px left margin keeps the preview button apart from the page buttons.
    HBox.setMargin(previewButton, new Insets(0, 0, 0, 30));


  }

  /**
   * Stores the full value but shows only the part after the last File.separator, with every ".tml"
   * removed. For example, "dir/Home.tml" with "/" as the separator shows "Home". Without a
   * separator the whole string is shown unchanged, including its extension. A null argument throws
   * at lastIndexOf.
   */
  public final void setCurrentPage(String currentPage) {
    this.currentPage = currentPage;
    String fileName = this.currentPage;
    int separatorIndex = this.currentPage.lastIndexOf(File.separator);
    if (separatorIndex >= 0) {
      fileName = this.currentPage.substring(separatorIndex + 1).replace(".tml", "");
    }
    this.titleButton.setText(fileName);
  }

  public static int getPageCount() {
    return PageManager.getInstance().getPageCount();
  }

  public final String getCurrentPage() {
    return currentPage;
  }

  /**
   * Returns true when PageManager can find a page with this name; that lookup first waits for any
   * reload to finish.
   */
  public static boolean pageExists(String tag) {
    if (PageManager.getInstance().getPage(tag) != null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Opens a 332x400 selector popup owned by the main stage, placed 42px right of and 138px below
   * the stage's top-left corner and coloured from the current theme. Choosing an entry opens that
   * page through MainStage.stage.openPage.
   */
  private static void showPageSelector() {
    double posX = MainStage.stage.getX();
    double posY = MainStage.stage.getY();

    int width = 332;
    int height = 400;


    PageSelector selector = new PageSelector(width, height,
        ThemeManager.getInstance().getColors().getPanelBg(),
        ThemeManager.getInstance().getColors().getAccentColor(), false,
        (String selection) -> MainStage.stage.openPage(selection));
    selector.setX(posX + 42);
    selector.setY(posY + 138);
    selector.initOwner(MainStage.stage);
    selector.show();
  }

  /**
   * Redraws only when the value actually changes, and unlike a button click it does not call the
   * listener.
   */
  public final void setLandscape(boolean landscape) {
    if (this.landscape != landscape) {
      this.landscape = landscape;
      updatePreviewButton();
    }
  }

  /**
   * Rebuilds the whole style from buttonStyle each time, so the new image replaces the old one;
   * the tooltip text comes from Messages.
   */
  private void updatePreviewButton() {
    if (!landscape) {
      previewButton.setStyle(buttonStyle + "-fx-background-image: url('resources/phone_portrait.png');");
      previewButton.setTooltip(new Tooltip(Messages.getString("Page.portrait_preview")));
    } else {
      previewButton.setStyle(buttonStyle + "-fx-background-image: url('resources/phone_landscape.png');");
      previewButton.setTooltip(new Tooltip(Messages.getString("Page.Landscape_preview")));
    }
  }
}
