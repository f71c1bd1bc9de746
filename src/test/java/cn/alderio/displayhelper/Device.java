package cn.alderio.displayhelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads what the stand-in wm and input tools in stubs/ recorded in the folder that
 * DISPLAY_HELPER_DEVICE names. The su shell runs commands after the call returns, so reads wait.
 */
class Device {
	static final File DIR = new File(System.getenv("DISPLAY_HELPER_DEVICE"));

	static void clear() {
		for (String name : new String[] { "size", "density", "keyevent" }) {
			new File(DIR, name).delete();
		}
	}

	/** The file's lines joined by spaces once they equal expected, or after five seconds. */
	static String await(String name, String expected) throws IOException, InterruptedException {
		File file = new File(DIR, name);
		String value = null;
		for (int i = 0; i < 100 && !expected.equals(value); i++) {
			Thread.sleep(50);
			value = file.exists() ? String.join(" ", Files.readAllLines(file.toPath())) : null;
		}
		return value;
	}
}
