// Stand-in for the Windows-only capture library (a device driver layer that can't be had here):
// a running graph. Shared by the stand-in camera (DSCapture) and the IP camera reader
// (src.MJPGNetworkSource): a frame thread asks the subclass for each next frame while playing
// and publishes it as a new image through a volatile field; events reach the listener from
// the graph's own event thread. A frame source failing while playing fires event 12 with
// payload -5000 (lost device).
package de.humatic.dsj;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.humatic.dsj.sink.WMNetSink;

public abstract class DSFiltergraph {
	private final PropertyChangeListener listener;
	private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "Capture stand-in events");
		t.setDaemon(true);
		return t;
	});
	private volatile BufferedImage image;
	private volatile boolean active = true;
	protected volatile boolean playing = true;
	protected String info = "";

	protected DSFiltergraph(PropertyChangeListener listener) {
		this.listener = listener;
	}

	/** Blocks until the next frame is due or has arrived and returns it as a new image. */
	protected abstract BufferedImage nextFrame() throws Exception;

	protected void publish(BufferedImage frame) {
		image = frame;
	}

	/** Starts the frame thread; called once the first frame is published. */
	protected void startFrames() {
		Thread t = new Thread("Capture stand-in frames") {
			public void run() {
				while(active) {
					if(!playing) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							return;
						}
						continue;
					}
					try {
						BufferedImage frame = nextFrame();
						if(playing && active) image = frame;
					} catch (Exception e) {
						if(playing && active) {
							e.printStackTrace();
							fireEvent(12, -5000);
							return;
						}
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/** Hands the event (payload as old value, code as new value) to the event thread. */
	protected void fireEvent(int code, Object payload) {
		events.execute(() -> {
			if(!active) return;
			try {
				listener.propertyChange(new PropertyChangeEvent(this, "dsj", payload, code));
			} catch (Throwable t) {
				t.printStackTrace();
			}
		});
	}

	public BufferedImage getImage() {
		return image;
	}

	public Dimension getDisplaySize() {
		BufferedImage img = image;
		if(img == null) return new Dimension(0, 0);
		return new Dimension(img.getWidth(), img.getHeight());
	}

	public boolean getActive() {
		return active;
	}

	public void play() {
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	public void stop() {
		playing = false;
	}

	public void dispose() {
		playing = false;
		active = false;
		events.shutdown();
	}

	/** Scaling is done by the program's own panel, so there is nothing to lock here. */
	public void lockAspectRatio(boolean lock) {
	}

	public String getInfo() {
		return info;
	}

	/** Windows Media network streaming needs the Windows encoder and server. */
	public void connectSink(WMNetSink sink) {
		throw new DSJException("Windows Media network streaming is not supported here", -1);
	}

	public void removeSink() {
	}

	/** A plain component painting the current frame. */
	public Component asComponent() {
		return new Canvas() {
			private static final long serialVersionUID = 1L;

			public void paint(Graphics g) {
				g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
			}
		};
	}
}
