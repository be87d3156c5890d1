package dordalix.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes of the scheduler item to TrayIconManager.scheduler_actionPerformed,
 * on select and deselect alike.
 */
class TrayIconManager_scheduler_actionAdapter implements ItemListener {
  TrayIconManager adaptee;

  TrayIconManager_scheduler_actionAdapter(TrayIconManager adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.scheduler_actionPerformed(e);
  }
}
