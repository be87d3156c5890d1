/*
 * Forwards clicks on the About dialog's OK button to that dialog's jButton_ok_actionPerformed.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class About_jButton_ok_actionAdapter implements ActionListener {
    private About adaptee;
    About_jButton_ok_actionAdapter(About adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_ok_actionPerformed(e);
    }
}
