/*
 * Passes each action event from the executable check box to the panel's
 * jCheckBox_exe_actionPerformed, which stores the check box's selected state.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MDPanAction_jCheckBox_exe_actionAdapter implements ActionListener {
  private MDPanAction adaptee;
  MDPanAction_jCheckBox_exe_actionAdapter(MDPanAction adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jCheckBox_exe_actionPerformed(e);
  }
}
