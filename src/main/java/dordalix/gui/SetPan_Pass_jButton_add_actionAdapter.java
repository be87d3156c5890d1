/*
 * Forwards action events from the add button to SetPan_Pass.jButton_add_actionPerformed, which
 * does the actual handling.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetPan_Pass_jButton_add_actionAdapter implements ActionListener {
  SetPan_Pass adaptee;

  SetPan_Pass_jButton_add_actionAdapter(SetPan_Pass adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_add_actionPerformed(e);
  }
}
