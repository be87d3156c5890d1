package dordalix.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes of the stream item to TrayIconManager.stream_actionPerformed, on
 * select and deselect alike.
 */
class TrayIconManager_stream_actionAdapter implements ItemListener {
  TrayIconManager adaptee;

  TrayIconManager_stream_actionAdapter(TrayIconManager adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.stream_actionPerformed(e);
  }
}
