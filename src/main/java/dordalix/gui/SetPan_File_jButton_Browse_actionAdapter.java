/*
 * Forwards Browse button clicks to SetPan_File.jButton_Browse_actionPerformed, which opens the
 * file chooser.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetPan_File_jButton_Browse_actionAdapter implements ActionListener {
	/**
	 * The panel that receives each forwarded click.
	 */
	SetPan_File adaptee;
	
	SetPan_File_jButton_Browse_actionAdapter(SetPan_File adaptee) {
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_Browse_actionPerformed(e);
	}
}
