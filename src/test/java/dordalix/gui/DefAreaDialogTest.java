package dordalix.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

import dordalix.Main;
import dordalix.MainStarter;

/**
 * The motion area drawn in the Define dialog of the motion window's settings, on the stand-in
 * camera.
 */
public class DefAreaDialogTest {

	@Test
	public void areaDraggedUpAndLeftPastTheEdgeIsStoredInsideThePicture() throws Exception {
		Main main = MainStarter.start(s -> {
			s.setFirstTime(false); // the first run always selects no camera
			s.setCam(1); // the stand-in camera
		});
		SwingUtilities.invokeAndWait(() -> {
			main.gui.startAndShowMotionFrame();
			MotionFrame mf = (MotionFrame) main.gui.getFrame("motion");
			DefAreaDialog dlg = new DefAreaDialog(mf, "", false, main, mf.mdPanSet);
			dlg.panel_img_mousePressed(new MouseEvent(dlg.panel_img, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 80, 1, false));
			dlg.panel_img_mouseDragged(new MouseEvent(dlg.panel_img, MouseEvent.MOUSE_DRAGGED, 0, 0, -20, 30, 0, false));
			dlg.panel_img_mouseReleased(new MouseEvent(dlg.panel_img, MouseEvent.MOUSE_RELEASED, 0, 0, -20, 30, 1, false));
			dlg.jButton_ok_actionPerformed(null);
		});
		assertEquals(new Point(0, 30), main.setHldr.getMotionAreaStartPoint());
		assertEquals(new Point(100, 80), main.setHldr.getMotionAreaStopPoint());
	}
}
