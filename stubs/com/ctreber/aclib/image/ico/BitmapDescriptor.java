package com.ctreber.aclib.image.ico;

import java.awt.Image;

import net.sf.image4j.codec.ico.ICOImage;

/**
 * Stand-in for the ICO reading library's BitmapDescriptor: one image of a .ico file, backed by
 * image4j's ICOImage.
 */
public class BitmapDescriptor {

	private ICOImage image;

	BitmapDescriptor(ICOImage image) {
		this.image = image;
	}

	public int getHeight() {
		return image.getHeight();
	}

	public int getBPP() {
		return image.getColourDepth();
	}

	public Image getImageRGB() {
		return image.getImage();
	}
}
