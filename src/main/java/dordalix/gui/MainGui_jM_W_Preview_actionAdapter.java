package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the preview window menu action to MainGui.jM_W_Preview_actionPerformed.
 */
class MainGui_jM_W_Preview_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_W_Preview_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_W_Preview_actionPerformed(e);
  }
}
