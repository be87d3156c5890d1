// Stand-in for the Windows-only capture library (a device driver layer that can't be had here):
// lists one simulated camera ("Stand-in Camera") and plays it. The format comes from the pin's
// preferred format. When the system property dordalix.camera.dir names a folder, its image files
// (jpg, png, gif) are shown in name order, cycling, scaled to the format's size; otherwise a
// generated picture with a moving bar and a frame counter is shown. A small frame counter keeps
// every frame different, as the program waits for changing frames.
package de.humatic.dsj;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class DSCapture extends DSFiltergraph {
	static final String NAME = "Stand-in Camera";
	static final String PATH = "standin:camera:0";

	private final DSFilterInfo device;
	private final DSMediaType format;
	private final int formatIndex;
	private final BufferedImage[] pictures;
	private long count;

	/** Returns {video devices, audio devices}; each list ends with a "none" entry. */
	public static DSFilterInfo[][] queryDevices(int flags) {
		DSMediaType[] formats = {
			new DSMediaType(640, 480, 15),
			new DSMediaType(320, 240, 15),
			new DSMediaType(1280, 720, 15),
			new DSMediaType(160, 120, 15)
		};
		DSFilterInfo cam = new DSFilterInfo(NAME, PATH, new DSFilterInfo.DSPinInfo[] {new DSFilterInfo.DSPinInfo("Capture", formats)});
		return new DSFilterInfo[][] {
			{cam, new DSFilterInfo("none", null)},
			{new DSFilterInfo("none", null)}
		};
	}

	public DSCapture(int flags, DSFilterInfo video, boolean muxedAV, DSFilterInfo audio, PropertyChangeListener listener) {
		super(listener);
		if(!PATH.equals(video.getPath())) throw new DSJException("Can not open device " + video.getName(), -1);
		device = video;
		DSFilterInfo.DSPinInfo pin = video.getDownstreamPins()[0];
		formatIndex = pin.getPreferredFormat();
		format = pin.getFormats()[formatIndex];
		pictures = loadPictures();
		info = NAME + ", " + format.getDisplayString() + (pictures != null ? ", pictures from " + System.getProperty("dordalix.camera.dir") : "");
		publish(render());
		startFrames();
	}

	/** The folder's pictures scaled to the format's size, or null when no folder is given. */
	private BufferedImage[] loadPictures() {
		String dir = System.getProperty("dordalix.camera.dir");
		if(dir == null) return null;
		File[] files = new File(dir).listFiles((d, n) -> n.toLowerCase().matches(".*\\.(jpe?g|png|gif)"));
		if(files == null || files.length == 0) throw new DSJException("No pictures in " + dir, -1);
		Arrays.sort(files);
		BufferedImage[] result = new BufferedImage[files.length];
		for(int i = 0; i < files.length; i++) {
			try {
				BufferedImage img = ImageIO.read(files[i]);
				result[i] = new BufferedImage(format.width, format.height, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = result[i].createGraphics();
				g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				g.drawImage(img, 0, 0, format.width, format.height, null);
				g.dispose();
			} catch (Exception e) {
				throw new DSJException("Can not read " + files[i] + ": " + e, -1);
			}
		}
		return result;
	}

	protected BufferedImage nextFrame() throws Exception {
		Thread.sleep(1000 / format.fps);
		return render();
	}

	private BufferedImage render() {
		int w = format.width, h = format.height;
		BufferedImage frame = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = frame.createGraphics();
		if(pictures != null) {
			g.drawImage(pictures[(int)(count % pictures.length)], 0, 0, null);
			g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));
			g.setColor(Color.WHITE);
			g.drawString("" + count, 2, h - 2);
		} else {
			g.setColor(new Color(30, 40, 60));
			g.fillRect(0, 0, w, h);
			g.setColor(new Color(220, 160, 40));
			g.fillRect((int)(count * 4 % w), 0, w / 16, h);
			g.setColor(Color.WHITE);
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, h / 16)));
			g.drawString(NAME, w / 20, h / 3);
			g.drawString(w + "x" + h + "  frame " + count, w / 20, h / 3 + h / 12);
		}
		g.dispose();
		count++;
		return frame;
	}

	public CaptureDevice getActiveVideoDevice() {
		return new CaptureDevice();
	}

	public interface CrossBar {
		DSFilterInfo[] getVideoInputs();
	}

	public interface TVTuner {
		int getMaxChannel();

		int getMinChannel();
	}

	/** The opened camera: no native property pages, no crossbar, no TV tuner. */
	public class CaptureDevice {
		public int getSupportedDialogs() {
			return 0;
		}

		public void showDialog(int dialog) {
			throw new DSJException("No property pages on the stand-in camera", -1);
		}

		public String getPath() {
			return device.getPath();
		}

		/** 0 = capture output; the stand-in has no separate preview output (1). */
		public DSFilter.DSPin getDeviceOutput(int which) {
			if(which != 0) return null;
			return new DSFilter.DSPin(0, format);
		}

		public int getSelectedFormat(DSFilter.DSPin pin) {
			return formatIndex;
		}

		public boolean hasCrossBar() {
			return false;
		}

		public CrossBar getCrossBar() {
			return null;
		}

		public boolean hasTVTuner() {
			return false;
		}

		public TVTuner getTVTuner() {
			return null;
		}
	}
}
