package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import dordalix.LangXMLParser;
import dordalix.Main;
import dordalix.SettingsHolder;

/**
 * Settings panel for what happens at startup: the outputs started, the windows opened, and the
 * other startup options. Settings.saveSettings reads the check boxes.
 */
public class SetPan_Startup extends JPanel {
	private static final long serialVersionUID = -1908235317723602871L;

	SettingsHolder setHldr;
	LangXMLParser lang;
	Main main;
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JPanel jPanel_contents = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel jLabel_outputs = new JLabel();
	JLabel jLabel_windows = new JLabel();
	JLabel jLabel_other = new JLabel();
	JCheckBox jCheckBox_File = new JCheckBox();
	JCheckBox jCheckBox_Ftp = new JCheckBox();
	JCheckBox jCheckBox_Http = new JCheckBox();
	JCheckBox jCheckBox_Stream = new JCheckBox();
	JCheckBox jCheckBox_Motion = new JCheckBox();
	JCheckBox jCheckBox_prev = new JCheckBox();
	JCheckBox jCheckbox_capt = new JCheckBox();
	JCheckBox jCheckBox_cons = new JCheckBox();
	/**
	 * The statistics window does not exist (its menu item is not in the menu), so this box is not
	 * shown; it only keeps the stored value.
	 */
	JCheckBox jCheckBox_stat = new JCheckBox();
	JCheckBox jCheckBox_Viewers = new JCheckBox();
	JCheckBox jCheckBox_tray = new JCheckBox();
	JCheckBox jCheckbox_confirm_multi = new JCheckBox();
	JCheckBox jCheckBox_Check = new JCheckBox();
	JCheckBox jCheckBox_log = new JCheckBox();
	JCheckBox jCheckBox_deviceMonitor = new JCheckBox();

	public SetPan_Startup(Main main, SettingsHolder setHldr, LangXMLParser lang) {
		this.main = main;
		this.setHldr = setHldr;
		this.lang = lang;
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
		jLabel1.setText(" " + lang.getStr("|.SSTRT0|"));
		this.setBorder(BorderFactory.createLineBorder(SystemColor.controlText, 1));
		jPanel_contents.setLayout(gridBagLayout1);

		jLabel_outputs.setText(lang.getStr("|.SSTRT1|"));
		jCheckBox_File.setText(lang.getStr("|.SSTRT2|"));
		jCheckBox_File.setSelected(setHldr.getS_file_o());
		jCheckBox_Ftp.setText(lang.getStr("|.SSTRT3|"));
		jCheckBox_Ftp.setSelected(setHldr.getS_ftp_o());
		jCheckBox_Http.setText(lang.getStr("|.SSTRT4|"));
		jCheckBox_Http.setSelected(setHldr.getS_http_o());
		jCheckBox_Stream.setText(lang.getStr("|.SSTRT5|"));
		jCheckBox_Stream.setSelected(setHldr.getS_stream_o());
		jCheckBox_Motion.setText(lang.getStr("|.SSTRT6|"));
		jCheckBox_Motion.setSelected(setHldr.isS_motion_o());

		jLabel_windows.setText(lang.getStr("|.SSTRT7|"));
		jCheckBox_prev.setText(lang.getStr("|.SSTRT8|"));
		jCheckBox_prev.setSelected(setHldr.getS_prev());
		jCheckbox_capt.setText(lang.getStr("|.SSTRT9|"));
		jCheckbox_capt.setSelected(setHldr.isS_capt());
		jCheckBox_cons.setText(lang.getStr("|.SSTRT10|"));
		jCheckBox_cons.setSelected(setHldr.getS_cons());
		jCheckBox_stat.setSelected(setHldr.getS_stat());
		jCheckBox_Viewers.setText(lang.getStr("|.SSTRT11|"));
		jCheckBox_Viewers.setSelected(setHldr.getS_viewers());

		jLabel_other.setText(lang.getStr("|.SSTRT12|"));
		jCheckBox_tray.setText(lang.getStr("|.SSTRT13|"));
		jCheckBox_tray.setSelected(setHldr.getS_hide());
		jCheckbox_confirm_multi.setText(lang.getStr("|.SSTRT14|"));
		jCheckbox_confirm_multi.setSelected(setHldr.isS_confirm_multi());
		jCheckBox_Check.setText(lang.getStr("|.SSTRT15|"));
		jCheckBox_Check.setSelected(setHldr.getS_check());
		jCheckBox_log.setText(lang.getStr("|.SSTRT16|"));
		jCheckBox_log.setSelected(setHldr.getS_log());
		jCheckBox_deviceMonitor.setText(lang.getStr("|.SSTRT17|"));
		jCheckBox_deviceMonitor.setSelected(setHldr.getS_device_monitor());

		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, BorderLayout.CENTER);
		this.add(jPanel_contents, BorderLayout.CENTER);
		// Two columns: outputs and windows on the left, the other options on the right.
		addRow(jLabel_outputs, 0, 0, 15, 20);
		addRow(jCheckBox_File, 0, 1, 0, 36);
		addRow(jCheckBox_Ftp, 0, 2, 0, 36);
		addRow(jCheckBox_Http, 0, 3, 0, 36);
		addRow(jCheckBox_Stream, 0, 4, 0, 36);
		addRow(jCheckBox_Motion, 0, 5, 0, 36);
		addRow(jLabel_windows, 0, 6, 15, 20);
		addRow(jCheckBox_prev, 0, 7, 0, 36);
		addRow(jCheckbox_capt, 0, 8, 0, 36);
		addRow(jCheckBox_cons, 0, 9, 0, 36);
		addRow(jCheckBox_Viewers, 0, 10, 0, 36);
		addRow(jLabel_other, 1, 0, 15, 20);
		addRow(jCheckBox_tray, 1, 1, 0, 36);
		addRow(jCheckbox_confirm_multi, 1, 2, 0, 36);
		addRow(jCheckBox_Check, 1, 3, 0, 36);
		addRow(jCheckBox_log, 1, 4, 0, 36);
		addRow(jCheckBox_deviceMonitor, 1, 5, 0, 36);
		// An empty cell below both columns takes the spare space, so the rows stay at the top left.
		jPanel_contents.add(new JLabel(),
				new GridBagConstraints(2, 11, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void addRow(java.awt.Component c, int x, int y, int top, int left) {
		jPanel_contents.add(c,
				new GridBagConstraints(x, y, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(top, left, 0, 10), 0, 0));
	}
}
