package dordalix.gui;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import dordalix.Main;

/**
 * Edits the stream settings no other screen edits: maximum connections, data and time limits per
 * viewer, the image producer delay and the new-viewer alerts. Settings are written only on OK;
 * cancel and the close box discard edits.
 */
public class StreamXtraDialog extends JDialog {
	private static final long serialVersionUID = 2871036250394472130L;

	JPanel panel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel jLabel_maxcon = new JLabel();
	JTextField jTextField_maxcon = new JTextField();
	JCheckBox jCheckBox_data = new JCheckBox();
	JTextField jTextField_data = new JTextField();
	JLabel jLabel_data = new JLabel();
	JCheckBox jCheckBox_time = new JCheckBox();
	JTextField jTextField_time = new JTextField();
	JLabel jLabel_time = new JLabel();
	JLabel jLabel_sleep = new JLabel();
	JTextField jTextField_sleep = new JTextField();
	JLabel jLabel_sleepUnit = new JLabel();
	JCheckBox jCheckBox_sound = new JCheckBox();
	JCheckBox jCheckBox_balloon = new JCheckBox();
	JPanel jPanel1 = new JPanel();
	JButton jButton_ok = new JButton();
	JButton jButton_cancel = new JButton();

	Main main;

	public StreamXtraDialog(Dialog owner, String title, boolean modal, Main main) {
		super(owner, title, modal);
		this.main = main;
		try {
			this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			jbInit();
			pack();
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		if (main.iconImage != null) setIconImage(main.iconImage);
		setTitle(main.lang.getStr("|.SOSTR1|"));
		panel1.setLayout(gridBagLayout1);
		jLabel_maxcon.setText(main.lang.getStr("|.SOSTR2|"));
		jTextField_maxcon.setText(main.setHldr.getStream_maxcon() + "");
		jCheckBox_data.setText(main.lang.getStr("|.SOSTR3|"));
		jCheckBox_data.setSelected(main.setHldr.getStream_data());
		jTextField_data.setText(main.setHldr.getStream_datalimit() + "");
		jLabel_data.setText(main.lang.getStr("|.SOSTR4|"));
		jCheckBox_time.setText(main.lang.getStr("|.SOSTR5|"));
		jCheckBox_time.setSelected(main.setHldr.getStream_time());
		jTextField_time.setText(main.setHldr.getStream_timelimit() + "");
		jLabel_time.setText(main.lang.getStr("|.SOSTR6|"));
		jLabel_sleep.setText(main.lang.getStr("|.SOSTR7|"));
		jTextField_sleep.setText(main.setHldr.getStream_ImgProdSleep() + "");
		jLabel_sleepUnit.setText(main.lang.getStr("|.SOSTR8|"));
		jCheckBox_sound.setText(main.lang.getStr("|.SOSTR10|"));
		jCheckBox_sound.setSelected(main.setHldr.getStream_soundAlert());
		jCheckBox_balloon.setText(main.lang.getStr("|.SOSTR11|"));
		jCheckBox_balloon.setSelected(main.setHldr.isStream_ballonAlert());
		JTextField[] fields = {jTextField_maxcon, jTextField_data, jTextField_time, jTextField_sleep};
		for (JTextField f : fields) {
			f.setColumns(5);
			f.setHorizontalAlignment(JTextField.RIGHT);
		}
		jButton_ok.setText(main.lang.getStr("|.SBTN0|"));
		jButton_ok.addActionListener(new StreamXtraDialog_jButton_ok_actionAdapter(this));
		jButton_cancel.setText(main.lang.getStr("|.SBTN1|"));
		jButton_cancel.addActionListener(new StreamXtraDialog_jButton_cancel_actionAdapter(this));

		this.getContentPane().add(panel1);
		jPanel1.add(jButton_ok);
		jPanel1.add(jButton_cancel);
		addCell(jLabel_maxcon, 0, 0, 1, 20);
		addCell(jTextField_maxcon, 1, 0, 1, 20);
		addCell(jCheckBox_data, 0, 1, 1, 10);
		addCell(jTextField_data, 1, 1, 1, 10);
		addCell(jLabel_data, 2, 1, 1, 10);
		addCell(jCheckBox_time, 0, 2, 1, 0);
		addCell(jTextField_time, 1, 2, 1, 0);
		addCell(jLabel_time, 2, 2, 1, 0);
		addCell(jLabel_sleep, 0, 3, 1, 10);
		addCell(jTextField_sleep, 1, 3, 1, 10);
		addCell(jLabel_sleepUnit, 2, 3, 1, 10);
		addCell(jCheckBox_sound, 0, 4, 3, 10);
		addCell(jCheckBox_balloon, 0, 5, 3, 0);
		panel1.add(jPanel1,
				new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(30, 20, 10, 20), 0, 0));
	}

	private void addCell(java.awt.Component c, int x, int y, int w, int top) {
		panel1.add(c,
				new GridBagConstraints(x, y, w, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(top, x == 0 ? 20 : 5, 0, 20), 0, 0));
	}

	/**
	 * Unparsable numbers fall back to the defaults (10 connections, 2048 kB, 60 minutes, 56 ms).
	 */
	public void jButton_ok_actionPerformed(ActionEvent e) {
		main.setHldr.setStream_maxcon(parse(jTextField_maxcon, 10));
		main.setHldr.setStream_data(jCheckBox_data.isSelected());
		main.setHldr.setStream_datalimit(parse(jTextField_data, 2048));
		main.setHldr.setStream_time(jCheckBox_time.isSelected());
		main.setHldr.setStream_timelimit(parse(jTextField_time, 60));
		main.setHldr.setStream_ImgProdSleep(parse(jTextField_sleep, 56));
		main.setHldr.setStream_soundAlert(jCheckBox_sound.isSelected());
		main.setHldr.setStream_ballonAlert(jCheckBox_balloon.isSelected());
		this.dispose();
	}

	private int parse(JTextField f, int def) {
		try {
			return Integer.parseInt(f.getText());
		}
		catch (NumberFormatException ex) {
			return def;
		}
	}

	public void jButton_cancel_actionPerformed(ActionEvent e) {
		this.dispose();
	}
}


/**
 * Forwards the OK button's action to the dialog.
 */
class StreamXtraDialog_jButton_ok_actionAdapter implements java.awt.event.ActionListener {
	StreamXtraDialog adaptee;

	StreamXtraDialog_jButton_ok_actionAdapter(StreamXtraDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_ok_actionPerformed(e);
	}
}


/**
 * Forwards the Cancel button's action to the dialog.
 */
class StreamXtraDialog_jButton_cancel_actionAdapter implements java.awt.event.ActionListener {
	StreamXtraDialog adaptee;

	StreamXtraDialog_jButton_cancel_actionAdapter(StreamXtraDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_cancel_actionPerformed(e);
	}
}
