/*
 * Forwards each action event of the retry checkbox to SetPan_Ftp2.jBox_retry_actionPerformed,
 * which is package-private, on the panel given at construction.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetPan_Ftp2_jBox_retry_actionAdapter implements ActionListener {
	  SetPan_Ftp2 adaptee;
	  SetPan_Ftp2_jBox_retry_actionAdapter(SetPan_Ftp2 adaptee) {
	    this.adaptee = adaptee;
	  }
	  public void actionPerformed(ActionEvent e) {
	    adaptee.jBox_retry_actionPerformed(e);
	  }
	}
