/*
 * A listener that passes every action event it receives to jButton_change_actionPerformed on the
 * SetPan_ImgOver instance given to its constructor.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetPan_ImgOver_jButton_change_actionAdapter implements ActionListener {
  SetPan_ImgOver adaptee;

  SetPan_ImgOver_jButton_change_actionAdapter(SetPan_ImgOver adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_change_actionPerformed(e);
  }
}
