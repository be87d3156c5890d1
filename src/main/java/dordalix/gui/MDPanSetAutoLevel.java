/*
 * Builds a dialog for editing the motion detector's auto-level settings: six text fields in a grid
 * with unit labels, filled from main.setHldr when the dialog is built. OK parses and range-checks
 * each field in a fixed order and stops at the first bad value with an error popup. Only when all
 * six pass does it write them back to main.setHldr. If auto level is enabled at that moment, it
 * also moves the tolerance slider of an open motion frame and calls resetAutoLevel on the
 * detector. Default refills the fields without saving, Help opens the online help, and Cancel
 * closes without saving.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import dordalix.Browse;
import dordalix.Main;

public class MDPanSetAutoLevel extends JDialog 
{

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the label, field and unit grid; the buttons sit in a separate pane added to the south
	 * of the content pane.
	 */
	private final JPanel contentPanel = new JPanel();
	private JTextField txtGoal;
	private JTextField txtPadding;
	private JTextField txtInterval;
	private JTextField txtWarmupTime;
	private JTextField txtMotionPoints;
	private JTextField txtMargin;
	/**
	 * Points at this dialog so the anonymous listeners can dispose it, since inside those
	 * listeners "this" means the listener object.
	 */
	private MDPanSetAutoLevel dialog;
	/**
	 * Source of the settings holder setHldr, the language strings, the motion detector and the gui
	 * frame registry used by handleOK.
	 */
	private Main main;


	/**
	 * Create the dialog.
	 */
	public MDPanSetAutoLevel(Frame owner, String title, boolean modal, Main main) 
	{
		// Owner and modality pass through to JDialog; the title argument is replaced right after
		// by the fixed title from setTitle.
		super(owner, title, modal);
		setTitle("Auto level settings");
		dialog = this;
		this.main = main;
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		// Three real columns (label, field, unit) plus a trailing Double.MIN_VALUE entry; the unit
		// column has weight 1.0, so it takes all extra width and the fields keep their preferred
		// size.
		gbl_contentPanel.columnWidths = new int[]{0, 0, 0, 0};
		// Seven real rows: the instruction text and then one row for each of the six settings.
		gbl_contentPanel.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
		gbl_contentPanel.columnWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		contentPanel.setLayout(gbl_contentPanel);
		
		JTextArea txtrInstructions = new JTextArea();
		// Non-opaque, read-only text area, so the wrapped instructions show the panel background
		// and look like a label rather than an input.
		txtrInstructions.setOpaque(false);
		txtrInstructions.setWrapStyleWord(true);
		txtrInstructions.setLineWrap(true);
		txtrInstructions.setEditable(false);
		txtrInstructions.setText("These settings can appear quite advanced, but don't be afraid to try them out. If things get out of control, just hit the default button.");
		GridBagConstraints gbc_txtrInstructions = new GridBagConstraints();
		// Spans all three columns so the wrapped text uses the full dialog width.
		gbc_txtrInstructions.gridwidth = 3;
		gbc_txtrInstructions.anchor = GridBagConstraints.NORTH;
		gbc_txtrInstructions.insets = new Insets(0, 0, 5, 0);
		gbc_txtrInstructions.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtrInstructions.gridx = 0;
		gbc_txtrInstructions.gridy = 0;
		contentPanel.add(txtrInstructions, gbc_txtrInstructions);
		
		JLabel lblAutoLevelGoal = new JLabel("Auto level goal");
		GridBagConstraints gbc_lblAutoLevelGoal = new GridBagConstraints();
		gbc_lblAutoLevelGoal.anchor = GridBagConstraints.WEST;
		// The 15-pixel top inset separates the first setting row from the instructions; the field
		// and unit label in the same row repeat it so the row stays aligned.
		gbc_lblAutoLevelGoal.insets = new Insets(15, 0, 5, 5);
		gbc_lblAutoLevelGoal.gridx = 0;
		gbc_lblAutoLevelGoal.gridy = 1;
		contentPanel.add(lblAutoLevelGoal, gbc_lblAutoLevelGoal);
		
		txtGoal = new JTextField();
		// Placeholder only; populateValuesFromSettings overwrites it with the stored value at the
		// end of the constructor.
		txtGoal.setText("1.5");
		GridBagConstraints gbc_txtGoal = new GridBagConstraints();
		gbc_txtGoal.anchor = GridBagConstraints.WEST;
		gbc_txtGoal.insets = new Insets(15, 0, 5, 5);
		gbc_txtGoal.gridx = 1;
		gbc_txtGoal.gridy = 1;
		contentPanel.add(txtGoal, gbc_txtGoal);
		// Five columns sets the preferred width; with WEST anchor and no fill the field stays at
		// that width. The other fields below follow the same pattern.
		txtGoal.setColumns(5);
		
		JLabel label = new JLabel("%");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.WEST;
		gbc_label.insets = new Insets(15, 0, 5, 0);
		gbc_label.gridx = 2;
		gbc_label.gridy = 1;
		contentPanel.add(label, gbc_label);
		
		JLabel lblAutoLevelMargin = new JLabel("Goal padding");
		GridBagConstraints gbc_lblAutoLevelMargin = new GridBagConstraints();
		gbc_lblAutoLevelMargin.anchor = GridBagConstraints.WEST;
		gbc_lblAutoLevelMargin.insets = new Insets(0, 0, 5, 5);
		gbc_lblAutoLevelMargin.gridx = 0;
		gbc_lblAutoLevelMargin.gridy = 2;
		contentPanel.add(lblAutoLevelMargin, gbc_lblAutoLevelMargin);
		
		txtPadding = new JTextField();
		txtPadding.setText("0.6");
		GridBagConstraints gbc_txtPadding = new GridBagConstraints();
		gbc_txtPadding.anchor = GridBagConstraints.WEST;
		gbc_txtPadding.insets = new Insets(0, 0, 5, 5);
		gbc_txtPadding.gridx = 1;
		gbc_txtPadding.gridy = 2;
		contentPanel.add(txtPadding, gbc_txtPadding);
		txtPadding.setColumns(5);
		
		JLabel label_1 = new JLabel("%");
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.anchor = GridBagConstraints.WEST;
		gbc_label_1.insets = new Insets(0, 0, 5, 0);
		gbc_label_1.gridx = 2;
		gbc_label_1.gridy = 2;
		contentPanel.add(label_1, gbc_label_1);
		
		JLabel lblToleranceMargin = new JLabel("Tolerance margin");
		GridBagConstraints gbc_lblToleranceMargin = new GridBagConstraints();
		gbc_lblToleranceMargin.insets = new Insets(0, 0, 5, 5);
		gbc_lblToleranceMargin.anchor = GridBagConstraints.WEST;
		gbc_lblToleranceMargin.gridx = 0;
		gbc_lblToleranceMargin.gridy = 3;
		contentPanel.add(lblToleranceMargin, gbc_lblToleranceMargin);
		
		txtMargin = new JTextField();
		txtMargin.setText("5");
		GridBagConstraints gbc_txtMargin = new GridBagConstraints();
		gbc_txtMargin.anchor = GridBagConstraints.WEST;
		gbc_txtMargin.insets = new Insets(0, 0, 5, 5);
		gbc_txtMargin.gridx = 1;
		gbc_txtMargin.gridy = 3;
		contentPanel.add(txtMargin, gbc_txtMargin);
		txtMargin.setColumns(5);
		
		JLabel label_2 = new JLabel("%");
		GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.anchor = GridBagConstraints.WEST;
		gbc_label_2.insets = new Insets(0, 0, 5, 0);
		gbc_label_2.gridx = 2;
		gbc_label_2.gridy = 3;
		contentPanel.add(label_2, gbc_label_2);
		
		JLabel lblLevelUpdateInterval = new JLabel("Level update interval");
		GridBagConstraints gbc_lblLevelUpdateInterval = new GridBagConstraints();
		gbc_lblLevelUpdateInterval.insets = new Insets(0, 0, 5, 5);
		gbc_lblLevelUpdateInterval.anchor = GridBagConstraints.WEST;
		gbc_lblLevelUpdateInterval.gridx = 0;
		gbc_lblLevelUpdateInterval.gridy = 4;
		contentPanel.add(lblLevelUpdateInterval, gbc_lblLevelUpdateInterval);
		
		txtInterval = new JTextField();
		txtInterval.setText("60");
		GridBagConstraints gbc_txtInterval = new GridBagConstraints();
		gbc_txtInterval.anchor = GridBagConstraints.WEST;
		gbc_txtInterval.insets = new Insets(0, 0, 5, 5);
		gbc_txtInterval.gridx = 1;
		gbc_txtInterval.gridy = 4;
		contentPanel.add(txtInterval, gbc_txtInterval);
		txtInterval.setColumns(5);
		
		JLabel lblS = new JLabel("s");
		GridBagConstraints gbc_lblS = new GridBagConstraints();
		gbc_lblS.anchor = GridBagConstraints.WEST;
		gbc_lblS.insets = new Insets(0, 0, 5, 0);
		gbc_lblS.gridx = 2;
		gbc_lblS.gridy = 4;
		contentPanel.add(lblS, gbc_lblS);
		
		JLabel lblWarmUpTime = new JLabel("Warmup time");
		GridBagConstraints gbc_lblWarmUpTime = new GridBagConstraints();
		gbc_lblWarmUpTime.insets = new Insets(0, 0, 5, 5);
		gbc_lblWarmUpTime.anchor = GridBagConstraints.WEST;
		gbc_lblWarmUpTime.gridx = 0;
		gbc_lblWarmUpTime.gridy = 5;
		contentPanel.add(lblWarmUpTime, gbc_lblWarmUpTime);
		
		txtWarmupTime = new JTextField();
		txtWarmupTime.setText("10");
		GridBagConstraints gbc_txtWarmupTime = new GridBagConstraints();
		gbc_txtWarmupTime.anchor = GridBagConstraints.WEST;
		gbc_txtWarmupTime.insets = new Insets(0, 0, 5, 5);
		gbc_txtWarmupTime.gridx = 1;
		gbc_txtWarmupTime.gridy = 5;
		contentPanel.add(txtWarmupTime, gbc_txtWarmupTime);
		txtWarmupTime.setColumns(5);
		
		JLabel lblS_1 = new JLabel("s");
		GridBagConstraints gbc_lblS_1 = new GridBagConstraints();
		gbc_lblS_1.anchor = GridBagConstraints.WEST;
		gbc_lblS_1.insets = new Insets(0, 0, 5, 0);
		gbc_lblS_1.gridx = 2;
		gbc_lblS_1.gridy = 5;
		contentPanel.add(lblS_1, gbc_lblS_1);
		
		JLabel lblNumberOfMotion = new JLabel("Calculation points");
		GridBagConstraints gbc_lblNumberOfMotion = new GridBagConstraints();
		// Last row, so there is no bottom inset, unlike the rows above.
		gbc_lblNumberOfMotion.insets = new Insets(0, 0, 0, 5);
		gbc_lblNumberOfMotion.anchor = GridBagConstraints.WEST;
		gbc_lblNumberOfMotion.gridx = 0;
		gbc_lblNumberOfMotion.gridy = 6;
		contentPanel.add(lblNumberOfMotion, gbc_lblNumberOfMotion);
		
		txtMotionPoints = new JTextField();
		txtMotionPoints.setText("100");
		GridBagConstraints gbc_txtMotionPoints = new GridBagConstraints();
		gbc_txtMotionPoints.anchor = GridBagConstraints.WEST;
		gbc_txtMotionPoints.insets = new Insets(0, 0, 0, 5);
		gbc_txtMotionPoints.gridx = 1;
		gbc_txtMotionPoints.gridy = 6;
		contentPanel.add(txtMotionPoints, gbc_txtMotionPoints);
		txtMotionPoints.setColumns(5);
		{
			JPanel buttonPane = new JPanel();
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			GridBagLayout gbl_buttonPane = new GridBagLayout();
			gbl_buttonPane.columnWidths = new int[]{0, 0, 0, 0};
			gbl_buttonPane.rowHeights = new int[]{0, 0};
			// Column 1, which holds Default, has weight 1.0 and absorbs spare width. This keeps
			// Help and Default on the left and pushes OK and Cancel to the right edge.
			gbl_buttonPane.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0};
			gbl_buttonPane.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			buttonPane.setLayout(gbl_buttonPane);
			JButton btnDefault = new JButton("Default");
			btnDefault.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					System.out.println("Default!");
					// Only rewrites the text fields; nothing reaches the settings holder until OK
					// passes validation.
					handleDeafult();
				}
			});
			JButton btnHelp = new JButton("Help");
			btnHelp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					System.out.println("Help!");
					// Opens the help page and leaves the dialog and its edits as they are.
					handleHelp();
				}
			});
			GridBagConstraints gbc_btnHelp = new GridBagConstraints();
			gbc_btnHelp.insets = new Insets(0, 5, 5, 5);
			gbc_btnHelp.gridx = 0;
			gbc_btnHelp.gridy = 0;
			buttonPane.add(btnHelp, gbc_btnHelp);
			GridBagConstraints gbc_btnDefault = new GridBagConstraints();
			gbc_btnDefault.anchor = GridBagConstraints.NORTHWEST;
			gbc_btnDefault.insets = new Insets(0, 0, 0, 5);
			gbc_btnDefault.gridx = 1;
			gbc_btnDefault.gridy = 0;
			buttonPane.add(btnDefault, gbc_btnDefault);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						System.out.println("OK!");
						// On any validation failure handleOK returns early, so the dialog stays
						// open with the user's text for correction.
						handleOK();
					}
				});
				okButton.setActionCommand("OK");
				GridBagConstraints gbc_okButton = new GridBagConstraints();
				gbc_okButton.anchor = GridBagConstraints.NORTHEAST;
				gbc_okButton.insets = new Insets(0, 0, 0, 5);
				gbc_okButton.gridx = 2;
				gbc_okButton.gridy = 0;
				buttonPane.add(okButton, gbc_okButton);
				// Makes Enter in any field trigger OK, which runs the same validation as a click.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						System.out.println("Cancel!");
						// Closes without touching main.setHldr, so any edits in the fields are
						// discarded.
						dialog.dispose();
					}
				});
				cancelButton.setActionCommand("Cancel");
				GridBagConstraints gbc_cancelButton = new GridBagConstraints();
				gbc_cancelButton.insets = new Insets(0, 0, 0, 5);
				gbc_cancelButton.anchor = GridBagConstraints.NORTHEAST;
				gbc_cancelButton.gridx = 3;
				gbc_cancelButton.gridy = 0;
				buttonPane.add(cancelButton, gbc_cancelButton);
			}
		}
		
		// Must run after every text field exists, because it writes into each one.
		populateValuesFromSettings();
	}
	
	private void populateValuesFromSettings()
	{
		// String concatenation turns each stored value into the field text; the fields then show
		// the current settings in place of the placeholders.
		txtGoal.setText(""+main.setHldr.getMotionAutoLevelGoal());
		txtPadding.setText(""+main.setHldr.getMotionAutoLevelGoalPadding());
		txtInterval.setText(""+main.setHldr.getMotionAutoLevelTimeInterval());
		txtWarmupTime.setText(""+main.setHldr.getMotionAutoLevelWarmupTime());
		txtMotionPoints.setText(""+main.setHldr.getMotionAutoLevelMotionValuesSize());
		txtMargin.setText(""+main.setHldr.getMotionAutoLevelMargin());
	}

	/**
	 * Reads all six fields, checks each against its range, and saves them together only if every
	 * one is valid.
	 */
	private void handleOK() 
	{
		// The -1 sentinels let one range check reject both unparsable text, since a parse failure
		// leaves -1 in place, and parsed values out of range, without a separate flag.
		float goal = -1f;
		float padding = -1f;
		float tolerance = -1f;
		long interval = -1L;
		long warmupTime = -1L;
		int motionPoints = -1;
		
		// Check goal
		try
		{
			// Commas become dots so a decimal comma works: "1,5" parses as 1.5. Empty or
			// non-numeric text throws, is logged, and leaves goal at -1, which the check below
			// rejects.
			goal = Float.parseFloat(txtGoal.getText().replaceAll(",", "\\."));
		}
		catch (NumberFormatException e)
		{
			System.out.println("Not a valid value for goal: "+txtGoal.getText());
			e.printStackTrace();
		}
		// The accepted range is 0 to 100 inclusive. For example, "150" gives 150 > 100, shows the
		// popup and returns before any setting is written.
		if (goal > 100f || goal < 0f)
		{
			JOptionPane.showMessageDialog(this, "Not a valid value as goal.\n" +
					"Use a value like 1.5 for example.\n" +
					"Enter a value between 0 and 100.", 
					main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Check padding
		try
		{
			// Same comma handling as goal; "0,6" becomes 0.6.
			padding = Float.parseFloat(txtPadding.getText().replaceAll(",", "\\."));
		}
		catch (NumberFormatException e)
		{
			System.out.println("Not a valid value for padding: "+txtPadding.getText());
			e.printStackTrace();
		}
		if (padding > 100f || padding < 0f)
		{
			JOptionPane.showMessageDialog(this, "Not a valid value as padding.\n" +
					"Use a value like 0.5 for example.\n" +
					"Enter a value between 0 and 100.", 
					main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Check tolerance
		try
		{
			// The tolerance value is read from txtMargin, the field labelled "Tolerance margin".
			tolerance = Float.parseFloat(txtMargin.getText().replaceAll(",", "\\."));
		}
		catch (NumberFormatException e)
		{
			System.out.println("Not a valid value for tolerance: "+txtMargin.getText());
			e.printStackTrace();
		}
		if (tolerance > 100f || tolerance < 0f)
		{
			JOptionPane.showMessageDialog(this, "Not a valid value as tolerance.\n" +
					"Use a value like 3 for example.\n" +
					"Enter a value between 0 and 100.", 
					main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Check interval time
		try
		{
			// No comma replacement and an integer parse, so "1.5", "60s" or empty text throw and
			// leave interval at -1.
			interval = Long.parseLong(txtInterval.getText());
		}
		catch (NumberFormatException e)
		{
			System.out.println("Not a valid value for interval: "+txtInterval.getText());
			e.printStackTrace();
		}
		
		// Rejects both the -1 sentinel and a typed 0 or negative, so the interval is at least one
		// second as labelled.
		if (interval < 1)
		{
			JOptionPane.showMessageDialog(this, "Not a valid value as interval.\n" +
					"Use a value like 30 for example.\n" +
					"Enter an integer larger than 0.", 
					main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Check warmup time
		try
		{
			// Integer seconds only; for example "10.5" fails to parse, leaving -1, and the check
			// below shows the popup.
			warmupTime = Long.parseLong(txtWarmupTime.getText());
		}
		catch (NumberFormatException e)
		{
			System.out.println("Not a valid value for Warmup time: "+txtWarmupTime.getText());
			e.printStackTrace();
		}
		
		if (warmupTime < 1)
		{
			JOptionPane.showMessageDialog(this, "Not a valid value as warmup time.\n" +
					"Use a value like 10 for example.\n" +
					"Enter an integer larger than 0.", 
					main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Check motion points
		try
		{
			// Text beyond the int range also throws NumberFormatException and leaves the -1
			// sentinel.
			motionPoints = Integer.parseInt(txtMotionPoints.getText());
		}
		catch (NumberFormatException e)
		{
			System.out.println("Not a valid value for motion points: "+txtMotionPoints.getText());
			e.printStackTrace();
		}
		
		// This is the last check. Once it passes, all six values are written in a row below, so
		// the settings are updated all together or not at all.
		if (motionPoints < 1)
		{
			JOptionPane.showMessageDialog(this, "Not a valid value as motion points.\n" +
					"Use a value like 100 for example.\n" +
					"Enter an integer larger than 0.", 
					main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Setting can be applied now
		main.setHldr.setMotionAutoLevelGoal(goal);
		// These setters run only after every field has passed its check, so main.setHldr never
		// holds a mix of old and new auto-level values from one OK press.
		main.setHldr.setMotionAutoLevelGoalPadding(padding);
		main.setHldr.setMotionAutoLevelMargin(tolerance);
		main.setHldr.setMotionAutoLevelTimeInterval(interval);
		main.setHldr.setMotionAutoLevelWarmupTime(warmupTime);
		main.setHldr.setMotionAutoLevelMotionValuesSize(motionPoints);
		
		
		// The slider update and reset run only while auto level is on; otherwise the new values
		// are only stored.
		if (main.motionDetector.isAutoLevelEnabled()) // If auto level is active
		{

			// The frame is fetched and cast to MotionFrame only after hasFrame confirms it is
			// registered under "motion".
			if (main.gui.hasFrame("motion"))
			{
				MotionFrame motionFrame = (MotionFrame) main.gui.getFrame("motion");
				// The slider is set to goal plus tolerance, rounded to an int. For example, goal
				// 1.5 and tolerance 5 give 6.5, and Math.round gives 7.
				motionFrame.mdPanSet.jSlider_tol.setValue(Math.round(goal+tolerance));
			}
			
			
			// Reset the auto level in the motion detector
			main.motionDetector.resetAutoLevel();
		}
		
		// Reached only after a full save; each failed check returns earlier and keeps the dialog
		// open.
		dialog.dispose();
	}

	private void handleHelp()
	{
		// Opens the auto-level section of the online help through Browse.url.
		Browse.url("http://www.webcam-help.example/help/help_motion_set.php#autolevel");
	}

	private void handleDeafult() 
	{
		// Fixed fallback values, shown for review only. They are saved only if the user then
		// presses OK, which validates them like typed input.
		txtGoal.setText("1.0");
		txtPadding.setText("0.5");
		txtInterval.setText("60");
		txtWarmupTime.setText("10");
		txtMotionPoints.setText("100");
		txtMargin.setText("2.0");
	}
}
