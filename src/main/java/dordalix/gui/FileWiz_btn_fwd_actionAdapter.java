/*
 * Relays the forward button's action events to FileWiz.btn_fwd_actionPerformed, which moves to the
 * next page or finishes on the last one.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileWiz_btn_fwd_actionAdapter implements ActionListener {
	
    FileWiz adaptee;

    FileWiz_btn_fwd_actionAdapter(FileWiz adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btn_fwd_actionPerformed(e);
    }
}
