/*
 * Forwards quality slider changes to SetPan_File.jSlider1_stateChanged, which updates the percent
 * label.
 */
package dordalix.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SetPan_File_jSlider1_changeAdapter implements ChangeListener {
	/**
	 * The panel that receives each forwarded change.
	 */
	SetPan_File adaptee;
	
	SetPan_File_jSlider1_changeAdapter(SetPan_File adaptee) {
		this.adaptee = adaptee;
	}
	
	public void stateChanged(ChangeEvent e) {
		adaptee.jSlider1_stateChanged(e);
	}
}
