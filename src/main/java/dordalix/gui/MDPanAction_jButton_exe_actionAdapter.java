/*
 * Passes each action event from the executable Settings button straight on to the panel's
 * jButton_exe_actionPerformed handler, unchanged.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MDPanAction_jButton_exe_actionAdapter implements ActionListener {
  private MDPanAction adaptee;
  MDPanAction_jButton_exe_actionAdapter(MDPanAction adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_exe_actionPerformed(e);
  }
}
