/*
 * Relays action events from the image-file Settings button to jButton_file_actionPerformed on the
 * panel given when this listener was built.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MDPanAction_jButton_file_actionAdapter implements ActionListener {
  private MDPanAction adaptee;
  MDPanAction_jButton_file_actionAdapter(MDPanAction adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_file_actionPerformed(e);
  }
}
