package dordalix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import dordalix.Main;
import dordalix.MainStarter;

/**
 * The program started in a fresh profile with file output on at startup: the main window and the
 * tray items follow the running outputs, the tray item toggles the output, and Help > Language
 * applies a chosen language file.
 */
public class TrayIconManagerTest {
	static Main main;

	@BeforeClass
	public static void startProgram() throws Exception {
		File dir = Files.createTempDirectory("trayout").toFile();
		main = MainStarter.start(s -> {
			s.setS_file_o(true);
			s.setFile_path(dir.getPath() + File.separator + "out.jpg");
		});
	}

	@Test
	public void trayItemsFollowOutputsAndToggleThem() throws Exception {
		assertNotNull(main.gui.jTabbedPane1);
		assertEquals(main.lang.getStr("|.MAINW7|"), main.gui.jButton_File.getText());
		assertTrue(main.trayIcon.file.getState());
		assertFalse(main.trayIcon.ftp.getState());
		assertFalse(main.trayIcon.http.getState());
		assertFalse(main.trayIcon.stream.getState());
		assertFalse(main.trayIcon.motion.getState());

		// A click on the tray item: AWT flips the state, then tells the listeners.
		clickItem(main.trayIcon.file);
		long end = System.currentTimeMillis() + 10000;
		while (main.file_running && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertFalse(main.file_running);
		assertFalse(main.trayIcon.file.getState());
		assertEquals(main.lang.getStr("|.MAINW6|"), main.gui.jButton_File.getText());
	}

	@Test
	public void langFrameOkAppliesChosenLanguage() throws Exception {
		File f = File.createTempFile("lang", ".xml");
		Files.write(f.toPath(), Arrays.asList(
				"<item id=\"|.L1|\" type=\"string\" default=\"Testish\"></item>",
				"<item id=\"|.MF0|\" type=\"string\" default=\"Filey\"></item>"), StandardCharsets.UTF_8);
		SwingUtilities.invokeAndWait(() -> {
			LangFrame lf = new LangFrame(main.gui, "", true, main.setHldr, main.lang, main);
			lf.setPan_Lang.langFile = f.getAbsolutePath();
			lf.jButton_OK.doClick();
		});
		assertEquals(f.getAbsolutePath(), main.setHldr.getLang());
		assertEquals("Filey", main.gui.jMenu_File.getText());
		// Keys the chosen file lacks come from lang/default.xml.
		assertEquals("Help", main.gui.jMenu_Help.getText());
	}

	private static void clickItem(CheckboxMenuItem item) {
		item.setState(!item.getState());
		ItemEvent e = new ItemEvent(item, ItemEvent.ITEM_STATE_CHANGED, item,
				item.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
		for (ItemListener l : item.getItemListeners()) {
			l.itemStateChanged(e);
		}
	}
}
