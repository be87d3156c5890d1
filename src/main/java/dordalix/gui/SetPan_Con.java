package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import dordalix.Main;

/**
 * Settings panel for the connection: the public IP (typed, or detected at start and every N
 * minutes) and UPnP port forwarding. Settings.saveSettings reads the fields.
 */
public class SetPan_Con extends JPanel {
	private static final long serialVersionUID = 4410923958811212101L;

	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JPanel jPanel_contents = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel jLabel_ip = new JLabel();
	JTextField jTextField_ip = new JTextField();
	JCheckBox jCheckBox_detectAtStart = new JCheckBox();
	JCheckBox jCheckBox_detectEvery = new JCheckBox();
	JTextField jTextField_min = new JTextField();
	JLabel jLabel_min = new JLabel();
	JCheckBox jCheckBox_upnp = new JCheckBox();
	Main main;

	public SetPan_Con(Main main) {
		this.main = main;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setBackground(Color.black);
		jPanel1.setLayout(borderLayout2);
		jLabel1.setForeground(Color.white);
		jLabel1.setText(" " + main.lang.getStr("|.SCON0|"));
		this.setBorder(BorderFactory.createLineBorder(SystemColor.controlText, 1));
		jPanel_contents.setLayout(gridBagLayout1);

		jLabel_ip.setText(main.lang.getStr("|.SCON1|"));
		jTextField_ip.setText(main.setHldr.getConPublicIP());
		jTextField_ip.setColumns(15);
		jCheckBox_detectAtStart.setText(main.lang.getStr("|.SCON2|"));
		jCheckBox_detectAtStart.setSelected(main.setHldr.isConIPAtStart());
		jCheckBox_detectEvery.setText(main.lang.getStr("|.SCON3|"));
		jCheckBox_detectEvery.setSelected(main.setHldr.isConIPinterval());
		jTextField_min.setText("" + main.setHldr.getConIPintervalMin());
		jTextField_min.setColumns(4);
		jTextField_min.setHorizontalAlignment(JTextField.RIGHT);
		jLabel_min.setText(main.lang.getStr("|.SCON4|"));
		jCheckBox_upnp.setText(main.lang.getStr("|.SCON5|"));
		jCheckBox_upnp.setSelected(main.setHldr.isConUpnp());

		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, BorderLayout.CENTER);
		this.add(jPanel_contents, BorderLayout.CENTER);
		jPanel_contents.add(jLabel_ip,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 20, 0, 5), 0, 0));
		jPanel_contents.add(jTextField_ip,
				new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 0, 0, 20), 0, 0));
		jPanel_contents.add(jCheckBox_detectAtStart,
				new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 16, 0, 20), 0, 0));
		jPanel_contents.add(jCheckBox_detectEvery,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 16, 0, 5), 0, 0));
		jPanel_contents.add(jTextField_min,
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		jPanel_contents.add(jLabel_min,
				new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
		// The last row takes the spare space, so the rows stay at the top.
		jPanel_contents.add(jCheckBox_upnp,
				new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 16, 0, 20), 0, 0));
	}
}
