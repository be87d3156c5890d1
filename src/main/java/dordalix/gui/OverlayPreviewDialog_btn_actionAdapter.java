/*
 * Forwards action events from the preview dialog's close button to
 * OverlayPreviewDialog.btn_actionPerformed, which discards the image panel and disposes the
 * dialog.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OverlayPreviewDialog_btn_actionAdapter implements ActionListener {
	
    OverlayPreviewDialog adaptee;
		
    OverlayPreviewDialog_btn_actionAdapter(OverlayPreviewDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.btn_actionPerformed(e);
    }
    
}
