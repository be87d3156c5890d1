package dordalix.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes of the http item to TrayIconManager.http_actionPerformed, on select
 * and deselect alike.
 */
class TrayIconManager_http_actionAdapter implements ItemListener {
  TrayIconManager adaptee;

  TrayIconManager_http_actionAdapter(TrayIconManager adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.http_actionPerformed(e);
  }
}
