package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the viewers window menu action to MainGui.jM_W_Viewers_actionPerformed.
 */
class MainGui_jM_W_Viewers_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_W_Viewers_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_W_Viewers_actionPerformed(e);
  }
}
