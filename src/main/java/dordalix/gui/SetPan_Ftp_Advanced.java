/*
 * A dialog for editing advanced FTP options held in a SettingsHolder: chmod on or off with a
 * three-digit mode, active mode, upload to a temporary file and then rename, and SSL with a choice
 * between two modes. The constructor builds the layout and loads every control from the holder.
 * The checkbox listeners only switch which dependent controls are enabled. Nothing is written back
 * until OK, which copies every control into the holder and checks the chmod text first. Cancel and
 * the window close button both discard edits, and every exit path hides and disposes the dialog.
 */
package dordalix.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import dordalix.LangXMLParser;
import dordalix.Main;
import dordalix.SettingsHolder;

public class SetPan_Ftp_Advanced extends JDialog {
	private static final long serialVersionUID = 1L;
	private JPanel contents = new JPanel();
	private JButton jButton_cancel = new JButton("Cancel");
	private JButton jButton_ok = new JButton("Ok");
	/**
	 * Read in the constructor and written only by the OK handler, so changes land directly in the
	 * caller's holder object.
	 */
	private SettingsHolder setHldr;
	private JCheckBox jBox_chmod = new JCheckBox();
	private JTextField jTextField_chmod = new JTextField();
	private JCheckBox jBox_active = new JCheckBox();
	private JCheckBox jBox_ssl = new JCheckBox();
	private JRadioButton jRB_ftps = new JRadioButton();
	private JRadioButton jRB_ftpes = new JRadioButton();
	private JCheckBox jBox_tmpUpload = new JCheckBox();

	public SetPan_Ftp_Advanced(Dialog owner, String title, boolean modal, SettingsHolder setHldr, LangXMLParser lang, Main main) {
		super(owner, title, modal);
		this.setHldr = setHldr;

		// Sends the window close button through the Cancel button, so closing the window discards
		// edits the same way. doClick fires the cancel listener as if the button were pressed.
		WindowListener l = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				jButton_cancel.doClick();
			}
		};

		addWindowListener(l);

		// GUI init part
		contents.setLayout(new BoxLayout(contents, BoxLayout.Y_AXIS));

		Box chmodBox = Box.createHorizontalBox();

		jBox_chmod.setSelected(setHldr.getFtp_retry());
		jBox_chmod.setText(lang.getStr("|.SOFTP13|"));
		jBox_chmod.addActionListener(new SetPan_Ftp_jBox_chmod_actionAdapter(this));
		jBox_chmod.setSelected(setHldr.isFtp_chmodEnabled());
		chmodBox.add(jBox_chmod);

		chmodBox.add(Box.createHorizontalStrut(5));

		jTextField_chmod.setColumns(4);
		jTextField_chmod.setText("644");
		// The mode field starts enabled only when chmod is enabled in the settings. After that,
		// jBox_chmod_actionPerformed keeps it in step with the checkbox.
		jTextField_chmod.setEnabled(setHldr.isFtp_chmodEnabled());
		jTextField_chmod.setText(setHldr.getFtp_chmod());
		chmodBox.add(jTextField_chmod);

		chmodBox.setAlignmentX(Component.LEFT_ALIGNMENT);

		contents.add(chmodBox);

		jBox_active.setSelected(setHldr.isFtp_active_mode());
		jBox_active.setText(lang.getStr("|.SOFTP14|"));
		jBox_active.setAlignmentX(Component.LEFT_ALIGNMENT);
		jBox_active.setSelected(setHldr.isFtp_active_mode());
		contents.add(jBox_active);

		jBox_tmpUpload.setSelected(setHldr.isFtp_uploadTmpFileAndRename());
		jBox_tmpUpload.setText(lang.getStr("|.SOFTP20|"));
		contents.add(jBox_tmpUpload);

		contents.add(Box.createVerticalStrut(10));

		Box secureBox = Box.createVerticalBox();
		TitledBorder border = new TitledBorder(lang.getStr("|.SOFTP19|"));
		secureBox.setBorder(border);

		jBox_ssl.setText(lang.getStr("|.SOFTP15|"));
		jBox_ssl.setSelected(setHldr.isFtp_ssl());
		jBox_ssl.addActionListener(new SetPan_Ftp_jBox_ssl_actionAdapter(this));
		secureBox.add(jBox_ssl);

		jRB_ftps.setText(lang.getStr("|.SOFTP16|"));
		jRB_ftps.setSelected(setHldr.isFtp_ssl_ftps());
		// Both mode buttons stay disabled while SSL is off, matching what jBox_ssl_actionPerformed
		// does on each toggle. Their selected state is kept even while they are disabled.
		jRB_ftps.setEnabled(setHldr.isFtp_ssl());
		secureBox.add(jRB_ftps);

		jRB_ftpes.setText(lang.getStr("|.SOFTP17|"));
		jRB_ftpes.setSelected(setHldr.isFtp_ssl_ftpes());
		jRB_ftpes.setEnabled(setHldr.isFtp_ssl());
		secureBox.add(jRB_ftpes);

		// Grouping makes the two radio buttons mutually exclusive, so picking one clears the
		// other. If the holder reports neither as selected, both start unselected.
		ButtonGroup group = new ButtonGroup();
		group.add(jRB_ftps);
		group.add(jRB_ftpes);

		contents.add(secureBox);

		contents.add(Box.createVerticalStrut(10));

		Box buttonBox = Box.createHorizontalBox();
		buttonBox.add(Box.createHorizontalGlue());
		jButton_ok.addActionListener(new SetPan_Ftp_jButton_ok_actionAdapter(this));
		jButton_ok.setText(lang.getStr("|.SBTN0|"));
		buttonBox.add(jButton_ok);

		buttonBox.add(Box.createHorizontalStrut(10));

		jButton_cancel.addActionListener(new SetPan_Ftp_jButton_cancel_actionAdapter(this));
		jButton_cancel.setText(lang.getStr("|.SBTN1|"));
		buttonBox.add(jButton_cancel);

		buttonBox.setAlignmentX(Component.LEFT_ALIGNMENT);

		contents.add(buttonBox);

		contents.setBorder(new EmptyBorder(10, 10, 10, 10));

		getContentPane().add(contents);

		// Sizes the dialog to the preferred sizes of its children, so it must run after every
		// component has been added.
		pack();
	}

	/**
	 * Enables the mode field only while the chmod box is checked. The field's text is still
	 * validated and saved on OK even when it is disabled.
	 */
	public void jBox_chmod_actionPerformed(ActionEvent e) {
		System.out.println("Chmod: " + jBox_chmod.isSelected());
		if (jBox_chmod.isSelected())
			jTextField_chmod.setEnabled(true);
		else
			jTextField_chmod.setEnabled(false);
	}

	/**
	 * Enables both SSL mode buttons while SSL is checked and disables both otherwise. The current
	 * radio selection is left untouched.
	 */
	public void jBox_ssl_actionPerformed(ActionEvent e) {
		System.out.println("SSL: " + jBox_ssl.isSelected());
		if (jBox_ssl.isSelected()) {
			jRB_ftps.setEnabled(true);
			jRB_ftpes.setEnabled(true);
		} else {
			jRB_ftps.setEnabled(false);
			jRB_ftpes.setEnabled(false);
		}
	}

	/**
	 * Copies every control into the holder in one pass and then closes the dialog. No setter is
	 * called before this point, so Cancel has nothing to undo.
	 */
	public void jButton_ok_actionPerformed(ActionEvent e) {
		System.out.println("OK");
		setHldr.setFtp_chmodEnabled(jBox_chmod.isSelected());
		// The trimmed text must be exactly three octal digits. For example, " 755 " becomes "755"
		// and is stored. "7555", "8 4", "rw-" and an empty field all fail, and 644 is stored
		// instead. This check runs even when chmod is disabled.
		if (jTextField_chmod.getText().trim().matches("[0-7][0-7][0-7]")) {
			setHldr.setFtp_chmod(jTextField_chmod.getText().trim());
		} else {
			System.out.println("Could not pars chmod value! Using default 644.");
			setHldr.setFtp_chmod("644");
		}
		setHldr.setFtp_active_mode(jBox_active.isSelected());
		setHldr.setFtp_uploadTmpFileAndRename(jBox_tmpUpload.isSelected());
		setHldr.setFtp_ssl(jBox_ssl.isSelected());
		// The radio selections are saved even when SSL is unchecked, so the chosen mode survives
		// turning SSL off and back on.
		setHldr.setFtp_ssl_ftps(jRB_ftps.isSelected());
		setHldr.setFtp_ssl_ftpes(jRB_ftpes.isSelected());
		// Hiding the dialog lets a modal caller's setVisible(true) return. Disposing releases its
		// native window resources.
		setVisible(false);
		dispose();
	}

	/**
	 * Closes the dialog without calling any setter, so the holder keeps its previous values.
	 */
	public void jButton_cancel_actionPerformed(ActionEvent e) {
		System.out.println("Cancel");
		setVisible(false);
		dispose();
	}

}
