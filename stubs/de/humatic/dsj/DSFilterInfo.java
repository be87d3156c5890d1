// Stand-in for the Windows-only capture library (a device driver layer that can't be had here):
// describes a listed device (name, path, output pins with their formats). The stand-in lists
// one simulated camera and "none" entries; it has no crossbar.
package de.humatic.dsj;

import java.io.File;

public class DSFilterInfo {
	private final String name;
	private final String path;
	private final DSPinInfo[] pins;

	public DSFilterInfo(String name, String path) {
		this(name, path, null);
	}

	DSFilterInfo(String name, String path, DSPinInfo[] pins) {
		this.name = name;
		this.path = path;
		this.pins = pins;
	}

	/** The entry passed where no audio device is to be rendered. */
	public static DSFilterInfo doNotRender() {
		return new DSFilterInfo("none", null);
	}

	/** A streaming profile file; only used with the network sink, which is not supported here. */
	public static DSFilterInfo filterInfoForProfile(File profile) {
		return new DSFilterInfo(profile.getName(), profile.getPath());
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public DSPinInfo[] getDownstreamPins() {
		return pins;
	}

	public CrossBarInfo getCrossBarInfo() {
		return null;
	}

	public interface CrossBarInfo {
		Object[] getCrossBarOutputs();
	}

	/** An output pin of a listed device with its formats and the format it opens with. */
	public static class DSPinInfo {
		private final String name;
		private final DSMediaType[] formats;
		private volatile int preferred;

		DSPinInfo(String name, DSMediaType[] formats) {
			this.name = name;
			this.formats = formats;
		}

		public String getName() {
			return name;
		}

		public DSMediaType[] getFormats() {
			return formats;
		}

		public int getPreferredFormat() {
			return preferred;
		}

		public void setPreferredFormat(int index) {
			if(index >= 0 && index < formats.length) preferred = index;
		}
	}
}
