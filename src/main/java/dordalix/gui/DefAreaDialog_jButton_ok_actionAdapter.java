/*
 * Forwards the OK button's action events to the dialog's handler, which stores the chosen area and
 * closes the dialog.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DefAreaDialog_jButton_ok_actionAdapter implements ActionListener {
	private DefAreaDialog adaptee;
	DefAreaDialog_jButton_ok_actionAdapter(DefAreaDialog adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_ok_actionPerformed(e);
	}
}
