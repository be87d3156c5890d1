package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards menu action events for the settings item to TrayIconManager.settings_actionPerformed,
 * once per activation.
 */
class TrayIconManager_settings_actionAdapter implements ActionListener {
  TrayIconManager adaptee;

  TrayIconManager_settings_actionAdapter(TrayIconManager adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.settings_actionPerformed(e);
  }
}
