/*
 * Passes mouse-entered and mouse-exited events for the link_active button to PageDesigner's
 * matching handlers. Clicks and all other mouse events use MouseAdapter's empty defaults.
 */
package dordalix.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PageDesigner_jButton_link_active_mouseAdapter extends MouseAdapter {
	
	private PageDesigner adaptee;
	
	PageDesigner_jButton_link_active_mouseAdapter(PageDesigner adaptee) {
		this.adaptee = adaptee;
	}
	
	public void mouseEntered(MouseEvent e){
		adaptee.jButton_link_active_mouseEntered(e);
	}
	
	public void mouseExited(MouseEvent e){
		adaptee.jButton_link_active_mouseExited(e);
	}
	
}
