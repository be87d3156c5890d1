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
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import dordalix.Main;

/**
 * Dialog for the motion e-mail action: addresses, subject and message, SMTP server and login, the
 * attached pictures (shown only while "attach" is ticked) and the flood interval. Values are read
 * from main.setHldr when it opens and written back only by OK.
 */
public class MDEmailSetDlg extends JDialog {
	private static final long serialVersionUID = 1L;

	JPanel panel1 = new JPanel(new GridBagLayout());
	JPanel jPanel_mail = new JPanel(new GridBagLayout());
	JLabel jLabel_to = new JLabel();
	JTextField jTextField_to = new JTextField(25);
	JLabel jLabel_from = new JLabel();
	JTextField jTextField_from = new JTextField(25);
	JLabel jLabel_subject = new JLabel();
	JTextField jTextField_subject = new JTextField(25);
	JLabel jLabel_message = new JLabel();
	JTextArea jTextArea_message = new JTextArea(4, 25);
	JPanel jPanel_server = new JPanel(new GridBagLayout());
	JLabel jLabel_server = new JLabel();
	JTextField jTextField_server = new JTextField(20);
	JLabel jLabel_port = new JLabel();
	JTextField jTextField_port = new JTextField(5);
	JCheckBox jCheckBox_ssl = new JCheckBox();
	JCheckBox jCheckBox_passReq = new JCheckBox();
	JLabel jLabel_user = new JLabel();
	JTextField jTextField_user = new JTextField(20);
	JLabel jLabel_pass = new JLabel();
	JPasswordField jPasswordField_pass = new JPasswordField(20);
	JCheckBox jCheckBox_attach = new JCheckBox();
	/**
	 * Picture series, overlay, quality and flood fields; made in jbInit, once main is known. Its
	 * flood fields are laid out in panel1, as they stay visible without "attach".
	 */
	MDImgOptPanel jPanel_options;
	JPanel jPanel_btnHldr = new JPanel();
	JButton jButton_ok = new JButton();
	JButton jButton_cancel = new JButton();
	Main main;

	public MDEmailSetDlg(Frame parent, String title, boolean modal, Main m) {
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
		jPanel_options = new MDImgOptPanel(main, false);

		jPanel_mail.setBorder(BorderFactory.createTitledBorder(main.lang.getStr("|.MDEMAIL0|")));
		jLabel_to.setText(main.lang.getStr("|.MDEMAIL1|"));
		jLabel_from.setText(main.lang.getStr("|.MDEMAIL2|"));
		jLabel_subject.setText(main.lang.getStr("|.MDEMAIL3|"));
		jLabel_message.setText(main.lang.getStr("|.MDEMAIL4|"));
		jPanel_server.setBorder(BorderFactory.createTitledBorder(main.lang.getStr("|.MDEMAIL5|")));
		jLabel_server.setText(main.lang.getStr("|.SOFTP1|"));
		jLabel_port.setText(main.lang.getStr("|.SOUT5|"));
		jCheckBox_ssl.setText(main.lang.getStr("|.MDEMAIL6|"));
		jCheckBox_passReq.setText(main.lang.getStr("|.MDEMAIL7|"));
		jLabel_user.setText(main.lang.getStr("|.SOFTP2|"));
		jLabel_pass.setText(main.lang.getStr("|.SOFTP3|"));
		jCheckBox_attach.setText(main.lang.getStr("|.MDEMAIL8|"));
		jButton_ok.setText(main.lang.getStr("|.SBTN0|"));
		jButton_cancel.setText(main.lang.getStr("|.SBTN1|"));

		jTextField_to.setText(main.setHldr.getMotionEmailToAddr());
		jTextField_from.setText(main.setHldr.getMotionEmailFromAddr());
		jTextField_subject.setText(main.setHldr.getMotionEmailSubject());
		jTextArea_message.setLineWrap(true);
		jTextArea_message.setWrapStyleWord(true);
		jTextArea_message.setText(main.setHldr.getMotionEmailMessage());
		jTextField_server.setText(main.setHldr.getMotionEmailServer());
		jTextField_port.setText("" + main.setHldr.getMotionEmailServerPort());
		jCheckBox_ssl.setSelected(main.setHldr.isMotionEmailSSL());
		jCheckBox_passReq.setSelected(main.setHldr.isMotionEmailPassReq());
		jTextField_user.setText(main.setHldr.getMotionEmailUser());
		jPasswordField_pass.setText(main.setHldr.getMotionEmailPass());
		jCheckBox_attach.setSelected(main.setHldr.isMotionEmailAttach());
		jPanel_options.setVisible(jCheckBox_attach.isSelected());
		jPanel_options.jCheckBox_array.setSelected(main.setHldr.isMotionEmailArray());
		jPanel_options.jTextField_imgInt.setText("" + main.setHldr.getMotionEmailImgInt());
		jPanel_options.jCheckBox_limit.setSelected(main.setHldr.isMotionEmailLimitNumImages());
		jPanel_options.jTextField_numImg.setText("" + main.setHldr.getMotionEmailNumImg());
		jPanel_options.jCheckBox_overlay.setSelected(main.setHldr.isMotionEmailOverlay());
		jPanel_options.jSlider_quality.setValue(main.setHldr.getMotionEmailQuality());
		jPanel_options.jCheckBox_flood.setSelected(main.setHldr.isMotionEmailFlood());
		jPanel_options.jTextField_floodInt.setText("" + main.setHldr.getMotionEmailFloodInt());

		// The picture options show only while attaching; the dialog grows or shrinks with them.
		jCheckBox_attach.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jPanel_options.setVisible(jCheckBox_attach.isSelected());
				pack();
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
		int H = GridBagConstraints.HORIZONTAL;
		jPanel_mail.add(jLabel_to, new GridBagConstraints(0, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_mail.add(jTextField_to, new GridBagConstraints(1, 0, 1, 1, 1, 0, W, N, in, 0, 0));
		jPanel_mail.add(jLabel_from, new GridBagConstraints(0, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_mail.add(jTextField_from, new GridBagConstraints(1, 1, 1, 1, 1, 0, W, N, in, 0, 0));
		jPanel_mail.add(jLabel_subject, new GridBagConstraints(0, 2, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_mail.add(jTextField_subject, new GridBagConstraints(1, 2, 1, 1, 1, 0, W, N, in, 0, 0));
		jPanel_mail.add(jLabel_message, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, N, in, 0, 0));
		jPanel_mail.add(new JScrollPane(jTextArea_message), new GridBagConstraints(1, 3, 1, 1, 1, 0, W, N, in, 0, 0));
		panel1.add(jPanel_mail, new GridBagConstraints(0, 0, 3, 1, 0, 0, W, H, new Insets(10, 10, 0, 10), 0, 0));
		jPanel_server.add(jLabel_server, new GridBagConstraints(0, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jTextField_server, new GridBagConstraints(1, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jLabel_port, new GridBagConstraints(2, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jTextField_port, new GridBagConstraints(3, 0, 1, 1, 1, 0, W, N, in, 0, 0));
		jPanel_server.add(jCheckBox_ssl, new GridBagConstraints(0, 1, 4, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jCheckBox_passReq, new GridBagConstraints(0, 2, 4, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jLabel_user, new GridBagConstraints(0, 3, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jTextField_user, new GridBagConstraints(1, 3, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jLabel_pass, new GridBagConstraints(0, 4, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_server.add(jPasswordField_pass, new GridBagConstraints(1, 4, 1, 1, 0, 0, W, N, in, 0, 0));
		panel1.add(jPanel_server, new GridBagConstraints(0, 1, 3, 1, 0, 0, W, H, new Insets(5, 10, 0, 10), 0, 0));
		panel1.add(jPanel_options.jCheckBox_flood, new GridBagConstraints(0, 4, 1, 1, 0, 0, W, N, new Insets(5, 10, 2, 5), 0, 0));
		panel1.add(jPanel_options.jTextField_floodInt, new GridBagConstraints(1, 4, 1, 1, 0, 0, W, N, in, 0, 0));
		panel1.add(jPanel_options.jLabel_s, new GridBagConstraints(2, 4, 1, 1, 0, 0, W, N, in, 0, 0));
		panel1.add(jCheckBox_attach, new GridBagConstraints(0, 5, 3, 1, 0, 0, W, N, new Insets(5, 10, 2, 5), 0, 0));

		panel1.add(jPanel_options, new GridBagConstraints(0, 6, 3, 1, 0, 0, W, H, new Insets(5, 10, 5, 10), 0, 0));

		jPanel_btnHldr.add(jButton_ok);
		jPanel_btnHldr.add(jButton_cancel);
		panel1.add(jPanel_btnHldr, new GridBagConstraints(0, 7, 3, 1, 0, 0, GridBagConstraints.EAST, N, new Insets(10, 0, 5, 10), 0, 0));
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
		main.setHldr.setMotionEmailToAddr(jTextField_to.getText());
		main.setHldr.setMotionEmailFromAddr(jTextField_from.getText());
		main.setHldr.setMotionEmailSubject(jTextField_subject.getText());
		main.setHldr.setMotionEmailMessage(jTextArea_message.getText());
		main.setHldr.setMotionEmailServer(jTextField_server.getText());
		main.setHldr.setMotionEmailServerPort(port);
		main.setHldr.setMotionEmailSSL(jCheckBox_ssl.isSelected());
		main.setHldr.setMotionEmailPassReq(jCheckBox_passReq.isSelected());
		main.setHldr.setMotionEmailUser(jTextField_user.getText());
		main.setHldr.setMotionEmailPass(new String(jPasswordField_pass.getPassword()));
		main.setHldr.setMotionEmailAttach(jCheckBox_attach.isSelected());
		main.setHldr.setMotionEmailArray(jPanel_options.jCheckBox_array.isSelected());
		main.setHldr.setMotionEmailImgInt(imgInt);
		main.setHldr.setMotionEmailLimitNumImages(jPanel_options.jCheckBox_limit.isSelected());
		main.setHldr.setMotionEmailNumImg(numImg);
		main.setHldr.setMotionEmailOverlay(jPanel_options.jCheckBox_overlay.isSelected());
		main.setHldr.setMotionEmailQuality(jPanel_options.jSlider_quality.getValue());
		main.setHldr.setMotionEmailFlood(jPanel_options.jCheckBox_flood.isSelected());
		main.setHldr.setMotionEmailFloodInt(floodInt);
		dispose();
	}
}
