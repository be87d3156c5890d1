/*
 * Forwards each ActionEvent it receives to jButton_Http_actionPerformed on the MainGui given at
 * construction.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainGui_jButton_Http_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jButton_Http_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_Http_actionPerformed(e);
	}
}
