/*
 * Asks for an FTP user name and password, prefilled from main.setHldr. On OK it keeps the typed
 * password in tmp_pass, stores the user name, and stores the password too only if the checkbox is
 * ticked. It then saves the settings to XML under main.base_path, prints a grey console line, sets
 * okey and closes. Cancel just closes, so the caller tells the outcomes apart by okey. Enter in
 * the password field clicks OK.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import dordalix.FtpOutputThread;
import dordalix.Main;

public class PassPrompt extends JDialog implements ActionListener {
	private static final long serialVersionUID = -6193258927262956019L;

	Main main;
	FtpOutputThread ftpout;

	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JTextArea jTextArea1 = new JTextArea();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JLabel jLabel_pass = new JLabel();
	JTextField jTextField_user = new JTextField();
	JLabel jLabel_user = new JLabel();
	JLabel jLabel6 = new JLabel();
	JPasswordField jPasswordField_pass = new JPasswordField();
	JLabel jLabel7 = new JLabel();
	JCheckBox jCheckBox1 = new JCheckBox();
	JPanel jPanel4 = new JPanel();
	JButton jButton_cancel = new JButton();
	JButton jButton_ok = new JButton();

	/**
	 * Set true only by the OK handler; it stays false if the dialog is cancelled or closed any
	 * other way.
	 */
	public boolean okey = false;
	/**
	 * Holds the password typed when OK was pressed, whether or not it was saved; empty until then.
	 */
	public String tmp_pass = "";



	public PassPrompt(JFrame frame, String title, boolean modal, Main main, FtpOutputThread ftpout) {
		super(frame, title, modal);
		this.main = main;
		this.ftpout = ftpout;	

		try  {
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}  	
	}
	/**
	 * No owner, empty title and modal false, so setVisible(true) returns at once and okey and
	 * tmp_pass are only filled in later, when OK is pressed.
	 */
	public PassPrompt(Main main, FtpOutputThread ftpout){
		this(null, "", false, main, ftpout);
	}
	private void jbInit() throws Exception {
		if(main.iconImage != null){
			this.setIconImage(main.iconImage);
		}
		panel1.setLayout(borderLayout1);

		jLabel1.setText(" ");
		jLabel2.setText("     ");
		jLabel3.setText("     ");
		jPanel1.setLayout(borderLayout2);
		jTextArea1.setOpaque(false);
		jTextArea1.setEditable(false);
		jTextArea1.setText(main.lang.getStr("|.PSSP1|"));
		jTextArea1.setLineWrap(true);
		jTextArea1.setWrapStyleWord(true);
		jPanel2.setLayout(borderLayout3);
		jPanel3.setLayout(gridLayout1);
		// One column of seven rows, matching the seven components added to jPanel3 below: user
		// label, user field, spacer, password label, password field, spacer, checkbox.
		gridLayout1.setColumns(1);
		gridLayout1.setRows(7);
		jLabel_pass.setText(main.lang.getStr("|.PSSP3|"));
		// Prefilled from saved settings, so a stored user name and password only need confirming.
		jTextField_user.setText(main.setHldr.getFtp_user());
		jLabel_user.setText(main.lang.getStr("|.PSSP2|"));
		jLabel6.setText(" ");
		jPasswordField_pass.setText(main.setHldr.getFtp_pass());
		jLabel7.setText(" ");
		jCheckBox1.setText(main.lang.getStr("|.PSSP4|"));
		jButton_cancel.setText(main.lang.getStr("|.SBTN1|"));
		jButton_cancel.addActionListener(new PassPrompt_jButton_cancel_actionAdapter(this));
		jButton_ok.setText(main.lang.getStr("|.SBTN0|"));
		jButton_ok.addActionListener(new PassPrompt_jButton_ok_actionAdapter(this));
		this.getContentPane().add(panel1);
		panel1.add(jLabel1, BorderLayout.NORTH);
		panel1.add(jLabel2, BorderLayout.WEST);
		panel1.add(jLabel3, BorderLayout.EAST);
		panel1.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jTextArea1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(jLabel_user, null);
		jPanel3.add(jTextField_user, null);
		jPanel3.add(jLabel6, null);
		jPanel3.add(jLabel_pass, null);
		jPanel3.add(jPasswordField_pass, null);
		jPanel3.add(jLabel7, null);
		jPanel3.add(jCheckBox1, null);
		jPanel2.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.add(jButton_ok, null);
		jPanel4.add(jButton_cancel, null);

		//pressing enter in the password field performs jButton_ok.doClick
		jPasswordField_pass.addActionListener(this);
		
		//set the end of the cursor pos to the end. (for the username)
		jTextField_user.setCaretPosition(jTextField_user.getText().length());
		//finally request focus for the username field
		requestFocus();
		jTextField_user.requestFocus();
		transferFocus();
	}

	void jButton_ok_actionPerformed(ActionEvent e) {
		// Captured before the checkbox test, so the caller gets the password even when it is not
		// saved.
		tmp_pass = new String(jPasswordField_pass.getPassword());
		// The user name is always stored. The password is stored only when the box is ticked;
		// otherwise this method leaves setHldr's password as it was.
		main.setHldr.setFtp_user(jTextField_user.getText());
		if(jCheckBox1.isSelected()){
			main.setHldr.setFtp_pass(tmp_pass);
		}
		// Settings are written out on every OK, even when only the user name was stored.
		main.setHldr.savetoXML(main.base_path);

		main.cslPr(main.lang.getStr("|.CNSPR2|"), Color.GRAY, "Lucida Console", false);

		okey = true;
		dispose();			//this closes it
	}

	void jButton_cancel_actionPerformed(ActionEvent e) {
		dispose();			//this only closes the dialog
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Goes through the OK button's listener, so Enter behaves exactly like clicking OK.
		jButton_ok.doClick();
	}

}
