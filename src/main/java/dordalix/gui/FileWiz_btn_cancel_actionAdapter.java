/*
 * Relays the cancel button's action events to FileWiz.btn_cancel_actionPerformed, which disposes
 * the dialog without storing any settings.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileWiz_btn_cancel_actionAdapter implements ActionListener {
	
    FileWiz adaptee;

    FileWiz_btn_cancel_actionAdapter(FileWiz adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btn_cancel_actionPerformed(e);
    }
}
