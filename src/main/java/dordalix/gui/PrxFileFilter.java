/*
 * Lets a file chooser show folders and files whose name ends in ".prx".
 */
package dordalix.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class PrxFileFilter extends FileFilter {
	
	@Override
	public boolean accept(File f) {
		if(f.isDirectory()){
			return true;
		}
	
		// The extension keeps its dot and the match is case-sensitive, so "a.b.prx" passes and
		// "A.PRX" does not.
		int i = f.getName().lastIndexOf('.');
		String extension = "";
		if (i!=-1){
			extension = f.getName().substring(i);
		}
		if(extension != "") {
			if(".prx".equals(extension)){
				return true;
			} else {
				return false;
			}
		}else{
			return false;
		}
	} //accept()
	
	public String getDescription() {
		return "*.prx (Windows Media Profile)";
	}
	
} //PrxFileFilter
