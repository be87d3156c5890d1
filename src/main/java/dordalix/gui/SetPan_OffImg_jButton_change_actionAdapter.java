/*
 * Forwards action events from the change button to SetPan_OffImg.jButton_change_actionPerformed,
 * which holds the actual handling.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetPan_OffImg_jButton_change_actionAdapter implements ActionListener {
  SetPan_OffImg adaptee;

  SetPan_OffImg_jButton_change_actionAdapter(SetPan_OffImg adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_change_actionPerformed(e);
  }
}
