package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the ban-list button to ViewerFrame.jButton_blist_actionPerformed, which opens
 * BanListDialog.
 */
class ViewerFrame_jButton_blist_actionAdapter implements ActionListener {
  ViewerFrame adaptee;

  ViewerFrame_jButton_blist_actionAdapter(ViewerFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_blist_actionPerformed(e);
  }
}
