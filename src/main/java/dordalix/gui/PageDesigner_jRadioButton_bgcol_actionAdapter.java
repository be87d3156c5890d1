/*
 * Routes action events from the background-colour radio button to
 * PageDesigner.jRadioButton_bgcol_actionPerformed. The only state it keeps is the designer set at
 * construction.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageDesigner_jRadioButton_bgcol_actionAdapter implements ActionListener {
	
    private PageDesigner adaptee;
		
    PageDesigner_jRadioButton_bgcol_actionAdapter(PageDesigner adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jRadioButton_bgcol_actionPerformed(e);
    }
    
}
