package dordalix.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import dordalix.Main;

/**
 * The "picture options" block shared by the motion file, FTP and e-mail dialogs: picture series
 * with its interval, the limit on pictures per event, overlay, JPEG quality (with its % label) and
 * the flood interval. The owning dialog fills the fields from its own settings and reads them back
 * on OK. With floodRow false the flood fields are not laid out here; the owner places them itself.
 */
class MDImgOptPanel extends JPanel {
	private static final long serialVersionUID = 1L;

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

	MDImgOptPanel(Main main, boolean floodRow) {
		super(new GridBagLayout());
		setBorder(BorderFactory.createTitledBorder(main.lang.getStr("|.MDFILE2|")));
		jCheckBox_array.setText(main.lang.getStr("|.MDFILE3|"));
		jLabel_ms.setText(main.lang.getStr("|.MDFILE4|"));
		jCheckBox_limit.setText(main.lang.getStr("|.MDFILE5|"));
		jLabel_pics.setText(main.lang.getStr("|.MDFILE6|"));
		jCheckBox_overlay.setText(main.lang.getStr("|.MDFILE7|"));
		jLabel_quality.setText(main.lang.getStr("|.MDFILE8|"));
		jCheckBox_flood.setText(main.lang.getStr("|.MDFILE9|"));
		jLabel_s.setText(main.lang.getStr("|.MDFILE10|"));

		// The % label follows the slider, also when the owner sets the stored quality.
		jLabel_perc.setText(jSlider_quality.getValue() + " %");
		jSlider_quality.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jLabel_perc.setText(jSlider_quality.getValue() + " %");
			}
		});

		Insets in = new Insets(2, 5, 2, 5);
		int W = GridBagConstraints.WEST, N = GridBagConstraints.NONE;
		add(jCheckBox_array, new GridBagConstraints(0, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		add(jTextField_imgInt, new GridBagConstraints(1, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		add(jLabel_ms, new GridBagConstraints(2, 0, 1, 1, 0, 0, W, N, in, 0, 0));
		add(jCheckBox_limit, new GridBagConstraints(0, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		add(jTextField_numImg, new GridBagConstraints(1, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		add(jLabel_pics, new GridBagConstraints(2, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		add(jCheckBox_overlay, new GridBagConstraints(0, 2, 4, 1, 0, 0, W, N, in, 0, 0));
		add(jLabel_quality, new GridBagConstraints(0, 3, 1, 1, 0, 0, W, N, in, 0, 0));
		add(jSlider_quality, new GridBagConstraints(1, 3, 2, 1, 0, 0, W, N, in, 0, 0));
		add(jLabel_perc, new GridBagConstraints(3, 3, 1, 1, 1, 0, W, N, in, 0, 0));
		if (floodRow) {
			add(jCheckBox_flood, new GridBagConstraints(0, 4, 1, 1, 0, 0, W, N, in, 0, 0));
			add(jTextField_floodInt, new GridBagConstraints(1, 4, 1, 1, 0, 0, W, N, in, 0, 0));
			add(jLabel_s, new GridBagConstraints(2, 4, 1, 1, 0, 0, W, N, in, 0, 0));
		}
	}

	/**
	 * Parses a number field of a motion action dialog; a bad value shows an error over owner and
	 * gives null, values below 1 give 1.
	 */
	static Integer parse(Component owner, JTextField field, Main main) {
		try {
			return Math.max(1, Integer.parseInt(field.getText().trim()));
		} catch (NumberFormatException ex) {
			JOptionPane.showMessageDialog(owner, main.lang.getStr("|.MDFILE11|") + " " + field.getText(), main.lang.getStr("|.MDFILE12|"), JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}
}
