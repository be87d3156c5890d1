package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the about menu action to MainGui.jM_H_About_actionPerformed.
 */
class MainGui_jM_H_About_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_H_About_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_H_About_actionPerformed(e);
  }
}
