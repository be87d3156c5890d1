// Stand-in for the Windows-only capture library (a device driver layer that can't be had here):
// the DV camera graph. The stand-in lists no DV device, so opening one fails.
package de.humatic.dsj;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;

public class DSDVCam extends DSFiltergraph {
	public DSDVCam(int flags, DSFilterInfo device, PropertyChangeListener listener) {
		super(listener);
		throw new DSJException("No DV device here: " + device.getName(), -1);
	}

	public Dimension setResolution() {
		return getDisplaySize();
	}

	protected BufferedImage nextFrame() {
		return getImage();
	}
}
