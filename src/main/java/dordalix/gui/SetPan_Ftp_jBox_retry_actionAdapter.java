/*
 * A listener that passes every action event it receives to jBox_retry_actionPerformed on the
 * SetPan_Ftp instance given to its constructor.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetPan_Ftp_jBox_retry_actionAdapter implements ActionListener {
  SetPan_Ftp adaptee;

  SetPan_Ftp_jBox_retry_actionAdapter(SetPan_Ftp adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBox_retry_actionPerformed(e);
  }
}
