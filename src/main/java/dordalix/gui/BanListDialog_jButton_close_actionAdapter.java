/*
 * Forwards clicks on BanListDialog's close button to that dialog's jButton_close_actionPerformed,
 * through a fixed reference to the dialog.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BanListDialog_jButton_close_actionAdapter implements ActionListener {
    private BanListDialog adaptee;
    BanListDialog_jButton_close_actionAdapter(BanListDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_close_actionPerformed(e);
    }
}
