/*
 * Forwards each action event of the file type combo box to SetPan_Ftp2.jComboBox1_actionPerformed,
 * which is package-private, on the panel given at construction.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetPan_Ftp2_jComboBox1_actionAdapter implements ActionListener {
	  SetPan_Ftp2 adaptee;
	  SetPan_Ftp2_jComboBox1_actionAdapter(SetPan_Ftp2 adaptee) {
	    this.adaptee = adaptee;
	  }
	  public void actionPerformed(ActionEvent e) {
	    adaptee.jComboBox1_actionPerformed(e);
	  }
	}
