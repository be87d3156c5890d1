package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the Close button's click to the window.
 */
class ImageView_btnClose_actionAdapter implements ActionListener {
	ImageView adaptee;

	ImageView_btnClose_actionAdapter(ImageView adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.btnClose_actionPerformed(e);
	}
}
