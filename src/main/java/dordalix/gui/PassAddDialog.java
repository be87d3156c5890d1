/*
 * Collects a user name and a password typed twice, checks them, and on success passes them with a
 * generated salt to main.passHldr.addPass, then closes. jbInit fills every label and button from
 * main.lang and nests BorderLayout panels to stack the rows. The add and cancel buttons reach
 * their handlers through two small adapter classes. Enter in the second password field clicks the
 * add button, so keyboard and mouse share one check path. main supplies the icon, the strings and
 * the password holder.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.SecureRandom;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import dordalix.Main;

public class PassAddDialog extends JDialog implements ActionListener{
	private static final long serialVersionUID = -2803221300668972151L;
	
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel jLabel4 = new JLabel();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JTextField jTextField1 = new JTextField();
	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	JLabel jLabel5 = new JLabel();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	JLabel jLabel6 = new JLabel();
	JPanel jPanel8 = new JPanel();
	BorderLayout borderLayout7 = new BorderLayout();
	JPasswordField jPasswordField1 = new JPasswordField();
	JPanel jPanel9 = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	JLabel jLabel7 = new JLabel();
	JPanel jPanel10 = new JPanel();
	BorderLayout borderLayout9 = new BorderLayout();
	JLabel jLabel8 = new JLabel();
	JPanel jPanel11 = new JPanel();
	BorderLayout borderLayout10 = new BorderLayout();
	JPasswordField jPasswordField2 = new JPasswordField();
	JPanel jPanel12 = new JPanel();
	BorderLayout borderLayout11 = new BorderLayout();
	JLabel jLabel9 = new JLabel();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JButton jButton_add = new JButton();
	JButton jButton_cancel = new JButton();
	JPanel jPanel13 = new JPanel();
	BorderLayout borderLayout12 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel14 = new JPanel();
	
	/**
	 * Width hint in columns shared by the user name field and both password fields, so all three
	 * get the same preferred width.
	 */
	private static int COLUMNS = 15;
	/**
	 * One generator shared by all instances; it supplies only the random half of the salt built in
	 * jButton_add_actionPerformed.
	 */
	private static final SecureRandom SALT_RANDOM = new SecureRandom();
	/**
	 * Must be set before jbInit runs, because jbInit reads main.iconImage and main.lang straight
	 * away.
	 */
	Main main;
	
	public PassAddDialog(JDialog dialog, String title, boolean modal, Main main) {
	    super(dialog, title, modal);
	    this.main = main;
	    	
	    // Any exception while building the layout is printed and swallowed, so the constructor
	    // still returns a dialog, possibly holding only some of its components.
	    try  {
	  	jbInit();
		pack();
	    }
	    catch(Exception ex) {
	  	ex.printStackTrace();
	    }  	
	}
	
	
	private void jbInit() throws Exception {
	    if(main.iconImage != null){
		this.setIconImage(main.iconImage);
	    }
	    
	    panel1.setLayout(borderLayout1);
	    
	    setTitle(main.lang.getStr("|.SPASS10|"));
	    jLabel1.setText("     ");
	    jLabel2.setText("     ");
	    jLabel3.setText(" ");
	    jPanel4.setLayout(borderLayout2);
	    jLabel4.setText(main.lang.getStr("|.SPASS11|")+":");
	    jPanel5.setLayout(borderLayout4);
	    jTextField1.setText("");
	    jTextField1.setColumns(COLUMNS);
	    
	    jPanel6.setLayout(borderLayout5);
	    jLabel5.setText(" ");
	    jPanel7.setLayout(borderLayout6);
	    jLabel6.setText(main.lang.getStr("|.SPASS12|")+":");
	    jPanel8.setLayout(borderLayout7);
	    jPasswordField1.setText("");
	    jPasswordField1.setColumns(COLUMNS);
	    jPanel9.setLayout(borderLayout8);
	    jLabel7.setText(" ");
	    jPanel10.setLayout(borderLayout9);
	    jLabel8.setText(main.lang.getStr("|.SPASS13|")+":");
	    jPanel11.setLayout(borderLayout10);
	    jPasswordField2.setText("");
	    jPasswordField2.setColumns(COLUMNS);
	    jPanel12.setLayout(borderLayout11);
	    jLabel9.setText(" ");
	    jPanel2.setLayout(borderLayout3);
	    jButton_add.setText(main.lang.getStr("|.SBTN2|"));
	    jButton_add.addActionListener(new PassAddDialog_jButton_add_actionAdapter(this));
	    jButton_cancel.setText(main.lang.getStr("|.SBTN1|"));
	    jButton_cancel.addActionListener(new PassAddDialog_jButton_cancel_actionAdapter(this));
	    jPanel13.setLayout(borderLayout12);
	    jPanel14.setLayout(new BorderLayout());
	    // Each panel puts one label or field at NORTH and the next panel at CENTER, so rows stack
	    // top to bottom: user name label and field, spacer, first password label and field,
	    // spacer, repeat label and field, then the buttons at the right of jPanel13.
	    this.getContentPane().add(panel1);
	    panel1.add(jLabel1, BorderLayout.WEST);
	    panel1.add(jLabel2, BorderLayout.EAST);
	    panel1.add(jLabel3, BorderLayout.NORTH);
	    panel1.add(jPanel4, BorderLayout.CENTER);
	    jPanel4.add(jLabel4, BorderLayout.NORTH);
	    jPanel4.add(jPanel5, BorderLayout.CENTER);
	    jPanel5.add(jTextField1, BorderLayout.NORTH);
	    jPanel5.add(jPanel6, BorderLayout.CENTER);
	    jPanel6.add(jLabel5, BorderLayout.NORTH);
	    jPanel6.add(jPanel7, BorderLayout.CENTER);
	    jPanel7.add(jLabel6, BorderLayout.NORTH);
	    jPanel7.add(jPanel8, BorderLayout.CENTER);
	    jPanel8.add(jPasswordField1, BorderLayout.NORTH);
	    jPanel8.add(jPanel9, BorderLayout.CENTER);
	    jPanel9.add(jLabel7, BorderLayout.NORTH);
	    jPanel9.add(jPanel10, BorderLayout.CENTER);
	    jPanel10.add(jLabel8, BorderLayout.NORTH);
	    jPanel10.add(jPanel11, BorderLayout.CENTER);
	    jPanel11.add(jPasswordField2, BorderLayout.NORTH);
	    jPanel11.add(jPanel12, BorderLayout.CENTER);
	    jPanel12.add(jLabel9, BorderLayout.SOUTH);
	    jPanel12.add(jPanel2, BorderLayout.CENTER);
	    jPanel2.add(jPanel14, BorderLayout.NORTH);
	    jPanel14.add(new JLabel(" "), BorderLayout.NORTH);
	    jPanel14.add(jPanel13, BorderLayout.CENTER);
	    jPanel13.add(jPanel3, BorderLayout.EAST);
	    // jPanel3 keeps the default FlowLayout of JPanel, so cancel sits to the left of add.
	    jPanel3.add(jButton_cancel, null);
	    jPanel3.add(jButton_add, null);
	    
	    // Sizes the dialog once all components are in place; the constructor packs again after
	    // jbInit returns.
	    pack();
	    
	    //pressing enter in the second password field performs jButton_add.doClick
	    jPasswordField2.addActionListener(this);
	}
	
	/**
	 * Runs both for a click on add and for Enter in the second password field. An empty user name
	 * shows one error and stops; otherwise equal, non-empty passwords are stored and the dialog
	 * closes. On any error the dialog stays open so the user can correct the fields.
	 */
	void jButton_add_actionPerformed(ActionEvent e) {
	    System.out.println("add!");
	    boolean err = false;
	    
	    // Only the exact empty string counts as missing; a name made of spaces passes this check.
	    if("".equals(jTextField1.getText())){//no username
		JOptionPane.showMessageDialog(this, main.lang.getStr("|.POPERPASADD0|"), main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
		err = true;
	    }
	    
	    if(err == false){
		if(new String(jPasswordField1.getPassword()).equals(new String(jPasswordField2.getPassword())) && "".equals(new String(jPasswordField2.getPassword())) == false){//passwords are the same and not empty
		    long time = (new GregorianCalendar()).getTimeInMillis();
		    // Masking with Long.MAX_VALUE clears the sign bit so the number is never negative: -5
		    // becomes 9223372036854775803, so the salt text never holds a minus sign.
		    long num = SALT_RANDOM.nextLong() & Long.MAX_VALUE;
		    // Millis and random number are joined as decimal text, for example time 1000 and num
		    // 42 give "100042".
		    String salt = time+""+num+"";
		    System.out.println("salt: "+salt);
		    // The third argument is whatever passHldr.getMd5 returns for the salt text, not the
		    // salt text itself.
		    main.passHldr.addPass(jTextField1.getText(), new String(jPasswordField1.getPassword()), main.passHldr.getMd5(salt));
		    dispose();
		}else{//passwords are not the same, or empty
		    // Reached when the passwords differ or both are empty. Both empty picks one message; a
		    // mismatch, including only one field being empty, picks the other. POPERPASADD2 text
		    // follows either message.
		    if("".equals(new String(jPasswordField2.getPassword())) && "".equals(new String(jPasswordField1.getPassword()))){//both passwords empty
			JOptionPane.showMessageDialog(this, main.lang.getStr("|.POPERPASADD3|")
				+"\n"+main.lang.getStr("|.POPERPASADD2|"), main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
		    }else{
			JOptionPane.showMessageDialog(this, main.lang.getStr("|.POPERPASADD1|")
				+"\n"+main.lang.getStr("|.POPERPASADD2|"), main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
		    }
		}
	    }
	}

	void jButton_cancel_actionPerformed(ActionEvent e) {
	    System.out.println("cancel!");
	    // Nothing is stored; the dialog just closes.
	    dispose();
	}

	/**
	 * This is for the enterkeypress
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	    // doClick fires the add button's listener, so Enter runs exactly the same checks as a
	    // mouse click.
	    jButton_add.doClick();
	}
	    
    
}
