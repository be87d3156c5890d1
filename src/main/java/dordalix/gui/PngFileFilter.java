package dordalix.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class PngFileFilter extends FileFilter {
	
    @Override
	public boolean accept(File f) {
        // Directories are always accepted so the user can still navigate in a file chooser.
        if (f.isDirectory()) return true;
        // The extension includes the dot, so "a.PNG" gives ".PNG", which matches
        // case-insensitively. A name with no dot keeps an empty extension and is rejected.
        int i = f.getName().lastIndexOf('.');
        String extension = "";
        if (i != -1) extension=f.getName().substring(i);        
        if ((extension != null)) {
            if (".png".equalsIgnoreCase(extension)) return true;
            else return false;
        }
        return false;
    }
    
    @Override
	public String getDescription() {
        return "*.png";
    }
}
