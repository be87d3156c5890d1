/*
 * A dialog that edits two motion-detection filters: a noise filter, switched on by a checkbox with
 * a soft, medium or strong strength chosen by radio buttons, and a max filter, switched on by a
 * checkbox with a 0% to 100% level chosen from a combo box. The constructor builds every widget
 * first and only then copies the current values out of main.setHldr, because the loading step uses
 * all of them. OK runs handleOK, which writes the form back into main.setHldr, passes the
 * max-filter values to main.motionDetector, may reset its auto level and closes. Cancel closes
 * without writing anything.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import dordalix.Main;
import dordalix.SettingsHolder;

public class MDPanSetFrameByFrame extends JDialog
{
	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();
	/**
	 * Keeps the three strength buttons mutually exclusive, so at most one is selected at a time.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JCheckBox chckbxNoiseFilter;
	private JRadioButton rdbtnSoft;
	private JRadioButton rdbtnMedium;
	private JRadioButton rdbtnStrong;
	private JCheckBox chckbxMaxFilter;
	private JComboBox<String> comboBox;
	
	/**
	 * Lets the anonymous listeners below reach the dialog, since this inside them means the
	 * listener object.
	 */
	private MDPanSetFrameByFrame dialog = this;
	private Main main;


	/**
	 * Create the dialog.
	 */
	public MDPanSetFrameByFrame(Frame owner, String title, boolean modal, Main main)
	{
		super(owner, title, modal);
		this.main = main;
		
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		gbl_contentPanel.columnWidths = new int[]{0, 0};
		gbl_contentPanel.rowHeights = new int[]{0, 0, 0, 0, 0};
		gbl_contentPanel.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		contentPanel.setLayout(gbl_contentPanel);
		
		chckbxNoiseFilter = new JCheckBox("Noise filter");
		// The radio-button fields are read only when the box is clicked, after the constructor has
		// assigned them, so naming them here before they exist works; the strength choices are
		// greyed out whenever the noise filter is off.
		chckbxNoiseFilter.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				System.out.println("Noise filter change!");
				rdbtnSoft.setEnabled(chckbxNoiseFilter.isSelected());
				rdbtnMedium.setEnabled(chckbxNoiseFilter.isSelected());
				rdbtnStrong.setEnabled(chckbxNoiseFilter.isSelected());
			}
		});
		GridBagConstraints gbc_chckbxNoiseFilter = new GridBagConstraints();
		gbc_chckbxNoiseFilter.anchor = GridBagConstraints.WEST;
		gbc_chckbxNoiseFilter.insets = new Insets(0, 0, 5, 0);
		gbc_chckbxNoiseFilter.gridx = 0;
		gbc_chckbxNoiseFilter.gridy = 0;
		contentPanel.add(chckbxNoiseFilter, gbc_chckbxNoiseFilter);
		
		rdbtnSoft = new JRadioButton("Soft");
		buttonGroup.add(rdbtnSoft);
		GridBagConstraints gbc_rdbtnSoft = new GridBagConstraints();
		gbc_rdbtnSoft.anchor = GridBagConstraints.WEST;
		gbc_rdbtnSoft.insets = new Insets(0, 20, 5, 0);
		gbc_rdbtnSoft.gridx = 0;
		gbc_rdbtnSoft.gridy = 1;
		contentPanel.add(rdbtnSoft, gbc_rdbtnSoft);
		
		rdbtnMedium = new JRadioButton("Medium");
		buttonGroup.add(rdbtnMedium);
		GridBagConstraints gbc_rdbtnMedium = new GridBagConstraints();
		gbc_rdbtnMedium.anchor = GridBagConstraints.WEST;
		gbc_rdbtnMedium.insets = new Insets(0, 20, 5, 0);
		gbc_rdbtnMedium.gridx = 0;
		gbc_rdbtnMedium.gridy = 2;
		contentPanel.add(rdbtnMedium, gbc_rdbtnMedium);
		
		rdbtnStrong = new JRadioButton("Strong");
		buttonGroup.add(rdbtnStrong);
		GridBagConstraints gbc_rdbtnStrong = new GridBagConstraints();
		gbc_rdbtnStrong.insets = new Insets(0, 20, 0, 0);
		gbc_rdbtnStrong.anchor = GridBagConstraints.WEST;
		gbc_rdbtnStrong.gridx = 0;
		gbc_rdbtnStrong.gridy = 3;
		contentPanel.add(rdbtnStrong, gbc_rdbtnStrong);
		
		chckbxMaxFilter = new JCheckBox("Max filter:");
		// Like the noise filter listener, this runs only on a click, after comboBox has been
		// assigned.
		chckbxMaxFilter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				System.out.println("Max filter change!");
				comboBox.setEnabled(chckbxMaxFilter.isSelected());
			}
		});
		GridBagConstraints gbc_chckbxMaxFilter = new GridBagConstraints();
		gbc_chckbxMaxFilter.anchor = GridBagConstraints.WEST;
		gbc_chckbxMaxFilter.insets = new Insets(15, 0, 0, 5);
		gbc_chckbxMaxFilter.gridx = 0;
		gbc_chckbxMaxFilter.gridy = 4;
		contentPanel.add(chckbxMaxFilter, gbc_chckbxMaxFilter);
		
		comboBox = new JComboBox<String>();
		// 101 items from 0% to 100%, so an item's index equals its percentage; the conversions in
		// the loading code and in handleOK rely on this.
		for (int i=0; i<=100; i++) comboBox.addItem(i+"%");
		GridBagConstraints gbc_comboBox = new GridBagConstraints();
		gbc_comboBox.anchor = GridBagConstraints.WEST;
		gbc_comboBox.insets = new Insets(15, 0, 0, 0);
		gbc_comboBox.fill = GridBagConstraints.NONE;
		gbc_comboBox.gridx = 1;
		gbc_comboBox.gridy = 4;
		contentPanel.add(comboBox, gbc_comboBox);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						System.out.println("OK button!");
						handleOK();
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						System.out.println("Cancel button!");
						// Closes without storing anything, so changes made in the form are
						// discarded.
						dialog.dispose();
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
		
		// Load the current settings into the form
		boolean isNoiseFilterEnabled = main.setHldr.isMotionNoiseFilterEnabled();
		chckbxNoiseFilter.setSelected( isNoiseFilterEnabled );
		// setSelected fires no action event, so the listener above does not run here and the radio
		// buttons' enabled state has to be set by hand.
		rdbtnSoft.setEnabled( isNoiseFilterEnabled );
		rdbtnMedium.setEnabled( isNoiseFilterEnabled );
		rdbtnStrong.setEnabled( isNoiseFilterEnabled );
		
		// Selects the button matching the stored strength; any other stored value leaves all three
		// unselected, and handleOK then keeps the stored strength as it is.
		switch(main.setHldr.getMotionNoiseFilterType()) {
			case soft:
				rdbtnSoft.setSelected(true);
				break;
			case medium:
				rdbtnMedium.setSelected(true);
				break;
			case strong:
				rdbtnStrong.setSelected(true);
				break;
			default:
				break; // no radio button
		}
		
		chckbxMaxFilter.setSelected( main.setHldr.isMotionMaxFilterEnabled() );
		// For the same reason as the radio buttons, the combo box's enabled state is set
		// explicitly to match the checkbox.
		comboBox.setEnabled( main.setHldr.isMotionMaxFilterEnabled() );
		
		// The stored level is a fraction scaled to a percentage index: 0.35f becomes 35.0, rounds
		// to 35 and selects 35%; a value outside 0.0 to 1.0 gives an index that setSelectedIndex
		// rejects with an IllegalArgumentException.
		comboBox.setSelectedIndex( Math.round(main.setHldr.getMotionMaxFilterValue() * 100.0f) );
	}


	/**
	 * Runs on OK: copies the form into main.setHldr, refreshes main.motionDetector from the stored
	 * values, then disposes the dialog.
	 */
	private void handleOK()
	{
		// Save the form settings to the settings holder
		main.setHldr.setMotionNoiseFilterEnabled( chckbxNoiseFilter.isSelected() );
		// A strength is stored only if a button is selected, and it is stored even while the noise
		// filter is off, so it is shown again when the dialog next opens.
		if (rdbtnSoft.isSelected()) main.setHldr.setMotionNoiseFilterType(SettingsHolder.MotionNoiseFilterType.soft);
		else if (rdbtnMedium.isSelected()) main.setHldr.setMotionNoiseFilterType(SettingsHolder.MotionNoiseFilterType.medium);
		else if (rdbtnStrong.isSelected()) main.setHldr.setMotionNoiseFilterType(SettingsHolder.MotionNoiseFilterType.strong);
		
		main.setHldr.setMotionMaxFilterEnabled( chckbxMaxFilter.isSelected() );
		// Turns the index back into a fraction, index 35 giving 0.35f, the inverse of the scaling
		// in the constructor.
		main.setHldr.setMotionMaxFilterValue(comboBox.getSelectedIndex() / 100.0f);
		
		// Sync the newly changed settings with the MotionDetector
		main.motionDetector.setMaxFilterEnabled( main.setHldr.isMotionMaxFilterEnabled() );
		// Both values are read back from main.setHldr, so the detector gets exactly what was
		// stored; the noise-filter values are stored but not passed to the detector here.
		main.motionDetector.setMaxFilterValue( main.setHldr.getMotionMaxFilterValue() );
		
		// With auto-level enabled, restart it when frame-by-frame detection is in use
		if (main.motionDetector.isAutoLevelEnabled()) {
			// Calling equals on the enum constant makes a null algorithm compare as false instead
			// of throwing.
			if (SettingsHolder.MotionDetectionAlgorithm.FrameByFrame.equals( main.setHldr.getMotionDetectionAlgorithm() )) {
				main.motionDetector.resetAutoLevel();
			}
		}
		
		// Close the dialog
		dialog.dispose();
	}
}
