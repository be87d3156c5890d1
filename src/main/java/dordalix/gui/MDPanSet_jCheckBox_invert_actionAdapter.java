/*
 * Forwards each action event it receives, unchanged, to jCheckBox_invert_actionPerformed of the
 * MDPanSet it was built with, so that method can act as a listener.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MDPanSet_jCheckBox_invert_actionAdapter implements ActionListener
{
	private MDPanSet adaptee;

	// ----------------------------------------------------------------------
	// -----------------------------------------------------------CONSTRUCTOR
	// ----------------------------------------------------------------------
	MDPanSet_jCheckBox_invert_actionAdapter(MDPanSet adaptee)
	{
		// Package-private like the class, so only code in dordalix.gui can build one; the adaptee
		// is stored unchecked.
		this.adaptee = adaptee;
	}

	// ----------------------------------------------------------------------
	// ------------------------------------------------------------ ACT.PERF.
	// ----------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		// Passes the same event object on; a null adaptee fails here with a NullPointerException.
		adaptee.jCheckBox_invert_actionPerformed(e);
	}
}
