package dordalix.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes of the file item to TrayIconManager.file_actionPerformed, on select
 * and deselect alike.
 */
class TrayIconManager_file_actionAdapter implements ItemListener {
  TrayIconManager adaptee;

  TrayIconManager_file_actionAdapter(TrayIconManager adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.file_actionPerformed(e);
  }
}
