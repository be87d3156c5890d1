package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the show all dialogs menu action to MainGui.jM_S_Source_actionPerformed.
 */
class MainGui_jM_S_Source_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_S_Source_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_S_Source_actionPerformed(e);
  }
}
