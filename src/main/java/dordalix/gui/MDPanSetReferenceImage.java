/*
 * A dialog that edits the reference-image settings of motion detection: a blending percentage from
 * a 0% to 100% combo box, a blending interval in milliseconds typed into a text field, and the
 * same max-filter checkbox and level as the frame-by-frame dialog. Blending values are read from
 * and written to the settingsHolder passed in, while the max filter uses main.setHldr. The
 * constructor builds the form before loading the stored values into it. OK runs handleOK, which
 * validates the interval, stores everything, passes it to main.motionDetector and closes; Cancel
 * closes without writing.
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import dordalix.Main;
import dordalix.SettingsHolder;

public class MDPanSetReferenceImage extends JDialog
{
	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();
	private JTextField textField;
	private JComboBox<String> comboBox;
	private JCheckBox chckbxMaxFilter;
	private JComboBox<String> comboBoxMax;
	
	/**
	 * Lets the anonymous Cancel listener reach the dialog, since this inside it means the
	 * listener.
	 */
	MDPanSetReferenceImage dialog = this;
	/**
	 * Source and destination of the blending percentage and interval; the max filter goes through
	 * main.setHldr instead.
	 */
	SettingsHolder settingsHolder;
	Main main;


	/**
	 * Create the dialog.
	 */
	public MDPanSetReferenceImage(Frame owner, String title, boolean modal, SettingsHolder settingsHolder, Main main)
	{
		super(owner, title, modal);
		this.settingsHolder = settingsHolder;
		this.main = main;
		
		setBounds(100, 100, 450, 300);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		gbl_contentPanel.columnWidths = new int[]{0, 0, 0, 0};
		gbl_contentPanel.rowHeights = new int[]{0, 0, 0};
		gbl_contentPanel.columnWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		contentPanel.setLayout(gbl_contentPanel);
		{
			JLabel lblBlendingPercentage = new JLabel("Blending percentage");
			GridBagConstraints gbc_lblBlendingPercentage = new GridBagConstraints();
			gbc_lblBlendingPercentage.insets = new Insets(0, 0, 5, 5);
			gbc_lblBlendingPercentage.anchor = GridBagConstraints.WEST;
			gbc_lblBlendingPercentage.gridx = 0;
			gbc_lblBlendingPercentage.gridy = 0;
			contentPanel.add(lblBlendingPercentage, gbc_lblBlendingPercentage);
		}
		{
			comboBox = new JComboBox<String>();
			// An item's index equals the blending percentage, so the stored whole-number
			// percentage serves directly as an index, unlike the max filter's fraction.
			for(int i=0; i<=100; i++) comboBox.addItem(i+"%");
			GridBagConstraints gbc_comboBox = new GridBagConstraints();
			gbc_comboBox.insets = new Insets(0, 0, 5, 5);
			gbc_comboBox.fill = GridBagConstraints.HORIZONTAL;
			gbc_comboBox.gridx = 1;
			gbc_comboBox.gridy = 0;
			contentPanel.add(comboBox, gbc_comboBox);
		}
		{
			JLabel lblInterval = new JLabel("Blending interval");
			GridBagConstraints gbc_lblInterval = new GridBagConstraints();
			gbc_lblInterval.anchor = GridBagConstraints.WEST;
			gbc_lblInterval.insets = new Insets(0, 0, 0, 5);
			gbc_lblInterval.gridx = 0;
			gbc_lblInterval.gridy = 1;
			contentPanel.add(lblInterval, gbc_lblInterval);
		}
		{
			textField = new JTextField();
			textField.setHorizontalAlignment(SwingConstants.RIGHT);
			GridBagConstraints gbc_textField = new GridBagConstraints();
			gbc_textField.insets = new Insets(0, 0, 0, 5);
			gbc_textField.fill = GridBagConstraints.HORIZONTAL;
			gbc_textField.gridx = 1;
			gbc_textField.gridy = 1;
			contentPanel.add(textField, gbc_textField);
			// Five columns sets the field's preferred width; it does not limit how many characters
			// can be typed.
			textField.setColumns(5);
		}
		{
			JLabel lblMs = new JLabel("ms");
			GridBagConstraints gbc_lblMs = new GridBagConstraints();
			gbc_lblMs.gridx = 2;
			gbc_lblMs.gridy = 1;
			contentPanel.add(lblMs, gbc_lblMs);
		}
		
		chckbxMaxFilter = new JCheckBox("Max filter:");
		// Runs only on a click, after comboBoxMax has been assigned, and greys out the level
		// whenever the max filter is off.
		chckbxMaxFilter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				System.out.println("Max filter change!");
				comboBoxMax.setEnabled(chckbxMaxFilter.isSelected());
			}
		});
		GridBagConstraints gbc_chckbxMaxFilter = new GridBagConstraints();
		gbc_chckbxMaxFilter.anchor = GridBagConstraints.WEST;
		gbc_chckbxMaxFilter.insets = new Insets(10, 0, 5, 5);
		gbc_chckbxMaxFilter.gridx = 0;
		gbc_chckbxMaxFilter.gridy = 2;
		contentPanel.add(chckbxMaxFilter, gbc_chckbxMaxFilter);
		
		comboBoxMax = new JComboBox<String>();
		for (int i=0; i<=100; i++) comboBoxMax.addItem(i+"%");
		GridBagConstraints gbc_comboBox1 = new GridBagConstraints();
		gbc_comboBox1.anchor = GridBagConstraints.WEST;
		gbc_comboBox1.insets = new Insets(10, 0, 5, 0);
		gbc_comboBox1.fill = GridBagConstraints.NONE;
		gbc_comboBox1.gridx = 1;
		gbc_comboBox1.gridy = 2;
		contentPanel.add(comboBoxMax, gbc_comboBox1);
		
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						System.out.println("OK");
						handleOK();
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						System.out.println("Cancel");
						// Closes without storing anything typed into the form.
						dialog.dispose();
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
		
		// Load the current settings into the form
		comboBox.setSelectedIndex( settingsHolder.getMotionReferenceImageBlending() );
		// The blending value above is used as the index unchanged, a stored 40 selecting 40%, and
		// the interval is shown as plain decimal digits.
		textField.setText( String.valueOf(settingsHolder.getMotionReferenceImageInterval()) );
		
		chckbxMaxFilter.setSelected( main.setHldr.isMotionMaxFilterEnabled() );
		// setSelected fires no action event, so the level's enabled state is set here to match the
		// checkbox.
		comboBoxMax.setEnabled( main.setHldr.isMotionMaxFilterEnabled() );
		
		// The max-filter level is stored as a fraction: 0.2f becomes 20.0, rounds to 20 and
		// selects 20%.
		comboBoxMax.setSelectedIndex( Math.round(main.setHldr.getMotionMaxFilterValue() * 100.0f) );
	}
	
	
	/**
	 * Runs on OK; the interval is parsed before anything is stored, so a bad entry leaves both
	 * settings holders and the detector untouched.
	 */
	private void handleOK()
	{
		// Parse the blending interval; negative values are clamped to zero
		long interval = 100;
		try
		{
			// parseLong accepts only an optional sign and digits, so empty text, spaces or 1.5
			// throw NumberFormatException; -50 parses and is clamped to 0, while 250 is kept as
			// 250.
			interval = Long.parseLong(textField.getText());
			if (interval < 0) interval = 0;
		}
		catch(NumberFormatException ex)
		{
			// The message joins three localized strings from main.lang with newlines and takes a
			// fourth as its title; the return skips all storing and leaves the dialog open for
			// correction.
			JOptionPane.showMessageDialog(this,
					
					main.lang.getStr("|.POPER7a|") + "\n" +
					main.lang.getStr("|.POPER7b|") + "\n" +
					main.lang.getStr("|.POPER6|"),
					
					main.lang.getStr("|.POPER0|"),
					JOptionPane.ERROR_MESSAGE
			);
			return;
		}
		
		// Store the blending settings and pass them to the MotionDetector
		settingsHolder.setMotionReferenceImageBlending( comboBox.getSelectedIndex() );
		// Each value goes to its settings holder and straight to the detector, which receives the
		// combo index itself as a whole percentage from 0 to 100.
		main.motionDetector.setReferenceImageBlendingPercent( comboBox.getSelectedIndex() );
		settingsHolder.setMotionReferenceImageInterval(interval);
		main.motionDetector.setReferenceImageInterval(interval);
		
		// Set up the max filter
		main.setHldr.setMotionMaxFilterEnabled( chckbxMaxFilter.isSelected() );
		// Index 20 becomes 0.2f, the inverse of the scaling used when loading.
		main.setHldr.setMotionMaxFilterValue(comboBoxMax.getSelectedIndex() / 100.0f);
		
		// Sync the newly changed settings with the MotionDetector
		main.motionDetector.setMaxFilterEnabled( main.setHldr.isMotionMaxFilterEnabled() );
		// Both values are read back from main.setHldr, so the detector gets exactly what was
		// stored.
		main.motionDetector.setMaxFilterValue( main.setHldr.getMotionMaxFilterValue() );
		
		// Close the dialog
		dialog.dispose();
	}
}
