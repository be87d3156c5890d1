package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards menu action events for the show/hide item to TrayIconManager.showhide_actionPerformed,
 * once per activation.
 */
class TrayIconManager_showhide_actionAdapter implements ActionListener {
  TrayIconManager adaptee;

  TrayIconManager_showhide_actionAdapter(TrayIconManager adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.showhide_actionPerformed(e);
  }
}
