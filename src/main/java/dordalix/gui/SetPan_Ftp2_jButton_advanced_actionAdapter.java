/*
 * Forwards each click of the advanced button to SetPan_Ftp2.jButton_advanced_actionPerformed,
 * which is package-private, on the panel given at construction.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetPan_Ftp2_jButton_advanced_actionAdapter implements ActionListener {
	  SetPan_Ftp2 adaptee;
	  SetPan_Ftp2_jButton_advanced_actionAdapter(SetPan_Ftp2 adaptee) {
	    this.adaptee = adaptee;
	  }
	  public void actionPerformed(ActionEvent e) {
	    adaptee.jButton_advanced_actionPerformed(e);
	  }
	}
