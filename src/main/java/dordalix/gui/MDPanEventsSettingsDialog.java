/*
 * A dialog that edits how the Motion Event list is limited: a "don't save" flag, an optional age
 * limit in days and an optional count limit. The constructor builds a nested GridBag layout, loads
 * current values from main.setHldr and then sets which fields are enabled to match. Checkbox
 * clicks re-run fixEnableDisable. OK calls saveToSettingsFromComponents, which writes to
 * main.setHldr and main.motionDetector and closes the dialog only if both numbers parse. Cancel
 * closes without writing anything.
 */
package dordalix.gui;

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
import javax.swing.JTextField;

import dordalix.Main;

public class MDPanEventsSettingsDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JTextField txtEventsDeleteByTime;
	private JTextField txtEventsDeleteByNumber;
	private JCheckBox chckbxDontSaveEvents;
	private JCheckBox chckbxDeleteByTime;
	private JCheckBox chckbxDeleteByNumber;
	private JLabel lblDays;
	private JLabel lblItems;
	/**
	 * Anonymous listeners cannot use this to reach the dialog, because there this is the listener,
	 * so the Cancel handler disposes through this field.
	 */
	private MDPanEventsSettingsDialog dialog = this;
	private Main main;

	public MDPanEventsSettingsDialog(Frame owner, String title, boolean modal, Main main) {
		super(owner, title, modal);
		
		this.main = main;
		
	    // This replaces whatever title was passed to the super constructor, so every caller gets
	    // "Limit list size".
	    setTitle("Limit list size");
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {0, 0};
		gridBagLayout.rowHeights = new int[] {0, 0};
		// The single inner panel stretches horizontally only; the trailing Double.MIN_VALUE
		// entries are the usual GridBag filler for the last column and row.
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);
		
		JPanel panel = new JPanel();
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.insets = new Insets(10, 10, 10, 10);
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 0;
		getContentPane().add(panel, gbc_panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[] {0, 0, 0, 0};
		gbl_panel.rowHeights = new int[] {0, 0, 0, 0, 0};
		// Column 2, which holds the "days."/"events." labels, absorbs extra width, and row 0
		// absorbs extra height.
		gbl_panel.columnWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{1.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		this.chckbxDontSaveEvents = new JCheckBox("Don't save events in the Motion Event list.");
		// fixEnableDisable reads only the two delete checkboxes, so toggling this box leaves the
		// enabled state of every field as it was.
		chckbxDontSaveEvents.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				fixEnableDisable();
			}
		});
		GridBagConstraints gbc_chckbxDontSaveEvents = new GridBagConstraints();
		gbc_chckbxDontSaveEvents.gridwidth = 2;
		gbc_chckbxDontSaveEvents.anchor = GridBagConstraints.WEST;
		gbc_chckbxDontSaveEvents.insets = new Insets(10, 0, 5, 5);
		gbc_chckbxDontSaveEvents.gridx = 0;
		gbc_chckbxDontSaveEvents.gridy = 0;
		panel.add(chckbxDontSaveEvents, gbc_chckbxDontSaveEvents);
		JPanel panel_1 = new JPanel();
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.anchor = GridBagConstraints.EAST;
		gbc_panel_1.gridwidth = 3;
		// The 60-pixel top inset separates the OK/Cancel row, placed at grid row 3 and pushed
		// right, from the option rows above it.
		gbc_panel_1.insets = new Insets(60, 0, 5, 0);
		gbc_panel_1.fill = GridBagConstraints.VERTICAL;
		gbc_panel_1.gridx = 0;
		gbc_panel_1.gridy = 3;
		panel.add(panel_1, gbc_panel_1);
		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("OK!");
				// OK does not close the dialog itself; the dialog closes only when
				// saveToSettingsFromComponents gets past both parses.
				saveToSettingsFromComponents();
			}
		});
		panel_1.add(btnOk);
		JButton btnCancel = new JButton("Cancel");
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Cancel!");
				dialog.dispose();
			}
		});
		panel_1.add(btnCancel);
		this.chckbxDeleteByTime = new JCheckBox("Delete all events older than");
		chckbxDeleteByTime.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				System.out.println("chckbxDeleteEventsOlder");
				fixEnableDisable();
			}
		});
		GridBagConstraints gbc_chckbxDeleteByTime = new GridBagConstraints();
		gbc_chckbxDeleteByTime.anchor = GridBagConstraints.WEST;
		gbc_chckbxDeleteByTime.insets = new Insets(0, 0, 5, 5);
		gbc_chckbxDeleteByTime.gridx = 0;
		gbc_chckbxDeleteByTime.gridy = 1;
		panel.add(chckbxDeleteByTime, gbc_chckbxDeleteByTime);
		this.txtEventsDeleteByTime = new JTextField();
		GridBagConstraints gbc_txtEventsDeleteByTime = new GridBagConstraints();
		gbc_txtEventsDeleteByTime.anchor = GridBagConstraints.WEST;
		gbc_txtEventsDeleteByTime.insets = new Insets(0, 0, 5, 5);
		gbc_txtEventsDeleteByTime.gridx = 1;
		gbc_txtEventsDeleteByTime.gridy = 1;
		panel.add(txtEventsDeleteByTime, gbc_txtEventsDeleteByTime);
		// This default, like "500" below, is overwritten by updateComponentsFromSettings at the
		// end of the constructor.
		txtEventsDeleteByTime.setText("30");
		txtEventsDeleteByTime.setColumns(5);
		this.lblDays = new JLabel("days.");
		GridBagConstraints gbc_lblDays = new GridBagConstraints();
		gbc_lblDays.anchor = GridBagConstraints.WEST;
		gbc_lblDays.insets = new Insets(0, 0, 5, 0);
		gbc_lblDays.gridx = 2;
		gbc_lblDays.gridy = 1;
		panel.add(lblDays, gbc_lblDays);
		this.chckbxDeleteByNumber = new JCheckBox("Delete oldest event and keep max");
		chckbxDeleteByNumber.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("chckbxDeleteEventsWhen");
				fixEnableDisable();
			}
		});
		GridBagConstraints gbc_chckbxDeleteByNumber = new GridBagConstraints();
		gbc_chckbxDeleteByNumber.anchor = GridBagConstraints.WEST;
		gbc_chckbxDeleteByNumber.insets = new Insets(0, 0, 0, 5);
		gbc_chckbxDeleteByNumber.gridx = 0;
		gbc_chckbxDeleteByNumber.gridy = 2;
		panel.add(chckbxDeleteByNumber, gbc_chckbxDeleteByNumber);
		this.txtEventsDeleteByNumber = new JTextField();
		GridBagConstraints gbc_txtEventsDeleteByNumber = new GridBagConstraints();
		gbc_txtEventsDeleteByNumber.anchor = GridBagConstraints.WEST;
		gbc_txtEventsDeleteByNumber.insets = new Insets(0, 0, 0, 5);
		gbc_txtEventsDeleteByNumber.gridx = 1;
		gbc_txtEventsDeleteByNumber.gridy = 2;
		panel.add(txtEventsDeleteByNumber, gbc_txtEventsDeleteByNumber);
		txtEventsDeleteByNumber.setText("500");
		txtEventsDeleteByNumber.setColumns(5);
		this.lblItems = new JLabel("events.");
		GridBagConstraints gbc_lblItems = new GridBagConstraints();
		gbc_lblItems.anchor = GridBagConstraints.WEST;
		gbc_lblItems.gridx = 2;
		gbc_lblItems.gridy = 2;
		panel.add(lblItems, gbc_lblItems);
		
		// Settings must be loaded before fixEnableDisable, so the enabled state follows the loaded
		// checkbox values and not the initial unchecked ones.
		updateComponentsFromSettings();
		fixEnableDisable();
	}
	
	/**
	 * A text field and its label are enabled exactly when their checkbox is selected. A disabled
	 * field keeps its text, and that text is still parsed on OK, so invalid text in a disabled
	 * field still blocks saving.
	 */
	private void fixEnableDisable() {
		
		boolean selectedTime = chckbxDeleteByTime.isSelected();
		boolean selectedNumber = chckbxDeleteByNumber.isSelected();
		
		txtEventsDeleteByTime.setEnabled(selectedTime);
		lblDays.setEnabled(selectedTime);
		txtEventsDeleteByNumber.setEnabled(selectedNumber);
		lblItems.setEnabled(selectedNumber);
	}
	
	private void updateComponentsFromSettings() {
		
		this.chckbxDontSaveEvents.setSelected(main.setHldr.isMotionNoSave());
		this.chckbxDeleteByTime.setSelected(main.setHldr.isMotionDeleteEventsByTime());
		this.chckbxDeleteByNumber.setSelected(main.setHldr.isMotionDeleteEventsByNumber());
		// Concatenating with "" turns the numeric setting into the field's text.
		this.txtEventsDeleteByTime.setText(""+main.setHldr.getMotionDeleteEventsDays());
		this.txtEventsDeleteByNumber.setText(""+main.setHldr.getMotionDeleteEventsItems());
	}
	
	/**
	 * Parses both numbers first and stops at the first field that fails to parse, with nothing
	 * written and the dialog left open. Only then are the settings written.
	 */
	private void saveToSettingsFromComponents() {
		
		int days = 30;
		try {
			// Integer.parseInt rejects text such as "12.5", "", " 30" with spaces, or numbers
			// outside the int range; each of these shows the error dialog and keeps the dialog
			// open.
			days = Integer.parseInt(this.txtEventsDeleteByTime.getText());
		}
		catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, 
					"Error parsing number of days!\nNot a valid integer: "+this.txtEventsDeleteByTime.getText(), 
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Parsed values below 1 are clamped. For example, "0" or "-5" is saved as 1 day, while
		// "45" stays 45.
		if (days < 1) {
			days = 1;
		}
		int items = 500;
		try {
			items = Integer.parseInt(this.txtEventsDeleteByNumber.getText());
		}
		catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, 
					"Error parsing number of items!\nNot a valid integer: "+this.txtEventsDeleteByNumber.getText(), 
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The same floor applies to the count, so "0" becomes a limit of 1 event.
		if (items < 1) {
			items = 1;
		}
		this.main.setHldr.setMotionNoSave(this.chckbxDontSaveEvents.isSelected());
		// The no-save flag goes to both the settings holder and the live motion detector, so the
		// change affects the running detector as well as the stored setting.
		this.main.motionDetector.setNoSave(this.chckbxDontSaveEvents.isSelected());
		this.main.setHldr.setMotionDeleteEventsByTime(this.chckbxDeleteByTime.isSelected());
		this.main.setHldr.setMotionDeleteEventsDays(days);
		this.main.setHldr.setMotionDeleteEventsByNumber(this.chckbxDeleteByNumber.isSelected());
		this.main.setHldr.setMotionDeleteEventsItems(items);
		// The dialog closes only on this path, after all six values have been written.
		this.dispose();
	}
}
