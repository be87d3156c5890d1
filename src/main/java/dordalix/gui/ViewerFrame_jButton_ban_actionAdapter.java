package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the ban button to ViewerFrame.jButton_ban_actionPerformed.
 */
class ViewerFrame_jButton_ban_actionAdapter implements ActionListener {
  ViewerFrame adaptee;

  ViewerFrame_jButton_ban_actionAdapter(ViewerFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_ban_actionPerformed(e);
  }
}
