package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import dordalix.Main;

/**
 * Settings panel for announcements: the outputs whose start and stop are announced, and the URLs
 * requested when one of them goes online or offline. Settings.saveSettings reads the fields.
 */
public class SetPan_Announce extends JPanel {
	private static final long serialVersionUID = 7352010488236615023L;

	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JPanel jPanel_contents = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel jLabel_outputs = new JLabel();
	JCheckBox jCheckBox1 = new JCheckBox();
	JCheckBox jCheckBox2 = new JCheckBox();
	JCheckBox jCheckBox3 = new JCheckBox();
	JCheckBox jCheckBox4 = new JCheckBox();
	JLabel jLabel_on = new JLabel();
	JTextField jTextField1 = new JTextField();
	JLabel jLabel_off = new JLabel();
	JTextField jTextField2 = new JTextField();
	JLabel jLabel_info = new JLabel();
	JButton jButton_info = new JButton();
	Main main;

	public SetPan_Announce(Main main) {
		this.main = main;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setBackground(Color.black);
		jPanel1.setLayout(borderLayout2);
		jLabel1.setForeground(Color.white);
		jLabel1.setText(" " + main.lang.getStr("|.SANN0|"));
		this.setBorder(BorderFactory.createLineBorder(SystemColor.controlText, 1));
		jPanel_contents.setLayout(gridBagLayout1);

		jLabel_outputs.setText(main.lang.getStr("|.SANN1|"));
		jCheckBox1.setText(main.lang.getStr("|.SANN2|"));
		jCheckBox1.setSelected(main.setHldr.getA_file());
		jCheckBox2.setText(main.lang.getStr("|.SANN3|"));
		jCheckBox2.setSelected(main.setHldr.getA_ftp());
		jCheckBox3.setText(main.lang.getStr("|.SANN4|"));
		jCheckBox3.setSelected(main.setHldr.getA_http());
		jCheckBox4.setText(main.lang.getStr("|.SANN5|"));
		jCheckBox4.setSelected(main.setHldr.getA_stream());
		jLabel_on.setText(main.lang.getStr("|.SANN7|"));
		jTextField1.setText(main.setHldr.getA_on());
		jTextField1.setColumns(30);
		jLabel_off.setText(main.lang.getStr("|.SANN8|"));
		jTextField2.setText(main.setHldr.getA_off());
		jTextField2.setColumns(30);
		jLabel_info.setText(main.lang.getStr("|.SANN9|"));
		jButton_info.setText(main.lang.getStr("|.SANN6|"));
		jButton_info.addActionListener(new SetPan_Announce_jButton_info_actionAdapter(this));

		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, BorderLayout.CENTER);
		this.add(jPanel_contents, BorderLayout.CENTER);
		addRow(jLabel_outputs, 0, 15, 20);
		addRow(jCheckBox1, 1, 0, 36);
		addRow(jCheckBox2, 2, 0, 36);
		addRow(jCheckBox3, 3, 0, 36);
		addRow(jCheckBox4, 4, 0, 36);
		addRow(jLabel_on, 5, 15, 20);
		addRow(jTextField1, 6, 0, 20);
		addRow(jLabel_off, 7, 10, 20);
		addRow(jTextField2, 8, 0, 20);
		addRow(jLabel_info, 9, 15, 20);
		// The last row takes the spare space, so the rows stay at the top.
		jPanel_contents.add(jButton_info,
				new GridBagConstraints(0, 10, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 20), 0, 0));
	}

	private void addRow(java.awt.Component c, int y, int top, int left) {
		jPanel_contents.add(c,
				new GridBagConstraints(0, y, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(top, left, 0, 20), 0, 0));
	}

	/**
	 * Shows which variables the URLs can hold.
	 */
	void jButton_info_actionPerformed(ActionEvent e) {
		AnnounceInfoDialog dlg = new AnnounceInfoDialog(main.gui.set, "", true, main);
		MainGui.centerWindowOverWindow(dlg, main.gui.set);
		dlg.setVisible(true);
	}
}


/**
 * Forwards the Info button's action to the panel.
 */
class SetPan_Announce_jButton_info_actionAdapter implements java.awt.event.ActionListener {
	SetPan_Announce adaptee;

	SetPan_Announce_jButton_info_actionAdapter(SetPan_Announce adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_info_actionPerformed(e);
	}
}
