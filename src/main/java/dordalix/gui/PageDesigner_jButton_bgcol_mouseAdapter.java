/*
 * Forwards mouse-entered and mouse-exited events for the background-colour button to
 * PageDesigner's matching handlers. Other mouse events fall to MouseAdapter's empty defaults.
 */
package dordalix.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PageDesigner_jButton_bgcol_mouseAdapter extends MouseAdapter {
	
	private PageDesigner adaptee;
	
	PageDesigner_jButton_bgcol_mouseAdapter(PageDesigner adaptee) {
		this.adaptee = adaptee;
	}
	
	public void mouseEntered(MouseEvent e){
		adaptee.jButton_bgcol_mouseEntered(e);
	}
	
	public void mouseExited(MouseEvent e){
		adaptee.jButton_bgcol_mouseExited(e);
	}
	
}
