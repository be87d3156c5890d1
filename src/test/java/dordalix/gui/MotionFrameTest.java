package dordalix.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import dordalix.Main;
import dordalix.MainStarter;

/**
 * The motion window on the stand-in camera, closed with detection off.
 */
public class MotionFrameTest {

	@Test
	public void closingWhileTheUpdaterDrawsEndsItCleanly() throws Exception {
		Main main = MainStarter.start(s -> {
			s.setFirstTime(false); // the first run always selects no camera
			s.setCam(1); // the stand-in camera
		});
		SwingUtilities.invokeAndWait(() -> main.gui.startAndShowMotionFrame());
		MotionFrame mf = (MotionFrame) main.gui.getFrame("motion");
		Thread updt = mf.updt;
		AtomicReference<Throwable> err = new AtomicReference<Throwable>();
		updt.setUncaughtExceptionHandler((t, e) -> err.set(e));
		CountDownLatch busy = new CountDownLatch(1);
		CountDownLatch go = new CountDownLatch(1);
		// Holds the updater in the middle of drawing, at the progress bar, until the frame is closed.
		SwingUtilities.invokeAndWait(() -> mf.bar.setModel(new DefaultBoundedRangeModel() {
			private static final long serialVersionUID = 1L;

			public void setValue(int n) {
				if (Thread.currentThread() == updt && busy.getCount() > 0) {
					busy.countDown();
					try {
						go.await();
					} catch (InterruptedException e) {
					}
				}
				super.setValue(n);
			}
		}));
		assertTrue(busy.await(20, TimeUnit.SECONDS));
		SwingUtilities.invokeAndWait(() -> mf.kill());
		assertNull(main.motionDetector); // detection was off, so the detector is released
		go.countDown();
		updt.join(5000);
		assertFalse(updt.isAlive());
		assertNull(err.get());
	}
}
