/*
 * A listener that passes every change event it receives to jSlider1_stateChanged on the SetPan_Ftp
 * instance given to its constructor.
 */
package dordalix.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SetPan_Ftp_jSlider1_changeAdapter implements ChangeListener {
  SetPan_Ftp adaptee;

  SetPan_Ftp_jSlider1_changeAdapter(SetPan_Ftp adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.jSlider1_stateChanged(e);
  }
}
