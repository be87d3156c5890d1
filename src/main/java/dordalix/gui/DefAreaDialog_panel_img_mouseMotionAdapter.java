/*
 * Passes mouse drags on the image panel to the dialog, which moves the rectangle's stop corner and
 * repaints.
 */
package dordalix.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DefAreaDialog_panel_img_mouseMotionAdapter extends MouseMotionAdapter {
	private DefAreaDialog adaptee;
	DefAreaDialog_panel_img_mouseMotionAdapter(DefAreaDialog adaptee) {
		this.adaptee = adaptee;
	}
	public void mouseDragged(MouseEvent e) {
		adaptee.panel_img_mouseDragged(e);
	}
}
