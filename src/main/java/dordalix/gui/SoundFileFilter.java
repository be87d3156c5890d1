package dordalix.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File-chooser filter that shows directories plus .wav and .mid files, matched without regard to
 * case.
 */
public class SoundFileFilter extends FileFilter {

	//Accept all directories and all wav or mid files.
	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}

		String extension = "";
		int dotIndex = file.getName().lastIndexOf('.');
		if(dotIndex != -1){
			// The extension keeps its leading dot. A name ending in a dot gives ".", and a name
			// with no dot keeps the literal "".
			extension = file.getName().substring(dotIndex);
		}
		
		// This is a reference comparison. It works because the unchanged value is the same
		// interned literal, but a substring is never that literal.
		if (extension != "") {
			if (".wav".equalsIgnoreCase(extension)) {
				return true;
			}
			
			if (".mid".equalsIgnoreCase(extension)) {
				return true;
			}
			
			return false;
		} else {
			return false;
		}
	}

	//The description of this filter
	@Override
	public String getDescription() {
		return " .wav || .mid";
	}
}
