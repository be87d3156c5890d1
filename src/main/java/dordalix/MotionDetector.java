package dordalix;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;

import dordalix.encoders.JPEGEncoder;
import dordalix.gui.MotionFrame;

/**
 * Thread that scans camera frames every motionInterval ms, whether or not it is activated, and
 * measures the share of changed pixels. While activated, a rising edge of motion starts an event
 * and runs the ticked actions; the falling edge records the event in main.motionEventList.
 * Callers start the thread themselves.
 */
public class MotionDetector extends Thread {
	Main main;

	public boolean guiVisible = false;
	public Object notifyer = new Object(); //notified after each scan
	public Object delayNotifyer = new Object(); //notified on each countdown tick, at the end and on cancel

	private volatile boolean alive = true;
	private volatile boolean activated = false;
	private volatile boolean delayCountRunning = false;
	private volatile int delayCount = 0;
	private int delayId = 0; //a cancelled countdown thread sees another id and stops

	//Detection settings
	private volatile int sensitivity;
	private volatile int tolerance;
	private volatile boolean invert;
	private volatile boolean showImage;
	private volatile boolean showReferenceImage;
	private volatile boolean showMarkColor;
	private volatile Color markColor;
	private volatile SettingsHolder.MotionDetectionAlgorithm algorithm;
	private volatile boolean useSmallArea;
	private volatile Point startPoint;
	private volatile Point stopPoint;
	private volatile boolean maxFilterEnabled;
	private volatile float maxFilterValue;
	private volatile int referenceImageBlendingPercent;
	private volatile long referenceImageInterval; //ms
	private volatile boolean noSave;

	//Auto level
	private volatile boolean autoLevelEnabled;
	private float autoLevelGoal;
	private float autoLevelGoalPadding;
	private float autoLevelMargin;
	private long autoLevelTimeInterval; //s
	private long autoLevelWarmupTime; //s
	private CircularArrayList<Float> motionValues;
	private long autoLevelStart;
	private long autoLevelLastCheck;
	private volatile boolean calibrating = false;
	private int calibLow, calibHigh; //range of sensitivities left while calibrating

	//Result of the last scan
	private BufferedImage frame = null; //current camera frame, 3 byte BGR
	private float[] reference = null; //intensities compared against
	private boolean[] changedPixels = null;
	private float motion = 0; //percent
	private long lastBlend = 0;

	//Event
	private volatile boolean motionActive = false;
	private volatile int motionEventNumber = 0;
	private long eventStart;
	private float eventMotion;
	private BufferedImage eventImage;
	private GregorianCalendar eventCal;
	private String eventActions;
	private MotionRecorder recorder = null;

	//When each action last ran, for the flood intervals
	private long lastSound = 0, lastFile = 0, lastFtp = 0, lastEmail = 0, lastExe = 0;

	public MotionDetector(Main main) {
		this.main = main;
		SettingsHolder sh = main.setHldr;
		sensitivity = sh.getMotionSens();
		tolerance = sh.getMotionTol();
		invert = sh.isMotionInvert();
		showImage = sh.isMotionShowImage();
		showReferenceImage = sh.isMotionShowReferenceImage();
		showMarkColor = sh.isMotionShowMarkColor();
		markColor = sh.getMotionMarkColor();
		algorithm = sh.getMotionDetectionAlgorithm();
		useSmallArea = sh.isMotionUseSmallArea();
		startPoint = sh.getMotionAreaStartPoint();
		stopPoint = sh.getMotionAreaStopPoint();
		maxFilterEnabled = sh.isMotionMaxFilterEnabled();
		maxFilterValue = sh.getMotionMaxFilterValue();
		referenceImageBlendingPercent = sh.getMotionReferenceImageBlending();
		referenceImageInterval = sh.getMotionReferenceImageInterval();
		noSave = sh.isMotionNoSave();
		autoLevelEnabled = sh.isMotionAutoLevelEnabled();
		readAutoLevelSettings();
		setName("MotionDetector");
	}

	public void run() {
		System.out.println("MotionDetector running...");
		main.camUsers.inc(); //the detector is a camera user while it runs
		startOrStopVideoRecorderThread();
		while (alive) {
			try {
				scan();
			} catch (Exception e) {
				e.printStackTrace();
			}
			synchronized (notifyer) {
				notifyer.notifyAll();
			}
			try {
				Thread.sleep(main.setHldr.getMotionInterval());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		main.camUsers.dec();
		System.out.println("MotionDetector killed...");
	}

	/**
	 * Ends the thread, a running countdown, the current event and the video recorder.
	 */
	public void kill() {
		alive = false;
		synchronized (this) {
			delayId++;
			delayCountRunning = false;
			activated = false;
		}
		motionActive = false;
		if (recorder != null) {
			recorder.kill();
			recorder = null;
		}
	}

	/**
	 * Compares one frame with the reference and handles the start and end of motion.
	 */
	private void scan() {
		BufferedImage img = copyBgr(main.camMan.getBufferedImage_());
		BufferedImage filtered = img;
		if (main.setHldr.isMotionNoiseFilterEnabled()) {
			switch (main.setHldr.getMotionNoiseFilterType()) {
			case strong: filtered = toBgr(ImgTool.guassianBlur_9x9(img)); break;
			case medium: filtered = toBgr(ImgTool.guassianBlur_7x7(img)); break;
			default: filtered = toBgr(ImgTool.blur_3x3(img));
			}
		}

		int w = img.getWidth();
		int h = img.getHeight();
		byte[] px = ((DataBufferByte) filtered.getRaster().getDataBuffer()).getData();
		float[] cur = new float[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				cur[y * w + x] = getIntencityFromRaster(x, y, px, false, w);
			}
		}

		long now = System.currentTimeMillis();
		float[] ref = reference;
		if (ref == null || ref.length != cur.length) {
			ref = cur.clone();
			lastBlend = now;
		}

		//The analysed area: the whole image or the defined area, clamped to the image.
		int x0 = 0, y0 = 0, x1 = w - 1, y1 = h - 1;
		if (useSmallArea) {
			Point p0 = startPoint, p1 = stopPoint;
			x0 = Math.max(0, Math.min(p0.x, p1.x));
			x1 = Math.min(w - 1, Math.max(p0.x, p1.x));
			y0 = Math.max(0, Math.min(p0.y, p1.y));
			y1 = Math.min(h - 1, Math.max(p0.y, p1.y));
		}

		float threshold = 255f * (100 - sensitivity) / 100f;
		boolean[] changed = new boolean[w * h];
		int analysed = 0, count = 0;
		for (int y = y0; y <= y1; y++) {
			for (int x = x0; x <= x1; x++) {
				int i = y * w + x;
				analysed++;
				if (Math.abs(cur[i] - ref[i]) > threshold) {
					changed[i] = true;
					count++;
				}
			}
		}
		float motionNow = analysed > 0 ? count * 100f / analysed : 0f;

		frame = img;
		changedPixels = changed;
		motion = motionNow;

		if (algorithm == SettingsHolder.MotionDetectionAlgorithm.FrameByFrame) {
			reference = cur;
		} else {
			if (now - lastBlend >= referenceImageInterval) {
				float blend = referenceImageBlendingPercent / 100f;
				float[] blended = new float[ref.length];
				for (int i = 0; i < ref.length; i++) {
					blended[i] = ref[i] + (cur[i] - ref[i]) * blend;
				}
				ref = blended;
				lastBlend = now;
			}
			reference = ref;
		}

		//A scan where too large a share changed (light switch, exposure jump) is ignored.
		boolean ignored = maxFilterEnabled && analysed > 0 && count > maxFilterValue * analysed;
		if (autoLevelEnabled && !ignored) {
			autoLevel(motionNow);
		}

		boolean detected = !ignored && !calibrating
				&& (invert ? motionNow < tolerance : motionNow > tolerance);

		if (activated && detected && !motionActive) {
			startEvent(img, motionNow);
		} else if (motionActive && (!detected || !activated)) {
			endEvent();
		} else if (motionActive) {
			eventMotion = Math.max(eventMotion, motionNow);
		}
	}

	/**
	 * Rising edge: counts the event and runs each ticked action whose flood interval has passed.
	 */
	private void startEvent(BufferedImage img, float motionNow) {
		SettingsHolder sh = main.setHldr;
		long now = System.currentTimeMillis();
		eventStart = now;
		eventMotion = motionNow;
		eventCal = new GregorianCalendar();
		eventImage = img;
		eventActions = "";

		sh.setMotionEventCount(sh.getMotionEventCount() + 1);
		sh.setMotionEventCountNoReset(sh.getMotionEventCountNoReset() + 1);
		sh.setMotionEventInfMotion(Math.round(motionNow));

		motionEventNumber++;
		motionActive = true;
		int n = motionEventNumber;
		System.out.println("MotionDetector: motion event " + n + " (" + motionNow + "%)");

		if (sh.isMotionSoundAction() && floodPassed(sh.isMotionSoundFlood(), sh.getMotionSoundFloodInt(), lastSound, now)) {
			lastSound = now;
			new MotionActionSound(main);
			eventActions += "\nSound: " + sh.getMotionSoundFile();
		}
		if (sh.isMotionFileAction() && floodPassed(sh.isMotionFileFlood(), sh.getMotionFileFloodInt(), lastFile, now)) {
			lastFile = now;
			new MotionActionFile(main, img, eventCal, n);
			eventActions += "\nFile: " + StrTool.parseVariables(sh.getMotionFileFile(), eventCal);
		}
		if (sh.isMotionFtpAction() && floodPassed(sh.isMotionFtpFlood(), sh.getMotionFtpFloodInt(), lastFtp, now)) {
			lastFtp = now;
			new MotionActionFtp(main, img, eventCal, n);
			eventActions += "\nFtp: " + sh.getMotionFtpServer() + " " + StrTool.parseVariables(sh.getMotionFtpFilename(), eventCal);
		}
		if (sh.isMotionVideoAction() && recorder != null) {
			recorder.recordVideo(n);
			eventActions += "\nVideo: " + sh.getMotionVideoFolder();
		}
		if (sh.isMotionEmailAction() && floodPassed(sh.isMotionEmailFlood(), sh.getMotionEmailFloodInt(), lastEmail, now)) {
			lastEmail = now;
			new MotionActionEmail(main, img, eventCal, n);
			eventActions += "\nE-mail: " + sh.getMotionEmailToAddr();
		}
		if (sh.isMotionExeAction() && floodPassed(sh.isMotionExeFlood(), sh.getMotionExeFloodInt(), lastExe, now)) {
			lastExe = now;
			new MotionActionExe(main);
			eventActions += "\nProgram: " + sh.getMotionExeFile();
		}
	}

	/**
	 * Falling edge: records the event with its image unless no-save is set.
	 */
	private void endEvent() {
		motionActive = false;
		int duration = (int) (System.currentTimeMillis() - eventStart);
		main.setHldr.setMotionEventInfDuration(duration / 1000);
		if (noSave) {
			return;
		}
		String image = main.base_path + Constants.PATH_MOTION_DIR + File.separator
				+ StrTool.parseVariables("motion_{date}_{tstamp}_{tstampMS}.jpg", eventCal);
		try {
			FileTool.createDirForFile(new File(image));
			JPEGEncoder.writeBufImageToFile(eventImage, image, 0.8f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MotionEvent ev = new MotionEvent(duration, Math.round(eventMotion), tolerance, sensitivity, "", image);
		ev.setActionString(eventActions);
		main.motionEventList.add(ev);
		new MotionEventListPurger(main);
	}

	/**
	 * True when flood protection is off or more than floodInt seconds have passed since last.
	 */
	private boolean floodPassed(boolean flood, int floodInt, long last, long now) {
		return !flood || now - last >= floodInt * 1000L;
	}

	/**
	 * Starts the video recorder when the video action is ticked, else kills it. The recorder keeps
	 * a short history of frames so a video starts before the event.
	 */
	public void startOrStopVideoRecorderThread() {
		if (main.setHldr.isMotionVideoAction()) {
			if (recorder == null) {
				recorder = new MotionRecorder(main);
			}
		} else if (recorder != null) {
			recorder.kill();
			recorder = null;
		}
	}

	//AUTO LEVEL
	private void readAutoLevelSettings() {
		SettingsHolder sh = main.setHldr;
		autoLevelGoal = sh.getMotionAutoLevelGoal();
		autoLevelGoalPadding = sh.getMotionAutoLevelGoalPadding();
		autoLevelMargin = sh.getMotionAutoLevelMargin();
		autoLevelTimeInterval = sh.getMotionAutoLevelTimeInterval();
		autoLevelWarmupTime = sh.getMotionAutoLevelWarmupTime();
		motionValues = new CircularArrayList<Float>(sh.getMotionAutoLevelMotionValuesSize());
		autoLevelStart = System.currentTimeMillis();
		autoLevelLastCheck = autoLevelStart;
		calibrating = autoLevelEnabled;
		calibLow = 1;
		calibHigh = 100;
		if (autoLevelEnabled) {
			tolerance = Math.round(autoLevelGoal + autoLevelMargin);
		}
	}

	/**
	 * Restarts warmup and calibration with the auto level settings now in setHldr.
	 */
	public synchronized void resetAutoLevel() {
		readAutoLevelSettings();
		showCalibrating(calibrating);
	}

	/**
	 * Keeps the latest motion values (the noise of the picture). After the warmup, calibration (no
	 * triggering) searches, checking every second, the sensitivity whose median noise lies within
	 * the goal +/- padding; after that the sensitivity moves one step each interval when needed.
	 */
	private synchronized void autoLevel(float motionNow) {
		motionValues.add(motionNow);
		long now = System.currentTimeMillis();
		if (now - autoLevelStart < autoLevelWarmupTime * 1000L) {
			return;
		}
		if (now - autoLevelLastCheck < (calibrating ? 1000L : autoLevelTimeInterval * 1000L)) {
			return;
		}
		autoLevelLastCheck = now;

		ArrayList<Float> sorted = new ArrayList<Float>(motionValues);
		Collections.sort(sorted);
		float noise = sorted.get(sorted.size() / 2);

		tolerance = Math.round(autoLevelGoal + autoLevelMargin);
		boolean tooHigh = noise > autoLevelGoal + autoLevelGoalPadding;
		boolean tooLow = noise < autoLevelGoal - autoLevelGoalPadding;
		if (calibrating) {
			//Halves the range of possible sensitivities on each check.
			if (tooHigh) {
				calibHigh = sensitivity - 1;
			} else if (tooLow) {
				calibLow = sensitivity + 1;
			}
			if ((tooHigh || tooLow) && calibLow <= calibHigh) {
				sensitivity = (calibLow + calibHigh) / 2;
				motionValues.clear();
			} else {
				if (tooHigh) {
					sensitivity = Math.max(1, calibHigh);
				}
				calibrating = false;
				showCalibrating(false);
				System.out.println("MotionDetector: auto level calibrated, sensitivity " + sensitivity + "%, tolerance " + tolerance + "%");
			}
		} else if (tooHigh && sensitivity > 1) {
			sensitivity--;
			motionValues.clear();
		} else if (tooLow && sensitivity < 100) {
			sensitivity++;
			motionValues.clear();
		}
		main.setHldr.setMotionSens(sensitivity);
		main.setHldr.setMotionTol(tolerance);
	}

	private void showCalibrating(boolean visible) {
		if (main.gui != null && main.gui.hasFrame("motion")) {
			((MotionFrame) main.gui.getFrame("motion")).setCalibratingTextVisible(visible);
		}
	}

	public boolean isAutoLevelEnabled() {
		return autoLevelEnabled;
	}

	public void setAutoLevelEnabled(boolean autoLevelEnabled) {
		this.autoLevelEnabled = autoLevelEnabled;
		if (autoLevelEnabled) {
			resetAutoLevel();
		} else {
			calibrating = false;
			showCalibrating(false);
		}
	}

	//ACTIVATION AND DELAY
	/**
	 * With the delay setting on, activation follows a countdown of motionDelayValue seconds.
	 * Deactivation also cancels a running countdown.
	 */
	public synchronized void setActivated(boolean b) {
		delayId++;
		if (!b) {
			activated = false;
			if (delayCountRunning) {
				delayCountRunning = false;
				synchronized (delayNotifyer) {
					delayNotifyer.notifyAll();
				}
			}
			return;
		}
		if (activated || delayCountRunning) {
			return;
		}
		if (main.setHldr.isMotionDelay() && main.setHldr.getMotionDelayValue() > 0) {
			delayCount = main.setHldr.getMotionDelayValue();
			delayCountRunning = true;
			final int id = delayId;
			Thread t = new Thread() {
				public void run() {
					countDown(id);
				}
			};
			t.setName("MotionDetectorDelayThread");
			t.start();
		} else {
			activated = true;
		}
	}

	private void countDown(int id) {
		while (true) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			synchronized (this) {
				if (id != delayId) {
					return;
				}
				delayCount--;
				if (delayCount <= 0) {
					activated = true;
					delayCountRunning = false;
				}
			}
			synchronized (delayNotifyer) {
				delayNotifyer.notifyAll();
			}
			if (delayCount <= 0) {
				return;
			}
		}
	}

	public boolean isActivated() {
		return activated;
	}

	public boolean isDelayCountRunning() {
		return delayCountRunning;
	}

	public int getDelayCount() {
		return delayCount;
	}

	//IMAGE AND LEVEL FOR THE GUI
	/**
	 * The last frame (or the B/W reference image, or a white image) with the changed pixels
	 * painted in the mark colour.
	 */
	public Image getColoredImage() {
		BufferedImage img = frame;
		float[] ref = reference;
		boolean[] changed = changedPixels;
		if (img == null) {
			return new BufferedImage(320, 240, BufferedImage.TYPE_3BYTE_BGR);
		}
		int w = img.getWidth();
		int h = img.getHeight();
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
		byte[] o = ((DataBufferByte) out.getRaster().getDataBuffer()).getData();
		if (showReferenceImage && ref != null && ref.length == w * h) {
			for (int i = 0; i < ref.length; i++) {
				byte v = (byte) Math.round(ref[i]);
				o[i * 3] = v;
				o[i * 3 + 1] = v;
				o[i * 3 + 2] = v;
			}
		} else if (showImage) {
			byte[] src = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
			System.arraycopy(src, 0, o, 0, o.length);
		} else {
			Arrays.fill(o, (byte) 255);
		}
		if (showMarkColor && changed != null && changed.length == w * h) {
			Color c = markColor;
			for (int i = 0; i < changed.length; i++) {
				if (changed[i]) {
					o[i * 3] = (byte) c.getBlue();
					o[i * 3 + 1] = (byte) c.getGreen();
					o[i * 3 + 2] = (byte) c.getRed();
				}
			}
		}
		return out;
	}

	/**
	 * Motion of the last scan in percent, rounded so that it lies on the same side of the
	 * tolerance as the exact value.
	 */
	public int getMotion() {
		return (int) (invert ? Math.floor(motion) : Math.ceil(motion));
	}

	public boolean getInvert() {
		return invert;
	}

	public int getTolerancePercent() {
		return tolerance;
	}

	//STATE OF THE CURRENT EVENT
	public boolean isMotionActive() {
		return motionActive;
	}

	public int getMotionEventNumber() {
		return motionEventNumber;
	}

	//PIXELS
	/**
	 * Intensity (mean of red, green and blue) of a pixel through the image API.
	 */
	int getIntencity(int x, int y, BufferedImage img) {
		int rgb = img.getRGB(x, y);
		return (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3;
	}

	/**
	 * Intensity of a pixel read straight from a byte raster: B,G,R or, with alpha, A,B,G,R.
	 */
	int getIntencityFromRaster(int x, int y, byte[] px, boolean hasAlpha, int width) {
		int pos = calculatePixelPosition(x, y, hasAlpha ? 4 : 3, width);
		if (hasAlpha) {
			pos++;
		}
		return ((px[pos] & 0xff) + (px[pos + 1] & 0xff) + (px[pos + 2] & 0xff)) / 3;
	}

	int calculatePixelPosition(int x, int y, int bytesPerPixel, int width) {
		return (y * width + x) * bytesPerPixel;
	}

	/**
	 * The image itself when it is 3 byte BGR, else a 3 byte BGR copy.
	 */
	private BufferedImage toBgr(BufferedImage img) {
		if (img.getType() == BufferedImage.TYPE_3BYTE_BGR) {
			return img;
		}
		return copyBgr(img);
	}

	/**
	 * A 3 byte BGR copy, so the frame kept for the event is not changed by the camera.
	 */
	private BufferedImage copyBgr(BufferedImage img) {
		BufferedImage out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
		out.getGraphics().drawImage(img, 0, 0, null);
		return out;
	}

	//SETTERS (the settings tab and its dialogs)
	public void setSensitivity(int sensitivity) {
		this.sensitivity = sensitivity;
	}

	public void setTolerance(int tolerance) {
		this.tolerance = tolerance;
	}

	public void setInvert(boolean invert) {
		this.invert = invert;
	}

	public void setShowImage(boolean showImage) {
		this.showImage = showImage;
	}

	public void setShowReferenceImage(boolean showReferenceImage) {
		this.showReferenceImage = showReferenceImage;
	}

	public void setShowMarkColor(boolean showMarkColor) {
		this.showMarkColor = showMarkColor;
	}

	public void setMarkColor(Color markColor) {
		this.markColor = markColor;
	}

	public void setAlgorithm(SettingsHolder.MotionDetectionAlgorithm algorithm) {
		this.algorithm = algorithm;
	}

	public void setUseSmallArea(boolean useSmallArea) {
		this.useSmallArea = useSmallArea;
	}

	public void setStartPoint(Point startPoint) {
		this.startPoint = startPoint;
	}

	public void setStopPoint(Point stopPoint) {
		this.stopPoint = stopPoint;
	}

	public void setMaxFilterEnabled(boolean maxFilterEnabled) {
		this.maxFilterEnabled = maxFilterEnabled;
	}

	public void setMaxFilterValue(float maxFilterValue) {
		this.maxFilterValue = maxFilterValue;
	}

	public void setReferenceImageBlendingPercent(int referenceImageBlendingPercent) {
		this.referenceImageBlendingPercent = referenceImageBlendingPercent;
	}

	public void setReferenceImageInterval(long referenceImageInterval) {
		this.referenceImageInterval = referenceImageInterval;
	}

	public void setNoSave(boolean noSave) {
		this.noSave = noSave;
	}
}
