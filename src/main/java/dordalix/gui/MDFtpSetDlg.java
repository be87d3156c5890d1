package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import dordalix.Main;

/**
 * Dialog for the motion FTP upload action: server, login, folder and file name pattern, picture
 * series, overlay, quality and flood interval. Values are read from main.setHldr when it opens and
 * written back only by OK.
 */
public class MDFtpSetDlg extends JDialog {
	private static final long serialVersionUID = 1L;

	JPanel panel1 = new JPanel(new GridBagLayout());
	JPanel jPanel_server = new JPanel(new GridBagLayout());
	JLabel jLabel_server = new JLabel();
	JTextField jTextField_server = new JTextField(20);
	JLabel jLabel_port = new JLabel();
	JTextField jTextField_port = new JTextField(5);
	JLabel jLabel_user = new JLabel();
	JTextField jTextField_user = new JTextField(20);
	JLabel jLabel_pass = new JLabel();
	JPasswordField jPasswordField_pass = new JPasswordField(20);
	JLabel jLabel_dir = new JLabel();
	JTextField jTextField_dir = new JTextField(20);
	JLabel jLabel_file = new JLabel();
	JTextField jTextField_file = new JTextField(20);
	JButton jButton_info = new JButton();
	/** Picture series, overlay, quality and flood fields; made in jbInit, once main is known. */
	MDImgOptPanel jPanel_options;
	JPanel jPanel_btnHldr = new JPanel();
	JButton jButton_ok = new JButton();
	JButton jButton_cancel = new JButton();
	Main main;

	public MDFtpSetDlg(Frame parent, String title, boolean modal, Main m) {
		super(parent, title, modal);
		main = m;
		try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			jbInit();
			pack();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		if (main.iconImage != null) this.setIconImage(main.iconImage);
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(panel1, BorderLayout.NORTH);
		jPanel_options = new MDImgOptPanel(main, true);

		jPanel_server.setBorder(BorderFactory.createTitledBorder(main.lang.getStr("|.MDFTP0|")));
		jLabel_server.setText(main.lang.getStr("|.SOFTP1|"));
		jLabel_port.setText(main.lang.getStr("|.SOUT5|"));
		jLabel_user.setText(main.lang.getStr("|.SOFTP2|"));
		jLabel_pass.setText(main.lang.getStr("|.SOFTP3|"));
		jLabel_dir.setText(main.lang.getStr("|.SOFTP4|"));
		jLabel_file.setText(main.lang.getStr("|.SOFTP5|"));
		jButton_info.setText(main.lang.getStr("|.MDFILE1|"));
		jButton_ok.setText(main.lang.getStr("|.SBTN0|"));
		jButton_cancel.setText(main.lang.getStr("|.SBTN1|"));

		jTextField_server.setText(main.setHldr.getMotionFtpServer());
		jTextField_port.setText("" + main.setHldr.getMotionFtpPort());
		jTextField_user.setText(main.setHldr.getMotionFtpUser());
		jPasswordField_pass.setText(main.setHldr.getMotionFtpPass());
		jTextField_dir.setText(main.setHldr.getMotionFtpDir());
		jTextField_file.setText(main.setHldr.getMotionFtpFilename());
		jPanel_options.jCheckBox_array.setSelected(main.setHldr.isMotionFtpArray());
		jPanel_options.jTextField_imgInt.setText("" + main.setHldr.getMotionFtpImgInt());
		jPanel_options.jCheckBox_limit.setSelected(main.setHldr.isMotionFtpLimitNumImages());
		jPanel_options.jTextField_numImg.setText("" + main.setHldr.getMotionFtpNumImg());
		jPanel_options.jCheckBox_overlay.setSelected(main.setHldr.isMotionFtpOverlay());
		jPanel_options.jSlider_quality.setValue(main.setHldr.getMotionFtpQuality());
		jPanel_options.jCheckBox_flood.setSelected(main.setHldr.isMotionFtpFlood());
		jPanel_options.jTextField_floodInt.setText("" + main.setHldr.getMotionFtpFloodInt());

		jButton_info.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				InfoDlg dlg = new InfoDlg(MDFtpSetDlg.this, "Info", true, main, true);
				dlg.pack();
				MainGui.centerWindow(dlg);
				dlg.setVisible(true);
			}
		});
		jButton_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_ok_actionPerformed(e);
			}
		});
		jButton_cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		Insets in = new Insets(2, 5, 2, 5);
		int W = GridBagConstraints.WEST, N = GridBagConstraints.NONE;
		jPanel_server.add(jLabel_server, new GridBagConstraints(0, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jTextField_server, new GridBagConstraints(1, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jLabel_port, new GridBagConstraints(2, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jTextField_port, new GridBagConstraints(3, 0, 1, 1, 1, 0, W, N, in, 0, 0));
		jPanel_server.add(jLabel_user, new GridBagConstraints(0, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jTextField_user, new GridBagConstraints(1, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jLabel_pass, new GridBagConstraints(0, 2, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jPasswordField_pass, new GridBagConstraints(1, 2, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jLabel_dir, new GridBagConstraints(0, 3, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jTextField_dir, new GridBagConstraints(1, 3, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jLabel_file, new GridBagConstraints(0, 4, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jTextField_file, new GridBagConstraints(1, 4, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jButton_info, new GridBagConstraints(2, 4, 2, 1, 0, 0, W, N, in, 0, 0));
		panel1.add(jPanel_server, new GridBagConstraints(0, 0, 3, 2, 0, 0, W, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));

		panel1.add(jPanel_options, new GridBagConstraints(0, 2, 3, 1, 0, 0, W, GridBagConstraints.HORIZONTAL, new Insets(15, 10, 5, 10), 0, 0));

		jPanel_btnHldr.add(jButton_ok);
		jPanel_btnHldr.add(jButton_cancel);
		panel1.add(jPanel_btnHldr, new GridBagConstraints(0, 3, 3, 1, 0, 0, GridBagConstraints.EAST, N, new Insets(10, 0, 5, 10), 0, 0));
	}

	/** Stores all values and closes; a bad number leaves the settings untouched and the dialog open. */
	public void jButton_ok_actionPerformed(ActionEvent e) {
		Integer port = MDImgOptPanel.parse(this, jTextField_port, main);
		if (port == null) return;
		Integer imgInt = MDImgOptPanel.parse(this, jPanel_options.jTextField_imgInt, main);
		if (imgInt == null) return;
		Integer numImg = MDImgOptPanel.parse(this, jPanel_options.jTextField_numImg, main);
		if (numImg == null) return;
		Integer floodInt = MDImgOptPanel.parse(this, jPanel_options.jTextField_floodInt, main);
		if (floodInt == null) return;
		main.setHldr.setMotionFtpServer(jTextField_server.getText());
		main.setHldr.setMotionFtpPort(port);
		main.setHldr.setMotionFtpUser(jTextField_user.getText());
		main.setHldr.setMotionFtpPass(new String(jPasswordField_pass.getPassword()));
		main.setHldr.setMotionFtpDir(jTextField_dir.getText());
		main.setHldr.setMotionFtpFilename(jTextField_file.getText());
		main.setHldr.setMotionFtpArray(jPanel_options.jCheckBox_array.isSelected());
		main.setHldr.setMotionFtpImgInt(imgInt);
		main.setHldr.setMotionFtpLimitNumImages(jPanel_options.jCheckBox_limit.isSelected());
		main.setHldr.setMotionFtpNumImg(numImg);
		main.setHldr.setMotionFtpOverlay(jPanel_options.jCheckBox_overlay.isSelected());
		main.setHldr.setMotionFtpQuality(jPanel_options.jSlider_quality.getValue());
		main.setHldr.setMotionFtpFlood(jPanel_options.jCheckBox_flood.isSelected());
		main.setHldr.setMotionFtpFloodInt(floodInt);
		dispose();
	}
}
