package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the OK button to WMPSetDlg.jButton_ok_actionPerformed, which validates and saves
 * settings.
 */
class WMPSetDlg_jButton_ok_actionAdapter implements ActionListener {
  private WMPSetDlg adaptee;

  WMPSetDlg_jButton_ok_actionAdapter(WMPSetDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_ok_actionPerformed(e);
  }
}
