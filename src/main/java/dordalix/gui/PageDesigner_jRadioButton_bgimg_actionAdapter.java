/*
 * Routes action events from the background-image radio button to
 * PageDesigner.jRadioButton_bgimg_actionPerformed. The only state it keeps is the designer set at
 * construction.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageDesigner_jRadioButton_bgimg_actionAdapter implements ActionListener {
	
    private PageDesigner adaptee;
		
    PageDesigner_jRadioButton_bgimg_actionAdapter(PageDesigner adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jRadioButton_bgimg_actionPerformed(e);
    }
    
}
