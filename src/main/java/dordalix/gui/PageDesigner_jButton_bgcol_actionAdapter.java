/*
 * Forwards action events for the background-colour button to
 * PageDesigner.jButton_bgcol_actionPerformed, keeping the designer as its only state.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageDesigner_jButton_bgcol_actionAdapter implements ActionListener {
	
    private PageDesigner adaptee;
		
    PageDesigner_jButton_bgcol_actionAdapter(PageDesigner adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_bgcol_actionPerformed(e);
    }
    
}
