package app.core.page;

import app.core.logging.LogManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

/**
 * Hands the title and the process of the focused window to the auto page
 * navigation when either changes. X11 only, through xdotool.
 */
public final class WindowWatcher extends Thread {

	public WindowWatcher() {
		super("Window Watcher");
		setDaemon(true);
	}

	@Override
	public void run() {
		String last = "";
		try {
			while (true) {
				String title = read("getwindowname");
				if (title != null) {
					String pid = read("getwindowpid");
					String process = "";
					try {
						process = pid == null ? "" : Files.readString(Paths.get("/proc", pid, "cmdline")).split("\0")[0];
					} catch (IOException e) {
						// The process has ended
					}
					String info = new JSONObject().put("process", process).put("title", title).toString();
					if (!info.equals(last)) {
						last = info;
						PageManager.getInstance().onProcessChanged(info);
					}
				}
				Thread.sleep(1000);
			}
		} catch (IOException | InterruptedException e) {
			LogManager.getInstance().logSourceError("Page Navigation", "No auto navigation, cannot read the focused window: " + e.getMessage());
		}
	}

	/**
	 * The focused window's name or pid, null where it has none.
	 */
	private static String read(String command) throws IOException, InterruptedException {
		Process xdotool = new ProcessBuilder("xdotool", "getwindowfocus", command).redirectErrorStream(true).start();
		String out = new String(xdotool.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
		if (xdotool.waitFor() == 0) {
			return out;
		}
		if (out.contains("open display")) {
			throw new IOException(out);
		}
		return null;
	}

}
