/*
 * Forwards action events from PassAddDialog's add button to that dialog's package-private
 * jButton_add_actionPerformed handler.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PassAddDialog_jButton_add_actionAdapter implements ActionListener {
  PassAddDialog adaptee;

  PassAddDialog_jButton_add_actionAdapter(PassAddDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_add_actionPerformed(e);
  }
}
