package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards menu action events for the exit item to TrayIconManager.exit_actionPerformed.
 */
class TrayIconManager_exit_actionAdapter implements ActionListener {
  TrayIconManager adaptee;

  TrayIconManager_exit_actionAdapter(TrayIconManager adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.exit_actionPerformed(e);
  }
}
