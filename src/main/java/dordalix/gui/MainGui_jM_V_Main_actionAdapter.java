package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the main view menu action to MainGui.jM_V_Main_actionPerformed.
 */
class MainGui_jM_V_Main_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_V_Main_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_V_Main_actionPerformed(e);
  }
}
