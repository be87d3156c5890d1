// Stand-in for the Windows-only capture library (a device driver layer that can't be had here):
// a video format of the stand-in camera (size and frame rate).
package de.humatic.dsj;

public class DSMediaType {
	final int width;
	final int height;
	final int fps;

	DSMediaType(int width, int height, int fps) {
		this.width = width;
		this.height = height;
		this.fps = fps;
	}

	/** 1 = video; 2 and 3 would mean formats carrying audio. */
	public int getMajorType() {
		return 1;
	}

	public String getDisplayString() {
		return width + "x" + height + ", RGB24, " + fps + " fps";
	}
}
