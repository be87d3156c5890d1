/*
 * Passes each action event from the motion frame's enable button on to
 * MotionFrame.jButton_enable_actionPerformed, which turns detection on or off.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// HELPING CLASS
class MotionFrame_jButton_enable_actionAdapter implements ActionListener {
	private MotionFrame adaptee;
	MotionFrame_jButton_enable_actionAdapter(MotionFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_enable_actionPerformed(e);
	}
}
