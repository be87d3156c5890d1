/*
 * Sends only mouse presses on to TrayIconManager.mouseClickEvent; releases, clicks and motion keep
 * MouseAdapter's empty handling.
 */
package dordalix.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// -- Helping out classes
	class MouseListener extends MouseAdapter {
		TrayIconManager adaptee;
		MouseListener(TrayIconManager adaptee) {
			this.adaptee = adaptee;
		}
		public void mousePressed(MouseEvent e) {
			adaptee.mouseClickEvent(e);
		}
	}
