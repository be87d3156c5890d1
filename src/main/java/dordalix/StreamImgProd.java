/*
 * Background thread that repeatedly takes a camera frame, draws four configurable text overlays
 * and an image overlay on it, and keeps the result for getBufImg. It starts itself and counts
 * itself in main.camUsers when constructed. After kill clears alive it leaves the loop and removes
 * itself from that count.
 */
package dordalix;

import java.awt.Font;
import java.awt.image.BufferedImage;

public class StreamImgProd extends Thread {

	Main main;
	BufferedImage img = null;
	public boolean alive = true;
	private SettingsHolder setHldr;

	public StreamImgProd(Main main_){
		main = main_;
		setHldr = main.setHldr;

		setName("StreamImgProducer");
		main.camUsers.inc();
		start();
	}

	@Override
	public void run(){
		System.out.println("imgProd STARTED...");
		while (alive){
			// The frame is built and stored while holding this object's lock, which getBufImg also
			// takes, so readers only see finished frames; the sleep stays outside the block so it
			// does not hold readers up.
			synchronized (this) {
				img = main.camMan.getBufferedImage_();
				ImageModifier imgMod = new ImageModifier(img, main);
				for (int j=0; j<4; j++){
					//Handle parameters
					int type = 0;
					// Font style for settings slot j is "italic" or "bold" ignoring case,
					// otherwise plain. The pos_h and pos_v entries must be non-empty, since their
					// first character is read.
					if ("italic".equalsIgnoreCase(setHldr.getType()[j])){
						type = Font.ITALIC;
					} else if ("bold".equalsIgnoreCase(setHldr.getType()[j])){
						type = Font.BOLD;
					} else {
						type = Font.PLAIN;
					}

					imgMod.setFont(new Font(setHldr.getFont()[j], type, setHldr.getFnt_size()[j]));
					imgMod.setText(setHldr.getText()[j],
							setHldr.getPos_h()[j].charAt(0),
							setHldr.getPos_v()[j].charAt(0),
							setHldr.getColor()[j],
							setHldr.getBackColor()[j],
							setHldr.getIsBackColor()[j],
							setHldr.getTransp()[j]);
				}

				imgMod.addImgOver();
				img = imgMod.getBufImage();
				imgMod.makeNull();
				imgMod = null;
			}

			//Control the Image Producer Sleep time
			try {Thread.sleep(setHldr.getStream_ImgProdSleep());} catch (Exception e) {e.printStackTrace();}
		}
		System.out.println("imgProd DIED...");
		if (main.camUsers.getNum() > 0){
			main.camUsers.dec();
		}
		System.out.println("camUsers: " + main.camUsers.getNum());
	}

	public synchronized BufferedImage getBufImg(){
		return img;
	}

	/**
	 * Only clears the flag; the loop ends after its current frame and sleep.
	 */
	public void kill(){
		//Kill the thread
		alive = false;
	}
}
