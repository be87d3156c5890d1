package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Stream menu action to MainGui.jM_F_Stream_actionPerformed.
 */
class MainGui_jM_F_Stream_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_F_Stream_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_F_Stream_actionPerformed(e);
  }
}
