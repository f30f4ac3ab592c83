package app.core.logging;

import app.core.MainJavaFXApp;
import app.core.paths.AppPaths;
import app.core.utilities.Pref;
import app.frames.Messages;
import app.util.ResourceReader;
import app.core.model.NamedItem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The application logger. Easy way to log debug statements, information and
 * errors to the log file and the console.
 */
public class LogManager {

	/**
	 * Path to the log file.
	 */
	public static final Path logFile = Paths.get(AppPaths.getDirectory() + File.separator + "log.txt");
	/**
	 * The values 0, 1 and 2 must match filterLevel and the cases in getFilterOption.
	 */
	public static final NamedItem OPTION_ALL = new NamedItem(0, Messages.get("Logs.option_log_all"));
	public static final NamedItem OPTION_ERRORS_ONLY = new NamedItem(1, Messages.get("Logs.option_log_errors_only"));
	public static final NamedItem OPTION_NON_ERRORS_ONLY = new NamedItem(2, Messages.get("Logs.option_log_non_errors_only"));
	
	/**
	 * Enable verbose logging.
	 */
	private boolean verbose = false;

	/**
	 * If false, disables logging for this session.
	 */
	private boolean active = true;
	
	/**
	 * Time format of each log line.
	 */
	private DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");
	
	/**
	 * Selected filter option.
	 * 0 = All
	 * 1 = Errors Only
	 * 2 = Non Errors
	 */
	private int filterLevel = 0;
	
	/**
	 * Selected log source; "All" logs every source.
	 */
	private String filterSource = "All";
	
	/**
	 * Sources that can be selected as filter.
	 */
	private ArrayList<String> sourceOptions = new ArrayList<>();
	
	/**
	 * These sources also get logged.
	 */
	private ArrayList<String> allowedSources = new ArrayList<>();
	
	/**
	 * Periodically trims the log file once it grows beyond 400000 bytes.
	 */
	private Timer cleanupTimer;
	
	
	/**
	 * If the log is currently being cleaned.
	 */
	AtomicBoolean sanitizing = new AtomicBoolean(false);
	
	// Singleton pattern
	private static volatile LogManager instance;

	/**
	 * Private: the only instance is built by getInstance. The filter and verbose settings are read
	 * from preferences once, at this point.
	 */
	private LogManager() {
		
		// Preference: Log policy settings.
		sourceOptions.add("All");
		// Only these sources can be picked as the filter source.
		sourceOptions.add("Twitch");
		sourceOptions.add("OBS");
		sourceOptions.add("Obvitec Desktop");
		sourceOptions.add("Twitter");
		sourceOptions.add("Asset Gallery");
		sourceOptions.add("Philips Hue");
		sourceOptions.add("HTTP Request");
		sourceOptions.add("XSplit");
		
		// These sources pass isSourceAllowed whatever filter source is selected. The match here is
		// case-sensitive.
		allowedSources.add("Actions");
		allowedSources.add("State System");
		allowedSources.add("Page Export");
		allowedSources.add("Action Flow");
		allowedSources.add("Settings");
		allowedSources.add("Initializing TP");
		
		
		// Read old settings.
		filterLevel = Pref.getInstance().getLogFilterOption();
		filterSource = Pref.getInstance().getLogFilterSource();
		// An empty stored source means that no filter was saved, so every source is logged.
		if(filterSource.isEmpty()) filterSource = "All";
		verbose = Pref.getInstance().isLogVerbose();
		
	}

	/**
	 * Retrieves the log manager instance, creating it on first use.
	 */
	public static LogManager getInstance() {

		// Double-checked locking. Because instance is volatile, other threads see it only once it
		// is fully constructed.
		if (instance == null) {
			synchronized (LogManager.class) {
				if (instance == null) {
					instance = new LogManager();
				}
			}
		}

		return instance;

	}

	/**
	 * Turns on verbose logging for this session.
	 */
	public final void enableVerbose() {
		this.verbose = true;
	}
	
	/**
	 * Sets verbose logging and stores it in the preferences.
	 */
	public final void setVerbose(boolean verbose) {
		this.verbose = verbose;
		Pref.getInstance().setLogVerbose(verbose);
	}
	
	/**
	 * Is verbose logging enabled?
	 */
	public final boolean isVerbose() {
		return this.verbose;
	}

	/**
	 * (Normal) Logs global information to the log file.
	 */
	public final void logInfo(String message) {
		// Unlike logSourceInfo, this ignores both filterLevel and the source filter.
		writeLine("LOG", message, false);
	}

	/**
	 * (Normal) Log text with a source prefix.
	 */
	public final void logSourceInfo(String source, String message) {
		
		// With the errors-only filter, informational lines are dropped.
		if(filterLevel == OPTION_ERRORS_ONLY.getValue()) return;
		
		// Source filter
		if(!isSourceAllowed(source)) return;
		
		// Write line
		writeLine("LOG", "(" + source + ") " + message, false);
		
	}
	
	/**
	 * Logs only when debug mode is active.
	 */
	public final void logDebug(String source, String message, boolean presentToMessageArea) {
		
		// No debug mode? Don't log.
		if(MainJavaFXApp.debugMode.getValue() == 0) return;
		
		// Write line
		writeLine("LOG", "(" + source + ") " + message, false);
		
	}

	/**
	 * Logs an error message to the file.
	 */
	public final void logError(String message) {
		// This ignores both filterLevel and the source filter.
		writeLine("ERROR", message, true);
	}
	
	/**
	 * Log text with a source prefix marked as an error.
	 */
	public final void logSourceError(String source, String message) {
		
		// With the non-errors filter, error lines are dropped.
		if(filterLevel == OPTION_NON_ERRORS_ONLY.getValue()) return;
		
		// Source filter
		if(!isSourceAllowed(source)) return;
		
		// Write line
		writeLine("ERROR", "(" + source + ") " + message, true);
		
	}
	
	/**
	 * TRUE when allowed, FALSE when ignored.
	 */
	private boolean isSourceAllowed(String source) {
		
		// filterSource is compared case-insensitively. allowedSources uses contains, which is
		// case-sensitive.
		if(filterSource.equalsIgnoreCase("All")) {
			return true;
		}
		
		if(source.equalsIgnoreCase(filterSource)) {
			return true;
		}
		
		if(allowedSources.contains(source)) {
			return true;
		}
		
		return false;
		
	}

	/**
	 * Writes a line to the log file and to the console. If beLoud is set,
	 * the line goes to System.err instead of System.out.
	 */
	private void writeLine(String type, String message, boolean beLoud) {
		
		// While the sanitizer trims the file, lines are dropped rather than queued. Only a console
		// notice is printed.
		if(sanitizing.get()) {
			System.out.println("Cannot log due tosanitizing hack...");
			return;
		}
		
		// Manually disabled?
		if (this.active == false)
			return;
		
		// Plugin instance messages are only logged when verbose
		if(message.contains("(Plugin Instance)")) {
			if(!verbose) return;
			// The cap applies to the message, including its "(source) " prefix, and is applied
			// before the timestamp is added.
			message = message.substring(0, Math.min(message.length(), 256)); // Instant cap
		}

		ZonedDateTime time = ZonedDateTime.now();
		String out = time.format(timeFormat) + " - [" + type + "] " + message;

		try {

			// APPEND without CREATE fails on a missing file, so the file is created first.
			if (!Files.exists(Paths.get(AppPaths.getDirectory() + File.separator + "log.txt"))) {
				Files.createFile(Paths.get(AppPaths.getDirectory() + File.separator + "log.txt"));
			}

			// Write line followed by a line separator
			Files.write(Paths.get(AppPaths.getDirectory() + File.separator + "log.txt"), (out + System.lineSeparator()).getBytes(), StandardOpenOption.APPEND);

			// Write to system.out or system.err for errors
			if(beLoud) {
				// Console output happens only after the file write succeeds. On failure, only the
				// message below is printed, without a timestamp.
				System.err.println(out);
			} else {
				System.out.println(out);
			}
			
		} catch (IOException io) {
			
			// Throw back into the console so that the programmer can spot this
			// within the development environment.
			System.err.println("Writing to log failed: " + type + " - " + message);
			
		}

	}

	/**
	 * Disable logging for this session.
	 */
	public final void disableLogging() {
		this.active = false;
	}
	
	public final void saveSettings() {
		Pref.getInstance().setLogFilterOption(filterLevel);
		Pref.getInstance().setLogFilterSource(filterSource);
	}
	
	public final void setFilterOption(NamedItem option) {
		filterLevel = option.getValue();
	}
	
	public final NamedItem getFilterOption() {
		switch(filterLevel) {
			case 1:
				return OPTION_ERRORS_ONLY;
			case 2:
				return OPTION_NON_ERRORS_ONLY;
			default:
				return OPTION_ALL;
		}
	}
	
	public final ArrayList<String> getSourceOptions() {
		return sourceOptions;
	}
	
	public final void setFilterSource(String source) {
		filterSource = source;
	}
	
	public final String getFilterSource() {
		return filterSource;
	}

	public static void clearLogFile() {
		
		try {
			
			// TRUNCATE_EXISTING without CREATE fails when the file does not exist. This write does
			// not check the sanitizing flag.
			Files.write(Paths.get(AppPaths.getDirectory() + File.separator + "log.txt"), ("--- Manually Cleaned Log File ---" + System.lineSeparator()).getBytes(), StandardOpenOption.TRUNCATE_EXISTING);
			
		} catch(IOException io) {
			
			io.printStackTrace();
			
		}
		
	}
	
	/**
	 * Starts a timer that checks the log file after 5 seconds and then every
	 * 10 minutes, and trims it when it grows too big.
	 */
	public final void startSanitizer() {
	
		// Every call creates a new Timer, so calling this twice runs two sanitizers. new Timer()
		// uses a non-daemon thread.
		cleanupTimer = new Timer();
		cleanupTimer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				
				try {
					
					// The flag is set before the size check, so writeLine drops lines for the
					// whole pass, even when no trim happens.
					sanitizing.set(true);
					System.out.println("Running loghack...");
					long size = Files.size(Paths.get(AppPaths.getDirectory() + File.separator + "log.txt"));
					if(size > 400000) {
						
						String path = logFile.toString();
						
						try {
							// Trim the log file at half of its line count
							int total = ResourceReader.countLines(path);
							// The line count is halved with integer division; for example, 9001
							// lines gives 4500.
							ResourceReader.truncate(total / 2, path);
						}catch(Exception ee) {
							throw ee;
						}
						
					}
					
					sanitizing.set(false);
					
				} catch (Exception e) {
					// The flag is cleared first, so the error below can still be written.
					sanitizing.set(false);
					LogManager.getInstance().logError("Could not analyze log file and sanitize the log file during grooming.");
				}
				
			}
		}, 5000, 1000 * 60 * 10); // Repeat every ten minutes
		
	}
	
	/**
	 * Prints the method history and the given values to System.err when
	 * importantInfo is true.
	 */
	public static void reportDebugInfo(boolean importantInfo, Object ... items) {
		
		if(importantInfo == true) {
			
			System.err.println("********* ERROR *********");
			System.err.println("Code failed to execute safely. Here is the debug info:");
			
			// On typical JVMs, [0] is getStackTrace and [1] is this method, so only two callers
			// show in the four lines printed.
			StackTraceElement[] stack = Thread.currentThread().getStackTrace();
			
			System.err.println("");
			System.err.println("Method history:");
			
			int limit = 4;
			for(int i = 0; i < limit; i++) {
				System.err.println("[" + i + "] " + stack[i].getMethodName());
			}
			
			for (Object var : items) {
				
				System.err.println("var = " + var);
				
			}
			
			System.err.println("****** END REPORT ******");
			
		}
		
	}

}
