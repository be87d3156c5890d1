package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Http menu action to MainGui.jM_F_Http_actionPerformed.
 */
class MainGui_jM_F_Http_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_F_Http_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_F_Http_actionPerformed(e);
  }
}
