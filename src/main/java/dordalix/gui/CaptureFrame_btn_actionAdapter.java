/*
 * Passes every ActionEvent it receives to btn_actionPerformed on the CaptureFrame given at
 * construction, so the handling code stays in that frame.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CaptureFrame_btn_actionAdapter implements ActionListener {
	CaptureFrame adaptee;

	CaptureFrame_btn_actionAdapter(CaptureFrame adaptee) {
	this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
	adaptee.btn_actionPerformed(e);
	}
}
