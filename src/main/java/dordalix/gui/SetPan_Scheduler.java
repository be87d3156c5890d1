package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordalix.Main;

/**
 * Settings panel for the scheduler: one day-by-hour grid per action, in SchedThread's order (0
 * file, 1 ftp, 2 http, 3 stream, 4 motion), and the enable check box. Settings.saveSettings reads
 * gridPan[i].getData() and jCheckBox_enable.
 */
public class SetPan_Scheduler extends JPanel {
	private static final long serialVersionUID = -5123064183344098519L;

	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JPanel jPanel_contents = new JPanel();
	JLabel jLabel_info = new JLabel();
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JCheckBox jCheckBox_enable = new JCheckBox();
	GridSelectPanel[] gridPan = new GridSelectPanel[5];
	Main main;

	public SetPan_Scheduler(Main main) {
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
		jLabel1.setText(" " + main.lang.getStr("|.SSCHED0|"));
		this.setBorder(BorderFactory.createLineBorder(SystemColor.controlText, 1));
		jPanel_contents.setLayout(borderLayout3);
		jPanel_contents.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		jCheckBox_enable.setText(main.lang.getStr("|.SSCHED1|"));
		jCheckBox_enable.setSelected(main.setHldr.getSchedEnable());
		jCheckBox_enable.addActionListener(new SetPan_Scheduler_jCheckBox_enable_actionAdapter(this));
		jLabel_info.setText(main.lang.getStr("|.SSCHED2|"));
		// The grids edit their arrays in place, so each gets a copy: Cancel then leaves the stored
		// schedule alone, and a running SchedThread sees edits only after OK.
		boolean[][][] data = main.setHldr.getSchedData();
		String[] tabs = {main.lang.getStr("|.SSCHED3|"), main.lang.getStr("|.SSCHED4|"), main.lang.getStr("|.SSCHED5|"),
				main.lang.getStr("|.SSCHED6|"), main.lang.getStr("|.SSCHED7|")};
		for (int i = 0; i < 5; i++) {
			boolean[][] copy = new boolean[7][24];
			for (int d = 0; d < 7; d++) copy[d] = data[i][d].clone();
			gridPan[i] = new GridSelectPanel(copy, main);
			gridPan[i].setLocked(!jCheckBox_enable.isSelected());
			// Kept at its own height at the top of the tab.
			JPanel tab = new JPanel(new BorderLayout());
			tab.add(gridPan[i], BorderLayout.NORTH);
			jTabbedPane1.addTab(tabs[i], tab);
		}

		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, BorderLayout.CENTER);
		this.add(jPanel_contents, BorderLayout.CENTER);
		jPanel_contents.add(jCheckBox_enable, BorderLayout.NORTH);
		jPanel_contents.add(jTabbedPane1, BorderLayout.CENTER);
		jPanel_contents.add(jLabel_info, BorderLayout.SOUTH);
	}

	/**
	 * The grids can be edited only while the scheduler is enabled.
	 */
	void jCheckBox_enable_actionPerformed(ActionEvent e) {
		for (int i = 0; i < 5; i++) {
			gridPan[i].setLocked(!jCheckBox_enable.isSelected());
			gridPan[i].repaint();
		}
	}
}


/**
 * Forwards the enable check box's action to the panel.
 */
class SetPan_Scheduler_jCheckBox_enable_actionAdapter implements java.awt.event.ActionListener {
	SetPan_Scheduler adaptee;

	SetPan_Scheduler_jCheckBox_enable_actionAdapter(SetPan_Scheduler adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jCheckBox_enable_actionPerformed(e);
	}
}
