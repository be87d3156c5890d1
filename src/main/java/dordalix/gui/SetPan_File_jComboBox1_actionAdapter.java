/*
 * Forwards type combo actions to SetPan_File.jComboBox1_actionPerformed, which enables or disables
 * the quality controls.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener adapter for Settings panel.
 */
class SetPan_File_jComboBox1_actionAdapter implements ActionListener {
	/**
	 * The panel that receives each forwarded action.
	 */
	SetPan_File adaptee;
	
	SetPan_File_jComboBox1_actionAdapter(SetPan_File adaptee) {
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) {
		adaptee.jComboBox1_actionPerformed(e);
	}
}
