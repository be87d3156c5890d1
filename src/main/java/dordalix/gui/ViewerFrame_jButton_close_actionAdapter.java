package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the close button to ViewerFrame.jButton_close_actionPerformed, which calls kill().
 */
class ViewerFrame_jButton_close_actionAdapter implements ActionListener {
  ViewerFrame adaptee;

  ViewerFrame_jButton_close_actionAdapter(ViewerFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_close_actionPerformed(e);
  }
}
