/*
 * Forwards each action event it receives, unchanged, to jButton_def_actionPerformed of the
 * MDPanSet it was built with, so that method can act as a listener.
 */
package dordalix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MDPanSet_jButton_def_actionAdapter implements ActionListener
{
	private MDPanSet adaptee;

	// ----------------------------------------------------------------------
	// -----------------------------------------------------------CONSTRUCTOR
	// ----------------------------------------------------------------------
	MDPanSet_jButton_def_actionAdapter(MDPanSet adaptee)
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
		adaptee.jButton_def_actionPerformed(e);
	}
}
