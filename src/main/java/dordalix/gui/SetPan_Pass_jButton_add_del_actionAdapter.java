package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks on the delete button to SetPan_Pass.
 */
class SetPan_Pass_jButton_add_del_actionAdapter implements ActionListener {
  SetPan_Pass adaptee;

  SetPan_Pass_jButton_add_del_actionAdapter(SetPan_Pass adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_add_del_actionPerformed(e);
  }
}
