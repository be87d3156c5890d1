/*
 * Forwards each ActionEvent it receives to jButton_Ftp_actionPerformed on the MainGui given at
 * construction.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainGui_jButton_Ftp_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jButton_Ftp_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_Ftp_actionPerformed(e);
	}
}
