package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the cancel button to WMPSetDlg.jButton_cancel_actionPerformed, which discards edits.
 */
class WMPSetDlg_jButton_cancel_actionAdapter implements ActionListener {
  private WMPSetDlg adaptee;

  WMPSetDlg_jButton_cancel_actionAdapter(WMPSetDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_cancel_actionPerformed(e);
  }
}
