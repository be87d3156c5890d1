package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the always on top menu action to MainGui.jM_V_OnTop_actionPerformed.
 */
class MainGui_jM_V_OnTop_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_V_OnTop_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_V_OnTop_actionPerformed(e);
  }
}
