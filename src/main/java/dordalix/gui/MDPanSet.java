package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import dordalix.Main;
import dordalix.SettingsHolder;

/**
 * The "Settings" tab of the motion window. Every change is written to main.setHldr at once and
 * handed to the running detector (main.motionDetector, when there is one).
 */
public class MDPanSet extends JPanel {
	private static final long serialVersionUID = 1L;

	Main main;
	MotionFrame motionFrame;

	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JPanel jPanel_detect = new JPanel(new GridBagLayout());
	JLabel jLabel_sens = new JLabel();
	JSlider jSlider_sens = new JSlider(1, 100);
	JLabel jLabel_sensPerc = new JLabel();
	JLabel jLabel_tol = new JLabel();
	JSlider jSlider_tol = new JSlider(1, 100);
	JLabel jLabel_tolPerc = new JLabel();
	JCheckBox jCheckBox_invert = new JCheckBox();
	JCheckBox jCheckBox_autoLevel = new JCheckBox();
	JButton jButton_auto = new JButton();

	JPanel jPanel_area = new JPanel(new GridBagLayout());
	ButtonGroup buttonGroup_area = new ButtonGroup();
	JRadioButton jRadioButton_all = new JRadioButton();
	JRadioButton jRadioButton_def = new JRadioButton();
	JButton jButton_def = new JButton();

	JPanel jPanel_algorithm = new JPanel(new GridBagLayout());
	ButtonGroup buttonGroup_algorithm = new ButtonGroup();
	JRadioButton jRadioButtonFrameByFrame = new JRadioButton();
	JRadioButton jRadioButtonReferenceImage = new JRadioButton();
	JButton jButtonSettingsFrameByFrame = new JButton();
	JButton jButtonSettingsReferenceImage = new JButton();

	JPanel jPanel_display = new JPanel(new GridBagLayout());
	JCheckBox jCheckBox_showImage = new JCheckBox();
	JCheckBox jCheckBox_showImageReference = new JCheckBox();
	JCheckBox jCheckBox_showMarkColor = new JCheckBox();
	JButton jButton_markColor = new JButton();

	public MDPanSet(Main main, MotionFrame motionFrame) {
		this.main = main;
		this.motionFrame = motionFrame;
		try {
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridBagLayout1);
		this.add(jPanel1, BorderLayout.NORTH);

		jPanel_detect.setBorder(BorderFactory.createTitledBorder(main.lang.getStr("|.MDSET14|")));
		jPanel_area.setBorder(BorderFactory.createTitledBorder(main.lang.getStr("|.MDSET15|")));
		jPanel_algorithm.setBorder(BorderFactory.createTitledBorder(main.lang.getStr("|.MDSET16|")));
		jPanel_display.setBorder(BorderFactory.createTitledBorder(main.lang.getStr("|.MDSET17|")));

		jLabel_sens.setText(main.lang.getStr("|.MDSET0|"));
		jLabel_tol.setText(main.lang.getStr("|.MDSET1|"));
		jCheckBox_invert.setText(main.lang.getStr("|.MDSET9|"));
		jCheckBox_autoLevel.setText(main.lang.getStr("|.MDSET8|"));
		jButton_auto.setText(main.lang.getStr("|.MDSET7|"));
		jRadioButton_all.setText(main.lang.getStr("|.MDSET2|"));
		jRadioButton_def.setText(main.lang.getStr("|.MDSET3|"));
		jButton_def.setText(main.lang.getStr("|.MDSET4|"));
		jRadioButtonFrameByFrame.setText(main.lang.getStr("|.MDSET5|"));
		jRadioButtonReferenceImage.setText(main.lang.getStr("|.MDSET6|"));
		jButtonSettingsFrameByFrame.setText(main.lang.getStr("|.MDSET7|"));
		jButtonSettingsReferenceImage.setText(main.lang.getStr("|.MDSET7|"));
		jCheckBox_showImage.setText(main.lang.getStr("|.MDSET10|"));
		jCheckBox_showImageReference.setText(main.lang.getStr("|.MDSET11|"));
		jCheckBox_showMarkColor.setText(main.lang.getStr("|.MDSET12|"));
		jButton_markColor.setText(main.lang.getStr("|.MDSET13|"));

		// Filled before the listeners are added, so loading the settings writes nothing back.
		SettingsHolder s = main.setHldr;
		jSlider_sens.setValue(s.getMotionSens());
		jLabel_sensPerc.setText(s.getMotionSens() + " %");
		jSlider_tol.setValue(s.getMotionTol());
		jLabel_tolPerc.setText(s.getMotionTol() + " %");
		jCheckBox_invert.setSelected(s.isMotionInvert());
		jCheckBox_autoLevel.setSelected(s.isMotionAutoLevelEnabled());
		jRadioButton_all.setSelected(!s.isMotionUseSmallArea());
		jRadioButton_def.setSelected(s.isMotionUseSmallArea());
		jRadioButtonFrameByFrame.setSelected(s.getMotionDetectionAlgorithm() == SettingsHolder.MotionDetectionAlgorithm.FrameByFrame);
		jRadioButtonReferenceImage.setSelected(s.getMotionDetectionAlgorithm() == SettingsHolder.MotionDetectionAlgorithm.ReferenceImage);
		jCheckBox_showImage.setSelected(s.isMotionShowImage());
		jCheckBox_showImageReference.setSelected(s.isMotionShowReferenceImage());
		jCheckBox_showMarkColor.setSelected(s.isMotionShowMarkColor());
		jButton_markColor.setForeground(s.getMotionMarkColor());

		buttonGroup_area.add(jRadioButton_all);
		buttonGroup_area.add(jRadioButton_def);
		buttonGroup_algorithm.add(jRadioButtonFrameByFrame);
		buttonGroup_algorithm.add(jRadioButtonReferenceImage);

		jSlider_sens.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				int val = jSlider_sens.getValue();
				jLabel_sensPerc.setText(val + " %");
				main.setHldr.setMotionSens(val);
				if (main.motionDetector != null) main.motionDetector.setSensitivity(val);
			}
		});
		// Also set by MDPanSetAutoLevel (goal + margin), which lands here as well.
		jSlider_tol.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				int val = jSlider_tol.getValue();
				jLabel_tolPerc.setText(val + " %");
				main.setHldr.setMotionTol(val);
				if (main.motionDetector != null) main.motionDetector.setTolerance(val);
				motionFrame.bar_tol.setValue(val);
			}
		});
		jCheckBox_autoLevel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean on = jCheckBox_autoLevel.isSelected();
				main.setHldr.setMotionAutoLevelEnabled(on);
				if (main.motionDetector != null) main.motionDetector.setAutoLevelEnabled(on);
			}
		});
		ActionListener areaListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean small = jRadioButton_def.isSelected();
				main.setHldr.setMotionUseSmallArea(small);
				if (main.motionDetector != null) main.motionDetector.setUseSmallArea(small);
			}
		};
		jRadioButton_all.addActionListener(areaListener);
		jRadioButton_def.addActionListener(areaListener);
		ActionListener algorithmListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SettingsHolder.MotionDetectionAlgorithm alg = jRadioButtonFrameByFrame.isSelected()
						? SettingsHolder.MotionDetectionAlgorithm.FrameByFrame
						: SettingsHolder.MotionDetectionAlgorithm.ReferenceImage;
				main.setHldr.setMotionDetectionAlgorithm(alg);
				if (main.motionDetector != null) main.motionDetector.setAlgorithm(alg);
			}
		};
		jRadioButtonFrameByFrame.addActionListener(algorithmListener);
		jRadioButtonReferenceImage.addActionListener(algorithmListener);

		jButton_def.addActionListener(new MDPanSet_jButton_def_actionAdapter(this));
		jButton_auto.addActionListener(new MDPanSet_jButton_auto_actionAdapter(this));
		jButtonSettingsFrameByFrame.addActionListener(new MDPanSet_jButtonSettingsFrameByFrame_actionAdapter(this));
		jButtonSettingsReferenceImage.addActionListener(new MDPanSet_jButtonSettingsReferenceImage_actionAdapter(this));
		jButton_markColor.addActionListener(new MDPanSet_jButton_markColor_actionAdapter(this));
		jCheckBox_invert.addActionListener(new MDPanSet_jCheckBox_invert_actionAdapter(this));
		jCheckBox_showImage.addActionListener(new MDPanSet_jCheckBox_showImage_actionAdapter(this));
		jCheckBox_showImageReference.addActionListener(new MDPanSet_jCheckBox_showImageReference_actionAdapter(this));
		jCheckBox_showMarkColor.addActionListener(new MDPanSet_jCheckBox_showMarkColor_actionAdapter(this));

		Insets in = new Insets(2, 5, 2, 5);
		int W = GridBagConstraints.WEST, N = GridBagConstraints.NONE;
		jPanel_detect.add(jLabel_sens, new GridBagConstraints(0, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_detect.add(jSlider_sens, new GridBagConstraints(1, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_detect.add(jLabel_sensPerc, new GridBagConstraints(2, 0, 1, 1, 1, 0, W, N, in, 0, 0));
		jPanel_detect.add(jLabel_tol, new GridBagConstraints(0, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_detect.add(jSlider_tol, new GridBagConstraints(1, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_detect.add(jLabel_tolPerc, new GridBagConstraints(2, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_detect.add(jCheckBox_autoLevel, new GridBagConstraints(0, 2, 2, 1, 0, 0, W, N, in, 0, 0));
		jPanel_detect.add(jButton_auto, new GridBagConstraints(2, 2, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_detect.add(jCheckBox_invert, new GridBagConstraints(0, 3, 3, 1, 0, 0, W, N, in, 0, 0));

		jPanel_area.add(jRadioButton_all, new GridBagConstraints(0, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_area.add(jRadioButton_def, new GridBagConstraints(0, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_area.add(jButton_def, new GridBagConstraints(1, 1, 1, 1, 1, 0, W, N, in, 0, 0));

		jPanel_algorithm.add(jRadioButtonFrameByFrame, new GridBagConstraints(0, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_algorithm.add(jButtonSettingsFrameByFrame, new GridBagConstraints(1, 0, 1, 1, 1, 0, W, N, in, 0, 0));
		jPanel_algorithm.add(jRadioButtonReferenceImage, new GridBagConstraints(0, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_algorithm.add(jButtonSettingsReferenceImage, new GridBagConstraints(1, 1, 1, 1, 0, 0, W, N, in, 0, 0));

		jPanel_display.add(jCheckBox_showImage, new GridBagConstraints(0, 0, 2, 1, 0, 0, W, N, in, 0, 0));
		jPanel_display.add(jCheckBox_showImageReference, new GridBagConstraints(0, 1, 2, 1, 0, 0, W, N, in, 0, 0));
		jPanel_display.add(jCheckBox_showMarkColor, new GridBagConstraints(0, 2, 1, 1, 0, 0, W, N, in, 0, 0));
		jPanel_display.add(jButton_markColor, new GridBagConstraints(1, 2, 1, 1, 1, 0, W, N, in, 0, 0));

		int H = GridBagConstraints.HORIZONTAL;
		jPanel1.add(jPanel_detect, new GridBagConstraints(0, 0, 1, 1, 1, 0, W, H, new Insets(10, 5, 0, 5), 0, 0));
		jPanel1.add(jPanel_area, new GridBagConstraints(0, 1, 1, 1, 1, 0, W, H, new Insets(5, 5, 0, 5), 0, 0));
		jPanel1.add(jPanel_algorithm, new GridBagConstraints(0, 2, 1, 1, 1, 0, W, H, new Insets(5, 5, 0, 5), 0, 0));
		jPanel1.add(jPanel_display, new GridBagConstraints(0, 3, 1, 1, 1, 0, W, H, new Insets(5, 5, 0, 5), 0, 0));
	}

	public void jButton_def_actionPerformed(ActionEvent e) {
		DefAreaDialog dlg = new DefAreaDialog(motionFrame, main.lang.getStr("|.MDSET3|"), true, main, this);
		dlg.pack();
		MainGui.centerWindow(dlg);
		dlg.setVisible(true);
	}

	public void jButton_auto_actionPerformed(ActionEvent e) {
		MDPanSetAutoLevel dlg = new MDPanSetAutoLevel(motionFrame, "", true, main);
		// Twice: its wrapped instruction text is taller once the first pack has given it a width.
		dlg.pack();
		dlg.pack();
		MainGui.centerWindow(dlg);
		dlg.setVisible(true);
	}

	public void jButtonSettingsFrameByFrame_actionPerformed(ActionEvent e) {
		MDPanSetFrameByFrame dlg = new MDPanSetFrameByFrame(motionFrame, main.lang.getStr("|.MDSET5|"), true, main);
		dlg.pack();
		MainGui.centerWindow(dlg);
		dlg.setVisible(true);
	}

	public void jButtonSettingsReferenceImage_actionPerformed(ActionEvent e) {
		MDPanSetReferenceImage dlg = new MDPanSetReferenceImage(motionFrame, main.lang.getStr("|.MDSET6|"), true, main.setHldr, main);
		dlg.pack();
		MainGui.centerWindow(dlg);
		dlg.setVisible(true);
	}

	public void jButton_markColor_actionPerformed(ActionEvent e) {
		Color c = JColorChooser.showDialog(motionFrame, main.lang.getStr("|.MDSET13|"), main.setHldr.getMotionMarkColor());
		if (c == null) return;
		main.setHldr.setMotionMarkColor(c);
		if (main.motionDetector != null) main.motionDetector.setMarkColor(c);
		jButton_markColor.setForeground(c);
	}

	public void jCheckBox_invert_actionPerformed(ActionEvent e) {
		boolean b = jCheckBox_invert.isSelected();
		main.setHldr.setMotionInvert(b);
		if (main.motionDetector != null) main.motionDetector.setInvert(b);
	}

	public void jCheckBox_showImage_actionPerformed(ActionEvent e) {
		boolean b = jCheckBox_showImage.isSelected();
		main.setHldr.setMotionShowImage(b);
		if (main.motionDetector != null) main.motionDetector.setShowImage(b);
	}

	public void jCheckBox_showImageReference_actionPerformed(ActionEvent e) {
		boolean b = jCheckBox_showImageReference.isSelected();
		main.setHldr.setMotionShowReferenceImage(b);
		if (main.motionDetector != null) main.motionDetector.setShowReferenceImage(b);
	}

	public void jCheckBox_showMarkColor_actionPerformed(ActionEvent e) {
		boolean b = jCheckBox_showMarkColor.isSelected();
		main.setHldr.setMotionShowMarkColor(b);
		if (main.motionDetector != null) main.motionDetector.setShowMarkColor(b);
	}
}
