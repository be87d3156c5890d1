/*
 * Forwards change events from the stream panel's quality slider to that panel's
 * jSlider_quality_stateChanged, using the panel reference given at construction.
 */
package dordalix.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SetPan_Stream_jSlider_quality_changeAdapter implements
                ChangeListener {
	private SetPan_Stream adaptee;

	SetPan_Stream_jSlider_quality_changeAdapter(SetPan_Stream adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		adaptee.jSlider_quality_stateChanged(e);
	}
}
