package dordalix.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Small adapter for key events on the Motion Event table of the
 * <code>MDPanEvents</code> panel.
 */
class MDPanEvents_jTable1_keyAdapter extends KeyAdapter {
	
	/**
	 * Panel that handles the forwarded key events. It is set once in the constructor.
	 */
	private MDPanEvents adaptee;
	
	
	/**
	 * Constructor.
	 * @param adaptee The <code>MDPanEvents</code> panel that registers 
	 * the adapter.
	 */
	MDPanEvents_jTable1_keyAdapter(MDPanEvents adaptee) {
		this.adaptee = adaptee;
	}
	
	
	/**
	 * Is activated on Motion Event key released events.
	 * <p>Calls <code>adaptee.jTable1_keyReleased(e)</code>.
     * @param e The <code>KeyEvent</code>.
     */
	public void keyReleased(KeyEvent e) {
		// Only key releases are forwarded. Presses and typed keys are ignored by this adapter.
		adaptee.jTable1_keyReleased(e);
	}
}
