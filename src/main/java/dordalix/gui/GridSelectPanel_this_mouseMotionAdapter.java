package dordalix.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards move and drag events to the panel; dragging is only reported while a button is held.
 */
class GridSelectPanel_this_mouseMotionAdapter extends MouseMotionAdapter {
	private GridSelectPanel adaptee;

	GridSelectPanel_this_mouseMotionAdapter(GridSelectPanel adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		adaptee.this_mouseMoved(e);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		adaptee.this_mouseDragged(e);
	}
}
