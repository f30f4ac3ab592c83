package app.core.alerts;

import app.core.paths.actions.Action;
import app.frames.Messages;
import app.resources.MainStage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.function.BiConsumer;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * The program's message and confirm dialogs, and its HTTP GET.
 */
public final class Alerts {

	private static final HashMap<String, BiConsumer<Action, Stage>> editors = new HashMap<>();

	private static Alert alert(Alert.AlertType type, String title, String body) {
		Alert alert = new Alert(type, body);
		alert.setTitle(title);
		alert.setHeaderText(title);
		return alert;
	}

	public static void show(String message) {
		show(Messages.get("Alerts.title_message"), message);
	}

	public static void show(String title, String body) {
		alert(Alert.AlertType.INFORMATION, title, body).showAndWait();
	}

	public static void showMessage(String message) {
		show(message);
	}

	public static void showMessage(String title, String body) {
		show(title, body);
	}

	public static Window getMainWindow() {
		return MainStage.stage;
	}

	public static void show(String title, String body, double x, double y, double width, double height) {
		Alert alert = alert(Alert.AlertType.INFORMATION, title, body);
		alert.setOnShown(e -> Platform.runLater(() -> {
			alert.setX(x + (width - alert.getWidth()) / 2);
			alert.setY(y + (height - alert.getHeight()) / 2);
		}));
		alert.showAndWait();
	}

	public static void showInfo(String message) {
		show(message);
	}

	public static void showError(String message) {
		showError(Messages.get("Alerts.title_error"), message);
	}

	public static void showError(String title, String body) {
		alert(Alert.AlertType.ERROR, title, body).showAndWait();
	}

	public static boolean confirm(String question) {
		return alert(Alert.AlertType.CONFIRMATION, Messages.get("Alerts.title_confirm"), question)
				.showAndWait().filter(ButtonType.OK::equals).isPresent();
	}

	/**
	 * Opens the dialog of the action, where its type has one: false when it has none.
	 */
	public static boolean openAction(Action action, Stage owner) {
		BiConsumer<Action, Stage> editor = editors.get(action.getActionType());
		if (editor != null) {
			editor.accept(action, owner);
		}
		return editor != null;
	}

	public static void showAction(Action action, Stage owner) {
		openAction(action, owner);
	}

	public static void registerEditor(String actionType, BiConsumer<Action, Stage> editor) {
		editors.put(actionType, editor);
	}

	/**
	 * The Photoshop script whose answer is the tool in use.
	 */
	public static String getDocumentScript() {
		return "'currentTool' + String.fromCharCode(13) + app.currentTool;";
	}

	/**
	 * The Photoshop script that selects this tool, its id escaped for a script string.
	 */
	public static String escape(String toolId) {
		return "app.currentTool = '" + toolId.replace("\\", "\\\\").replace("'", "\\'") + "';";
	}

	/**
	 * The body of a GET request, or "" when there is no connection or no answer.
	 */
	public static String fetch(String url) {
		return send("GET", url, null);
	}

	/**
	 * The answer to a request with this body (none when null), or "" when there is no connection.
	 */
	public static String send(String method, String url, String body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod(method);
			if (body != null) {
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			return "";
		}
	}

	public static String fetchText(String url) {
		return fetch(url);
	}

	public static String request(String url) {
		return fetch(url);
	}

	public static String httpGet(String url) {
		return fetch(url);
	}

	public static String fetchResponse(String url) {
		return fetch(url);
	}

}
