/*
 * Forwards each ActionEvent it receives to jM_F_Exit_actionPerformed on the MainGui given at
 * construction.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//EXIT
class MainGui_jM_F_Exit_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_F_Exit_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_F_Exit_actionPerformed(e);
  }
}
