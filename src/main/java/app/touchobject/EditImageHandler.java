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
    if ((owner.imageFile.contains(".png") || owner.imageFile.contains(".jpg")) && 
    		ActionRunner.ask(2, Alerts.getMainWindow(), true, true) == ActionRunner.OK) {
        ImageEditor imgEditor;
        (imgEditor = new ImageEditor(AppPaths.getImagesDir() + File.separator + owner.imageFile, owner.stage, null, null)).setImageOptions(owner.imageOptions);
        imgEditor.initOwner(owner.stage);
        imgEditor.show();
    }
  }
}
