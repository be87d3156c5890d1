package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Small adapter for the "Clear" Motion Event button on the
 * <code>MDPanEvents</code> panel.
 */
class MDPanEvents_jButton_clear_actionAdapter implements ActionListener {
	
	/**
	 * Panel that handles the forwarded click. It is set once in the constructor.
	 */
	private MDPanEvents adaptee;
	
	
	/**
	 * Constructor.
	 * @param adaptee The <code>MDPanEvents</code> panel that registers 
	 * the adapter.
	 */
	MDPanEvents_jButton_clear_actionAdapter(MDPanEvents adaptee) {
		this.adaptee = adaptee;
	}
	
	
	/**
	 * Is activated on "Clear" Motion Event button click.
	 * <p>Calls <code>adaptee.jButton_clear_actionPerformed(e)</code>.
	 * @param e The <code>ActionEvent</code>.
	 */
	public void actionPerformed(ActionEvent e) {
		// Forwards the event unchanged. All clearing logic stays in the panel.
		adaptee.jButton_clear_actionPerformed(e);
	}
}
