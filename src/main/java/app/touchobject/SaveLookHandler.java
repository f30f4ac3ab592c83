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
		String name = owner.nameField.getText();
		String comment = owner.commentField.getText();
		int foreground = ColorUtil.toAwtColor(owner.foregroundPicker.getValue()).getRGB();
		int background = ColorUtil.toAwtColor(owner.backgroundPicker.getValue()).getRGB();
		int border = ColorUtil.toAwtColor(owner.borderPicker.getValue()).getRGB();
		String fontSizeStr = owner.fontSizeBox.getValue();
		int fontSize = -1;
		if (fontSizeStr != null && !fontSizeStr.trim().isEmpty() && !fontSizeStr.equalsIgnoreCase("auto")) {
			fontSize = Integer.parseInt(owner.fontSizeBox.getValue());
		}
		
		if (owner.editing) {
			((DisplayHandle) owner.editedObject).setBold(owner.boldCheck.isSelected());
			((DisplayHandle) owner.editedObject).setItalic(owner.italicCheck.isSelected());
			((DisplayHandle) owner.editedObject).setUnderline(owner.underlineCheck.isSelected());
			((DisplayHandle) owner.editedObject).setShowText(owner.showTextCheck.isSelected());
			((DisplayHandle) owner.editedObject).setShowImage(owner.showImageCheck.isSelected());
			((DisplayHandle) owner.editedObject).setShowBorder(owner.showBorderCheck.isSelected());
			((DisplayHandle) owner.editedObject).setRounded(owner.roundedCheck.isSelected());
			((DisplayHandle) owner.editedObject).setShadow(owner.shadowCheck.isSelected());
			((DisplayHandle) owner.editedObject).setTransparent(owner.transparentCheck.isSelected());
			((DisplayHandle) owner.editedObject).setToggle(owner.toggleCheck.isSelected());
			((DisplayHandle) owner.editedObject).setHidden(owner.hiddenCheck.isSelected());
			((DisplayHandle) owner.editedObject).setForegroundColor(foreground);
			((DisplayHandle) owner.editedObject).setBackgroundColor(background);
			((DisplayHandle) owner.editedObject).setName(name);
			((DisplayHandle) owner.editedObject).setComment(comment);
			((DisplayHandle) owner.editedObject).setImageFile(owner.imageFile);
			((DisplayHandle) owner.editedObject).setHorizontalAlign(owner.horizontalAlign);
			((DisplayHandle) owner.editedObject).setVerticalAlign(owner.verticalAlign);
			((DisplayHandle) owner.editedObject).setStretchImage(owner.stretchImageCheck.isSelected());
			((DisplayHandle) owner.editedObject).setKeepRatio(owner.keepRatioCheck.isSelected());
			((DisplayHandle) owner.editedObject).setTintImage(owner.tintImageCheck.isSelected());
			((DisplayHandle) owner.editedObject).setBorderColor(border);
			((DisplayHandle) owner.editedObject).setFontSize(fontSize);
			((DisplayHandle) owner.editedObject).setBgDirection(owner.bgDirection);
			((DisplayHandle) owner.editedObject).setImageOptions(owner.imageOptions);
			((DisplayHandle) owner.editedObject).applyChanges();
			if (stage instanceof ActionEditor) {
				((ActionEditor) stage).refresh();
			} else if (stage instanceof ActionDialog) {
				((ActionDialog) stage).refresh();
			}
		} else {
			DisplayHandle displayHandle = new DisplayHandle();
			displayHandle.setBold(owner.boldCheck.isSelected());
			displayHandle.setItalic(owner.italicCheck.isSelected());
			displayHandle.setUnderline(owner.underlineCheck.isSelected());
			displayHandle.setShowText(owner.showTextCheck.isSelected());
			displayHandle.setShowImage(owner.showImageCheck.isSelected());
			displayHandle.setShowBorder(owner.showBorderCheck.isSelected());
			displayHandle.setRounded(owner.roundedCheck.isSelected());
			displayHandle.setShadow(owner.shadowCheck.isSelected());
			displayHandle.setTransparent(owner.transparentCheck.isSelected());
			displayHandle.setToggle(owner.toggleCheck.isSelected());
			displayHandle.setHidden(owner.hiddenCheck.isSelected());
			displayHandle.setForegroundColor(foreground);
			displayHandle.setBackgroundColor(background);
			displayHandle.setName(name);
			displayHandle.setComment(comment);
			displayHandle.setImageFile(owner.imageFile);
			displayHandle.setHorizontalAlign(owner.horizontalAlign);
			displayHandle.setVerticalAlign(owner.verticalAlign);
			displayHandle.setStretchImage(owner.stretchImageCheck.isSelected());
			displayHandle.setKeepRatio(owner.keepRatioCheck.isSelected());
			displayHandle.setTintImage(owner.tintImageCheck.isSelected());
			displayHandle.setBorderColor(border);
			displayHandle.setFontSize(fontSize);
			displayHandle.setBgDirection(owner.bgDirection);
			displayHandle.setImageOptions(owner.imageOptions);
			
			if (stage instanceof ActionEditor) {
				((ActionEditor) stage).addTouchObject(displayHandle);
			} else if (stage instanceof ActionDialog) {
				((ActionDialog) stage).addTouchObject(displayHandle);
			}
		}

		owner.stage.hide();
	}
}
