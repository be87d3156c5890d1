/*
 * Relays the browse button's action events to FileWiz.btnDir_actionPerformed on the given dialog,
 * which opens the directory chooser.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileWiz_btnDir_actionAdapter implements ActionListener {
    FileWiz adaptee;
    
    FileWiz_btnDir_actionAdapter(FileWiz adaptee) {
        this.adaptee = adaptee;
    }
    
    public void actionPerformed(ActionEvent e) {
        adaptee.btnDir_actionPerformed(e);
    }
}
