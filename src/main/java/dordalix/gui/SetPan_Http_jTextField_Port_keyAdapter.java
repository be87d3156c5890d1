/*
 * A key listener that passes each key release to jTextField_Port_keyReleased on the SetPan_Http
 * panel given to its constructor.
 */
package dordalix.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SetPan_Http_jTextField_Port_keyAdapter extends KeyAdapter {
	SetPan_Http adaptee;

	SetPan_Http_jTextField_Port_keyAdapter(SetPan_Http adaptee) {
		this.adaptee = adaptee;
	}

	public void keyReleased(KeyEvent e) {
		adaptee.jTextField_Port_keyReleased(e);
	}
}
