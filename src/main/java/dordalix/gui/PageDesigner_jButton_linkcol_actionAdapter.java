/*
 * Routes action events for the link-colour button to PageDesigner.jButton_linkcol_actionPerformed.
 * The only state it keeps is the designer reference set at construction.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageDesigner_jButton_linkcol_actionAdapter implements ActionListener {
	
    private PageDesigner adaptee;
		
    PageDesigner_jButton_linkcol_actionAdapter(PageDesigner adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_linkcol_actionPerformed(e);
    }
    
}
