package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import dordalix.FileTool;
import dordalix.Main;

/**
 * Dialog for the motion "save image" action: file name pattern, picture series, overlay, quality
 * and flood interval. Values are read from main.setHldr when it opens and written back only by OK.
 */
public class MDFileSetDlg extends JDialog {
	private static final long serialVersionUID = 1L;

	JPanel panel1 = new JPanel(new GridBagLayout());
	JLabel jLabel_file = new JLabel();
	JTextField jTextField_file = new JTextField(30);
	JButton jButton_browse = new JButton();
	JButton jButton_info = new JButton();
	JPanel jPanel_options = new JPanel(new GridBagLayout());
	JCheckBox jCheckBox_array = new JCheckBox();
	JTextField jTextField_imgInt = new JTextField(5);
	JLabel jLabel_ms = new JLabel();
	JCheckBox jCheckBox_limit = new JCheckBox();
	JTextField jTextField_numImg = new JTextField(5);
	JLabel jLabel_pics = new JLabel();
	JCheckBox jCheckBox_overlay = new JCheckBox();
	JLabel jLabel_quality = new JLabel();
	JSlider jSlider_quality = new JSlider(1, 100);
	JLabel jLabel_perc = new JLabel();
	JCheckBox jCheckBox_flood = new JCheckBox();
	JTextField jTextField_floodInt = new JTextField(5);
	JLabel jLabel_s = new JLabel();
	JPanel jPanel_btnHldr = new JPanel();
	JButton jButton_ok = new JButton();
	JButton jButton_cancel = new JButton();
	Main main;

	public MDFileSetDlg(Frame parent, String title, boolean modal, Main m) {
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

		jLabel_file.setText(main.lang.getStr("|.MDFILE0|"));
		jButton_browse.setText(main.lang.getStr("|.SOFILE2|"));
		jButton_info.setText(main.lang.getStr("|.MDFILE1|"));
		jPanel_options.setBorder(BorderFactory.createTitledBorder(main.lang.getStr("|.MDFILE2|")));
		jCheckBox_array.setText(main.lang.getStr("|.MDFILE3|"));
		jLabel_ms.setText(main.lang.getStr("|.MDFILE4|"));
		jCheckBox_limit.setText(main.lang.getStr("|.MDFILE5|"));
		jLabel_pics.setText(main.lang.getStr("|.MDFILE6|"));
		jCheckBox_overlay.setText(main.lang.getStr("|.MDFILE7|"));
		jLabel_quality.setText(main.lang.getStr("|.MDFILE8|"));
		jCheckBox_flood.setText(main.lang.getStr("|.MDFILE9|"));
		jLabel_s.setText(main.lang.getStr("|.MDFILE10|"));
		jButton_ok.setText(main.lang.getStr("|.SBTN0|"));
		jButton_cancel.setText(main.lang.getStr("|.SBTN1|"));

		jTextField_file.setText(main.setHldr.getMotionFileFile());
		jCheckBox_array.setSelected(main.setHldr.isMotionFileArray());
		jTextField_imgInt.setText("" + main.setHldr.getMotionFileImgInt());
		jCheckBox_limit.setSelected(main.setHldr.isMotionFileLimitNumImages());
		jTextField_numImg.setText("" + main.setHldr.getMotionFileNumImg());
		jCheckBox_overlay.setSelected(main.setHldr.isMotionFileOverlay());
		jSlider_quality.setValue(main.setHldr.getMotionFileQuality());
		jLabel_perc.setText(jSlider_quality.getValue() + " %");
		jCheckBox_flood.setSelected(main.setHldr.isMotionFileFlood());
		jTextField_floodInt.setText("" + main.setHldr.getMotionFileFloodInt());

		jSlider_quality.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jLabel_perc.setText(jSlider_quality.getValue() + " %");
			}
		});
		jButton_browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_browse_actionPerformed(e);
			}
		});
		jButton_info.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				InfoDlg dlg = new InfoDlg(MDFileSetDlg.this, "Info", true, main, true);
				dlg.pack();
				MainGui.centerWindow(dlg);
				dlg.setVisible(true);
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
		panel1.add(jTextField_file, new GridBagConstraints(0, 1, 1, 1, 0, 0, W, N, new Insets(2, 10, 2, 0), 0, 0));
		panel1.add(jButton_browse, new GridBagConstraints(1, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		panel1.add(jButton_info, new GridBagConstraints(2, 1, 1, 1, 0, 0, W, N, new Insets(2, 0, 2, 10), 0, 0));

		jPanel_options.add(jCheckBox_array, new GridBagConstraints(0, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_options.add(jTextField_imgInt, new GridBagConstraints(1, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_options.add(jLabel_ms, new GridBagConstraints(2, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_options.add(jCheckBox_limit, new GridBagConstraints(0, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_options.add(jTextField_numImg, new GridBagConstraints(1, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_options.add(jLabel_pics, new GridBagConstraints(2, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_options.add(jCheckBox_overlay, new GridBagConstraints(0, 2, 4, 1, 0, 0, W, N, in, 0, 0));
		jPanel_options.add(jLabel_quality, new GridBagConstraints(0, 3, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_options.add(jSlider_quality, new GridBagConstraints(1, 3, 2, 1, 0, 0, W, N, in, 0, 0));
		jPanel_options.add(jLabel_perc, new GridBagConstraints(3, 3, 1, 1, 1, 0, W, N, in, 0, 0));
		jPanel_options.add(jCheckBox_flood, new GridBagConstraints(0, 4, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_options.add(jTextField_floodInt, new GridBagConstraints(1, 4, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_options.add(jLabel_s, new GridBagConstraints(2, 4, 1, 1, 0, 0, W, N, in, 0, 0));
		panel1.add(jPanel_options, new GridBagConstraints(0, 2, 3, 1, 0, 0, W, GridBagConstraints.HORIZONTAL, new Insets(15, 10, 5, 10), 0, 0));

		jPanel_btnHldr.add(jButton_ok);
		jPanel_btnHldr.add(jButton_cancel);
		panel1.add(jPanel_btnHldr, new GridBagConstraints(0, 3, 3, 1, 0, 0, GridBagConstraints.EAST, N, new Insets(10, 0, 5, 10), 0, 0));
	}

	public void jButton_browse_actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser(FileTool.getPathWithoutFilename(jTextField_file.getText()));
		FontTool.setComponentFont(chooser.getComponents(), main.fontDefault);
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			jTextField_file.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	/** Parses a number field; a bad value shows an error and gives null, values below 1 give 1. */
	Integer parse(JTextField field) {
		try {
			return Math.max(1, Integer.parseInt(field.getText().trim()));
		} catch (NumberFormatException ex) {
			JOptionPane.showMessageDialog(this, main.lang.getStr("|.MDFILE11|") + " " + field.getText(), main.lang.getStr("|.MDFILE12|"), JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	/** Stores all values and closes; a bad number leaves the settings untouched and the dialog open. */
	public void jButton_ok_actionPerformed(ActionEvent e) {
		Integer imgInt = parse(jTextField_imgInt);
		if (imgInt == null) return;
		Integer numImg = parse(jTextField_numImg);
		if (numImg == null) return;
		Integer floodInt = parse(jTextField_floodInt);
		if (floodInt == null) return;
		main.setHldr.setMotionFileFile(jTextField_file.getText());
		main.setHldr.setMotionFileArray(jCheckBox_array.isSelected());
		main.setHldr.setMotionFileImgInt(imgInt);
		main.setHldr.setMotionFileLimitNumImages(jCheckBox_limit.isSelected());
		main.setHldr.setMotionFileNumImg(numImg);
		main.setHldr.setMotionFileOverlay(jCheckBox_overlay.isSelected());
		main.setHldr.setMotionFileQuality(jSlider_quality.getValue());
		main.setHldr.setMotionFileFlood(jCheckBox_flood.isSelected());
		main.setHldr.setMotionFileFloodInt(floodInt);
		dispose();
	}
}
