/*
 * Routes action events for the link_active button to
 * PageDesigner.jButton_link_active_actionPerformed. The only state it keeps is the designer
 * reference set at construction.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageDesigner_jButton_link_active_actionAdapter implements ActionListener {
	
    private PageDesigner adaptee;
		
    PageDesigner_jButton_link_active_actionAdapter(PageDesigner adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_link_active_actionPerformed(e);
    }
    
}
