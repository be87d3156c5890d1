package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Small adapter for the "Delete" Motion Event button on the
 * <code>MDPanEvents</code> panel.
 */
class MDPanEvents_jButton_del_actionAdapter implements ActionListener {
	
	/**
	 * Panel that handles the forwarded click. It is set once in the constructor.
	 */
	private MDPanEvents adaptee;
	
	
	/**
	 * Constructor.
	 * @param adaptee The <code>MDPanEvents</code> panel that registers 
	 * the adapter.
	 */
	MDPanEvents_jButton_del_actionAdapter(MDPanEvents adaptee) {
		this.adaptee = adaptee;
	}
	
	
	/**
	 * Is activated on "Delete" Motion Event button click.
	 * <p>Calls <code>adaptee.jButton_del_actionPerformed(e)</code>.
	 * @param e The <code>ActionEvent</code>.
	 */
	public void actionPerformed(ActionEvent e) {
		// Forwards the event unchanged. All deletion logic stays in the panel.
		adaptee.jButton_del_actionPerformed(e);
	}
}
