/*
 * Forwards each change event of the quality slider to SetPan_Ftp2.jSlider1_stateChanged, which is
 * package-private, on the panel given at construction.
 */
package dordalix.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SetPan_Ftp2_jSlider1_changeAdapter implements ChangeListener {
	  SetPan_Ftp2 adaptee;
	  SetPan_Ftp2_jSlider1_changeAdapter(SetPan_Ftp2 adaptee) {
	    this.adaptee = adaptee;
	  }
	  public void stateChanged(ChangeEvent e) {
	    adaptee.jSlider1_stateChanged(e);
	  }
	}
