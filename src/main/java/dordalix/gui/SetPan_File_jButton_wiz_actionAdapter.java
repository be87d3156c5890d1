/*
 * Forwards image array button clicks to SetPan_File.jButton_wiz_actionPerformed, which opens the
 * wizard dialog.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener adapter for Settings panel.
 */
class SetPan_File_jButton_wiz_actionAdapter implements ActionListener {
	/**
	 * The panel that receives each forwarded click.
	 */
	SetPan_File adaptee;
	
	SetPan_File_jButton_wiz_actionAdapter(SetPan_File adaptee) {
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_wiz_actionPerformed(e);
	}
}
