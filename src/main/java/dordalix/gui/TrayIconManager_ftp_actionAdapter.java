package dordalix.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes of the ftp item to TrayIconManager.ftp_actionPerformed, on select
 * and deselect alike.
 */
class TrayIconManager_ftp_actionAdapter implements ItemListener {
  TrayIconManager adaptee;

  TrayIconManager_ftp_actionAdapter(TrayIconManager adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.ftp_actionPerformed(e);
  }
}
