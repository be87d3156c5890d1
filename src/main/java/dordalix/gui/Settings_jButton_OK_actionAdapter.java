package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK button click to the Settings dialog.
 */
class Settings_jButton_OK_actionAdapter implements ActionListener {
	Settings adaptee;

	Settings_jButton_OK_actionAdapter(Settings adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_OK_actionPerformed(e);
	}

}
