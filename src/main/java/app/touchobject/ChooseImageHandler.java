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
    ChooseImageHandler obj = this;
    ContextMenu menu = new ContextMenu();
    MenuItem onFile;
    (onFile = new MenuItem()).setText(Messages.getString("TouchObjectFrame.MenuItem_from_file"));
    onFile.setOnAction(new ImageFromFileHandler(obj.owner));
    menu.getItems().add(onFile);
    MenuItem onIcons;
    (onIcons = new MenuItem()).setText(Messages.getString("TouchObjectFrame.MenuItem_from_icon_pack"));
    onIcons.setOnAction(new IconPackHandler(obj.owner));
    menu.getItems().add(onIcons);
    menu.show(obj.owner.stage, obj.owner.stage.getX() + obj.button.getParent().getLayoutX() + obj.button.getParent().getParent().getLayoutX() + 210.0,
        obj.owner.stage.getY() + obj.button.getHeight() + 36.0 + 72.0 + obj.button.getLayoutY() + obj.button.getParent().getLayoutY() + 
        obj.button.getParent().getParent().getLayoutY());
  }
}
