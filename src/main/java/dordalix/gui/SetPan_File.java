/*
 * Builds the panel for file output settings: image type, JPG quality, target path, capture
 * interval with its time unit, and a silent-retry option. The constructor stores the settings
 * holder, language parser and main object, then jbInit fills every widget from the stored settings
 * and lays them out in a GridBagLayout. Button, combo and slider events go through small adapter
 * classes that call the package-private handlers at the bottom. Those handlers keep the quality
 * controls in step with the chosen type, update the percent label, and open the file chooser,
 * array wizard or info dialog. The editable widgets are public fields.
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
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

import dordalix.FileTool;
import dordalix.LangXMLParser;
import dordalix.Main;
import dordalix.SettingsHolder;
import dordalix.TimeUnit;

public class SetPan_File extends JPanel {
	
	private static final long serialVersionUID = 147364103904290167L;
	/**
	 * Read in jbInit to give each widget its starting value.
	 */
	SettingsHolder setHldr;
	LangXMLParser lang;
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JPanel jPanel2 = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	/**
	 * Supplies main.lang for time unit names and the info button text, main.fontDefault for the
	 * file chooser, and main.gui.set as the owner of the wizard and info dialogs.
	 */
	Main main;
	private final JPanel content = new JPanel();
	private final JLabel jLabel_Type = new JLabel("Type:");
	public final JComboBox<String> jComboBox1 = new JComboBox<>();
	private final JLabel jLabel_Quality = new JLabel("Image quality:");
	/**
	 * The range 1 to 100 matches whole percents. The starting 50 is replaced in jbInit by the
	 * stored quality, and setValue clamps any value outside the range.
	 */
	public final JSlider jSlider1 = new JSlider(JSlider.HORIZONTAL, 1, 100, 50);
	/**
	 * Placeholder text, overwritten in jbInit with the stored quality.
	 */
	private final JLabel jLabel_Percent = new JLabel("70 %");
	private final JLabel jLabel_Path = new JLabel("Path:");
	public final JTextField jTextField_Path = new JTextField();
	private final JButton jButton_Browse = new JButton("Browse...");
	private final JButton jButton_wiz = new JButton("Image array...");
	private final JButton jButtonInfo = new JButton("Info...");
	private final JLabel jLabel_Interval = new JLabel("Interval:");
	public final JTextField jTextField_Interval = new JTextField();
	/**
	 * Not final because jbInit builds it from localized unit names, so it is null until jbInit
	 * runs.
	 */
	public JComboBox<String> jComboBoxTimeUnit;
	public final JCheckBox chckbxSilentRetryOn = new JCheckBox("Silent retry on error");
	/**
	 * These two 10 by 10 spacers sit in grid columns 0 and 4 and give the form a left and right
	 * margin.
	 */
	private final Component rigidArea = Box.createRigidArea(new Dimension(10, 10));
	private final Component rigidArea_1 = Box.createRigidArea(new Dimension(10, 10));

	/**
	 * Construct.
	 * @param setHldr Settings holder containing the current settings.
	 * @param lang XML-parser with language loaded.
	 * @param main Parent.
	 */
	public SetPan_File(SettingsHolder setHldr, LangXMLParser lang, Main main) {
		jTextField_Interval.setColumns(10);
		jTextField_Path.setColumns(10);
		// These must be assigned before jbInit, which reads lang, setHldr and main.
		this.main = main;
		this.setHldr = setHldr;
		this.lang = lang;
		
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	void jbInit() throws Exception {	
		this.setLayout(borderLayout1);
		jLabel1.setForeground(Color.white);
		jLabel1.setText(" "+lang.getStr("|.SOFILE0|"));
		jPanel2.setLayout(borderLayout3);
		jPanel1.setBackground(Color.black);
		jPanel1.setLayout(borderLayout2);
		setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		this.jLabel_Path.setText(lang.getStr("|.SOFILE1|"));
		this.jTextField_Path.setText(setHldr.getFile_path());
		this.jButton_Browse.setText(lang.getStr("|.SOFILE2|"));
		this.jButton_Browse.addActionListener(new SetPan_File_jButton_Browse_actionAdapter(this));
		this.jLabel_Quality.setText(lang.getStr("|.SOUT2|")+" ");
		// Quality is stored as a fraction and shown as a whole percent, rounded; for example
		// 0.53f * 100 is 52.999996, which shows as 53.
		int qval = Math.round(setHldr.getFile_quality()*100);
		this.jLabel_Percent.setText(qval+" %");
		this.jTextField_Interval.setText(""+setHldr.getFile_int());
		this.jLabel_Interval.setText(lang.getStr("|.SOUT3|")+" ");
		// The five units are listed in ascending order by localized name. The stored unit is then
		// matched by its localized string. If no entry matches, the first entry, milliseconds,
		// stays selected.
		this.jComboBoxTimeUnit = new JComboBox<>(new String[] {main.lang.getStr(TimeUnit.MILLISECONDS.getNameKey()) , main.lang.getStr(TimeUnit.SECONDS.getNameKey()), main.lang.getStr(TimeUnit.MINUTES.getNameKey()), main.lang.getStr(TimeUnit.HOURS.getNameKey()), main.lang.getStr(TimeUnit.DAYS.getNameKey())});
		jComboBoxTimeUnit.setSelectedItem(main.lang.getStr(setHldr.getFile_timeUnit().getNameKey()));

		jLabel_Type.setText(lang.getStr("|.SOUT1|"));
		// The value is set before the change listener is attached, so no stateChanged event runs
		// here; the percent label was already set above.
		jSlider1.setValue(qval);
		jSlider1.addChangeListener(new SetPan_File_jSlider1_changeAdapter(this));
		// The listener is attached before the model and selection, so the setSelectedItem below
		// already runs jComboBox1_actionPerformed.
		jComboBox1.addActionListener(new SetPan_File_jComboBox1_actionAdapter(this));
		jComboBox1.setModel(new DefaultComboBoxModel<String>(new String[] {"JPG", "GIF", "PNG"}));
		// Upper-casing maps a stored "png" to the item "PNG". A type outside the three items
		// leaves the first item, JPG, selected.
		jComboBox1.setSelectedItem(setHldr.getFile_fileType().toUpperCase());
		// Runs after the handler fired by setSelectedItem, so this check has the final say. Only
		// the exact lowercase string "jpg" keeps the quality controls enabled.
		if(!("jpg".equals(setHldr.getFile_fileType()))) {
			jSlider1.setEnabled(false);
			jLabel_Quality.setEnabled(false);
			jLabel_Percent.setEnabled(false);
		}
		this.add(jPanel2, BorderLayout.CENTER);
		jButtonInfo.setText(main.lang.getStr("|.SOVER34|"));
		jButtonInfo.addActionListener(new SetPan_File_jButtonInfo_actionAdapter(this));
		jButton_wiz.addActionListener(new SetPan_File_jButton_wiz_actionAdapter(this));
		this.jButton_wiz.setText(lang.getStr("|.SOFILE7|"));
		chckbxSilentRetryOn.setText(lang.getStr("|.SOFILE6|"));
		chckbxSilentRetryOn.setSelected(setHldr.isFile_retryOnError());
		// Six columns by nine rows. Column 2 takes all spare width through its weight of 1.0. Rows
		// 1 to 7 hold type, quality, path with browse, array wizard, info, interval with unit, and
		// the retry checkbox.
		GridBagLayout gbl_content = new GridBagLayout();
		gbl_content.columnWidths = new int[]{0, 0, 0, 0, 0, 0};
		gbl_content.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_content.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_content.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		// content fills the centre of jPanel2, which in turn fills the centre of this panel.
		jPanel2.add(content, BorderLayout.CENTER);
		content.setLayout(gbl_content);
		GridBagConstraints gbc_rigidArea = new GridBagConstraints();
		gbc_rigidArea.insets = new Insets(0, 0, 5, 5);
		gbc_rigidArea.gridx = 0;
		gbc_rigidArea.gridy = 0;
		content.add(rigidArea, gbc_rigidArea);
		GridBagConstraints gbc_rigidArea_1 = new GridBagConstraints();
		gbc_rigidArea_1.insets = new Insets(0, 0, 5, 0);
		gbc_rigidArea_1.gridx = 4;
		gbc_rigidArea_1.gridy = 0;
		content.add(rigidArea_1, gbc_rigidArea_1);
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
		GridBagConstraints gbc_jLabel_Path = new GridBagConstraints();
		gbc_jLabel_Path.anchor = GridBagConstraints.WEST;
		gbc_jLabel_Path.insets = new Insets(0, 0, 5, 5);
		gbc_jLabel_Path.gridx = 1;
		gbc_jLabel_Path.gridy = 3;
		content.add(jLabel_Path, gbc_jLabel_Path);
		GridBagConstraints gbc_jTextField_Path = new GridBagConstraints();
		gbc_jTextField_Path.insets = new Insets(0, 0, 5, 5);
		gbc_jTextField_Path.fill = GridBagConstraints.HORIZONTAL;
		gbc_jTextField_Path.gridx = 2;
		gbc_jTextField_Path.gridy = 3;
		content.add(jTextField_Path, gbc_jTextField_Path);
		GridBagConstraints gbc_jButton_Browse = new GridBagConstraints();
		gbc_jButton_Browse.fill = GridBagConstraints.HORIZONTAL;
		gbc_jButton_Browse.insets = new Insets(0, 0, 5, 5);
		gbc_jButton_Browse.gridx = 3;
		gbc_jButton_Browse.gridy = 3;
		content.add(jButton_Browse, gbc_jButton_Browse);
		GridBagConstraints gbc_jButton_wiz = new GridBagConstraints();
		gbc_jButton_wiz.fill = GridBagConstraints.HORIZONTAL;
		gbc_jButton_wiz.insets = new Insets(0, 0, 5, 5);
		gbc_jButton_wiz.gridx = 3;
		gbc_jButton_wiz.gridy = 4;
		content.add(jButton_wiz, gbc_jButton_wiz);
		GridBagConstraints gbc_jButtonInfo = new GridBagConstraints();
		gbc_jButtonInfo.fill = GridBagConstraints.HORIZONTAL;
		gbc_jButtonInfo.insets = new Insets(0, 0, 5, 5);
		gbc_jButtonInfo.gridx = 3;
		gbc_jButtonInfo.gridy = 5;
		content.add(jButtonInfo, gbc_jButtonInfo);
		GridBagConstraints gbc_jLabel_Interval = new GridBagConstraints();
		gbc_jLabel_Interval.anchor = GridBagConstraints.WEST;
		gbc_jLabel_Interval.insets = new Insets(0, 0, 5, 5);
		gbc_jLabel_Interval.gridx = 1;
		gbc_jLabel_Interval.gridy = 6;
		content.add(jLabel_Interval, gbc_jLabel_Interval);
		GridBagConstraints gbc_jTextField_Interval = new GridBagConstraints();
		gbc_jTextField_Interval.insets = new Insets(0, 0, 5, 5);
		gbc_jTextField_Interval.fill = GridBagConstraints.HORIZONTAL;
		gbc_jTextField_Interval.gridx = 2;
		gbc_jTextField_Interval.gridy = 6;
		content.add(jTextField_Interval, gbc_jTextField_Interval);
		GridBagConstraints gbc_jComboBoxTimeUnit = new GridBagConstraints();
		gbc_jComboBoxTimeUnit.fill = GridBagConstraints.HORIZONTAL;
		gbc_jComboBoxTimeUnit.insets = new Insets(0, 0, 5, 5);
		gbc_jComboBoxTimeUnit.anchor = GridBagConstraints.WEST;
		gbc_jComboBoxTimeUnit.gridx = 3;
		gbc_jComboBoxTimeUnit.gridy = 6;
		// The time unit combo sits in column 3 beside the interval field.
		content.add(jComboBoxTimeUnit, gbc_jComboBoxTimeUnit);
		GridBagConstraints gbc_chckbxSilentRetryOn = new GridBagConstraints();
		gbc_chckbxSilentRetryOn.anchor = GridBagConstraints.WEST;
		gbc_chckbxSilentRetryOn.gridwidth = 2;
		// The top inset of 20 sets the checkbox apart from the rows above it. gridwidth 2 spans it
		// over columns 1 and 2.
		gbc_chckbxSilentRetryOn.insets = new Insets(20, 0, 0, 5);
		gbc_chckbxSilentRetryOn.gridx = 1;
		gbc_chckbxSilentRetryOn.gridy = 7;
		content.add(chckbxSilentRetryOn, gbc_chckbxSilentRetryOn);
		// A black strip holding the white localized title sits above the form.
		this.add(jPanel1,  BorderLayout.NORTH);
		jPanel1.add(jLabel1,  BorderLayout.CENTER);
	}
	
	void jButton_Browse_actionPerformed(ActionEvent e) {
		// The chooser opens in the folder part of the current path text, as returned by
		// FileTool.getPathWithoutFilename.
		JFileChooser chooser = new JFileChooser(FileTool.getPathWithoutFilename(jTextField_Path.getText()));
		FontTool.setComponentFont(chooser.getComponents(), main.fontDefault);
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		chooser.setDialogTitle(lang.getStr("|.SOFILE3|"));
		FontTool.setComponentFont(chooser.getComponents(), main.fontDefault);
		// A save dialog lets the user type a name that does not exist yet. Only approval replaces
		// the path text; cancelling leaves it unchanged.
		int returnVal = chooser.showSaveDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			System.out.println("You chose to open this file: " + chooser.getSelectedFile().getName());
			jTextField_Path.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	void jSlider1_stateChanged(ChangeEvent e) {
		// The label follows the slider live; dragging to 85 shows "85 %".
		JSlider source = (JSlider)e.getSource();
		int	value = source.getValue();
		this.jLabel_Percent.setText(value+" %");
	}

	void jComboBox1_actionPerformed(ActionEvent e) {
		// Only "JPG" enables the quality controls; GIF and PNG disable them.
		String value = jComboBox1.getItemAt(jComboBox1.getSelectedIndex());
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
	
	void jButton_wiz_actionPerformed(ActionEvent e) {
		// Strip characters from the end of the path until an existing directory remains
		File ff = new File(jTextField_Path.getText());
		// Example: for "/pics/shot.jpg" where /pics exists, one character is dropped per pass
		// until "/pics/" remains, which File treats as "/pics", a directory, so the loop ends.
		while(!ff.isDirectory()) {
			String tmp = ff.getAbsolutePath();
			ff = new File(tmp.substring(0, tmp.length()-1));
		}
		// The settings window main.gui.set, the string "file" and the directory found above are
		// passed to the wizard.
		FileWiz fw = new FileWiz(main.gui.set, "Wizard...", true, main, "file", ff.getAbsolutePath());
		fw.pack();
		// The wizard is centred over the settings window.
		MainGui.centerWindowOverWindow(fw, main.gui.set);
		fw.setVisible(true);
    }
	
	void jButtonInfo_actionPerformed(ActionEvent e) {
		System.out.println("Info...");
		InfoDlg dlg = new InfoDlg(main.gui.set, "Info", true, main, false);
		dlg.pack();
		// This dialog is placed with MainGui.centerWindow, not centred over the settings window
		// like the wizard.
		MainGui.centerWindow(dlg);
		dlg.setVisible(true);
	}
}
