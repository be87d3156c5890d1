package dordalix.gui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Small adapter for mouse events on the image panel of the 
 * <code>MDPanEvents</code> panel.
 */
class MDPanEvents_imgPan_mouseAdapter extends MouseAdapter {
	
	/**
	 * Panel whose cursor is changed and whose press handler receives the events.
	 */
	private MDPanEvents adaptee;
	
	
	/**
	 * Constructor.
	 * @param adaptee The <code>MDPanEvents</code> panel that registers 
	 * the adapter.
	 */
	MDPanEvents_imgPan_mouseAdapter(MDPanEvents adaptee) {
		this.adaptee = adaptee;
	}
	
	
	/**
	 * Activated on mousePressed events.
	 * <p>Calls <code>adaptee.imgPan_mousePressed(e)</code>.
	 * @param e The <code>MouseEvent</code>.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		
		// Set the mouse cursor back to default after a click
		adaptee.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// The cursor is reset before forwarding, so the hand cursor does not remain while the
		// panel handles the click.
		adaptee.imgPan_mousePressed(e);
	}
	
	
	/**
	 * Activated on mouseEntered events: Changes the mouse cursor to
	 * a hand (=can click).
	 * @param e The <code>MouseEvent</code>.
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
		// The cursor is set on the whole adaptee panel, not only the image area, and is restored
		// on exit or on press.
		adaptee.setCursor(new Cursor(Cursor.HAND_CURSOR));
	}
	
	
	/**
	 * Activated on mouseExited events: Changes the mouse cursor back to default.
	 * @param e The <code>MouseEvent</code>.
	 */
	@Override
	public void mouseExited(MouseEvent e) {
		adaptee.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
}
