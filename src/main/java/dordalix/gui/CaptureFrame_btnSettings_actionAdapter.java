/*
 * Passes every ActionEvent it receives to btnSettings_actionPerformed on the CaptureFrame given at
 * construction, so the handling code stays in that frame.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CaptureFrame_btnSettings_actionAdapter implements ActionListener {
	CaptureFrame adaptee;

	CaptureFrame_btnSettings_actionAdapter(CaptureFrame adaptee) {
	this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
	adaptee.btnSettings_actionPerformed(e);
	}
}
