package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the dialog's handler, which closes the dialog.
 */
class InfoDlg_jButton1_actionAdapter implements ActionListener {
	
    InfoDlg adaptee;
		
    InfoDlg_jButton1_actionAdapter(InfoDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
    
}
