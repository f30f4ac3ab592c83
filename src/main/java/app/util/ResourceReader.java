package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public final class ResourceReader {

	/**
	 * The whole stream as UTF-8 text; the stream is closed.
	 */
	public static String read(InputStream in) {
		try (in) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static int countLines(String path) throws IOException {
		try (var lines = Files.lines(Paths.get(path), StandardCharsets.ISO_8859_1)) {
			return (int) lines.count();
		}
	}

	/**
	 * Drops the first lines of the file, keeping those from line {@code from} on.
	 */
	public static void truncate(int from, String path) throws IOException {
		Path file = Paths.get(path);
		List<String> lines = Files.readAllLines(file, StandardCharsets.ISO_8859_1);
		Files.write(file, lines.subList(Math.min(from, lines.size()), lines.size()), StandardCharsets.ISO_8859_1);
	}

}
