/*
 * A listener that passes every action event it receives to jBox_ssl_actionPerformed on the
 * SetPan_Ftp_Advanced dialog given to its constructor.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetPan_Ftp_jBox_ssl_actionAdapter implements ActionListener {
  SetPan_Ftp_Advanced adaptee;

  SetPan_Ftp_jBox_ssl_actionAdapter(SetPan_Ftp_Advanced adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBox_ssl_actionPerformed(e);
  }
}
