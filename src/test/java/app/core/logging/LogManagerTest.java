package app.core.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.core.MainJavaFXApp;
import app.core.paths.AppPaths;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class LogManagerTest {

	private List<String> logLines() throws Exception {
		return Files.readAllLines(Paths.get(AppPaths.getDirectory(), "log.txt")).stream()
				.filter(l -> l.contains(" - [")).map(l -> l.substring(l.indexOf(" - ") + 3)).collect(Collectors.toList());
	}

	@Test
	void filtersByLevelAndSourceAndWritesVerboseAndDebugLinesOnlyWhenOn() throws Exception {
		LogManager log = LogManager.getInstance();
		LogManager.clearLogFile();

		log.setFilterOption(LogManager.OPTION_ALL);
		log.setFilterSource("OBS");
		log.logSourceInfo("OBS", "obs info");
		log.logSourceInfo("Twitter", "twitter info");
		log.logSourceInfo("Actions", "always allowed");
		log.setFilterOption(LogManager.OPTION_ERRORS_ONLY);
		log.logSourceInfo("OBS", "hidden info");
		log.logSourceError("OBS", "obs error");
		log.setFilterOption(LogManager.OPTION_NON_ERRORS_ONLY);
		log.logSourceError("OBS", "hidden error");
		log.setFilterSource("All");
		log.setFilterOption(LogManager.OPTION_ALL);

		log.setVerbose(false);
		log.logInfo("(Plugin Instance) quiet");
		log.setVerbose(true);
		log.logInfo("(Plugin Instance) " + "x".repeat(300));
		log.setVerbose(false);

		MainJavaFXApp.debugMode.set(0);
		log.logDebug("System", "no debug", false);
		MainJavaFXApp.debugMode.set(1);
		log.logDebug("System", "debug on", false);
		MainJavaFXApp.debugMode.set(0);

		List<String> lines = logLines();
		assertEquals(List.of("[LOG] (OBS) obs info", "[LOG] (Actions) always allowed", "[ERROR] (OBS) obs error",
				"[LOG] " + ("(Plugin Instance) " + "x".repeat(300)).substring(0, 256), "[LOG] (System) debug on"), lines);
	}

}
