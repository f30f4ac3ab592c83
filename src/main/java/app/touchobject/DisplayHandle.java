package app.touchobject;

import app.core.board.Board;
import app.util.Callback;

import java.awt.Color;

import javafx.stage.Stage;

import org.json.JSONObject;

/**
 * The look of a button as the look editor sets it: applyChanges() gives it
 * to the button, which keeps it in its page file. Its stage is the look
 * editor's window while that edits it.
 */
public final class DisplayHandle {

	private Board board;
	private final JSONObject look = new JSONObject();
	private String name = "";
	private int foregroundColor;
	private int backgroundColor;
	private String imageFile = "";
	private Stage stage;
	private Callback onApplied;

	public DisplayHandle() {
	}

	public DisplayHandle(Board board) {
		this.board = board;
	}

	public Board getBoard() {
		return board;
	}

	public void setOnApplied(Callback onApplied) {
		this.onApplied = onApplied;
	}

	public void applyChanges() {
		board.setText(name);
		board.setTextColor(new Color(foregroundColor, true));
		board.setBackgroundColor(new Color(backgroundColor, true));
		board.setImage(imageFile);
		for (String key : look.keySet()) {
			board.getLook().put(key, look.get(key));
		}
		if (onApplied != null) {
			onApplied.execute();
		}
	}

	public void applyTo(Board board) {
		this.board = board;
		applyChanges();
	}

	/**
	 * Shows the window that edits this look, centred on the screen.
	 */
	public void show(Stage stage) {
		this.stage = stage;
		stage.show();
		new CenterStageCallback(this).execute();
	}

	public Stage getStage() {
		return stage;
	}

	public Stage getView() {
		return getStage();
	}

	public void close() {
		if (stage != null) {
			stage.close();
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setComment(String comment) {
		look.put("comment", comment);
	}

	public void setForegroundColor(int rgb) {
		foregroundColor = rgb;
	}

	public void setBackgroundColor(int rgb) {
		backgroundColor = rgb;
	}

	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}

	public void setBorderColor(int rgb) {
		look.put("borderColor", rgb);
	}

	public void setFontSize(int fontSize) {
		look.put("fontSize", fontSize);
	}

	public void setHorizontalAlign(int align) {
		look.put("horizontalAlign", align);
	}

	public void setVerticalAlign(int align) {
		look.put("verticalAlign", align);
	}

	public void setBgDirection(int direction) {
		look.put("bgDirection", direction);
	}

	public void setImageOptions(JSONObject options) {
		look.put("imageOptions", options);
	}

	public void setBold(boolean bold) {
		look.put("bold", bold);
	}

	public void setItalic(boolean italic) {
		look.put("italic", italic);
	}

	public void setUnderline(boolean underline) {
		look.put("underline", underline);
	}

	public void setShowText(boolean show) {
		look.put("showText", show);
	}

	public void setShowImage(boolean show) {
		look.put("showImage", show);
	}

	public void setShowBorder(boolean show) {
		look.put("showBorder", show);
	}

	public void setRounded(boolean rounded) {
		look.put("rounded", rounded);
	}

	public void setShadow(boolean shadow) {
		look.put("shadow", shadow);
	}

	public void setTransparent(boolean transparent) {
		look.put("transparent", transparent);
	}

	public void setToggle(boolean toggle) {
		look.put("toggle", toggle);
	}

	public void setHidden(boolean hidden) {
		look.put("hidden", hidden);
	}

	public void setStretchImage(boolean stretch) {
		look.put("stretchImage", stretch);
	}

	public void setKeepRatio(boolean keep) {
		look.put("keepRatio", keep);
	}

	public void setTintImage(boolean tint) {
		look.put("tintImage", tint);
	}

}
