package dordalix.gui;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.Test;

import dordalix.Main;
import dordalix.MainStarter;

/**
 * The scheduler enabled from its Settings page runs file output in the hours ticked in its grid
 * (SchedThread checks every 5 s).
 */
public class SchedulerTest {

	@Test
	public void gridStartsAndStopsFileOutput() throws Exception {
		File dir = Files.createTempDirectory("sched").toFile();
		Main main = MainStarter.start(s -> s.setFile_path(dir.getPath() + File.separator + "out.jpg"));
		setFileGrid(main, true);
		waitFor(() -> main.file_running);
		setFileGrid(main, false);
		waitFor(() -> !main.file_running);
	}

	/** Enables the scheduler on its page and ticks or clears every hour of the file grid, then OK. */
	private static void setFileGrid(Main main, boolean on) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			main.gui.showSettingsGUI();
			SetPan_Scheduler p = main.gui.set.setPan_Sched;
			if (!p.jCheckBox_enable.isSelected()) p.jCheckBox_enable.doClick();
			for (boolean[] day : p.gridPan[0].getData()) Arrays.fill(day, on);
			main.gui.set.jButton_OK_actionPerformed(null);
		});
	}

	private static void waitFor(BooleanSupplier c) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!c.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(100);
		assertTrue(c.getAsBoolean());
	}
}
