/*
 * Forwards action events from the e-mail check box to jButton_email's sibling handler
 * jCheckBox_email_actionPerformed, which stores the selected state.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MDPanAction_jCheckBox_email_actionAdapter implements ActionListener {
  private MDPanAction adaptee;
  MDPanAction_jCheckBox_email_actionAdapter(MDPanAction adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jCheckBox_email_actionPerformed(e);
  }
}
