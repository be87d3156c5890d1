package dordalix.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExeFileFilter extends FileFilter {
// Accept all directories and all exe or bat files.
	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		// Only the text after the last dot counts, so "a.tar.exe" is accepted and a name without a
		// dot is rejected.
		int i = f.getName().lastIndexOf('.');
		String extension = "";
		if(i != -1) {
			extension = f.getName().substring(i);
		}
		// This compares references, not content; it is true whenever a substring was taken.
		if (extension != "") {
			// The case is ignored, so ".EXE" and ".Bat" also match.
			if (".exe".equalsIgnoreCase(extension) || ".bat".equalsIgnoreCase(extension)) {
				return true;
			}
			else {
				return false;
			}
		}
		return false;
	}

// The description of this filter
	public String getDescription() {
		return " *.exe || *.bat";
	}
}
