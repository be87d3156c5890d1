package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the console view menu action to MainGui.jM_V_Console_actionPerformed.
 */
class MainGui_jM_V_Console_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_V_Console_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_V_Console_actionPerformed(e);
  }
}
