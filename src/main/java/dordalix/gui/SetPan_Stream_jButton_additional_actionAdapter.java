/*
 * Forwards clicks on the stream panel's options button to that panel's
 * jButton_additional_actionPerformed, using the panel reference given at construction.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetPan_Stream_jButton_additional_actionAdapter implements ActionListener {
	private SetPan_Stream adaptee;

	SetPan_Stream_jButton_additional_actionAdapter(SetPan_Stream adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_additional_actionPerformed(e);
	}

}
