package com.ctreber.aclib.image.ico;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.sf.image4j.codec.ico.ICODecoder;
import net.sf.image4j.codec.ico.ICOImage;

/**
 * Stand-in for the ICO reading library's ICOFile: reads all images of a .ico file through
 * image4j (net.sf.image4j.codec.ico.ICODecoder).
 */
public class ICOFile {

	private List<ICOImage> images;

	public ICOFile(String filename) throws IOException {
		images = ICODecoder.readExt(new File(filename));
	}

	public BitmapDescriptor getDescriptor(int index) {
		return new BitmapDescriptor(images.get(index));
	}
}
