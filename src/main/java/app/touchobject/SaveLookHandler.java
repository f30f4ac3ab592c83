package app.touchobject;

import app.frames.ActionDialog;
import app.frames.ActionEditor;
import app.util.ColorUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;

final class SaveLookHandler implements EventHandler<ActionEvent> {
	private TouchObjectFrame owner;

	private final Stage stage;

	SaveLookHandler(TouchObjectFrame owner, Stage stage) {
		this.owner = owner; this.stage = stage;
	}

	@Override
	public final void handle(ActionEvent event) {
		SaveLookHandler obj = this;
		String name = obj.owner.nameField.getText();
		String comment = obj.owner.commentField.getText();
		int foreground = ColorUtil.toAwtColor(obj.owner.foregroundPicker.getValue()).getRGB();
		int background = ColorUtil.toAwtColor(obj.owner.backgroundPicker.getValue()).getRGB();
		int border = ColorUtil.toAwtColor(obj.owner.borderPicker.getValue()).getRGB();
		String fontSizeStr = obj.owner.fontSizeBox.getValue();
		int fontSize = -1;
		if (fontSizeStr != null && !fontSizeStr.trim().isEmpty() && !fontSizeStr.equalsIgnoreCase("auto")) {
			fontSize = Integer.parseInt(obj.owner.fontSizeBox.getValue());
		}
		
		if (obj.owner.editing) {
			((DisplayHandle) obj.owner.editedObject).setBold(obj.owner.boldCheck.isSelected());
			((DisplayHandle) obj.owner.editedObject).setItalic(obj.owner.italicCheck.isSelected());
			((DisplayHandle) obj.owner.editedObject).setUnderline(obj.owner.underlineCheck.isSelected());
			((DisplayHandle) obj.owner.editedObject).setShowText(obj.owner.showTextCheck.isSelected());
			((DisplayHandle) obj.owner.editedObject).setShowImage(obj.owner.showImageCheck.isSelected());
			((DisplayHandle) obj.owner.editedObject).setShowBorder(obj.owner.showBorderCheck.isSelected());
			((DisplayHandle) obj.owner.editedObject).setRounded(obj.owner.roundedCheck.isSelected());
			((DisplayHandle) obj.owner.editedObject).setShadow(obj.owner.shadowCheck.isSelected());
			((DisplayHandle) obj.owner.editedObject).setTransparent(obj.owner.transparentCheck.isSelected());
			((DisplayHandle) obj.owner.editedObject).setToggle(obj.owner.toggleCheck.isSelected());
			((DisplayHandle) obj.owner.editedObject).setHidden(obj.owner.hiddenCheck.isSelected());
			((DisplayHandle) obj.owner.editedObject).setForegroundColor(foreground);
			((DisplayHandle) obj.owner.editedObject).setBackgroundColor(background);
			((DisplayHandle) obj.owner.editedObject).setName(name);
			((DisplayHandle) obj.owner.editedObject).setComment(comment);
			((DisplayHandle) obj.owner.editedObject).setImageFile(obj.owner.imageFile);
			((DisplayHandle) obj.owner.editedObject).setHorizontalAlign(obj.owner.horizontalAlign);
			((DisplayHandle) obj.owner.editedObject).setVerticalAlign(obj.owner.verticalAlign);
			((DisplayHandle) obj.owner.editedObject).setStretchImage(obj.owner.stretchImageCheck.isSelected());
			((DisplayHandle) obj.owner.editedObject).setKeepRatio(obj.owner.keepRatioCheck.isSelected());
			((DisplayHandle) obj.owner.editedObject).setTintImage(obj.owner.tintImageCheck.isSelected());
			((DisplayHandle) obj.owner.editedObject).setBorderColor(border);
			((DisplayHandle) obj.owner.editedObject).setFontSize(fontSize);
			((DisplayHandle) obj.owner.editedObject).setBgDirection(obj.owner.bgDirection);
			((DisplayHandle) obj.owner.editedObject).setImageOptions(obj.owner.imageOptions);
			((DisplayHandle) obj.owner.editedObject).applyChanges();
			if (stage instanceof ActionEditor) {
				((ActionEditor) stage).refresh();
			} else if (stage instanceof ActionDialog) {
				((ActionDialog) stage).refresh();
			}
		} else {
			DisplayHandle displayHandle = new DisplayHandle();
			displayHandle.setBold(obj.owner.boldCheck.isSelected());
			displayHandle.setItalic(obj.owner.italicCheck.isSelected());
			displayHandle.setUnderline(obj.owner.underlineCheck.isSelected());
			displayHandle.setShowText(obj.owner.showTextCheck.isSelected());
			displayHandle.setShowImage(obj.owner.showImageCheck.isSelected());
			displayHandle.setShowBorder(obj.owner.showBorderCheck.isSelected());
			displayHandle.setRounded(obj.owner.roundedCheck.isSelected());
			displayHandle.setShadow(obj.owner.shadowCheck.isSelected());
			displayHandle.setTransparent(obj.owner.transparentCheck.isSelected());
			displayHandle.setToggle(obj.owner.toggleCheck.isSelected());
			displayHandle.setHidden(obj.owner.hiddenCheck.isSelected());
			displayHandle.setForegroundColor(foreground);
			displayHandle.setBackgroundColor(background);
			displayHandle.setName(name);
			displayHandle.setComment(comment);
			displayHandle.setImageFile(obj.owner.imageFile);
			displayHandle.setHorizontalAlign(obj.owner.horizontalAlign);
			displayHandle.setVerticalAlign(obj.owner.verticalAlign);
			displayHandle.setStretchImage(obj.owner.stretchImageCheck.isSelected());
			displayHandle.setKeepRatio(obj.owner.keepRatioCheck.isSelected());
			displayHandle.setTintImage(obj.owner.tintImageCheck.isSelected());
			displayHandle.setBorderColor(border);
			displayHandle.setFontSize(fontSize);
			displayHandle.setBgDirection(obj.owner.bgDirection);
			displayHandle.setImageOptions(obj.owner.imageOptions);
			
			if (stage instanceof ActionEditor) {
				((ActionEditor) stage).addTouchObject(displayHandle);
			} else if (stage instanceof ActionDialog) {
				((ActionDialog) stage).addTouchObject(displayHandle);
			}
		}

		obj.owner.stage.hide();
	}
}
