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
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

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
	/** Picture series, overlay, quality and flood fields; made in jbInit, once main is known. */
	MDImgOptPanel jPanel_options;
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
		jPanel_options = new MDImgOptPanel(main, true);

		jLabel_file.setText(main.lang.getStr("|.MDFILE0|"));
		jButton_browse.setText(main.lang.getStr("|.SOFILE2|"));
		jButton_info.setText(main.lang.getStr("|.MDFILE1|"));
		jButton_ok.setText(main.lang.getStr("|.SBTN0|"));
		jButton_cancel.setText(main.lang.getStr("|.SBTN1|"));

		jTextField_file.setText(main.setHldr.getMotionFileFile());
		jPanel_options.jCheckBox_array.setSelected(main.setHldr.isMotionFileArray());
		jPanel_options.jTextField_imgInt.setText("" + main.setHldr.getMotionFileImgInt());
		jPanel_options.jCheckBox_limit.setSelected(main.setHldr.isMotionFileLimitNumImages());
		jPanel_options.jTextField_numImg.setText("" + main.setHldr.getMotionFileNumImg());
		jPanel_options.jCheckBox_overlay.setSelected(main.setHldr.isMotionFileOverlay());
		jPanel_options.jSlider_quality.setValue(main.setHldr.getMotionFileQuality());
		jPanel_options.jCheckBox_flood.setSelected(main.setHldr.isMotionFileFlood());
		jPanel_options.jTextField_floodInt.setText("" + main.setHldr.getMotionFileFloodInt());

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

	/** Stores all values and closes; a bad number leaves the settings untouched and the dialog open. */
	public void jButton_ok_actionPerformed(ActionEvent e) {
		Integer imgInt = MDImgOptPanel.parse(this, jPanel_options.jTextField_imgInt, main);
		if (imgInt == null) return;
		Integer numImg = MDImgOptPanel.parse(this, jPanel_options.jTextField_numImg, main);
		if (numImg == null) return;
		Integer floodInt = MDImgOptPanel.parse(this, jPanel_options.jTextField_floodInt, main);
		if (floodInt == null) return;
		main.setHldr.setMotionFileFile(jTextField_file.getText());
		main.setHldr.setMotionFileArray(jPanel_options.jCheckBox_array.isSelected());
		main.setHldr.setMotionFileImgInt(imgInt);
		main.setHldr.setMotionFileLimitNumImages(jPanel_options.jCheckBox_limit.isSelected());
		main.setHldr.setMotionFileNumImg(numImg);
		main.setHldr.setMotionFileOverlay(jPanel_options.jCheckBox_overlay.isSelected());
		main.setHldr.setMotionFileQuality(jPanel_options.jSlider_quality.getValue());
		main.setHldr.setMotionFileFlood(jPanel_options.jCheckBox_flood.isSelected());
		main.setHldr.setMotionFileFloodInt(floodInt);
		dispose();
	}
}
