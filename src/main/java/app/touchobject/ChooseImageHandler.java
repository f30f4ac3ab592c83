package app.touchobject;

import app.frames.Messages;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;

final class ChooseImageHandler implements EventHandler<ActionEvent> {
  private TouchObjectFrame owner;

  private final Button button;

  ChooseImageHandler(TouchObjectFrame owner, Button button) {
    this.owner = owner; this.button = button;
  }

  @Override
  public final void handle(ActionEvent event) {
    ContextMenu menu = new ContextMenu();
    MenuItem onFile;
    (onFile = new MenuItem()).setText(Messages.getString("TouchObjectFrame.MenuItem_from_file"));
    onFile.setOnAction(new ImageFromFileHandler(owner));
    menu.getItems().add(onFile);
    MenuItem onIcons;
    (onIcons = new MenuItem()).setText(Messages.getString("TouchObjectFrame.MenuItem_from_icon_pack"));
    onIcons.setOnAction(new IconPackHandler(owner));
    menu.getItems().add(onIcons);
    menu.show(owner.stage, owner.stage.getX() + button.getParent().getLayoutX() + button.getParent().getParent().getLayoutX() + 210.0,
        owner.stage.getY() + button.getHeight() + 36.0 + 72.0 + button.getLayoutY() + button.getParent().getLayoutY() + 
        button.getParent().getParent().getLayoutY());
  }
}
