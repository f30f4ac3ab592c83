package app.touchobject;

import app.core.paths.AppPaths;
import app.core.alerts.Alerts;
import app.dialogs.ActionRunner;
import app.dialogs.editors.ImageEditor;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class EditImageHandler implements EventHandler<ActionEvent> {
  private TouchObjectFrame owner;

  EditImageHandler(TouchObjectFrame owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(ActionEvent event) {
    EditImageHandler obj = this;
    if ((obj.owner.imageFile.contains(".png") || obj.owner.imageFile.contains(".jpg")) && 
    		ActionRunner.ask(2, Alerts.getMainWindow(), true, true) == ActionRunner.OK) {
        ImageEditor imgEditor;
        (imgEditor = new ImageEditor(AppPaths.getImagesDir() + File.separator + obj.owner.imageFile, obj.owner.stage, null, null)).setImageOptions(obj.owner.imageOptions);
        imgEditor.initOwner(obj.owner.stage);
        imgEditor.show();
    }
  }
}
