/*
 * Forwards Info button clicks to SetPan_File.jButtonInfo_actionPerformed, so that handler can stay
 * package-private.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener adapter for Settings panel.
 */
class SetPan_File_jButtonInfo_actionAdapter implements ActionListener {
    /**
     * The panel whose handler receives each click; it is set once in the constructor.
     */
    SetPan_File adaptee;

    SetPan_File_jButtonInfo_actionAdapter(SetPan_File adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jButtonInfo_actionPerformed(e);
    }
}
