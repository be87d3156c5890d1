package dordalix.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** 
 * <p>
 * A simple class used when the user selects
 * a video file to play in the playback mode.
 * </p>
 * <p>
 * It only shows directories and files ending in .avi.
 * </p>
 *
 */
public class MovFileFilter extends FileFilter {
	  
	  public boolean accept(File f) {
	    // Directories are accepted so the user can browse into them.
	    if (f.isDirectory()) {
	      return true;
	    }
	    int i = f.getName().lastIndexOf('.');
	    String extension = "";
	    // Takes the text from the last dot on, so "a.b.AVI" gives ".AVI"; a name with no dot is
	    // rejected.
	    if (i != -1) extension = f.getName().substring(i);
	    if (extension != ""){
	    	// Case is ignored, so ".Avi" is accepted too.
	    	if (".avi".equalsIgnoreCase(extension)) { 
	    		return true; 
	    	} else { 
	    		return false; 
	    	} 
	    } else {
	      return false;
	    }
	  }
	  
	  /* 
	   * The description of this filter 
	   */
	  public String getDescription() {
	    return "*.avi"; 
	  }
}
