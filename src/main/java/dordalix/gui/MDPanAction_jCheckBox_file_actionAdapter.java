/*
 * Relays action events from the image-file check box to jCheckBox_file_actionPerformed on the
 * panel given when this listener was built.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MDPanAction_jCheckBox_file_actionAdapter implements ActionListener {
  private MDPanAction adaptee;
  MDPanAction_jCheckBox_file_actionAdapter(MDPanAction adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jCheckBox_file_actionPerformed(e);
  }
}
