/*
 * Forwards clicks on AnnounceInfoDialog's button to that dialog's jButton1_actionPerformed,
 * through a fixed reference to the dialog.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AnnounceInfoDialog_jButton1_actionAdapter implements ActionListener {
    AnnounceInfoDialog adaptee;
    
    AnnounceInfoDialog_jButton1_actionAdapter(AnnounceInfoDialog adaptee) {
        this.adaptee = adaptee;
    }
    
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
