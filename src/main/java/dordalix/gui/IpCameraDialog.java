package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import dordalix.Main;

/**
 * Edits the IP camera settings: URL of the MJPEG stream, and user name and password when the
 * camera needs them. OK writes the values and sets changed when one of them differs; Cancel and
 * closing write nothing.
 */
public class IpCameraDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	public boolean changed = false;

	JPanel rootPanel = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel jLabel_url = new JLabel();
	JTextField jTextField_url = new JTextField(30);
	JCheckBox jCheckBox_usePassword = new JCheckBox();
	JLabel jLabel_user = new JLabel();
	JTextField jTextField_user = new JTextField(15);
	JLabel jLabel_pass = new JLabel();
	JPasswordField jPasswordField_pass = new JPasswordField(15);
	JPanel jPanel_btnhldr = new JPanel();
	JButton jButton_ok = new JButton();
	JButton jButton_cancel = new JButton();

	Main main;

	public IpCameraDialog(Main main, Frame owner, boolean modal) {
		super(owner, main.lang.getStr("|.IPCAM0|"), modal);
		this.main = main;
		try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			jbInit();
			pack();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		if(main.iconImage != null) {
			setIconImage(main.iconImage);
		}
		rootPanel.setLayout(gridBagLayout1);
		getContentPane().add(rootPanel, BorderLayout.CENTER);

		jLabel_url.setText(main.lang.getStr("|.IPCAM1|"));
		jCheckBox_usePassword.setText(main.lang.getStr("|.IPCAM2|"));
		jLabel_user.setText(main.lang.getStr("|.IPCAM3|"));
		jLabel_pass.setText(main.lang.getStr("|.IPCAM4|"));
		jButton_ok.setText(main.lang.getStr("|.SBTN0|"));
		jButton_cancel.setText(main.lang.getStr("|.SBTN1|"));

		jTextField_url.setText(main.setHldr.getIpCameraUrl());
		jCheckBox_usePassword.setSelected(main.setHldr.isIpCameraUsePassword());
		jTextField_user.setText(main.setHldr.getIpCameraUsername());
		jPasswordField_pass.setText(main.setHldr.getIpCameraPassword());
		setPasswordFieldsEnabled();

		jCheckBox_usePassword.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setPasswordFieldsEnabled();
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

		jPanel_btnhldr.add(jButton_ok);
		jPanel_btnhldr.add(jButton_cancel);

		rootPanel.add(jLabel_url, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 2, 10), 0, 0));
		rootPanel.add(jTextField_url, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
		rootPanel.add(jCheckBox_usePassword, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 5, 10), 0, 0));
		rootPanel.add(jLabel_user, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 5, 5), 0, 0));
		rootPanel.add(jTextField_user, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 10), 0, 0));
		rootPanel.add(jLabel_pass, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 5, 5), 0, 0));
		rootPanel.add(jPasswordField_pass, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 10), 0, 0));
		rootPanel.add(jPanel_btnhldr, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
		getRootPane().setDefaultButton(jButton_ok);
	}

	private void setPasswordFieldsEnabled() {
		boolean use = jCheckBox_usePassword.isSelected();
		jLabel_user.setEnabled(use);
		jTextField_user.setEnabled(use);
		jLabel_pass.setEnabled(use);
		jPasswordField_pass.setEnabled(use);
	}

	public void jButton_ok_actionPerformed(ActionEvent e) {
		String url = jTextField_url.getText().trim();
		if(!url.toLowerCase().matches("https?://.+")) {
			JOptionPane.showMessageDialog(this, main.lang.getStr("|.IPCAM5|"), main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		boolean use = jCheckBox_usePassword.isSelected();
		String user = jTextField_user.getText();
		String pass = new String(jPasswordField_pass.getPassword());
		changed = !url.equals(main.setHldr.getIpCameraUrl())
				|| use != main.setHldr.isIpCameraUsePassword()
				|| !user.equals(main.setHldr.getIpCameraUsername())
				|| !pass.equals(main.setHldr.getIpCameraPassword());
		main.setHldr.setIpCameraUrl(url);
		main.setHldr.setIpCameraUsePassword(use);
		main.setHldr.setIpCameraUsername(user);
		main.setHldr.setIpCameraPassword(pass);
		dispose();
	}
}
