/*
 * Forwards action events from PassPrompt's OK button to that dialog's package-private
 * jButton_ok_actionPerformed handler.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PassPrompt_jButton_ok_actionAdapter implements ActionListener {
	PassPrompt adaptee;

	PassPrompt_jButton_ok_actionAdapter(PassPrompt adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.jButton_ok_actionPerformed(e);
	}
}
