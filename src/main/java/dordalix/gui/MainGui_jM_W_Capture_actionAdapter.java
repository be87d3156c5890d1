package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the capture window menu action to MainGui.jM_W_Capture_actionPerformed.
 */
class MainGui_jM_W_Capture_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_W_Capture_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_W_Capture_actionPerformed(e);
  }
}
