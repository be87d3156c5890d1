package dordalix;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.image.BufferedImage;

public class CamPanel extends Panel {

	private static final long serialVersionUID = 1L;
	Main main;
	CamManager camManager;
	/**
	 * Started from the constructor and keeps pushing new camera frames into the panel.
	 */
	UpdateThread updateThread = new UpdateThread();
	private Image image = null;
	private Image imageOffScreen;
	private Graphics graphicsOffScreen;
	private int panelWidth = 320;
	private int panelHeight = 240;
	// Used when keeping aspect ratio
	// Declare scalar width and height of image 
	private int imageScaledWidth = 320;
	private int imageScaledHeight = 240;
	private int x1 = 0;
	private int y1 = 0;
	private int x2 = 0;
	private int y2 = 0;
	private double imageAspectRatio;
	private double panelAspectRatio;
	private boolean keepAspectRatio = false;
	private boolean displayImageOverlay = false;

	
	public CamPanel(CamManager camManager, Main main){
		super();
		this.camManager = camManager;
		this.main = main;
		updateThread.start();
	}
	
	public void invalidate(){
		super.invalidate();
		// Check panel size when panel gets invalidated
		panelWidth = getWidth();
		panelHeight = getHeight();
		
		BufferedImage image = camManager.getBufferedImage_();
		
		// Calculate aspect ratios
		int imageWidth = image.getWidth();
		int imageHeight = image.getHeight();
		// Ratios are height divided by width. For example, 640x480 gives 0.75.
		imageAspectRatio = (double)imageHeight/(double)imageWidth;
		panelAspectRatio = (double)panelHeight/(double)panelWidth;
		
		if(keepAspectRatio){
			
			// If panel is more tall than image
			// -> image stretches out to panel-width 
			if(panelAspectRatio > imageAspectRatio){
				imageScaledWidth = panelWidth;
				imageScaledHeight = (int)(panelWidth*imageAspectRatio);
				x1 = 0;
				y1 = (panelHeight-imageScaledHeight)/2;
			// If panel is flatter than image
			// -> image stretches out to panel-height
			}else{
				// Example: an 800x400 panel (0.5) gives width 400/0.75 = 533 and x1 = (800-533)/2
				// = 133.
				imageScaledWidth = (int)((double)panelHeight/imageAspectRatio);
				imageScaledHeight = panelHeight;
				x1 = (panelWidth-imageScaledWidth)/2;
				y1 = 0;
			}
			
		}else{
			// Stretch to fit panel
			imageScaledWidth = panelWidth;
			imageScaledHeight = panelHeight;
			x1 = 0;
			y1 = 0;
		}
		
		// x2 and y2 are the destination corners used by drawImage in paint.
		x2 = imageScaledWidth + x1;
		y2 = imageScaledHeight + y1;
		
		// Clamped after x2 and y2 are set, so the buffer size is at least 1 while the drawn area
		// keeps its real extent.
		if(imageScaledWidth == 0){ imageScaledWidth = 1; }
		if(imageScaledHeight == 0){ imageScaledHeight = 1; }
		
	}
	
	public void paint(Graphics g) {
		// Reset the offscreen buffer
		imageOffScreen = createImage(imageScaledWidth, imageScaledHeight);
		graphicsOffScreen = imageOffScreen.getGraphics();
		
		// Paint the navigator image buffer on the panel's offscreen buffer
		if(image != null){
			graphicsOffScreen.drawImage(image, 0, 0, imageScaledWidth, imageScaledHeight, this);
		}
		graphicsOffScreen.dispose();
		
		// Paint the panel's offscreen buffer on the screen
		g.drawImage(imageOffScreen, x1, y1, x2, y2, 0, 0, imageScaledWidth, imageScaledHeight, this);
	}
	
	/**
	 * Overridden to skip AWT's default background clear, which would make the preview flicker.
	 */
	public void update(Graphics g){
		paint(g);
	}
	
	private void setImage(Image img){
		this.image = img;
		repaint();
	}
	
	public Dimension getPreferredSize(){
		Dimension result = new Dimension(320,240);
		BufferedImage image = camManager.getBufferedImage_();
		// The preferred size follows the camera frame size, with 320x240 used when there is no
		// frame.
		if(image != null){ result = new Dimension(image.getWidth(), image.getHeight()); }
		return result;
	}
	
	/**
	 * Keep aspect ratio of the watched image.
	 * @param keepAspectRatio
	 */
	public void setKeepAspectRatio(boolean keepAspectRatio){
		this.keepAspectRatio = keepAspectRatio;
		// Recomputes the layout at once so the new mode shows without a resize.
		invalidate();
		validate();
	}

	
	class UpdateThread extends Thread{

		volatile boolean alive = true;
		
		public void run(){
			
			setName("CamPanel Update Thread");
			while(alive){
				
				if(!alive){ return; }
				
				// With no camera, no frame is pushed but the loop still sleeps and checks again.
				if(camManager.getDSFG() != null){ // Check if we still have a camera and display it
					
					BufferedImage image = camManager.getBufferedImage_();
					if(displayImageOverlay && main.gui != null){
						image = addImageOverlay(image);
					}
					setImage(image);
				}
				
				try {
					// getPreviewFps must be above 0. Integer division: 10 fps gives 100 ms, and
					// anything above 1000 gives 0 ms.
					Thread.sleep(1000 / main.setHldr.getPreviewFps());
				} catch (InterruptedException e) {
					System.out.println("Update thread for cameraPanel interrupted.");
					Thread.currentThread().interrupt();
				}
				
			}

		}
		
		public void kill(){
			alive = false;
		}
	}
	
	/**
	 * Adds the configured image overlay texts to the
	 * image shown on the preview.
	 */
	private BufferedImage addImageOverlay(BufferedImage image){

		ImageModifier imgMod = null;
		imgMod = new ImageModifier(image, main);
		
		// Apply the four overlay text settings
		for(int j=0; j<4; j++){
			int type = Font.PLAIN;
			// Matched case-insensitively, and any other value means plain.
			if("italic".equals(main.setHldr.getType()[j].toLowerCase())){ type = Font.ITALIC; }
			else if("bold".equals(main.setHldr.getType()[j].toLowerCase())){ type = Font.BOLD; }
			else{ type = Font.PLAIN; }
			imgMod.setFont(new Font(main.setHldr.getFont()[j], type, main.setHldr.getFnt_size()[j]));
			imgMod.setText(main.setHldr.getText()[j], main.setHldr.getPos_h()[j].charAt(0),
					main.setHldr.getPos_v()[j].charAt(0), main.setHldr.getColor()[j], main.setHldr.getBackColor()[j],
					main.setHldr.getIsBackColor()[j], main.setHldr.getTransp()[j]);
		}
		
		
	
		imgMod.addImgOver();
		
		// Retrieve the modified image
		image = imgMod.getBufImage();
		// Free memory
		imgMod.makeNull();
		imgMod = null;
		
		return image;
		
	}
	
	/**
	 * Whether the image overlay is drawn on the preview.
	 */
	public void setDisplayImageOverlay(boolean display){
		this.displayImageOverlay = display;
	}

}
