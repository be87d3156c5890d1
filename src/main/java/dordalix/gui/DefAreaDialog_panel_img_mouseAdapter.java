/*
 * Passes mouse presses and releases on the image panel to the dialog, where a press resets both
 * rectangle corners to the click point.
 */
package dordalix.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DefAreaDialog_panel_img_mouseAdapter extends MouseAdapter {
	private DefAreaDialog adaptee;
	DefAreaDialog_panel_img_mouseAdapter(DefAreaDialog adaptee) {
		this.adaptee = adaptee;
	}
	public void mousePressed(MouseEvent e) {
		adaptee.panel_img_mousePressed(e);
	}
	public void mouseReleased(MouseEvent e) {
		adaptee.panel_img_mouseReleased(e);
	}
}
