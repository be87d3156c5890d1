package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the dialog's handler, which closes the dialog.
 */
class OverlayInfoDialog_jButton1_actionAdapter implements ActionListener {
	
    OverlayInfoDialog adaptee;
		
    OverlayInfoDialog_jButton1_actionAdapter(OverlayInfoDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
    
}
