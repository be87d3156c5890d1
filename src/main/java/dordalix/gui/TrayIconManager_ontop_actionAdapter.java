package dordalix.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes of the ontop item to TrayIconManager.ontop_actionPerformed, on
 * select and deselect alike.
 */
class TrayIconManager_ontop_actionAdapter implements ItemListener {
  TrayIconManager adaptee;

  TrayIconManager_ontop_actionAdapter(TrayIconManager adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.ontop_actionPerformed(e);
  }
}
