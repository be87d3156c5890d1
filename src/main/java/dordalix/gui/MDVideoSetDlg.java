/*
 * Lets the user edit the motion-video settings held in main.setHldr: the archive folder, a quality
 * value from 1 to 100, an overlay flag, and optional age and size limits for the archive. The
 * constructor and jbInit copy the stored values into the widgets, and each of the two limit
 * checkboxes enables or disables its own field and unit label. The buttons and the slider reach
 * the public handler methods through separate adapter classes. Nothing is written back until OK
 * parses both limits; then every value is stored and the dialog is disposed, while Cancel or
 * closing the window disposes without storing.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import dordalix.FileTool;
import dordalix.Main;

public class MDVideoSetDlg extends JDialog {
	private static final long serialVersionUID = 1L;
		
	//------------------------------------------------------------------------
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel jLabel_folder = new JLabel();
	JTextField jTextField_folder = new JTextField();
	JButton jButton_browse = new JButton();
	JButton jButton_info = new JButton();
	JPanel jPanel_folder = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel_settings_holder = new JPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JPanel jPanel_options = new JPanel();	
	JPanel jPanel8 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	JLabel jLabel_jpeg = new JLabel();
	/**
	 * The range 1 to 100 matches the percent that jLabel_perc shows.
	 */
	JSlider jSlider1 = new JSlider(1,100);
	JLabel jLabel_perc = new JLabel();
	JCheckBox jCheckBox_overlay = new JCheckBox();	
	JPanel jPanel_btnHldr = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JButton jButton_ok = new JButton();
	JButton jButton_cancel = new JButton();
	/**
	 * This shared etched border is the base of the titled "Video options" border below.
	 */
	Border border_base = BorderFactory.createEtchedBorder(Color.white,new Color(164, 163, 165));
	Border borderVideoOptions = new TitledBorder(border_base,"Video options");
	/**
	 * Assigned in the constructor before jbInit runs, because jbInit reads the icon and the
	 * settings from it.
	 */
	Main main;	
	/**
	 * A titled panel in row 2 of panel1 that holds the day and size limit rows.
	 */
	private final JPanel jPanel_autoDelete = new JPanel();
	private final JPanel panel = new JPanel();
	private final JCheckBox chckbxTimeLimit = new JCheckBox("Delete videos older than");
	private final JCheckBox chckbxSizelimit = new JCheckBox("Limit the archive folder to");
	private final JTextField textFieldTimeLimit = new JTextField();
	private final JTextField textFieldSizeLimit = new JTextField();
	private final JLabel lblTimeLimit = new JLabel("days");
	private final JLabel lblSizeLimit = new JLabel("GB");

	//------------------------------------------------------------------------
	public MDVideoSetDlg(Frame parent, String title, boolean modal, Main m) {
		super(parent, title, modal);
		
		// The limit fields are filled and enabled from the stored settings here, before jbInit
		// lays them out. A disabled field still shows its stored number.
		textFieldSizeLimit.setText(""+m.setHldr.getMotionVideoLimitSizeGB());
		textFieldSizeLimit.setColumns(5);
		textFieldSizeLimit.setEnabled(m.setHldr.isMotionVideoLimitSizeActive());
		textFieldTimeLimit.setText(""+m.setHldr.getMotionVideoLimitTimeDays());
		textFieldTimeLimit.setColumns(5);
		textFieldTimeLimit.setEnabled(m.setHldr.isMotionVideoLimitTimeActive());
		
		// Toggling the checkbox enables or greys out the matching field and unit label, so a limit
		// that is off cannot be edited.
		chckbxSizelimit.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("checkbox sizeLimit!");
				boolean status = chckbxSizelimit.isSelected();				
				textFieldSizeLimit.setEnabled(status);
				lblSizeLimit.setEnabled(status);
			}
		});
		// setSelected does not fire ActionEvents, so the listener above does not run for the
		// initial state, and the labels are synced by hand below.
		chckbxSizelimit.setSelected(m.setHldr.isMotionVideoLimitSizeActive());		
		chckbxTimeLimit.addActionListener(new ActionListener() {		
			@Override
			public void actionPerformed(ActionEvent arg0) {
				System.out.println("checkbox timeLimit!");
				boolean status = chckbxTimeLimit.isSelected();				
				textFieldTimeLimit.setEnabled(status);
				lblTimeLimit.setEnabled(status);
			}
		});
		chckbxTimeLimit.setSelected(m.setHldr.isMotionVideoLimitTimeActive());

		// Matches the unit labels to the stored flags, because the programmatic setSelected calls
		// did not trigger the listeners.
		lblSizeLimit.setEnabled(m.setHldr.isMotionVideoLimitSizeActive());
		lblTimeLimit.setEnabled(m.setHldr.isMotionVideoLimitTimeActive());
		
		// jbInit reads main for the icon and all remaining settings, so this assignment must come
		// before it.
		main = m;
		try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			jbInit();
			pack();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	//------------------------------------------------------------------------
	private void jbInit() throws Exception {
		// The default window icon is kept when main has none.
		if(main.iconImage!=null) this.setIconImage(main.iconImage);				
		
		// The rows of panel1 are folder, video options, archive limits and buttons. Only the
		// limits row takes extra height.
		gridBagLayout1.rowWeights = new double[]{0.0, 0.0, 1.0, 0.0};
		gridBagLayout1.columnWeights = new double[]{1.0};
		panel1.setLayout(gridBagLayout1);
		this.getContentPane().setLayout(borderLayout2);		
		jPanel_folder.setLayout(borderLayout1);		
		jPanel_settings_holder.setLayout(gridBagLayout2);
		jPanel_options.setLayout(borderLayout5);
		jPanel_options.setBorder(borderVideoOptions);

		jPanel8.setLayout(gridBagLayout5);
		jTextField_folder.setColumns(25);
		jLabel_jpeg.setText(" Video Quality:");
		jLabel_perc.setText("75 %");
		jCheckBox_overlay.setText("Add Overlay");		
		jPanel_btnHldr.setLayout(borderLayout6);

		jButton_ok.setText("OK");
		jButton_ok.addActionListener(new MDVideoSetDlg_jButton_ok_actionAdapter(this));
		jButton_cancel.setText("Cancel");
		jButton_cancel.addActionListener(new MDVideoSetDlg_jButton_cancel_actionAdapter(this));
		jButton_browse.addActionListener(new MDVideoSetDlg_jButton_browse_actionAdapter(this));
		jButton_info.addActionListener(new MDVideoSetDlg_jButton_info_actionAdapter(this));
		jSlider1.addChangeListener(new MDVideoSetDlg_jSlider1_changeAdapter(this));
		this.getContentPane().add(panel1, BorderLayout.NORTH);
		// The stored folder replaces this text at the end of this method.
		jTextField_folder.setText("jTextField1");
		jButton_browse.setText("Browse...");
		jButton_info.setText("Info...");
		jPanel_folder.add(jPanel_settings_holder, BorderLayout.WEST);
		jPanel_options.add(jPanel8, BorderLayout.WEST);		
		// The folder label sits in row 0, above the text field and the Browse button in row 1.
		jPanel_settings_holder.add(jTextField_folder, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel_settings_holder.add(jButton_browse, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));		
		jPanel_settings_holder.add(jLabel_folder, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The overlay checkbox spans all three columns of row 1, under the quality label, the
		// slider and the percent label.
		jPanel8.add(jCheckBox_overlay, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		jPanel8.add(jLabel_jpeg, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));	
		jPanel_btnHldr.add(jPanel1, BorderLayout.EAST);
		jPanel1.add(jButton_ok, null);
		jPanel1.add(jButton_cancel, null);
		jPanel8.add(jLabel_perc, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		jPanel8.add(jSlider1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panel1.add(jPanel_folder, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(20, 10, 5, 10), 0, 0));
		GridBagConstraints gbc_jPanel_autoDelete = new GridBagConstraints();
		gbc_jPanel_autoDelete.insets = new Insets(15, 10, 5, 10);
		gbc_jPanel_autoDelete.fill = GridBagConstraints.BOTH;
		gbc_jPanel_autoDelete.gridx = 0;
		gbc_jPanel_autoDelete.gridy = 2;
		
		jPanel_autoDelete.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, new Color(255, 255, 255), new Color(164, 163, 165)), "Limit archive size", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(51, 51, 51)));
		panel1.add(jPanel_autoDelete, gbc_jPanel_autoDelete);
		jPanel_autoDelete.setLayout(new BorderLayout(0, 0));
		
		jPanel_autoDelete.add(panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		// Column 0 is held at 178 pixels for the checkbox texts and column 1 at 40 for the number
		// fields. The weight of 1.0 on column 2 takes the spare width, so the unit labels stay at
		// the left. The trailing entries cover a column and a row that hold nothing.
		gbl_panel.columnWidths = new int[]{178, 40, 0, 0};
		gbl_panel.rowHeights = new int[]{24, 0, 0};
		gbl_panel.columnWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		GridBagConstraints gbc_chckbxTimeLimit = new GridBagConstraints();
		gbc_chckbxTimeLimit.fill = GridBagConstraints.BOTH;
		gbc_chckbxTimeLimit.insets = new Insets(5, 0, 0, 5);
		gbc_chckbxTimeLimit.gridx = 0;
		gbc_chckbxTimeLimit.gridy = 0;
		panel.add(chckbxTimeLimit, gbc_chckbxTimeLimit);
		GridBagConstraints gbc_textFieldTimeLimit = new GridBagConstraints();
		gbc_textFieldTimeLimit.anchor = GridBagConstraints.WEST;
		gbc_textFieldTimeLimit.insets = new Insets(5, 0, 0, 5);
		gbc_textFieldTimeLimit.gridx = 1;
		gbc_textFieldTimeLimit.gridy = 0;
		panel.add(textFieldTimeLimit, gbc_textFieldTimeLimit);
		GridBagConstraints gbc_chckbxSizelimit = new GridBagConstraints();
		gbc_chckbxSizelimit.insets = new Insets(0, 0, 0, 5);
		gbc_chckbxSizelimit.fill = GridBagConstraints.BOTH;
		gbc_chckbxSizelimit.gridx = 0;
		gbc_chckbxSizelimit.gridy = 1;
		panel.add(chckbxSizelimit, gbc_chckbxSizelimit);
		GridBagConstraints gbc_textFieldSizeLimit = new GridBagConstraints();
		gbc_textFieldSizeLimit.anchor = GridBagConstraints.WEST;
		gbc_textFieldSizeLimit.insets = new Insets(0, 0, 0, 5);
		gbc_textFieldSizeLimit.gridx = 1;
		gbc_textFieldSizeLimit.gridy = 1;
		panel.add(textFieldSizeLimit, gbc_textFieldSizeLimit);
		GridBagConstraints gbc_lblTimeLimit = new GridBagConstraints();
		gbc_lblTimeLimit.insets = new Insets(5, 0, 0, 0);
		gbc_lblTimeLimit.anchor = GridBagConstraints.WEST;
		gbc_lblTimeLimit.gridx = 2;
		gbc_lblTimeLimit.gridy = 0;
		panel.add(lblTimeLimit, gbc_lblTimeLimit);
		GridBagConstraints gbc_lblSizeLimit = new GridBagConstraints();
		gbc_lblSizeLimit.anchor = GridBagConstraints.WEST;
		gbc_lblSizeLimit.gridx = 2;
		gbc_lblSizeLimit.gridy = 1;
		panel.add(lblSizeLimit, gbc_lblSizeLimit);
		// The GridBagConstraints set the positions, not the add order: the buttons go in row 3,
		// anchored right, and the options panel, though added last, lands in row 1.
		panel1.add(jPanel_btnHldr, new GridBagConstraints(0, 3,	1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 0, 0, 10), 0, 0));
		panel1.add(jPanel_options, new GridBagConstraints(0, 1,	1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(15, 10, 5, 10), 0, 0));
		
		//fill fields accordingly
		jLabel_folder.setText("Video archive folder:");
		jTextField_folder.setText(main.setHldr.getMotionVideoFolder());
		// The slider and the percent label are set from the same value; for example, a stored 60
		// puts the slider at 60 and shows "60 %".
		int val = main.setHldr.getMotionVideoQuality();
		jSlider1.setValue(val);
		jLabel_perc.setText(""+val+" %");
		jCheckBox_overlay.setSelected(main.setHldr.isMotionVideoOverlay());		
	}
	
	//------------------------------------------------------------------------
	public void jButton_browse_actionPerformed(ActionEvent e) {
		System.out.println("Browse");
		// The chooser starts in the directory that FileTool derives from the current field text,
		// and it lets the user pick only directories.
		JFileChooser chooser = new JFileChooser(FileTool.getPathWithoutFilename(jTextField_folder.getText()));
		//set font
		FontTool.setComponentFont(chooser.getComponents(), main.fontDefault);
		//only folder
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);		
		// Any result other than approval leaves the folder field unchanged.
		int returnVal = chooser.showSaveDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			System.out.println("You choose to save videos into: " + chooser.getSelectedFile().getAbsolutePath());
			jTextField_folder.setText(chooser.getSelectedFile().getAbsolutePath());
		}		
	}
	/**
	 * Opens InfoDlg owned by this dialog; it is packed and centered by MainGui before it is shown.
	 */
	public void jButton_info_actionPerformed(ActionEvent e) {
		System.out.println("Info");
		InfoDlg dlg = new InfoDlg(this,"Info",true,main,true);
		dlg.pack();
		MainGui.centerWindow(dlg);
		dlg.setVisible(true);		
	}
	/**
	 * Keeps the percent label in step with the slider on every change; for example, dragging to 42
	 * shows "42 %".
	 */
	public void jSlider1_stateChanged(ChangeEvent e) {
		int val = jSlider1.getValue();
		jLabel_perc.setText(""+val+" %");	
	}
	/**
	 * Discards all edits: nothing in setHldr is written.
	 */
	public void jButton_cancel_actionPerformed(ActionEvent e) {
		System.out.println("cancel");
		this.dispose();		
	}
	/**
	 * Saves all settings and closes. The numbers are parsed first, so a parse error stores
	 * nothing and leaves the dialog open.
	 */
	public void jButton_ok_actionPerformed(ActionEvent e) {
		System.out.println("OK");
		String fpath = jTextField_folder.getText();
		// Only an exactly empty field falls back to the fixed default folder. A field of spaces is
		// stored as typed.
		if("".equals(fpath)) fpath = "c:/temp/motion_videos";
		
		//save time limit
		int numberOfDays = 30;
		try {
			numberOfDays = Integer.parseInt(textFieldTimeLimit.getText());
		} catch (NumberFormatException ex) {
			// Text that is not a plain decimal int, such as "", "7.5", " 7" or a number beyond int
			// range, ends OK here, with the dialog still open.
			JOptionPane.showMessageDialog(this,"Error parsing days limit!\nNot a valid integer: "+textFieldTimeLimit.getText(),"Error",JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Days below 1 are raised to 1, so "0" or "-3" stores 1. There is no upper bound.
		if(numberOfDays < 1) {
			numberOfDays = 1;
		}
		
		//save size limit
		int sizeInGB = 10;
		try {
			// Parsed even when the size limit is off.
			sizeInGB = Integer.parseInt(textFieldSizeLimit.getText());
		} catch (NumberFormatException ex) {
			// The text is read even from a disabled field, so bad text there still stops OK.
			JOptionPane.showMessageDialog(this,"Error parsing size limit!\nNot a valid integer: "+textFieldSizeLimit.getText(),"Error",JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Sizes below 1 are raised to 1 GB, so "0" stores 1.
		if(sizeInGB < 1) {
			sizeInGB = 1;
		}
		// This point is reached only when both numbers parsed, so all the settings are written
		// together.
		main.setHldr.setMotionVideoFolder(fpath);
		main.setHldr.setMotionVideoQuality(jSlider1.getValue());
		main.setHldr.setMotionVideoOverlay(jCheckBox_overlay.isSelected());
		//save checkboxes status
		main.setHldr.setMotionVideoLimitSizeActive(chckbxSizelimit.isSelected());
		main.setHldr.setMotionVideoLimitTimeActive(chckbxTimeLimit.isSelected());
		main.setHldr.setMotionVideoLimitTimeDays(numberOfDays);
		main.setHldr.setMotionVideoLimitSizeGB(sizeInGB);
		
		// The dialog closes only after every setter above has run.
		this.dispose();		
	}
}
