package dordalix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import dordalix.Main;
import dordalix.MainStarter;
import dordalix.Viewer;

/**
 * The viewers window with two stream viewers, one of which leaves while the ban question is open.
 */
public class ViewerFrameTest {

	@Test
	public void viewerLeavingDuringBanQuestionLeavesTheOtherAlone() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		Main main = MainStarter.start(settings -> settings.setStream_CPort(port));
		main.gui.startStopStreamNoThreaded();
		for (String id : new String[] { "0.1", "0.2" }) {
			for (int i = 0; i < 50 && !main.hasViewer(Double.parseDouble(id)); i++) {
				try {
					HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/cam.jpg?id=" + id).openConnection();
					con.getInputStream().readAllBytes();
				} catch (Exception e) {
					Thread.sleep(100);
				}
			}
		}
		Viewer leaving = main.getViewer(0.1);
		Viewer staying = main.getViewer(0.2);
		AtomicReference<ViewerFrame> vf = new AtomicReference<ViewerFrame>();
		AtomicBoolean offEdt = new AtomicBoolean();
		SwingUtilities.invokeAndWait(() -> {
			main.gui.jM_W_Viewers_actionPerformed(null);
			vf.set((ViewerFrame) main.gui.getFrame("viewers"));
			vf.get().jLabel_count.addPropertyChangeListener("text", e -> offEdt.compareAndSet(false, !SwingUtilities.isEventDispatchThread()));
			vf.get().jTable1.setRowSelectionInterval(0, 0);
		});
		assertEquals(leaving, main.viewers.elementAt(0));
		SwingUtilities.invokeLater(() -> vf.get().jButton_ban_actionPerformed(null));
		JOptionPane question = null;
		for (int i = 0; i < 100 && question == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isVisible() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					question = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
				}
			}
		}
		// The viewer goes away as its own thread does when it times out.
		leaving.kill();
		leaving.interrupt();
		leaving.join(5000);
		assertFalse(main.viewers.contains(leaving));
		for (int i = 0; i < 30 && !vf.get().jLabel_count.getText().endsWith(" 1"); i++) {
			Thread.sleep(100);
		}
		JOptionPane yes = question;
		SwingUtilities.invokeAndWait(() -> yes.setValue(JOptionPane.YES_OPTION));
		SwingUtilities.invokeAndWait(() -> {});
		assertFalse(staying.dead);
		assertTrue(main.viewers.contains(staying));
		assertTrue(vf.get().jLabel_count.getText().endsWith(" 1"));
		assertFalse(offEdt.get());
	}
}
