/*
 * Builds the FTP section of the settings window and keeps its controls in step with each other.
 * The constructor stores the settings holder, the language parser and the main object, then jbInit
 * fills every control from SettingsHolder getters, sets the localized texts and places the
 * controls in a GridBagLayout. Four small adapter classes forward combo box, slider, retry
 * checkbox and advanced button events to the package-private handlers here. Those handlers enable
 * or disable the dependent controls and update the percent label. The panel itself listens only to
 * arrBut and opens a file wizard from it, and the code in this class reads settings but calls no
 * setters on them.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.event.ChangeEvent;

import dordalix.LangXMLParser;
import dordalix.Main;
import dordalix.SettingsHolder;
import dordalix.TimeUnit;

/**
 * Settings panel for FTP section
 */
public class SetPan_Ftp2 extends JPanel implements ActionListener {
	private static final long serialVersionUID = 3486446883226015024L;
	/**
	 * Source of the starting value of every control; it is also handed to the advanced dialog.
	 */
	SettingsHolder setHldr;
	/**
	 * Parser for most texts here; the time unit names and the text of arrBut come from main.lang
	 * instead.
	 */
	LangXMLParser lang;
	//Box components
	JPanel jPanel1 = new JPanel();
	/**
	 * jLabel5 and jLabel2 hold five spaces of text each and serve as right and left spacers around
	 * content inside jPanel2.
	 */
	JLabel jLabel5 = new JLabel();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	/**
	 * Body panel in the centre; content sits in its NORTH slot, so the grid keeps its preferred
	 * height instead of stretching down.
	 */
	JPanel jPanel2 = new JPanel();
	private Main main;
	/**
	 * Grid holding every labeled control; it is laid out at the end of jbInit.
	 */
	private final JPanel content = new JPanel();
	private final JLabel jLabel_Type = new JLabel();
	public final JComboBox<String> jComboBox1 = new JComboBox<String>();
	private final JLabel jLabel_Quality = new JLabel();
	/**
	 * Range 1 to 100, so until jbInit sets it the value is the midpoint 50.
	 */
	public final JSlider jSlider1 = new JSlider(1,100);
	private final JLabel jLabel_Percent = new JLabel();
	private final JLabel jLabel_Server = new JLabel();
	public final JTextField jTextField_Server = new JTextField();
	private final JLabel jLabel_Port = new JLabel();
	public final JTextField jTextField_Port = new JTextField();
	private final JLabel jLabel_User = new JLabel();
	public final JTextField jTextField_User = new JTextField();
	/**
	 * Both the password label and the password field show the |.SOFTP7| tooltip; this override
	 * makes Swing build a JMultiLineToolTip of 32 columns instead of the default JToolTip.
	 */
	private final JLabel jLabel_Pass = new JLabel() {
		private static final long serialVersionUID = 1L;
		//For showing multi-line tooltips
        public JToolTip createToolTip() {
            JMultiLineToolTip tt = new JMultiLineToolTip();
            tt.setColumns(32);
            return tt;
        }
	};
	/**
	 * Same override as on jLabel_Pass, so the field shows its tooltip the same way as its label.
	 */
	public final JPasswordField jPasswordField_Pass = new JPasswordField() {
		private static final long serialVersionUID = 1L;
		@Override
		public JToolTip createToolTip() {
            JMultiLineToolTip tt = new JMultiLineToolTip();
            tt.setColumns(32);
            return tt;
        }
	};
	private final JLabel jLabel_Dir = new JLabel();
	public final JTextField jTextField_Dir = new JTextField();
	private final JLabel jLabel_File = new JLabel();
	public final JTextField jTextField_File = new JTextField();
	/**
	 * Has no adapter; the panel itself is its listener, and clicking it opens the FileWiz in
	 * actionPerformed.
	 */
	private final JButton arrBut = new JButton();
	private final JLabel jLabel_Interval = new JLabel();
	public final JTextField jTextField_Interval = new JTextField();
	/**
	 * Not final because it is created inside jbInit, where its items are looked up through
	 * main.lang.
	 */
	public JComboBox<String> jComboBoxTimeUnit;
	public final JCheckBox jBox_stayConnected = new JCheckBox();
	public final JCheckBox jBox_retry = new JCheckBox();
	public final JCheckBox jBox_retryOnAuthError = new JCheckBox();
	/**
	 * Opens SetPan_Ftp_Advanced through its adapter and jButton_advanced_actionPerformed.
	 */
	private final JButton jButton_advanced = new JButton();
	/**
	 * Ten-pixel rigid areas placed in grid columns 0 and 5 of row 0; they give the form its left
	 * and right margins.
	 */
	private final Component rigidAreaLeft = Box.createRigidArea(new Dimension(10, 10));
	private final Component rigidAreaRight = Box.createRigidArea(new Dimension(10, 10));
	
	//==============Constructor=======================================================================================
	
	public SetPan_Ftp2(Main main, SettingsHolder setHldr, LangXMLParser lang) {
		this.setHldr = setHldr;
		this.lang = lang;
		this.main = main;
		// If jbInit throws, the stack trace is printed and the panel stays as far as setup had
		// got, while construction itself still completes.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Covers the raw DefaultComboBoxModel that is set as the model of jComboBox1.
	 */
	@SuppressWarnings("unchecked")
	void jbInit() throws Exception {
		//Field length
		final int l = 4;
		// Four columns keeps each field's preferred width small. The HORIZONTAL fill in grid
		// column 2, the only column with weight, then stretches the fields to the panel width.
		jTextField_Interval.setColumns(l);
		jTextField_File.setColumns(l);
		jTextField_Dir.setColumns(l);
		jPasswordField_Pass.setColumns(l);
		jTextField_User.setColumns(l);
		jTextField_Port.setColumns(l);
		jTextField_Server.setColumns(l);
		
		//This panel
		this.setLayout(new BorderLayout());
		//jLabel_Quality
		jLabel_Quality.setText(lang.getStr("|.SOUT2|"));
		// Quality is stored as a fraction and shown as a whole percent, rounded: 0.53f * 100 is
		// 52.999996, which shows as 53. The slider's range of 1 to 100 then clamps out-of-range
		// values.
		int qval = Math.round(setHldr.getFtp_quality() * 100);
		//jLabel_Percent
		jLabel_Percent.setText(qval + " %");
		//jPanel1
		jPanel1.setBackground(Color.black);
		jPanel1.setLayout(new BorderLayout());
		//jTextField_Interval
		jTextField_Interval.setText("" + setHldr.getFtp_int());
		//jLabel5
		jLabel5.setText("     ");
		//jLabel_Type
		jLabel_Type.setText(lang.getStr("|.SOUT1|"));
		//jComboBoxTimeUnit
		jComboBoxTimeUnit = new JComboBox<String>(new String[] {
				main.lang.getStr(TimeUnit.MILLISECONDS.getNameKey()),
				main.lang.getStr(TimeUnit.SECONDS.getNameKey()),
				main.lang.getStr(TimeUnit.MINUTES.getNameKey()),
				main.lang.getStr(TimeUnit.HOURS.getNameKey()),
				main.lang.getStr(TimeUnit.DAYS.getNameKey())
		});
		// The stored unit is selected by its localized name. The list order puts milliseconds at
		// index 0 and days at index 4.
		jComboBoxTimeUnit.setSelectedItem(main.lang.getStr(setHldr.getFtp_timeUnit().getNameKey()));
		//jLabel1
		jLabel1.setForeground(Color.white);
		// The leading space pads the white title text away from the left edge of the black strip.
		jLabel1.setText(" " + lang.getStr("|.SOFTP0|"));
		//jLabel_Interval
		jLabel_Interval.setText(lang.getStr("|.SOFTP6|"));
		//jLabel2
		jLabel2.setText("     ");
		//jPanel2
		jPanel2.setLayout(new BorderLayout());
		//border
		this.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		//jLabel_Server
		jLabel_Server.setText(lang.getStr("|.SOFTP1|"));
		//jTextField_Server
		jTextField_Server.setText(setHldr.getFtp_adr());
		//jLabel_Port
		jLabel_Port.setText(lang.getStr("|.SOUT5|"));
		//jTextField_Port
		jTextField_Port.setText("" + setHldr.getFtp_port());
		//jLabel_User
		jLabel_User.setText(lang.getStr("|.SOFTP2|"));
		//jLabel_Pass
		jLabel_Pass.setText(lang.getStr("|.SOFTP3|"));
		// Same tooltip key as the one set on jPasswordField_Pass below.
		jLabel_Pass.setToolTipText(lang.getStr("|.SOFTP7|"));
		//jTextField_User
		jTextField_User.setText(setHldr.getFtp_user());
		//jTextField_Dir
		jTextField_Dir.setText(setHldr.getFtp_dir());
		//jLabel_Dir
		jLabel_Dir.setText(lang.getStr("|.SOFTP4|"));
		//jTextField_File
		jTextField_File.setText(setHldr.getFtp_fileName());
		//jLabel_File
		jLabel_File.setText(lang.getStr("|.SOFTP5|"));
		//jPasswordField_Pass
		jPasswordField_Pass.setText(setHldr.getFtp_pass());
		jPasswordField_Pass.setToolTipText(lang.getStr("|.SOFTP7|"));
		
		//jComboBox1
		jComboBox1.addActionListener(new SetPan_Ftp2_jComboBox1_actionAdapter(this));
		//jSlider1
		jSlider1.addChangeListener(new SetPan_Ftp2_jSlider1_changeAdapter(this));
		//SET-VALUES
		jSlider1.setValue(qval);
		// This compare is case-sensitive against lower-case "jpg". A stored "JPG" disables the
		// quality controls here; selecting the stored type in the combo box below enables them again.
		if(!"jpg".equals(setHldr.getFtp_fileType())) {
			jSlider1.setEnabled(false);
			jLabel_Quality.setEnabled(false);
			jLabel_Percent.setEnabled(false);
		}
		//ADD-COMPONENTS
		this.add(jPanel1,BorderLayout.NORTH);
		// The title fills the header strip; jLabel2 and jLabel5 pad the body on the left and
		// right.
		jPanel1.add(jLabel1,BorderLayout.CENTER);
		this.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jLabel2,BorderLayout.WEST);
		
		//jBox_stayConnected
		jBox_stayConnected.setSelected(setHldr.isFtp_stayConnected());
		jBox_stayConnected.setText(lang.getStr("|.SOFTP11|"));
		jBox_stayConnected.setToolTipText(lang.getStr("|.SOFTP12|"));
		//jBox_retry
		jBox_retry.setSelected(setHldr.getFtp_retry());
		jBox_retry.setText(lang.getStr("|.SOFTP8|"));
		jBox_retry.addActionListener(new SetPan_Ftp2_jBox_retry_actionAdapter(this));
		//jBox_retryOnAuthError
		jBox_retryOnAuthError.setSelected(setHldr.isFtp_retryOnAuthError());
		jBox_retryOnAuthError.setText(lang.getStr("|.SOFTP10|"));
		// Matches the starting state to jBox_retry_actionPerformed, with one difference: the
		// stored auth-retry selection is kept while the box is disabled, and only the handler
		// clears it.
		if(!setHldr.getFtp_retry()) {
			jBox_retryOnAuthError.setEnabled(false);
		}
		//jButton_advanced
		jButton_advanced.addActionListener(new SetPan_Ftp2_jButton_advanced_actionAdapter(this));
		jButton_advanced.setText(lang.getStr("|.SOFTP18|"));
		
		// Registers this panel as the listener, so clicks reach actionPerformed at the end of the
		// class.
		arrBut.setText(main.lang.getStr("|.SOFTP9|"));
		arrBut.addActionListener(this);
		
		jPanel2.add(jLabel5,BorderLayout.EAST);
		jPanel2.add(content, BorderLayout.NORTH);
		GridBagLayout gbl_content = new GridBagLayout();
		// Six columns: 0 and 5 hold the margins, 1 the labels, 2 the inputs and all extra width,
		// and 3 and 4 the percent label, arrBut and the time unit box. Row 0 holds only the
		// margins, rows 1 to 13 hold the form, and row 14 gets the tiny Double.MIN_VALUE weight.
		gbl_content.columnWidths = new int[]{0, 0, 0, 0, 0, 0};
		gbl_content.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_content.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 0.0};
		gbl_content.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		content.setLayout(gbl_content);
		GridBagConstraints gbc_rigidAreaLeft = new GridBagConstraints();
		// Each cell gets 5 pixels of bottom and right inset. The last row, holding the advanced
		// button, drops the bottom inset, and column 5 drops the right one.
		gbc_rigidAreaLeft.insets = new Insets(0, 0, 5, 5);
		gbc_rigidAreaLeft.gridx = 0;
		gbc_rigidAreaLeft.gridy = 0;
		content.add(rigidAreaLeft, gbc_rigidAreaLeft);
		GridBagConstraints gbc_rigidAreaRight = new GridBagConstraints();
		gbc_rigidAreaRight.insets = new Insets(0, 0, 5, 0);
		gbc_rigidAreaRight.gridx = 5;
		gbc_rigidAreaRight.gridy = 0;
		content.add(rigidAreaRight, gbc_rigidAreaRight);
		GridBagConstraints gbc_jLabel_Type = new GridBagConstraints();
		gbc_jLabel_Type.insets = new Insets(0, 0, 5, 5);
		gbc_jLabel_Type.anchor = GridBagConstraints.WEST;
		gbc_jLabel_Type.gridx = 1;
		gbc_jLabel_Type.gridy = 1;
		content.add(jLabel_Type, gbc_jLabel_Type);
		GridBagConstraints gbc_jComboBox1 = new GridBagConstraints();
		gbc_jComboBox1.anchor = GridBagConstraints.WEST;
		gbc_jComboBox1.insets = new Insets(0, 0, 5, 5);
		gbc_jComboBox1.gridx = 2;
		gbc_jComboBox1.gridy = 1;
		// A new DefaultComboBoxModel selects its first entry, JPG, until the stored type is
		// selected on the next line.
		jComboBox1.setModel(new DefaultComboBoxModel(new String[] {"JPG", "GIF", "PNG"}));
		// The stored file type is lower case, such as "jpg", while the model holds "JPG", "GIF"
		// and "PNG", so it is upper-cased to match.
		jComboBox1.setSelectedItem(setHldr.getFtp_fileType().toUpperCase());
		content.add(jComboBox1, gbc_jComboBox1);
		GridBagConstraints gbc_jLabel_Quality = new GridBagConstraints();
		gbc_jLabel_Quality.anchor = GridBagConstraints.WEST;
		gbc_jLabel_Quality.insets = new Insets(0, 0, 5, 5);
		gbc_jLabel_Quality.gridx = 1;
		gbc_jLabel_Quality.gridy = 2;
		content.add(jLabel_Quality, gbc_jLabel_Quality);
		GridBagConstraints gbc_jSlider1 = new GridBagConstraints();
		gbc_jSlider1.fill = GridBagConstraints.HORIZONTAL;
		gbc_jSlider1.insets = new Insets(0, 0, 5, 5);
		gbc_jSlider1.gridx = 2;
		gbc_jSlider1.gridy = 2;
		content.add(jSlider1, gbc_jSlider1);
		GridBagConstraints gbc_jLabel_Percent = new GridBagConstraints();
		gbc_jLabel_Percent.anchor = GridBagConstraints.WEST;
		gbc_jLabel_Percent.insets = new Insets(0, 0, 5, 5);
		gbc_jLabel_Percent.gridx = 3;
		gbc_jLabel_Percent.gridy = 2;
		content.add(jLabel_Percent, gbc_jLabel_Percent);
		GridBagConstraints gbc_jLabel_Server = new GridBagConstraints();
		gbc_jLabel_Server.anchor = GridBagConstraints.WEST;
		gbc_jLabel_Server.insets = new Insets(0, 0, 5, 5);
		gbc_jLabel_Server.gridx = 1;
		gbc_jLabel_Server.gridy = 3;
		content.add(jLabel_Server, gbc_jLabel_Server);
		GridBagConstraints gbc_jTextField_Server = new GridBagConstraints();
		gbc_jTextField_Server.fill = GridBagConstraints.HORIZONTAL;
		gbc_jTextField_Server.insets = new Insets(0, 0, 5, 5);
		gbc_jTextField_Server.gridx = 2;
		gbc_jTextField_Server.gridy = 3;
		content.add(jTextField_Server, gbc_jTextField_Server);
		GridBagConstraints gbc_jLabel_Port = new GridBagConstraints();
		gbc_jLabel_Port.anchor = GridBagConstraints.WEST;
		gbc_jLabel_Port.insets = new Insets(0, 0, 5, 5);
		gbc_jLabel_Port.gridx = 1;
		gbc_jLabel_Port.gridy = 4;
		content.add(jLabel_Port, gbc_jLabel_Port);
		GridBagConstraints gbc_jTextField_Port = new GridBagConstraints();
		gbc_jTextField_Port.fill = GridBagConstraints.HORIZONTAL;
		gbc_jTextField_Port.insets = new Insets(0, 0, 5, 5);
		gbc_jTextField_Port.gridx = 2;
		gbc_jTextField_Port.gridy = 4;
		content.add(jTextField_Port, gbc_jTextField_Port);
		GridBagConstraints gbc_jLabel_User = new GridBagConstraints();
		gbc_jLabel_User.anchor = GridBagConstraints.WEST;
		gbc_jLabel_User.insets = new Insets(0, 0, 5, 5);
		gbc_jLabel_User.gridx = 1;
		gbc_jLabel_User.gridy = 5;
		content.add(jLabel_User, gbc_jLabel_User);
		GridBagConstraints gbc_jTextField_User = new GridBagConstraints();
		gbc_jTextField_User.fill = GridBagConstraints.HORIZONTAL;
		gbc_jTextField_User.insets = new Insets(0, 0, 5, 5);
		gbc_jTextField_User.gridx = 2;
		gbc_jTextField_User.gridy = 5;
		content.add(jTextField_User, gbc_jTextField_User);
		GridBagConstraints gbc_jLabel_Pass = new GridBagConstraints();
		gbc_jLabel_Pass.anchor = GridBagConstraints.WEST;
		gbc_jLabel_Pass.insets = new Insets(0, 0, 5, 5);
		gbc_jLabel_Pass.gridx = 1;
		gbc_jLabel_Pass.gridy = 6;
		content.add(jLabel_Pass, gbc_jLabel_Pass);
		GridBagConstraints gbc_jPasswordField_Pass = new GridBagConstraints();
		gbc_jPasswordField_Pass.insets = new Insets(0, 0, 5, 5);
		gbc_jPasswordField_Pass.fill = GridBagConstraints.HORIZONTAL;
		gbc_jPasswordField_Pass.gridx = 2;
		gbc_jPasswordField_Pass.gridy = 6;
		content.add(jPasswordField_Pass, gbc_jPasswordField_Pass);
		GridBagConstraints gbc_jLabel_Dir = new GridBagConstraints();
		gbc_jLabel_Dir.anchor = GridBagConstraints.WEST;
		gbc_jLabel_Dir.insets = new Insets(0, 0, 5, 5);
		gbc_jLabel_Dir.gridx = 1;
		gbc_jLabel_Dir.gridy = 7;
		content.add(jLabel_Dir, gbc_jLabel_Dir);
		GridBagConstraints gbc_jTextField_Dir = new GridBagConstraints();
		gbc_jTextField_Dir.insets = new Insets(0, 0, 5, 5);
		gbc_jTextField_Dir.fill = GridBagConstraints.HORIZONTAL;
		gbc_jTextField_Dir.gridx = 2;
		gbc_jTextField_Dir.gridy = 7;
		content.add(jTextField_Dir, gbc_jTextField_Dir);
		GridBagConstraints gbc_jLabel_File = new GridBagConstraints();
		gbc_jLabel_File.anchor = GridBagConstraints.WEST;
		gbc_jLabel_File.insets = new Insets(0, 0, 5, 5);
		gbc_jLabel_File.gridx = 1;
		gbc_jLabel_File.gridy = 8;
		content.add(jLabel_File, gbc_jLabel_File);
		GridBagConstraints gbc_jTextField_File = new GridBagConstraints();
		gbc_jTextField_File.insets = new Insets(0, 0, 5, 5);
		gbc_jTextField_File.fill = GridBagConstraints.HORIZONTAL;
		gbc_jTextField_File.gridx = 2;
		gbc_jTextField_File.gridy = 8;
		content.add(jTextField_File, gbc_jTextField_File);
		GridBagConstraints gbc_arrBut = new GridBagConstraints();
		gbc_arrBut.anchor = GridBagConstraints.WEST;
		// arrBut spans columns 3 and 4, next to the file name field in the same row.
		gbc_arrBut.gridwidth = 2;
		gbc_arrBut.insets = new Insets(0, 0, 5, 5);
		gbc_arrBut.gridx = 3;
		gbc_arrBut.gridy = 8;
		content.add(arrBut, gbc_arrBut);
		GridBagConstraints gbc_jLabel_Interval = new GridBagConstraints();
		gbc_jLabel_Interval.anchor = GridBagConstraints.WEST;
		gbc_jLabel_Interval.insets = new Insets(0, 0, 5, 5);
		gbc_jLabel_Interval.gridx = 1;
		gbc_jLabel_Interval.gridy = 9;
		content.add(jLabel_Interval, gbc_jLabel_Interval);
		GridBagConstraints gbc_jTextField_Interval = new GridBagConstraints();
		gbc_jTextField_Interval.insets = new Insets(0, 0, 5, 5);
		gbc_jTextField_Interval.fill = GridBagConstraints.HORIZONTAL;
		gbc_jTextField_Interval.gridx = 2;
		gbc_jTextField_Interval.gridy = 9;
		content.add(jTextField_Interval, gbc_jTextField_Interval);
		GridBagConstraints gbc_jComboBoxTimeUnit = new GridBagConstraints();
		gbc_jComboBoxTimeUnit.fill = GridBagConstraints.HORIZONTAL;
		// The time unit box spans columns 3 and 4, next to the interval field.
		gbc_jComboBoxTimeUnit.gridwidth = 2;
		gbc_jComboBoxTimeUnit.anchor = GridBagConstraints.WEST;
		gbc_jComboBoxTimeUnit.insets = new Insets(0, 0, 5, 5);
		gbc_jComboBoxTimeUnit.gridx = 3;
		gbc_jComboBoxTimeUnit.gridy = 9;
		content.add(jComboBoxTimeUnit, gbc_jComboBoxTimeUnit);
		GridBagConstraints gbc_jBox_stayConnected = new GridBagConstraints();
		// The checkboxes and the advanced button span columns 1 to 4, so their longer texts are
		// not squeezed into the label column.
		gbc_jBox_stayConnected.gridwidth = 4;
		gbc_jBox_stayConnected.anchor = GridBagConstraints.WEST;
		gbc_jBox_stayConnected.insets = new Insets(0, 0, 5, 5);
		gbc_jBox_stayConnected.gridx = 1;
		gbc_jBox_stayConnected.gridy = 10;
		content.add(jBox_stayConnected, gbc_jBox_stayConnected);
		GridBagConstraints gbc_jBox_retry = new GridBagConstraints();
		gbc_jBox_retry.anchor = GridBagConstraints.WEST;
		gbc_jBox_retry.gridwidth = 4;
		gbc_jBox_retry.insets = new Insets(0, 0, 5, 5);
		gbc_jBox_retry.gridx = 1;
		gbc_jBox_retry.gridy = 11;
		content.add(jBox_retry, gbc_jBox_retry);
		GridBagConstraints gbc_jBox_retryOnAuthError = new GridBagConstraints();
		gbc_jBox_retryOnAuthError.anchor = GridBagConstraints.WEST;
		gbc_jBox_retryOnAuthError.gridwidth = 4;
		gbc_jBox_retryOnAuthError.insets = new Insets(0, 0, 5, 5);
		gbc_jBox_retryOnAuthError.gridx = 1;
		gbc_jBox_retryOnAuthError.gridy = 12;
		content.add(jBox_retryOnAuthError, gbc_jBox_retryOnAuthError);
		GridBagConstraints gbc_jButton_advanced = new GridBagConstraints();
		gbc_jButton_advanced.anchor = GridBagConstraints.WEST;
		gbc_jButton_advanced.gridwidth = 4;
		// Bottom inset is 0 because this is the last used row.
		gbc_jButton_advanced.insets = new Insets(0, 0, 0, 5);
		gbc_jButton_advanced.gridx = 1;
		gbc_jButton_advanced.gridy = 13;
		content.add(jButton_advanced, gbc_jButton_advanced);
	}

	//==========Listeners================================================================================================

	void jComboBox1_actionPerformed(ActionEvent e) {
		// With no selection the index is -1, and getItemAt returns null. That fails the JPG test
		// and disables the quality controls.
		String value = jComboBox1.getItemAt(jComboBox1.getSelectedIndex());
		// Compares against the upper-case model entry, unlike the lower-case stored-value test in
		// jbInit. GIF and PNG both disable the quality slider and its labels.
		if("JPG".equals(value)) {
			jSlider1.setEnabled(true);
			jLabel_Quality.setEnabled(true);
			jLabel_Percent.setEnabled(true);
		}
		else {
			jSlider1.setEnabled(false);
			jLabel_Quality.setEnabled(false);
			jLabel_Percent.setEnabled(false);
		}
	}
	
	void jBox_retry_actionPerformed(ActionEvent e) {
		// Prints the new state of the checkbox to standard output before acting on it.
		System.out.println("Retry: " + jBox_retry.isSelected());
		if(jBox_retry.isSelected()) {
			jBox_retryOnAuthError.setEnabled(true);
		} else {
			// Unchecking retry also unchecks the auth-retry box, so no box is left disabled but
			// selected. Checking retry again re-enables the box but leaves it unselected.
			jBox_retryOnAuthError.setEnabled(false);
			jBox_retryOnAuthError.setSelected(false);
		}
	}
	
	void jButton_advanced_actionPerformed(ActionEvent e) {
		System.out.println("Advanced ftp settings...");
		// The dialog is owned by the settings window main.gui.set and works on the same settings
		// holder, language parser and main object as this panel; its title comes from |.SOFTP24|.
		SetPan_Ftp_Advanced dialog = new SetPan_Ftp_Advanced(main.gui.set, lang.getStr("|.SOFTP24|"), true, setHldr,lang,main);
		//Center advanced ftp options relative to parent
		MainGui.centerWindowOverWindow(dialog, main.gui.set);
		dialog.setVisible(true);
	}

	void jSlider1_stateChanged(ChangeEvent e) {
		// Reads the value from the event source; for example, a slider value of 75 shows as "75
		// %".
		JSlider source = (JSlider)e.getSource();
		int value = source.getValue();
		jLabel_Percent.setText(value + " %");
	}
	
	public void actionPerformed(ActionEvent e){
		// Only arrBut has this panel as its listener, so every call here comes from that button;
		// its action command is printed to standard output.
		System.out.println("Button: " + e.getActionCommand());
		// Opens the wizard over the settings window with "ftp" and an empty string. Its caption
		// "Wizard..." is fixed text that does not come from the language parser.
		FileWiz fw = new FileWiz(main.gui.set,"Wizard...",true,main,"ftp","");
		// Packing first gives the window its packed size before it is centered over the settings
		// window.
		fw.pack();
		//Center FileWiz relative to parent
		MainGui.centerWindowOverWindow(fw, main.gui.set);
		fw.setVisible(true);
	}
}
