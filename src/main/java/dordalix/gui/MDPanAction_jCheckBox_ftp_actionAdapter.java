/*
 * Forwards action events from the FTP check box to the panel's jCheckBox_ftp_actionPerformed
 * handler, which writes the new state to the settings.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MDPanAction_jCheckBox_ftp_actionAdapter implements ActionListener {
  private MDPanAction adaptee;
  MDPanAction_jCheckBox_ftp_actionAdapter(MDPanAction adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jCheckBox_ftp_actionPerformed(e);
  }
}
