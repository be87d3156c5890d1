/*
 * Forwards each quality slider ChangeEvent to jSlider1_stateChanged on the MDVideoSetDlg given at
 * construction.
 */
package dordalix.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MDVideoSetDlg_jSlider1_changeAdapter implements ChangeListener {
	private MDVideoSetDlg adaptee;
	MDVideoSetDlg_jSlider1_changeAdapter(MDVideoSetDlg adaptee) {
		this.adaptee = adaptee;
	}
	public void stateChanged(ChangeEvent e) {
		adaptee.jSlider1_stateChanged(e);
	}
}
