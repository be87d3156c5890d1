package dordalix.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Restricts the file selection dialog to Dordalix language
 * files (File name suffix must be .xml).
 */
public class XmlLangFileFilter extends FileFilter {
	
	@Override
	public boolean accept(File f) {
		// Directories are always accepted so the dialog can still navigate into folders.
		if (f.isDirectory()) return true;
		
		int index = f.getName().lastIndexOf('.');
		String ext = "";
		// The extension keeps its dot, so "de.XML" gives ".XML", which is matched without regard
		// to case.
		if (index != - 1) ext = f.getName().substring(index);

		if (ext != "") {
			if (".xml".equalsIgnoreCase(ext)) return true;
			return false;
		}
		return false;
	}

	@Override
	public String getDescription() {
		return "Dordalix Language files";
	}

}
