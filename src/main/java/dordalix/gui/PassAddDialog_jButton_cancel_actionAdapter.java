/*
 * Forwards action events from PassAddDialog's cancel button to that dialog's package-private
 * jButton_cancel_actionPerformed handler.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PassAddDialog_jButton_cancel_actionAdapter implements ActionListener {
  PassAddDialog adaptee;

  PassAddDialog_jButton_cancel_actionAdapter(PassAddDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_cancel_actionPerformed(e);
  }
}
