/*
 * Forwards each ActionEvent it receives to jButton_Stream_actionPerformed on the MainGui given at
 * construction.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainGui_jButton_Stream_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jButton_Stream_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_Stream_actionPerformed(e);
  }
}
