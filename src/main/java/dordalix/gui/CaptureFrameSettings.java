/*
 * Edits the capture options stored in main.setHldr: play sound, add overlay, open the captured
 * image or save it to a fixed path, that path, and image quality. The constructor builds an
 * options panel in the north and an OK/Cancel panel in the south, then loads the stored values and
 * syncs which controls are enabled. OK copies every control's value back through saveSettings and
 * then disposes the dialog. Cancel only disposes it, so unsaved edits are dropped. The path field,
 * Browse and Info are usable only while the save-to-path radio button is selected.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

import dordalix.FileTool;
import dordalix.Main;

public class CaptureFrameSettings extends JDialog {



	private static final long serialVersionUID = 1L;
	private JTextField txtFilePath;
	private JRadioButton rdbtnSaveToPredefined;
	private JRadioButton rdbtnOpenCapturedImage;
	/**
	 * Puts the two radio buttons in one group so that selecting one deselects the other.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();

	private JButton btnBrowse;
	private JButton btnInfo;
	private JLabel lblImageQuality;
	private JSlider slider;
	private JLabel lblPercent;
	private JPanel panel_1;
	private JButton btnOk;
	private JButton btnCancel;
	
	/**
	 * Lets the anonymous listeners reach the dialog, since inside them "this" is the listener
	 * object.
	 */
	private JDialog dialog;
	private JLabel label;
	private JCheckBox chckbxPlaySound;
	private JCheckBox chckbxAddOverlay;
	
	/**
	 * Must be non-null: the constructor reads lang for every caption and setHldr for the initial
	 * values.
	 */
	private Main main;
	
	
	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////////////////////////////////////
	public CaptureFrameSettings(Frame owner, String title, boolean modal, Main main) {
		super(owner, title, modal);
		this.main = main;
		this.dialog = this;
		
		JPanel panel = new JPanel();
		getContentPane().add(panel, BorderLayout.NORTH);
		
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[4];
		gbl_panel.rowHeights = new int[9];
		// Only column 1 has weight, so the path field and slider stretch when the dialog widens
		// while columns 0 and 2 keep their preferred width.
		gbl_panel.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		chckbxPlaySound = new JCheckBox(main.lang.getStr("|.CAPTW12|"));
		// This default is overwritten by the stored setting near the end of the constructor.
		chckbxPlaySound.setSelected(true);
		GridBagConstraints gbc_chckbxPlaySound = new GridBagConstraints();
		gbc_chckbxPlaySound.gridwidth = 2;
		gbc_chckbxPlaySound.anchor = GridBagConstraints.WEST;
		gbc_chckbxPlaySound.insets = new Insets(20, 10, 5, 5);
		gbc_chckbxPlaySound.gridx = 0;
		gbc_chckbxPlaySound.gridy = 0;
		panel.add(chckbxPlaySound, gbc_chckbxPlaySound);
		
		chckbxAddOverlay = new JCheckBox(main.lang.getStr("|.CAPTW13|"));
		GridBagConstraints gbc_chckbxAddOverlay = new GridBagConstraints();
		gbc_chckbxAddOverlay.anchor = GridBagConstraints.WEST;
		gbc_chckbxAddOverlay.insets = new Insets(0, 10, 5, 5);
		gbc_chckbxAddOverlay.gridx = 0;
		gbc_chckbxAddOverlay.gridy = 1;
		panel.add(chckbxAddOverlay, gbc_chckbxAddOverlay);
		
		lblImageQuality = new JLabel(main.lang.getStr("|.CAPTW16|"));
		GridBagConstraints gbc_lblImageQuality = new GridBagConstraints();
		gbc_lblImageQuality.anchor = GridBagConstraints.WEST;
		gbc_lblImageQuality.insets = new Insets(15, 32, 5, 5);
		gbc_lblImageQuality.gridx = 0;
		gbc_lblImageQuality.gridy = 6;
		panel.add(lblImageQuality, gbc_lblImageQuality);
		
		// Sits in column 2 of row 5, just under Browse, and is enabled together with it.
		btnInfo = new JButton(main.lang.getStr("|.SOVER34|"));
		btnInfo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Info...");
				showInfo();
			}
		});
		GridBagConstraints gbc_btnInfo = new GridBagConstraints();
		gbc_btnInfo.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnInfo.insets = new Insets(0, 0, 5, 10);
		gbc_btnInfo.gridx = 2;
		gbc_btnInfo.gridy = 5;
		panel.add(btnInfo, gbc_btnInfo);
		
		txtFilePath = new JTextField();
		// Placeholder only; the stored path replaces it before the dialog is shown.
		txtFilePath.setText("File path");
		GridBagConstraints gbc_txtFilePath = new GridBagConstraints();
		gbc_txtFilePath.gridwidth = 2;
		gbc_txtFilePath.insets = new Insets(0, 32, 5, 5);
		gbc_txtFilePath.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtFilePath.gridx = 0;
		gbc_txtFilePath.gridy = 4;
		panel.add(txtFilePath, gbc_txtFilePath);
		txtFilePath.setColumns(15);
		
		rdbtnSaveToPredefined = new JRadioButton(main.lang.getStr("|.CAPTW15|"));
		buttonGroup.add(rdbtnSaveToPredefined);
		rdbtnSaveToPredefined.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				fixEnableDisableComponents();
			}
		});
		GridBagConstraints gbc_rdbtnSaveToPredefined = new GridBagConstraints();
		gbc_rdbtnSaveToPredefined.gridwidth = 2;
		gbc_rdbtnSaveToPredefined.anchor = GridBagConstraints.WEST;
		gbc_rdbtnSaveToPredefined.insets = new Insets(0, 10, 5, 5);
		gbc_rdbtnSaveToPredefined.gridx = 0;
		gbc_rdbtnSaveToPredefined.gridy = 3;
		panel.add(rdbtnSaveToPredefined, gbc_rdbtnSaveToPredefined);
		
		rdbtnOpenCapturedImage = new JRadioButton(main.lang.getStr("|.CAPTW14|"));
		rdbtnOpenCapturedImage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				fixEnableDisableComponents();
			}
		});
		buttonGroup.add(rdbtnOpenCapturedImage);
		// Overwritten by the stored choice at the end of the constructor.
		rdbtnOpenCapturedImage.setSelected(true);
		GridBagConstraints gbc_rdbtnOpenCapturedImage = new GridBagConstraints();
		gbc_rdbtnOpenCapturedImage.gridwidth = 2;
		gbc_rdbtnOpenCapturedImage.anchor = GridBagConstraints.WEST;
		gbc_rdbtnOpenCapturedImage.insets = new Insets(5, 10, 5, 5);
		gbc_rdbtnOpenCapturedImage.gridx = 0;
		gbc_rdbtnOpenCapturedImage.gridy = 2;
		panel.add(rdbtnOpenCapturedImage, gbc_rdbtnOpenCapturedImage);
		
		btnBrowse = new JButton(main.lang.getStr("|.SOFILE2|"));
		btnBrowse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// The chooser opens in the folder of the path currently typed in the field, not
				// the last folder browsed.
				String path = FileTool.getPathWithoutFilename(txtFilePath.getText());
				
				JFileChooser chooser = new JFileChooser(path);
				
				chooser.setFileFilter(new FileFilter() {
						public String getDescription() {
							return "*.jpg | *.jpeg | *.gif | *.png";
						}
						// Directories always pass so the user can navigate. Names are upper-cased
						// before the suffix test, so "Shot.Png" becomes "SHOT.PNG" and is listed.
						public boolean accept(File f) {
							boolean result = false;
							result = result || f.isDirectory();
							result = result || f.getName().toUpperCase().endsWith(".JPG");					
							result = result || f.getName().toUpperCase().endsWith(".JPEG");					
							result = result || f.getName().toUpperCase().endsWith(".GIF");					
							result = result || f.getName().toUpperCase().endsWith(".PNG");					
							return result;
						}
					}
				);
				
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				// A save dialog lets the user type a file name that does not exist yet. The filter
				// only limits what is listed and does not add an extension to a typed name.
				chooser.setDialogType(JFileChooser.SAVE_DIALOG);
				chooser.setMultiSelectionEnabled(false);
				
				int returnVal = chooser.showSaveDialog(dialog);
				System.out.println("returnVal: " + returnVal);
				// Cancel or an error leaves the field as it was.
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = chooser.getSelectedFile();
					txtFilePath.setText(file.getAbsolutePath());
				}                
			}
		});
		GridBagConstraints gbc_btnBrowse = new GridBagConstraints();
		gbc_btnBrowse.insets = new Insets(0, 0, 5, 10);
		gbc_btnBrowse.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnBrowse.gridx = 2;
		gbc_btnBrowse.gridy = 4;
		panel.add(btnBrowse, gbc_btnBrowse);
		
		slider = new JSlider();
		// Set before the minimum and before the listener. The default range is 0 to 100, so 80 is
		// valid, and no listener fires yet, because lblPercent is created only further down.
		slider.setValue(80);
		// Raising the minimum to 1 keeps a quality of 0 from being chosen, so the range becomes 1
		// to 100.
		slider.setMinimum(1);
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Keeps the percent label in step while the thumb is dragged.
				lblPercent.setText(slider.getValue() + " %");
			}
		});
		GridBagConstraints gbc_slider = new GridBagConstraints();
		gbc_slider.fill = GridBagConstraints.HORIZONTAL;
		gbc_slider.insets = new Insets(15, 0, 5, 5);
		gbc_slider.gridx = 1;
		gbc_slider.gridy = 6;
		panel.add(slider, gbc_slider);
		
		lblPercent = new JLabel("Percent");
		GridBagConstraints gbc_lblPercent = new GridBagConstraints();
		gbc_lblPercent.insets = new Insets(15, 0, 5, 0);
		gbc_lblPercent.anchor = GridBagConstraints.WEST;
		gbc_lblPercent.gridx = 2;
		gbc_lblPercent.gridy = 6;
		panel.add(lblPercent, gbc_lblPercent);
		
		// Empty spacer in row 7 whose 30-pixel bottom inset leaves room between the quality row
		// and the buttons.
		label = new JLabel(" ");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.insets = new Insets(0, 0, 30, 0);
		gbc_label.gridx = 2;
		gbc_label.gridy = 7;
		panel.add(label, gbc_label);
		
		panel_1 = new JPanel();
		getContentPane().add(panel_1, BorderLayout.SOUTH);
		
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[3];
		gbl_panel_1.rowHeights = new int[2];
		// Column 0 takes all extra width and OK is anchored east, so OK and Cancel stay together
		// at the right edge.
		gbl_panel_1.columnWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_1.setLayout(gbl_panel_1);
		
		btnOk = new JButton(main.lang.getStr("|.SBTN0|"));
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Settings are written before dispose so the values are read from live components.
				System.out.println("OK");
				// Save settings
				saveSettings();
				// Close dialog
				dialog.dispose();
			}
		});
		GridBagConstraints gbc_btnOk = new GridBagConstraints();
		gbc_btnOk.anchor = GridBagConstraints.EAST;
		gbc_btnOk.insets = new Insets(0, 0, 10, 5);
		gbc_btnOk.gridx = 0;
		gbc_btnOk.gridy = 0;
		panel_1.add(btnOk, gbc_btnOk);
		
		btnCancel = new JButton(main.lang.getStr("|.SBTN1|"));
		btnCancel.addActionListener(new ActionListener() {
			// Does not call saveSettings, so anything changed in the dialog is discarded.
			public void actionPerformed(ActionEvent e) {
				// Close dialog
				dialog.dispose();
			}
		});
		GridBagConstraints gbc_btnCancel = new GridBagConstraints();
		gbc_btnCancel.insets = new Insets(0, 0, 10, 10);
		gbc_btnCancel.gridx = 1;
		gbc_btnCancel.gridy = 0;
		panel_1.add(btnCancel, gbc_btnCancel);
		
		// Load the current settings into the components
		chckbxPlaySound.setSelected(main.setHldr.isCaptureDialogPlaySound());
		chckbxAddOverlay.setSelected(main.setHldr.isCaptureDialogAddOverlay());
		// Both radio buttons are set explicitly. In a ButtonGroup, setting a button to false is
		// ignored, so the true call on the other button is what actually switches the choice.
		rdbtnOpenCapturedImage.setSelected(main.setHldr.isCaptureDialogOpenImage());
		rdbtnSaveToPredefined.setSelected(!main.setHldr.isCaptureDialogOpenImage());
		txtFilePath.setText(main.setHldr.getCaptureDialogPredefinedPath());
		slider.setValue(main.setHldr.getCaptureDialogImageQuality());
		// Needed even though the slider has a listener, because setValue fires no change event
		// when the value is unchanged. A stored 80 would otherwise leave the label reading
		// "Percent".
		lblPercent.setText(main.setHldr.getCaptureDialogImageQuality() + " %");
		
		// setSelected on the radio buttons fires no ActionEvent, so the enabled state is synced
		// here once after loading.
		fixEnableDisableComponents();
		
	}
	
	
	
	/**
	 * All three controls follow the save-to-path button. They are disabled whenever "open captured
	 * image" is the choice.
	 */
	private void fixEnableDisableComponents() {
		txtFilePath.setEnabled( rdbtnSaveToPredefined.isSelected() );
		btnBrowse.setEnabled( rdbtnSaveToPredefined.isSelected() );
		btnInfo.setEnabled( rdbtnSaveToPredefined.isSelected() );
		
	}
	
	/**
	 * Writes the current state of every control, including the path text even while it is
	 * disabled. Quality is the slider value, 1 to 100.
	 */
	private void saveSettings() {
		main.setHldr.setCaptureDialogPlaySound(chckbxPlaySound.isSelected());
		main.setHldr.setCaptureDialogAddOverlay(chckbxAddOverlay.isSelected());
		main.setHldr.setCaptureDialogOpenImage(rdbtnOpenCapturedImage.isSelected());
		main.setHldr.setCaptureDialogPredefinedPath(txtFilePath.getText());
		main.setHldr.setCaptureDialogImageQuality(slider.getValue());
	}
	
	
	
	private void showInfo() {
		// Owned by this settings dialog rather than the main frame.
		InfoDlg dlg = new InfoDlg(this, "Info", true, main, true);
		// Packed before centering so MainGui.centerWindow works with the laid-out size.
		dlg.pack();
		MainGui.centerWindow(dlg);
		dlg.setVisible(true);
	}
	
	
	
}
