package dordalix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import dordalix.Main;
import dordalix.MainStarter;

/**
 * The motion window's settings tab and the action dialogs: changes reach the settings and the
 * running detector; a dialog's OK stores its form with numbers below 1 raised to 1.
 */
public class MotionSettingsTest {
	static Main main;

	@BeforeClass
	public static void startProgram() throws Exception {
		main = MainStarter.start(s -> s.setMotionAutoLevelEnabled(false));
	}

	@Test
	public void toleranceSliderReachesSettingsDetectorAndBar() throws Exception {
		SwingUtilities.invokeAndWait(() -> main.gui.startAndShowMotionFrame());
		MotionFrame mf = (MotionFrame) main.gui.getFrame("motion");
		SwingUtilities.invokeAndWait(() -> mf.mdPanSet.jSlider_tol.setValue(37));
		assertEquals(37, main.setHldr.getMotionTol());
		assertEquals(37, main.motionDetector.getTolerancePercent());
		assertEquals(37, mf.bar_tol.getValue());
	}

	@Test
	public void ftpDialogOkStoresFormAndRaisesZeroToOne() throws Exception {
		MDFtpSetDlg dlg = new MDFtpSetDlg(main.gui, "Ftp settings", true, main);
		dlg.jTextField_server.setText("127.0.0.1");
		dlg.jTextField_port.setText("2121");
		dlg.jPasswordField_pass.setText("secret");
		dlg.jPanel_options.jTextField_numImg.setText("0");
		dlg.jPanel_options.jCheckBox_array.setSelected(true);
		SwingUtilities.invokeAndWait(() -> dlg.jButton_ok.doClick());
		assertEquals("127.0.0.1", main.setHldr.getMotionFtpServer());
		assertEquals(2121, main.setHldr.getMotionFtpPort());
		assertEquals("secret", main.setHldr.getMotionFtpPass());
		assertEquals(1, main.setHldr.getMotionFtpNumImg());
		assertEquals(true, main.setHldr.isMotionFtpArray());
		assertFalse(dlg.isDisplayable());
	}
}
