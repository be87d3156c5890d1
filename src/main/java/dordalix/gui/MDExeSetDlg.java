package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import dordalix.FileTool;
import dordalix.Main;

/**
 * Dialog for the motion "run program" action: the program file and the flood interval. Values are
 * read from main.setHldr when it opens and written back only by OK.
 */
public class MDExeSetDlg extends JDialog {
	private static final long serialVersionUID = 1L;

	JPanel panel1 = new JPanel(new GridBagLayout());
	JLabel jLabel_file = new JLabel();
	JTextField jTextField_file = new JTextField(30);
	JButton jButton_browse = new JButton();
	JCheckBox jCheckBox_flood = new JCheckBox();
	JTextField jTextField_floodInt = new JTextField(5);
	JLabel jLabel_s = new JLabel();
	JPanel jPanel_btnHldr = new JPanel();
	JButton jButton_ok = new JButton();
	JButton jButton_cancel = new JButton();
	Main main;

	public MDExeSetDlg(Frame parent, String title, boolean modal, Main m) {
		super(parent, title, modal);
		main = m;
		try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			jbInit();
			pack();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		if (main.iconImage != null) this.setIconImage(main.iconImage);
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(panel1, BorderLayout.NORTH);

		jLabel_file.setText(main.lang.getStr("|.MDEXE0|"));
		jButton_browse.setText(main.lang.getStr("|.SOFILE2|"));
		jCheckBox_flood.setText(main.lang.getStr("|.MDFILE9|"));
		jLabel_s.setText(main.lang.getStr("|.MDFILE10|"));
		jButton_ok.setText(main.lang.getStr("|.SBTN0|"));
		jButton_cancel.setText(main.lang.getStr("|.SBTN1|"));

		jTextField_file.setText(main.setHldr.getMotionExeFile());
		jCheckBox_flood.setSelected(main.setHldr.isMotionExeFlood());
		jTextField_floodInt.setText("" + main.setHldr.getMotionExeFloodInt());

		jButton_browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_browse_actionPerformed(e);
			}
		});
		jButton_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_ok_actionPerformed(e);
			}
		});
		jButton_cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		Insets in = new Insets(2, 5, 2, 5);
		int W = GridBagConstraints.WEST, N = GridBagConstraints.NONE;
		panel1.add(jLabel_file, new GridBagConstraints(0, 0, 3, 1, 0, 0, W, N, new Insets(10, 10, 0, 10), 0, 0));
		panel1.add(jTextField_file, new GridBagConstraints(0, 1, 2, 1, 0, 0, W, N, new Insets(2, 10, 2, 0), 0, 0));
		panel1.add(jButton_browse, new GridBagConstraints(2, 1, 1, 1, 0, 0, W, N, new Insets(2, 5, 2, 10), 0, 0));
		JPanel jPanel_flood = new JPanel();
		jPanel_flood.add(jCheckBox_flood);
		jPanel_flood.add(jTextField_floodInt);
		jPanel_flood.add(jLabel_s);
		panel1.add(jPanel_flood, new GridBagConstraints(0, 2, 3, 1, 0, 0, W, N, new Insets(10, 5, 0, 10), 0, 0));
		jPanel_btnHldr.add(jButton_ok);
		jPanel_btnHldr.add(jButton_cancel);
		panel1.add(jPanel_btnHldr, new GridBagConstraints(0, 3, 3, 1, 0, 0, GridBagConstraints.EAST, N, in, 0, 0));
	}

	public void jButton_browse_actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser(FileTool.getPathWithoutFilename(jTextField_file.getText()));
		FontTool.setComponentFont(chooser.getComponents(), main.fontDefault);
		chooser.setFileFilter(new ExeFileFilter());
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			jTextField_file.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	/** Stores the values and closes; a bad interval leaves the settings untouched and the dialog open. */
	public void jButton_ok_actionPerformed(ActionEvent e) {
		Integer floodInt = MDImgOptPanel.parse(this, jTextField_floodInt, main);
		if (floodInt == null) return;
		main.setHldr.setMotionExeFile(jTextField_file.getText());
		main.setHldr.setMotionExeFlood(jCheckBox_flood.isSelected());
		main.setHldr.setMotionExeFloodInt(floodInt);
		dispose();
	}
}
