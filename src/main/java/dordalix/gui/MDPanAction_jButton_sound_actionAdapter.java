/*
 * Passes each action event from the sound Settings button to jButton_sound_actionPerformed on the
 * panel that this listener stores.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MDPanAction_jButton_sound_actionAdapter implements ActionListener {
  private MDPanAction adaptee;
  MDPanAction_jButton_sound_actionAdapter(MDPanAction adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_sound_actionPerformed(e);
  }
}
