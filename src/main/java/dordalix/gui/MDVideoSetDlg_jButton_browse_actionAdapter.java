/*
 * Forwards each Browse button ActionEvent to jButton_browse_actionPerformed on the MDVideoSetDlg
 * given at construction.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MDVideoSetDlg_jButton_browse_actionAdapter implements ActionListener {
	private MDVideoSetDlg adaptee;
	MDVideoSetDlg_jButton_browse_actionAdapter(MDVideoSetDlg adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_browse_actionPerformed(e);
	}
}
