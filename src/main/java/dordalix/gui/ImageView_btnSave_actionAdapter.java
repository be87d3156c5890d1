package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the Save button's click to the window.
 */
class ImageView_btnSave_actionAdapter implements ActionListener {
	ImageView adaptee;

	ImageView_btnSave_actionAdapter(ImageView adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.btnSave_actionPerformed(e);
	}
}
