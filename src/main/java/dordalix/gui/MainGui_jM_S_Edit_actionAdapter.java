package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the edit settings menu action to MainGui.jM_S_Edit_actionPerformed.
 */
class MainGui_jM_S_Edit_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_S_Edit_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_S_Edit_actionPerformed(e);
  }
}
