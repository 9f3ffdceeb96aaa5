/* Stand-in for the host utilities' file helpers. */
package utilities.io;

import java.io.File;

public class FileUtils {

	/** Deletes a file, or a folder with all it holds. */
	public static boolean remove(String path) {
		return remove(new File(path));
	}

	private static boolean remove(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				remove(c);
		return f.delete();
	}
}
