package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the stop button to ViewerFrame.jButton_stop_actionPerformed, which ends the selected
 * viewer.
 */
class ViewerFrame_jButton_stop_actionAdapter implements ActionListener {
  ViewerFrame adaptee;

  ViewerFrame_jButton_stop_actionAdapter(ViewerFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_stop_actionPerformed(e);
  }
}
