/*
 * A listener that passes every slider change event it receives to jSlider1_stateChanged on the
 * SetPan_Http panel given to its constructor.
 */
package dordalix.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SetPan_Http_jSlider1_changeAdapter implements ChangeListener {
	SetPan_Http adaptee;

	SetPan_Http_jSlider1_changeAdapter(SetPan_Http adaptee) {
		this.adaptee = adaptee;
	}

	public void stateChanged(ChangeEvent e) {
		adaptee.jSlider1_stateChanged(e);
	}
}
