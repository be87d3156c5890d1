package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the change button to WMPSetDlg.jButton_change_actionPerformed, which opens a profile
 * chooser.
 */
class WMPSetDlg_jButton_change_actionAdapter implements ActionListener {
  private WMPSetDlg adaptee;

  WMPSetDlg_jButton_change_actionAdapter(WMPSetDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_change_actionPerformed(e);
  }
}
