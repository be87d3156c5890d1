package dordalix;

import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ConvolveOp;
import java.awt.image.DataBufferByte;
import java.awt.image.Kernel;
import java.awt.image.RescaleOp;

/**
 * Static image helpers. The filters return a new image and leave the input unchanged.
 */
public class ImgTool {
	
	/**
	 * Copy any image into a new BufferedImage (TYPE_3BYTE_BGR)
	 */
	public static BufferedImage convertToBuffered(Image img)
	{
		// Always 3-byte BGR, so any alpha channel is dropped. The image must already report its
		// size: getWidth(null) is -1 while unknown, which the constructor rejects.
		BufferedImage bimg = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_3BYTE_BGR);
		bimg.getGraphics().drawImage(img, 0, 0, null);
		
		return bimg;
	}
	
	/**
	 * Flip image horizontally and return as BufferedImage
	 * (The Graphics object's drawImage() method can copy an
	 * image from the source to the destination BufferedImage, 
	 * inverting the pixel data by swapping the destination x corners.)
	 */
	public static BufferedImage convertToBufImgAndFlipHor(Image img)
	{
		BufferedImage bimg = null;
		
		if(img == null)
		{
			System.out.println("NULLNULLNULLNULLNULLNULLNULLNULL");
		}
		else
		{
			final int w = img.getWidth(null);
			final int h = img.getHeight(null);
			
			
			bimg = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
			
			// Destination corners (w,0)-(0,h) against source (0,0)-(w,h) mirror x while copying. A
			// null input is logged and gives null.
			bimg.getGraphics().drawImage(img, 
					w, 0,
					0, h, 
					0, 0, 
					w, h, null);
		}
		
		return bimg;
	}
	
	/**
	 * Flip image vertically and return as BufferedImage
	 * (The Graphics object's drawImage() method can copy an
	 * image from the source to the destination BufferedImage, 
	 * inverting the pixel data by swapping the destination y corners.)
	 */
	public static BufferedImage convertToBufImgAndFlipVert(Image img)
	{
		BufferedImage bimg = null;
		
		if(img == null)
		{
			System.out.println("NULLNULLNULLNULLNULLNULLNULLNULL");
		}
		else
		{
			final int w = img.getWidth(null);
			final int h = img.getHeight(null);
			
			
			bimg = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
			
			// Destination y corners are swapped, so source row 0 lands at the bottom.
			bimg.getGraphics().drawImage(img, 
					0, h,
					w, 0,
					0, 0, 
					w, h, null);
		}
		
		return bimg;
	}
	
	/**
	 * Flip image in horizontal orientation
	 */
	public static BufferedImage flipHor(BufferedImage img)
	{
		BufferedImage result = null;
		
		if(img != null)
		{
			//Flip the image horizontally
			AffineTransform tx = AffineTransform.getScaleInstance(-1.0, 1.0);
			// Scale -1 then shift -width maps x to width - x: with width 640, x 0 lands at 640 and
			// x 640 at 0, keeping the result inside the frame.
			tx.translate(-img.getWidth(), 0);
			AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);

			result = op.filter(img, null);
		}
		
		return result;
	}
	
	/**
	 * Flip image in vertical orientation
	 */
	public static BufferedImage flipVert(BufferedImage img)
	{
		BufferedImage result = null;
		
		if(img != null)
		{
			//Flip the image vertically
			AffineTransform tx = AffineTransform.getScaleInstance(1.0, -1.0);
			// Same as flipHor on the y axis: y maps to height - y.
			tx.translate(0, -img.getHeight());
			AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
			
			result = op.filter(img, null);
		}
		
		return result;
	}
	
	/**
	 * Brighten or Darken image
	 * 
	 * Factor:
	 * 		1.0 = NORMAL COLOR !
	 * 		0.5 = HALF OF THE BRIGHTNESS
	 */
	public static BufferedImage brightenDarken(BufferedImage img, float scale)
	{
		// Each sample is multiplied and clamped: 200 at 1.5 gives 255, at 0.5 gives 100.
		RescaleOp op = new RescaleOp(scale, 0.0f, null);
		
		return op.filter(img, null);
	}
	
	/**
	 * Sharpen image
	 *
	 */
	public static BufferedImage sharpen(BufferedImage img)
	{
		// Weights sum to 1 (9 - 8), so flat areas keep their brightness while differences to
		// neighbours are amplified. ConvolveOp's default edge handling zero-fills a 1 pixel
		// border.
		Kernel kernel = new Kernel(3, 3, new float[] {
		        -1, -1, -1,
		        -1,  9, -1,
		        -1, -1, -1    });
		
		BufferedImageOp op = new ConvolveOp(kernel);
	
		return op.filter(img, null);
	}
	
	/**
	 * Blur box image (3x3)
	 */
	public static BufferedImage blur_3x3(BufferedImage img)
	{
		// Nine weights of 1/9 average each pixel with its neighbours; their sum of 1 keeps overall
		// brightness.
		Kernel kernel = new Kernel(3, 3, new float[] {
		        (float) 1/9, (float) 1/9, (float) 1/9,
		        (float) 1/9, (float) 1/9, (float) 1/9,
		        (float) 1/9, (float) 1/9, (float) 1/9 });
		
		BufferedImageOp op = new ConvolveOp(kernel);
	
		return op.filter(img, null);
	}
	
	
	/**
	 * Blur image Guassian (7x7)
	 */
	public static BufferedImage guassianBlur_7x7(BufferedImage img)
	{
		// Default edge handling blacks out a 3 pixel border.
		Kernel kernel = new Kernel(7, 7, new float[] {
		        6.7e-07f,    2.292e-05f,  0.00019117f, 0.00038771f, 0.00019117f, 2.292e-05f,  6.7e-07f,
		        2.292e-05f,  0.00078634f, 0.00655965f, 0.01330373f, 0.00655965f, 0.00078633f, 2.292e-05f,
		        0.00019117f, 0.00655965f, 0.05472157f, 0.11098164f, 0.05472157f, 0.00655965f, 0.00019117f,
		        0.00038771f, 0.01330373f, 0.11098164f, 0.22508352f, 0.11098164f, 0.01330373f, 0.00038771f,
		        0.00019117f, 0.00655965f, 0.05472157f, 0.11098164f, 0.05472157f, 0.00655965f, 0.00019117f,
		        2.292e-05f,  0.00078633f, 0.00655965f, 0.01330373f, 0.00655965f, 0.00078633f, 2.292e-05f,
		        6.7e-07f,    2.292e-05f,  0.00019117f, 0.00038771f, 0.00019117f, 2.292e-05f,  6.7e-07f
		         });
		
		BufferedImageOp op = new ConvolveOp(kernel);
	
		return op.filter(img, null);
	}
	
	
	/**
	 * Blur image Guassian (9x9)
	 */
	public static BufferedImage guassianBlur_9x9(BufferedImage img)
	{
		float d = (float) 256.0;
		// Weights total 256 (row sums 5, 15, 31, 49, 56, 49, 31, 15, 5), so dividing by d keeps
		// brightness; a 4 pixel border is zero-filled.
		Kernel kernel = new Kernel(9, 9, new float[] {
		        0f/d, 0f/d, 1f/d,  1f/d,  1f/d,  1f/d,  1f/d, 0f/d, 0f/d,
		        0f/d, 1f/d, 2f/d,  3f/d,  3f/d,  3f/d,  2f/d, 1f/d, 0f/d,
		        1f/d, 2f/d, 3f/d,  6f/d,  7f/d,  6f/d,  3f/d, 2f/d, 1f/d,
		        1f/d, 3f/d, 6f/d,  9f/d, 11f/d,  9f/d,  6f/d, 3f/d, 1f/d,
		        1f/d, 3f/d, 7f/d, 11f/d, 12f/d, 11f/d,  7f/d, 3f/d, 1f/d,
		        1f/d, 3f/d, 6f/d,  9f/d, 11f/d,  9f/d,  6f/d, 3f/d, 1f/d,
		        1f/d, 2f/d, 3f/d,  6f/d,  7f/d,  6f/d,  3f/d, 2f/d, 1f/d,
		        0f/d, 1f/d, 2f/d,  3f/d,  3f/d,  3f/d,  2f/d, 1f/d, 0f/d,
		        0f/d, 0f/d, 1f/d,  1f/d,  1f/d,  1f/d,  1f/d, 0f/d, 0f/d
		         });
		
		BufferedImageOp op = new ConvolveOp(kernel);
	
		return op.filter(img, null);
	}
	
	/**
	 * Edge detection-like image
	 */
	public static BufferedImage detectEdges(BufferedImage img)
	{
		// Weights sum to 0, so flat areas turn black and only brightness changes remain.
		Kernel kernel = new Kernel(3, 3, new float[] {
		        -1, -1, -1,
		        -1,  8, -1,
		        -1, -1, -1    });
		
		BufferedImageOp op = new ConvolveOp(kernel);
	
		return op.filter(img, null);
	}
	
	//TRANSFORMS%%%
	
	/**
	 * Rotate image
	 */
	public static BufferedImage rotate(BufferedImage img, int degrees)
	{
		if(img == null) return null;
		
		// Positive degrees turn clockwise on screen, since y points down.
		final double theta = Math.toRadians(degrees);
		final double width  = img.getWidth();
		final double height = img.getHeight();

		final double sin = Math.abs(Math.sin(theta));
		final double cos = Math.abs(Math.cos(theta));

		AffineTransform tx = new AffineTransform();
		// Transforms apply to points in reverse call order: the centre moves to the origin, is
		// rotated, then placed at the centre of a frame that just holds the rotated image. At 90
		// and 270 degrees width and height are swapped, at 180 they are kept.
		tx.translate(0.5 * Math.round(width * cos + height * sin), 0.5 * Math.round(width * sin + height * cos));
		tx.rotate(theta);
		tx.translate(-0.5 * width, -0.5 * height);

		AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
		
		return op.filter(img, null);
	}
	
	/**
	 * Rotate 90 degrees
	 */
	public static BufferedImage rotate90(BufferedImage img)
	{
		return rotate(img, 90);
	}
	
	/**
	 * Rotate 180 degrees
	 */
	public static BufferedImage rotate180(BufferedImage img)
	{
		return rotate(img, 180);
	}
	
	
	/**
	 * Rotate 270 degrees
	 */
	public static BufferedImage rotate270(BufferedImage img)
	{
		return rotate(img, 270);
	}
	
	
	
	//PIXELS%%%
	
	/**
	 * Quick check - If conditions are met, perform full check
	 */
	public static boolean isIdenticalImagesFastCheck(BufferedImage bimg1, BufferedImage bimg2)
	{
		final int w1 = bimg1.getWidth(); 	final int h1 = bimg1.getHeight();
		final int w2 = bimg2.getWidth(); 	final int h2 = bimg2.getHeight();
		
		// Five samples (centre and four third-points) reject most differing frames cheaply; only
		// if all match is every pixel compared. Points are computed per image, so differing sizes
		// reach the full check.
		if(bimg1.getRGB(w1/2, h1/2) != bimg2.getRGB(w2/2, h2/2)) return false;
		if(bimg1.getRGB(w1/3, (h1/3)*2) != bimg2.getRGB(w2/3, (h2/3)*2)) return false;
		if(bimg1.getRGB((w1/3)*2, (h1/3)*2) != bimg2.getRGB((w2/3)*2, (h2/3)*2)) return false;
		if(bimg1.getRGB((w1/3)*2, h1/3) != bimg2.getRGB((w2/3)*2, h2/3)) return false;
		if(bimg1.getRGB(w1/3, h1/3) != bimg2.getRGB(w2/3, h2/3)) return false;
		
		return isIdenticalImages(bimg1, bimg2);
	}
	
	/**
	 * Full pixel-comparison
	 */
	public static boolean isIdenticalImages(BufferedImage bimg1, BufferedImage bimg2)
	{
		boolean result = true;
		
		// If images are not same size, then not same.
	    if (bimg1.getWidth() != bimg2.getWidth() || bimg1.getHeight() != bimg2.getHeight()) {
	        result = false;
	        
	    // Compare each pixel
	    } else {
	        for (int x = 0; x < bimg1.getWidth(); x++) {
	            for (int y = 0; y < bimg1.getHeight(); y++) {
	            	// Compares packed ARGB values, so images of different types with equal colours
	            	// count as identical.
	            	if(bimg1.getRGB(x, y) != bimg2.getRGB(x, y))
	            	{
	            		 return false;
	            	}
	            }
	        }
	    }
	    return result;
	}
	
	
	/**
	 * Copy BufferedImage
	 */
	public static BufferedImage copyImage(BufferedImage srcImg)
	{
		// The source must be byte-backed or the cast throws ClassCastException; raw copying works
		// because the copy has the same type and size.
		BufferedImage dstImg = new BufferedImage(srcImg.getWidth(), srcImg.getHeight(), srcImg.getType());
		
		//Always from srcImg to destImg
		final byte[] srcbuf = ((DataBufferByte)srcImg.getRaster().getDataBuffer()).getData();
		final byte[] dstbuf = ((DataBufferByte)dstImg.getRaster().getDataBuffer()).getData();
		System.arraycopy(srcbuf, 0, dstbuf, 0, srcbuf.length);
		
		return dstImg;
	}
	
	/**
	 * Set Rgb value for pixel
	 */
	public static void setRgbInImage(BufferedImage img, int x, int y, int fillColor)
	{
		final int imgWidth = img.getWidth();
		
		// Assumes 3-byte BGR with no row padding. Example: width 640, x 2, y 1 gives pos 1*640*3 +
		// 2*3 = 1926. No bounds check; the top byte of fillColor is ignored.
		final byte[] pixels = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
		final int pixelLength = 3;
		
		final int pos = (y * imgWidth * pixelLength) + (x * pixelLength);
		pixels[pos] = (byte) (fillColor & 0xff); // blue
		pixels[pos + 1] = (byte) ((fillColor & 0xff00) >>> 8); // green
		pixels[pos + 2] = (byte) ((fillColor & 0xff0000) >>> 16); // red
	}
	
	
	
	//HELP%%%
	
	public static String getBufferedImageTypeAsString(int type)
	{
		String result = "UNKNOWN";
		switch(type)
		{
		// Case values equal the BufferedImage TYPE_ constants of the same names.
		case BufferedImage.TYPE_CUSTOM: result = "TYPE_CUSTOM"; 				break; 
		case BufferedImage.TYPE_INT_RGB: result = "TYPE_INT_RGB"; 				break; 
		case BufferedImage.TYPE_INT_ARGB: result = "TYPE_INT_ARGB"; 				break; 
		case BufferedImage.TYPE_INT_ARGB_PRE: result = "TYPE_INT_ARGB_PRE"; 			break; 
		case BufferedImage.TYPE_INT_BGR: result = "TYPE_INT_BGR";				break; 
		case BufferedImage.TYPE_3BYTE_BGR: result = "TYPE_3BYTE_BGR";				break;
		case BufferedImage.TYPE_4BYTE_ABGR: result = "TYPE_4BYTE_ABGR";				break;
		case BufferedImage.TYPE_4BYTE_ABGR_PRE: result = "TYPE_4BYTE_ABGR_PRE";			break;
		case BufferedImage.TYPE_USHORT_565_RGB: result = "TYPE_USHORT_565_RGB";			break;
		case BufferedImage.TYPE_USHORT_555_RGB: result = "TYPE_USHORT_555_RGB";			break;
		case BufferedImage.TYPE_BYTE_GRAY: result = "TYPE_BYTE_GRAY";				break;
		case BufferedImage.TYPE_USHORT_GRAY: result = "TYPE_USHORT_GRAY";			break;
		case BufferedImage.TYPE_BYTE_BINARY: result = "TYPE_BYTE_BINARY";			break;
		case BufferedImage.TYPE_BYTE_INDEXED: result = "TYPE_BYTE_INDEXED";			break;
		
		
		default: result = "UNKNOWN";}
		
		return result;
	}
	
}
