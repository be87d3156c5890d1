package dordalix.gui;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A file chooser that shows folders and image files (jpg, jpeg, gif, png).
 */
public class ImageFileChooser extends JFileChooser {

	private static final long serialVersionUID = -6208147935310472785L;

	public ImageFileChooser() {
		super();
		setImageFilter();
	}

	public ImageFileChooser(String dir) {
		super(dir);
		setImageFilter();
	}

	private void setImageFilter() {
		setFileFilter(new FileNameExtensionFilter("*.jpg, *.jpeg, *.gif, *.png", "jpg", "jpeg", "gif", "png"));
	}
}
