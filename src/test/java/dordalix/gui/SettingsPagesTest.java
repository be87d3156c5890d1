package dordalix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.beans.XMLDecoder;
import java.io.FileInputStream;

import javax.swing.SwingUtilities;

import org.junit.Test;

import dordalix.Main;
import dordalix.MainStarter;
import dordalix.SettingsHolder;

/**
 * The Connection, Startup, Announce and Scheduler pages and the stream extras dialog, driven as
 * the Settings dialog's OK button drives them.
 */
public class SettingsPagesTest {
	@Test
	public void okStoresAChangedValueFromEachNewPage() throws Exception {
		Main main = MainStarter.start(s -> s.setFtp_fileType("png"));
		boolean multi = main.setHldr.isS_confirm_multi();
		SwingUtilities.invokeAndWait(() -> {
			main.gui.showSettingsGUI();
			Settings set = main.gui.set;
			set.setPan_Con.jTextField_ip.setText("192.0.2.5");
			set.setPan_Startup.jCheckbox_confirm_multi.setSelected(!multi);
			set.setPan_Announce.jTextField2.setText("http://127.0.0.1/off");
			set.setPan_Sched.gridPan[3].getData()[6][23] = true;
			StreamXtraDialog x = new StreamXtraDialog(set, "", true, main);
			x.jTextField_maxcon.setText("3");
			x.jButton_ok_actionPerformed(null);
			// The grid works on a copy: nothing reaches the settings before OK.
			assertFalse(main.setHldr.getSchedData()[3][6][23]);
			set.jButton_OK_actionPerformed(null);
		});
		assertTrue(main.setHldr.getSchedData()[3][6][23]);
		XMLDecoder d = new XMLDecoder(new FileInputStream(main.base_path + "dordalix_settings.xml"));
		SettingsHolder saved = (SettingsHolder) d.readObject();
		d.close();
		assertEquals("192.0.2.5", saved.getConPublicIP());
		assertEquals(!multi, saved.isS_confirm_multi());
		assertEquals("http://127.0.0.1/off", saved.getA_off());
		assertEquals(3, saved.getStream_maxcon());
		assertEquals("png", saved.getFtp_fileType()); // the FTP page shows the stored type
	}

	@Test
	public void ftpPageShowsTheStoredQualityPercent() throws Exception {
		// 0.53f * 100 is 52.999996 in float arithmetic
		Main main = MainStarter.start(s -> s.setFtp_quality(0.53f));
		SwingUtilities.invokeAndWait(() -> {
			SetPan_Ftp pan = new SetPan_Ftp(main, main.setHldr, main.lang);
			assertEquals("53", pan.jTextField_Quality.getText());
			assertEquals(53, pan.jSlider1.getValue());
		});
	}
}
