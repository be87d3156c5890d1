/*
 * Builds the streaming settings page: a black heading bar over a grid of controls for port, stream
 * type, output size and quality, plus two buttons that open further dialogs. The constructor
 * stores the shared Main object and runs jbInit, which fills every control from main.setHldr and
 * main.lang, so both must be ready before the panel is created. Three small adapter classes send
 * slider and button events back to the handler methods here. No method in this class writes the
 * control values back into main.setHldr.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

import dordalix.Constants;
import dordalix.Main;

public class SetPan_Stream extends JPanel {
	private static final long serialVersionUID = -4992794416044739221L;
	String[] scalelist = new String[] { "Real image size", "80x60", "160x120",
		"320x240", "640x480", "1024x768", "1280x1024" };
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel_heading = new JPanel();
	JLabel jLabel_heading = new JLabel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel_contents = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JLabel jLabel_port = new JLabel();

	JTextField jTextField_port = new JTextField();
	JLabel jLabel_type = new JLabel();
	JComboBox<String> jComboBox_type = new JComboBox<String>();

	JLabel jLabel_quality = new JLabel();
	JSlider jSlider_quality = new JSlider();
	JLabel jLabel_percent = new JLabel();
	JLabel jLabel_scale = new JLabel();
	JComboBox<String> jComboBox_scale = new JComboBox<String>();
	JButton jButton_additional = new JButton();
	JButton jButton_pagedesign = new JButton();
	/**
	 * Shared application object. jbInit reads settings (setHldr), translated text (lang) and
	 * base_path from it, and the button handlers use gui.set as the parent window of their
	 * dialogs.
	 */
	Main main;

	/**
	 * Create the panel
	 * 
	 * @param main
	 */
	public SetPan_Stream(Main main) {
		this.main = main;
		// Any exception during setup is printed and swallowed, so the caller still gets a panel,
		// possibly only partly built, instead of an exception.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Field initializers run before the constructor body, so these 10x10 spacers already exist
	 * when jbInit places them in grid columns 0 and 4, giving the controls a side margin.
	 */
	private final Component rigidArea = Box.createRigidArea(new Dimension(10, 10));
	private final Component rigidArea_1 = Box.createRigidArea(new Dimension(10,
	                10));
	void jbInit() throws Exception {
		setLayout(borderLayout1);

		// The type list depends on whether a marker file exists under main.base_path: with it the
		// list holds stream-type map entries 1, 3 and 2, without it only 1 and 3. The field is
		// replaced before it is added to the grid further down, so this new box is the one shown.
		if ((new File(main.base_path + "activatewindowsmedia.txt")).exists()) {
			String[] types = new String[] {
				Constants.STREAM_TYPE_MAP.get(1),
				Constants.STREAM_TYPE_MAP.get(3),
				Constants.STREAM_TYPE_MAP.get(2) };
			jComboBox_type = new JComboBox<String>(types);
		}
		else {
			String[] types = new String[] {
				Constants.STREAM_TYPE_MAP.get(1),
				Constants.STREAM_TYPE_MAP.get(3) };
			jComboBox_type = new JComboBox<String>(types);
		}

		// Index 0 is a translated label and indices 1 to 7 are fixed sizes, so a stored index is
		// only used if it lies in 0..7.
		jComboBox_scale.addItem(main.lang.getStr("|.SOSTR9|"));
		jComboBox_scale.addItem("80x60");
		jComboBox_scale.addItem("160x120");
		jComboBox_scale.addItem("320x240");
		jComboBox_scale.addItem("640x480");
		jComboBox_scale.addItem("800x600");
		jComboBox_scale.addItem("1024x768");
		jComboBox_scale.addItem("1280x1024");
		// A stored index outside that range, for example -1 or 8, falls back to item 0.
		if ((main.setHldr.getStream_scaleSizeIndex() < jComboBox_scale.getItemCount()) &&
		                (main.setHldr.getStream_scaleSizeIndex() >= 0))
			jComboBox_scale.setSelectedIndex(main.setHldr.getStream_scaleSizeIndex());
		else
			jComboBox_scale.setSelectedIndex(0);
		jPanel_heading.setBackground(Color.black);
		jPanel_heading.setLayout(borderLayout2);
		jLabel_heading.setForeground(Color.white);
		jLabel_heading.setText(" " + main.lang.getStr("|.SOSTR0|"));
		setBorder(BorderFactory.createLineBorder(SystemColor.controlText, 1));
		// Only row 6 has weight, so it takes all spare height and the page-design button, anchored
		// NORTH in that row, stays just below the other controls; only column 2 stretches
		// sideways, widening the fields.
		gridBagLayout1.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0,
		                0.0, 1.0 };
		// Zero-filled arrays make the grid seven rows by five columns without setting any minimum
		// sizes.
		gridBagLayout1.rowHeights = new int[7];
		gridBagLayout1.columnWidths = new int[5];
		gridBagLayout1.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0 };
		jPanel_contents.setLayout(gridBagLayout1);

		jLabel_port.setText(main.lang.getStr("|.SOUT5|"));
		// These starting texts for port and percent are replaced with stored settings at the end
		// of jbInit.
		jTextField_port.setText("8081");
		jLabel_type.setText(main.lang.getStr("|.SOSTR18|"));

		jLabel_quality.setText(main.lang.getStr("|.SOUT2|"));
		jLabel_percent.setText("30 %");
		jLabel_scale.setText(main.lang.getStr("|.SOSTR19|"));
		jButton_additional.setText(main.lang.getStr("|.SOUT6|"));
		jButton_additional.addActionListener(new SetPan_Stream_jButton_additional_actionAdapter(this));
		jButton_pagedesign.setText(main.lang.getStr("|.SOSTRPD0|") + "...");
		jButton_pagedesign.addActionListener(new SetPan_Stream_jButton_pagedesign_actionAdapter(this));
		// The listener is registered before the slider value is set below, so setting that value
		// also runs the handler whenever it differs from the slider's starting value.
		jSlider_quality.addChangeListener(new SetPan_Stream_jSlider_quality_changeAdapter(this));
		jPanel_heading.add(jLabel_heading, BorderLayout.CENTER);
		add(jPanel_heading, BorderLayout.NORTH);
		add(jPanel_contents, BorderLayout.CENTER);
		GridBagConstraints gbc_rigidArea = new GridBagConstraints();
		gbc_rigidArea.insets = new Insets(0, 0, 5, 5);
		gbc_rigidArea.gridx = 0;
		gbc_rigidArea.gridy = 0;
		jPanel_contents.add(rigidArea, gbc_rigidArea);
		GridBagConstraints gbc_rigidArea_1 = new GridBagConstraints();
		gbc_rigidArea_1.insets = new Insets(0, 0, 5, 0);
		gbc_rigidArea_1.gridx = 4;
		gbc_rigidArea_1.gridy = 0;
		jPanel_contents.add(rigidArea_1, gbc_rigidArea_1);
		// Grid rows from the top: 1 port, 2 type, 3 size, 4 quality slider with its percent label
		// in column 3, 5 options button, 6 page-design button. Labels sit in column 1, anchored
		// EAST, next to their controls in column 2.
		jPanel_contents.add(jSlider_quality, new GridBagConstraints(2, 4, 1, 1,
		                0, 0, GridBagConstraints.CENTER,
		                GridBagConstraints.HORIZONTAL, new Insets(10, 0, 5, 5),
		                0, 0));
		jPanel_contents.add(jLabel_percent, new GridBagConstraints(3, 4, 1, 1,
		                0, 0, GridBagConstraints.EAST,
		                GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));
		jPanel_contents.add(jComboBox_type, new GridBagConstraints(2, 2, 1, 1,
		                0, 0, GridBagConstraints.CENTER,
		                GridBagConstraints.HORIZONTAL, new Insets(10, 0, 5, 5),
		                0, 0));
		jPanel_contents.add(jLabel_type, new GridBagConstraints(1, 2, 1, 1, 0, 0,
		                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
		                                10, 0, 5, 5), 0, 0));
		jPanel_contents.add(jLabel_quality, new GridBagConstraints(1, 4, 1, 1,
		                0, 0, GridBagConstraints.EAST,
		                GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));
		jPanel_contents.add(jLabel_scale, new GridBagConstraints(1, 3, 1, 1, 0,
		                0, GridBagConstraints.EAST, GridBagConstraints.NONE,
		                new Insets(10, 0, 5, 5), 0, 0));
		jPanel_contents.add(jComboBox_scale, new GridBagConstraints(2, 3, 1, 1,
		                0, 0, GridBagConstraints.CENTER,
		                GridBagConstraints.HORIZONTAL, new Insets(10, 0, 5, 5),
		                0, 0));
		jPanel_contents.add(jButton_additional,
		                new GridBagConstraints(2, 5, 1, 1, 0, 0,
		                                GridBagConstraints.CENTER,
		                                GridBagConstraints.HORIZONTAL,
		                                new Insets(30, 0, 5, 5), 0, 0));
		jPanel_contents.add(jButton_pagedesign,
		                new GridBagConstraints(2, 6, 1, 1, 0, 0,
		                                GridBagConstraints.NORTH,
		                                GridBagConstraints.HORIZONTAL,
		                                new Insets(10, 0, 0, 5), 0, 0));
		jPanel_contents.add(jLabel_port, new GridBagConstraints(1, 1, 1, 1, 0,
		                0, GridBagConstraints.EAST, GridBagConstraints.NONE,
		                new Insets(0, 0, 5, 5), 0, 0));

		jPanel_contents.add(jTextField_port, new GridBagConstraints(2, 1, 1, 1,
		                0, 0, GridBagConstraints.CENTER,
		                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0,
		                0));

		// Selects the entry for the stored type. If that entry is not in the list, for example
		// type 2 without the marker file, the box keeps its first item selected.
		jComboBox_type.setSelectedItem(
		                Constants.STREAM_TYPE_MAP.get(main.setHldr.getStream_type()));
		// This converts the stored fraction to a whole percent, rounded. For example, 0.59f * 100
		// is 58.999996, which shows as 59.
		int qval = Math.round(main.setHldr.getStream_quality() * 100);
		// JSlider's default range is 0 to 100, which matches the whole percent computed above; a
		// stored 0.3f gives 30 on the slider and "30 %" in the label.
		jSlider_quality.setValue(qval);
		jLabel_percent.setText(qval + " %");

		// The stored port number is shown as text. What the user types in this field is not
		// checked anywhere in this class.
		jTextField_port.setText(main.setHldr.getStream_CPort() + "");
	}

	/**
	 * Runs on each slider change through the change adapter. It prints the value to standard
	 * output and updates the label, so a value of 45 shows as "45 %".
	 */
	public void jSlider_quality_stateChanged(ChangeEvent e) {
		// The event source is the quality slider, the only component this handler's adapter is
		// registered on.
		JSlider source = (JSlider) e.getSource();
		String value = source.getValue() + "";
		System.out.println(value);
		jLabel_percent.setText(value + " %");
	}

	/**
	 * The selected type decides which dialog opens. The entry under key 2, listed only when the
	 * marker file was found, opens WMPSetDlg; any other type opens StreamXtraDialog with an empty
	 * title.
	 */
	public void jButton_additional_actionPerformed(ActionEvent e) {
		// Open option dialog for settings related to the selected stream type
		if (Constants.STREAM_TYPE_MAP.get(2).equals(jComboBox_type.getSelectedItem())) {
			JDialog dlg = new WMPSetDlg(main.gui.set, "Windows Media settings", true, main);
			MainGui.centerWindowOverWindow(dlg, main.gui.set);
			// Both dialogs are modal, so setVisible blocks until the user closes them, and a new
			// dialog is built on each click.
			dlg.setVisible(true);
		}
		else {
			JDialog dlg = new StreamXtraDialog(main.gui.set, "", true, main);
			MainGui.centerWindowOverWindow(dlg, main.gui.set);
			dlg.setVisible(true);
		}

	}

	/**
	 * Opens a modal PageDesigner titled with the same translated text as the button, centred on
	 * the screen rather than over the settings window, after printing its preferred size.
	 */
	public void jButton_pagedesign_actionPerformed(ActionEvent e) {
		PageDesigner dlg = new PageDesigner(main.gui.set,
		                main.lang.getStr("|.SOSTRPD0|"), true, main);
		MainGui.centerWindow(dlg);
		System.out.println("dialog size: " + dlg.getPreferredSize());
		dlg.setVisible(true);
	}
}
