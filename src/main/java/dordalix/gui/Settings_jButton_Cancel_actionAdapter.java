package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Cancel button click to the Settings dialog.
 */
class Settings_jButton_Cancel_actionAdapter implements ActionListener {
	Settings adaptee;

	Settings_jButton_Cancel_actionAdapter(Settings adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_Cancel_actionPerformed(e);
	}

}
