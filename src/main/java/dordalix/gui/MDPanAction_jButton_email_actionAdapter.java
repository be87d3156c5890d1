/*
 * Forwards action events from the e-mail Settings button to the panel's
 * jButton_email_actionPerformed handler, using the panel passed at construction.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MDPanAction_jButton_email_actionAdapter implements ActionListener {
  private MDPanAction adaptee;
  MDPanAction_jButton_email_actionAdapter(MDPanAction adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_email_actionPerformed(e);
  }
}
