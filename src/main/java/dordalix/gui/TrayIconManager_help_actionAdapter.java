package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards menu action events for the help item to TrayIconManager.help_actionPerformed.
 */
class TrayIconManager_help_actionAdapter implements ActionListener {
  TrayIconManager adaptee;

  TrayIconManager_help_actionAdapter(TrayIconManager adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.help_actionPerformed(e);
  }
}
