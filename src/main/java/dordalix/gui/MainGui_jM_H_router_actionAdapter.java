package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the router config menu action to MainGui.jM_H_router_actionPerformed.
 */
class MainGui_jM_H_router_actionAdapter implements ActionListener {
	MainGui adaptee;
	MainGui_jM_H_router_actionAdapter(MainGui adaptee) {
		this.adaptee = adaptee;
	}
  public void actionPerformed(ActionEvent e) {
    adaptee.jM_H_router_actionPerformed(e);
  }
}
