package dordalix.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards press, click and exit events to the panel's handler methods.
 */
class GridSelectPanel_this_mouseAdapter extends MouseAdapter {
	private GridSelectPanel adaptee;

	GridSelectPanel_this_mouseAdapter(GridSelectPanel adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void mouseExited(MouseEvent e) {
		adaptee.this_mouseExited(e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		adaptee.this_mouseClicked(e);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		adaptee.this_mousePressed(e);
	}
}
