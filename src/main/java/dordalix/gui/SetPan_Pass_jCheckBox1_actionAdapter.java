package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards checkbox toggles to SetPan_Pass.
 */
class SetPan_Pass_jCheckBox1_actionAdapter implements ActionListener {
  SetPan_Pass adaptee;

  SetPan_Pass_jCheckBox1_actionAdapter(SetPan_Pass adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.jCheckBox1_actionPerformed(e);
  }
}
