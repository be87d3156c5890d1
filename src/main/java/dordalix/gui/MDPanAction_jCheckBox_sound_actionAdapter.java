/*
 * Passes each action event from the sound check box on to jCheckBox_sound_actionPerformed on the
 * panel that this listener stores.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MDPanAction_jCheckBox_sound_actionAdapter implements ActionListener {
  private MDPanAction adaptee;
  MDPanAction_jCheckBox_sound_actionAdapter(MDPanAction adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jCheckBox_sound_actionPerformed(e);
  }
}
