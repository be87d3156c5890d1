/*
 * A listener that passes every action event it receives to jButton_ok_actionPerformed on the
 * SetPan_Ftp_Advanced dialog given to its constructor.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetPan_Ftp_jButton_ok_actionAdapter implements ActionListener {
  SetPan_Ftp_Advanced adaptee;

  SetPan_Ftp_jButton_ok_actionAdapter(SetPan_Ftp_Advanced adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_ok_actionPerformed(e);
  }
}
