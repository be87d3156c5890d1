package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the hide now menu action to MainGui.jM_V_HN_actionPerformed.
 */
class MainGui_jM_V_HN_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_V_HN_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_V_HN_actionPerformed(e);
  }
}
