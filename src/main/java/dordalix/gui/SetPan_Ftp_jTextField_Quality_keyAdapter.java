/*
 * A key listener that passes each key release to jTextField_Quality_keyReleased on the SetPan_Ftp
 * instance given to its constructor.
 */
package dordalix.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SetPan_Ftp_jTextField_Quality_keyAdapter extends KeyAdapter {
  SetPan_Ftp adaptee;

  SetPan_Ftp_jTextField_Quality_keyAdapter(SetPan_Ftp adaptee) {
    this.adaptee = adaptee;
  }
  public void keyReleased(KeyEvent e) {
    adaptee.jTextField_Quality_keyReleased(e);
  }
}
