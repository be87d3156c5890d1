package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the URL info menu action to MainGui.jM_H_url_actionPerformed.
 */
class MainGui_jM_H_url_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_H_url_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_H_url_actionPerformed(e);
  }
}
