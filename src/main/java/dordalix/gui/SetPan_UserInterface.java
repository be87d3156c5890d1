/*
 * Builds the user-interface settings page: a heading bar over a grid with a look-and-feel chooser,
 * a font-size-step chooser and an info label. The constructor stores Main and runs jbInit, which
 * reads labels from main.lang and the current choices from main.setHldr; exceptions during setup
 * are printed, not thrown. Look-and-feel names come from LookAndFeelDordalix.values(), and a
 * switch turns the stored font modifier into a combo box index. No listeners are attached here,
 * and nothing is written back to the settings.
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import dordalix.Main;

public class SetPan_UserInterface extends JPanel
{
	private static final long serialVersionUID = -6321512236469444619L;
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel_heading = new JPanel();
	JLabel jLabel_heading = new JLabel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel_contents = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	JLabel jLabel_type = new JLabel();
	JComboBox<String> jComboBox_type = new JComboBox<String>();
	JLabel jLabel_scale = new JLabel();
	JComboBox<String> jComboBox_scale = new JComboBox<String>();
	JLabel jLabel_info = new JLabel();
	Main main;
	
	/**
	 * Create the panel
	 * 
	 * @param main
	 */
	public SetPan_UserInterface(Main main)
	{
		this.main = main;
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Field initializers run before the constructor, so these 10x10 spacers exist when jbInit puts
	 * them in columns 0 and 4 as side margins.
	 */
	private final Component rigidArea = Box.createRigidArea(new Dimension(10, 10));
	private final Component rigidArea_1 = Box.createRigidArea(new Dimension(10, 10));
	void jbInit() throws Exception
	{
		setLayout(borderLayout1);
		
		// Add the available look and feels
		Vector<String> types = new Vector<String>();
		for (LookAndFeelDordalix laf : LookAndFeelDordalix.values())
		{
			types.add(laf.getName());
		}
		
		// Item positions match LookAndFeelDordalix.values() order, because the stored look-and-feel
		// setting is applied as an index into this list.
		jComboBox_type = new JComboBox<String>(types);
		
		// Add items to font scale combo box
		jComboBox_scale.addItem("-8");
		// The nine steps run from -8 to +8 in twos, so index 4 is the unchanged default; the
		// switch at the end of jbInit maps a stored modifier to these positions.
		jComboBox_scale.addItem("-6");
		jComboBox_scale.addItem("-4");
		jComboBox_scale.addItem("-2");
		jComboBox_scale.addItem("0 (default)");
		jComboBox_scale.addItem("+2");
		jComboBox_scale.addItem("+4");
		jComboBox_scale.addItem("+6");
		jComboBox_scale.addItem("+8");
		// This first selection uses the stream size index, but the switch at the end of jbInit
		// always sets the selection again, so only that later value is shown.
		if ((main.setHldr.getStream_scaleSizeIndex() < jComboBox_scale.getItemCount() &&
		     main.setHldr.getStream_scaleSizeIndex() >= 0))
			jComboBox_scale.setSelectedIndex(
			                main.setHldr.getStream_scaleSizeIndex());
		else
			jComboBox_scale.setSelectedIndex(0);
		
		// Set up the heading panel
		jPanel_heading.setBackground(Color.black);
		jPanel_heading.setLayout(borderLayout2);
		jLabel_heading.setForeground(Color.white);
		jLabel_heading.setText(" " + main.lang.getStr("|.SUI0|"));
		setBorder(BorderFactory.createLineBorder(SystemColor.controlText, 1));
		// Only row 6 and column 2 have weight, so spare height collects below the info label and
		// the combo boxes stretch with the panel. Row 1 holds the look and feel, row 2 the font
		// step, and row 3 the info label with a 40-pixel top gap.
		gridBagLayout1.rowWeights =
		                new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0 };
		gridBagLayout1.rowHeights = new int[7];
		gridBagLayout1.columnWidths = new int[5];
		gridBagLayout1.columnWeights =
		                new double[] { 0.0, 0.0, 1.0, 0.0, 0.0 };
		jPanel_contents.setLayout(gridBagLayout1);
		
		// Add gui elements to the panel
		jLabel_type.setText(main.lang.getStr("|.SUI1|"));
		jLabel_scale.setText(main.lang.getStr("|.SUI2|"));
		jLabel_info.setText(main.lang.getStr("|.SUI3|"));
		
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
		jPanel_contents.add(jComboBox_type,
		                new GridBagConstraints(2, 1, 1, 1, 0, 0,
		                                GridBagConstraints.CENTER,
		                                GridBagConstraints.HORIZONTAL,
		                                new Insets(10, 0, 5, 5), 0, 0));
		jPanel_contents.add(jLabel_type,
		                new GridBagConstraints(1, 1, 1, 1, 0, 0,
		                                GridBagConstraints.EAST,
		                                GridBagConstraints.NONE,
		                                new Insets(10, 0, 5, 5), 0, 0));
		jPanel_contents.add(jLabel_scale,
		                new GridBagConstraints(1, 2, 1, 1, 0, 0,
		                                GridBagConstraints.EAST,
		                                GridBagConstraints.NONE,
		                                new Insets(10, 0, 5, 5), 0, 0));
		jPanel_contents.add(jComboBox_scale,
		                new GridBagConstraints(2, 2, 1, 1, 0, 0,
		                                GridBagConstraints.CENTER,
		                                GridBagConstraints.HORIZONTAL,
		                                new Insets(10, 0, 5, 5), 0, 0));
		
		jPanel_contents.add(jLabel_info,
		                new GridBagConstraints(2, 3, 1, 1, 0, 0,
		                                GridBagConstraints.CENTER,
		                                GridBagConstraints.HORIZONTAL,
		                                new Insets(40, 0, 5, 5), 0, 0));
		
		// Set current look and feel
		int laf = main.setHldr.getGuiLookAndFeel();
		// An out-of-range value leaves the first look and feel selected, which a box built from a
		// non-empty list selects by default.
		if (laf >= 0 && laf < LookAndFeelDordalix.values().length)
		{
			jComboBox_type.setSelectedIndex(laf);
		}
		
		// Set default scale
		int scale = main.setHldr.getGuiDefaultFontModifier();
		// A modifier m in -8..8 (even values only) maps to index (m+8)/2, so +4 gives 6, the "+4"
		// item. Any other value, such as 3 or 10, keeps index 0, the "-8" item.
		int index = 0;
		switch (scale)
		{
		// @formatter:off
			case -8: index = 0; break;
			case -6: index = 1; break;
			case -4: index = 2; break;
			case -2: index = 3; break;
			case  0: index = 4; break;
			case  2: index = 5; break;
			case  4: index = 6; break;
			case  6: index = 7; break;
			case  8: index = 8; break;
			// @formatter:on
		}
		jComboBox_scale.setSelectedIndex(index);
	}
}
