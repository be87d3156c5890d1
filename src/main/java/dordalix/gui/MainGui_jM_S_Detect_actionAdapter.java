package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the detect devices menu action to MainGui.jM_S_Detect_actionPerformed.
 */
class MainGui_jM_S_Detect_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_S_Detect_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_S_Detect_actionPerformed(e);
  }
}
