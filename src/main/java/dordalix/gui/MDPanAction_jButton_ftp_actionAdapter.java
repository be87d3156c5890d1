/*
 * Forwards action events from the FTP Settings button to the panel's jButton_ftp_actionPerformed
 * handler, which opens the FTP settings dialog.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MDPanAction_jButton_ftp_actionAdapter implements ActionListener {
  private MDPanAction adaptee;
  MDPanAction_jButton_ftp_actionAdapter(MDPanAction adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_ftp_actionPerformed(e);
  }
}
