package dordalix.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes of the motion item to TrayIconManager.motion_actionPerformed, on
 * select and deselect alike.
 */
class TrayIconManager_motion_actionAdapter implements ItemListener {
  TrayIconManager adaptee;

  TrayIconManager_motion_actionAdapter(TrayIconManager adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.motion_actionPerformed(e);
  }
}
