/*
 * Forwards the Cancel button's action events to the dialog's cancel handler, which stops the
 * refresh thread and closes the dialog.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DefAreaDialog_jButton_cancel_actionAdapter implements ActionListener {
	private DefAreaDialog adaptee;
	DefAreaDialog_jButton_cancel_actionAdapter(DefAreaDialog adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_cancel_actionPerformed(e);
	}
}
