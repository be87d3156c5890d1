/*
 * Passes each action event from the delay checkbox on to
 * MotionFrame.jCheckBox_delay_actionPerformed, which enables the delay fields and stores the
 * setting.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MotionFrame_jCheckBox_delay_actionAdapter implements ActionListener {
	   private MotionFrame adaptee;
	   MotionFrame_jCheckBox_delay_actionAdapter(MotionFrame adaptee) {
	      this.adaptee = adaptee;
	   }
	   public void actionPerformed(ActionEvent e) {
		   adaptee.jCheckBox_delay_actionPerformed(e);
	   }
	}
