package dordalix.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Small adapter for mouse events on the Motion Event table of the 
 * <code>MDPanEvents</code> panel.
 */

class MDPanEvents_jTable1_mouseAdapter extends MouseAdapter {
	
	/**
	 * Panel that handles the forwarded mouse events. It is set once in the constructor.
	 */
	private MDPanEvents adaptee;
	
	
	/**
	 * Constructor.
	 * @param adaptee The <code>MDPanEvents</code> panel that registers 
	 * the adapter.
	 */
	MDPanEvents_jTable1_mouseAdapter(MDPanEvents adaptee) {
		
		this.adaptee = adaptee;
	}
	
	
	/**
	 * Is activated on Motion Event mouse pressed events.
	 * <p>Calls <code>adaptee.jTable1_mousePressed(e)</code>.
     * @param e The <code>MouseEvent</code>.
	 */
	public void mousePressed(MouseEvent e) {
		
		// Only presses are forwarded. Clicks, releases and motion are ignored by this adapter.
		adaptee.jTable1_mousePressed(e);
	}
}
