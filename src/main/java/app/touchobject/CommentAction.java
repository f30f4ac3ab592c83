package app.touchobject;

import app.core.paths.actions.Action;
import app.core.model.ActionContext;
import app.core.theme.ColorSchemes;
import app.util.AppUtils;

import java.awt.Color;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONObject;

public class CommentAction extends Action {
	  private String comment = "";

	  private TextArea textArea;

	  @Override
	  public final boolean isExecutable() {
	    return false;
	  }

	  @Override
	  public final void perform(ActionContext rd) {}

	  @Override
	  public final String toJsonString() {
	    return toJson().toString();
	  }

	  @Override
	  public final JSONObject toJson() {
	    JSONObject json = new JSONObject();
	    json.put("KEY_TYPE", "COMMENT_ACTION");
	    json.put("comment", comment);
	    return json;
	  }

	  @Override
	  public final void fromJson(String jsonStr) {
	    JSONObject json = new JSONObject(jsonStr);
	    if (json.has("comment")) {
	      comment = json.getString("comment");
	    }
	  }

	  @Override
	  public final String getDescription() {
	    return "[" + getTypeLabel() + "] " + getSummary();
	  }

	  @Override
	  public final String getTypeLabel() {
	    return "Comment:";
	  }

	  @Override
	  public final String getSummary() {
	    return "Comment: " + comment;
	  }

	  @Override
	  public final Color getBackgroundColor() {
	    return ColorSchemes.current.getNamedColor("COMMENT_ACTION", 1);
	  }

	  @Override
	  public final Color getForegroundColor() {
	    return ColorSchemes.current.getNamedAltColor("COMMENT_ACTION", 1);
	  }

	  @Override
	  public final boolean isEditable() {
	    return true;
	  }

	  @Override
	  public final String getActionType() {
	    return "COMMENT_ACTION";
	  }

	  @Override
	  public final Pane buildPane(int width, int height, int numflows, int flowidx, int totalChildren) {
	    VBox rightPane;
	    (rightPane = new VBox()).setStyle("-fx-background-color: rgba(255, 255, 255, .05);-fx-padding: 0 10 0 10;-fx-background-radius: 10 10 10 10;-fx-text-fill: #aaaaaa;");
	    Label lblComment;
	    (lblComment = new Label("Comment:")).setStyle(" -fx-pref-height: 36px;-fx-padding: 0 0 0 20;-fx-text-fill: #999999;");
	    rightPane.getChildren().add(lblComment);
	    textArea = new TextArea();
	    textArea.setFont(new Font("Roboto", 16.0));
	    textArea.getStyleClass().add("CommentTextArea");
	    textArea.addEventFilter(ContextMenuEvent.CONTEXT_MENU_REQUESTED, event -> event.consume());
	    textArea.textProperty().addListener((observable, oldvalue, newvalue) -> {
	        if (!oldvalue.equals(newvalue)) {
	          comment = newvalue;
	          AppUtils.autoResize(textArea);
	        } 
	      });
	    textArea.setText(comment);
	    rightPane.getChildren().add(textArea);
	    AppUtils.autoResize(textArea);
	    VBox.setMargin(textArea, new Insets(0.0D, 0.0D, 10.0D, 0.0D));
	    HBox pane;
	    (pane = new HBox(0.0D)).getChildren().add(rightPane);
	    HBox.setMargin(rightPane, new Insets(0.0D, 0.0D, 10.0D, 0.0D));
	    return pane;
	  }
	}
