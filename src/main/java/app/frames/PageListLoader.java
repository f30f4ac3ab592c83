/*
 * Fills the dialog's pages array with the names of the plain files in the pages directory, without
 * the .tml suffix and skipping some entries. The names are sorted case-insensitively. It must run
 * before code that reads frame.pages.
 */
package app.frames;

import app.core.paths.AppPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class PageListLoader implements Runnable {

	PageListLoader(ActionDialog actionDialog) {
		this.frame = actionDialog;
	}

	private ActionDialog frame;

	@Override
	public final void run() {
		List<String> files = new ArrayList<String>();
		File dir = new File(AppPaths.getPagesDir());
		// listFiles returns null when the directory is missing or unreadable, and pages then
		// becomes an empty array.
		File[] content = dir.listFiles();

		if (content != null) {
			for (File node : content) {
				if (!node.isDirectory()) {
					String name = node.getName();
					if (name == null) {
						continue;
					}

					// Names containing any of these substrings are skipped; replace removes every
					// ".tml" occurrence, so "Home.tml" becomes "Home".
					if (!name.contains("null.tml") && !name.contains("DS_Store")
							&& !name.contains("Choose Page...")) {
						name = name.replace(".tml", "");
						files.add(name);
					}
				}
			}
		}

		frame.pages = files.toArray(new String[files.size()]);
		// Case-insensitive order puts "apple" before "Banana".
		Arrays.sort(frame.pages, new Comparator<String>() {
			public final int compare(String s1, String s2) {
				return s1.compareToIgnoreCase(s2);
			}
		});

	}

}
