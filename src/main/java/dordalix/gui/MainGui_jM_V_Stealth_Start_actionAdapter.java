package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the stealth start menu action to MainGui.jM_V_Stealth_Start_actionPerformed.
 */
class MainGui_jM_V_Stealth_Start_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_V_Stealth_Start_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_V_Stealth_Start_actionPerformed(e);
  }
}
