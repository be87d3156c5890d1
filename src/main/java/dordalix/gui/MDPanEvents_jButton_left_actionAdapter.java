package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Small adapter for the "<-" Motion Event button on the
 * <code>MDPanEvents</code> panel.
 */
class MDPanEvents_jButton_left_actionAdapter implements ActionListener {
	
	/**
	 * Panel that handles the forwarded click. It is set once in the constructor.
	 */
	private MDPanEvents adaptee;
	
	
	/**
	 * Constructor.
	 * @param adaptee The <code>MDPanEvents</code> panel that registers 
	 * the adapter.
	 */
	MDPanEvents_jButton_left_actionAdapter(MDPanEvents adaptee) {
		this.adaptee = adaptee;
	}
	
	
	/**
	 * Is activated on "<-" Motion Event button click.
	 * <p>Calls <code>adaptee.jButton_left_actionPerformed(e)</code>.
	 * @param e The <code>ActionEvent</code>.
	 */
	public void actionPerformed(ActionEvent e) {
		// Forwards the event unchanged. All stepping logic stays in the panel.
		adaptee.jButton_left_actionPerformed(e);
	}
}
