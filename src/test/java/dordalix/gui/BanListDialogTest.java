package dordalix.gui;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.Test;

import dordalix.Main;
import dordalix.MainStarter;

/**
 * The ban list dialog of the viewers window.
 */
public class BanListDialogTest {

	@Test
	public void lastOfALongListCanBeScrolledIntoView() throws Exception {
		Main main = MainStarter.start(s -> {});
		for (int i = 1; i <= 30; i++) {
			main.banList.addBannedIP("192.0.2." + i);
		}
		AtomicBoolean shown = new AtomicBoolean();
		SwingUtilities.invokeAndWait(() -> {
			BanListDialog dlg = new BanListDialog(main.gui, "", false, main);
			dlg.setVisible(true);
			dlg.jList1.ensureIndexIsVisible(29);
			shown.set(dlg.jScrollPane1.getViewport().getViewRect().contains(dlg.jList1.getCellBounds(29, 29)));
			dlg.dispose();
		});
		assertTrue(shown.get());
	}
}
