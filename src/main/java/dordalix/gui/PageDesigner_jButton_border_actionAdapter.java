/*
 * Routes action events for the border button to PageDesigner.jButton_border_actionPerformed. The
 * only state it keeps is the designer set at construction.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageDesigner_jButton_border_actionAdapter implements ActionListener {
	
    private PageDesigner adaptee;
		
    PageDesigner_jButton_border_actionAdapter(PageDesigner adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_border_actionPerformed(e);
    }
    
}
