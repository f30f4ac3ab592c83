package app.core.update;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class AppVersionTest {

	/**
	 * The check offers a version only when it is newer on the same track.
	 */
	@Test
	void onlyANewerVersionOfTheSameTrackIsAnUpdate() {
		AppVersion current = AppVersion.parse("3.1.5.0.0");
		assertTrue(AppVersion.parse("3.1.6.0.0").isNewerThan(current));
		assertTrue(AppVersion.parse("3.2.0.0.0").isNewerThan(current));
		assertTrue(AppVersion.parse("3.1.5.0.1").isNewerThan(current));
		assertFalse(AppVersion.parse("3.1.5.0.0").isNewerThan(current));
		assertFalse(AppVersion.parse("3.1.4.0.9").isNewerThan(current));
		assertFalse(AppVersion.parse("2.9.9.0.0").isNewerThan(current));
		assertFalse(AppVersion.parse("4.0.0.1.0").isNewerThan(current));
	}

}
