package dordalix.gui;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

import dordalix.Main;
import dordalix.MainStarter;

/**
 * The preview window of a fresh profile, which has no camera.
 */
public class PreviewFrameTest {

	@Test
	public void updateSizeWithoutDeviceShowsOnePlaceholder() throws Exception {
		Main main = MainStarter.start(s -> {});
		SwingUtilities.invokeAndWait(() -> {}); // the preview window is made by a queued task
		PreviewFrame pf = (PreviewFrame) main.gui.getFrame("prev");
		pf.updateSize(); // from another thread
		assertEquals(1, pf.getContentPane().getComponentCount());
		SwingUtilities.invokeAndWait(() -> pf.updateSize()); // on the event dispatch thread
		assertEquals(1, pf.getContentPane().getComponentCount());
	}
}
