package dordalix.gui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * Image panel that draws through an off-screen buffer and stretches the image to the set size.
 */
public class ImagePanelFlickerFree extends Panel{

	private static final long serialVersionUID = -2967673188601119109L;
	public Image img = null;
	Graphics _g;
	Image m_offScrImg;
	Graphics m_offScr;
	int xlen,ylen;
	
	public ImagePanelFlickerFree(Image img){
		// The one-argument form needs the size already known; getWidth returns -1 while the image
		// is still loading.
		this(img,img.getWidth(null),img.getHeight(null));
	}
	
	/**
	 * Creates component with images at set sizes. If image
	 * does not equal the component size, it will get stretched.
	 * @param img The image to be displayed.
	 * @param xlen Set component x-length in pixels.
	 * @param ylen Set component y-length in pixels.
	 */
	public ImagePanelFlickerFree(Image img, int xlen, int ylen){
		setLayout(null);
		setImage(img);
		this.setSize(xlen, ylen);
		this.xlen = xlen;
		this.ylen = ylen;
	}
	/**
	 * Skipping the default background clear avoids a blank frame between paints.
	 */
	public void update(java.awt.Graphics g){
        paint(g); //Canceling repaint (clearRect()) of acw. bgcolor...
     }
	public void setImage(Image img){
		this.img = img;
		repaint();//Important!
	}
	/**
	 * Size is set before the image so that the repaint triggered by setImage uses the new
	 * dimensions.
	 */
	public void setImage(Image img, int width, int height){
		this.setSize(width, height);
		this.xlen = width;
		this.ylen = height;
		this.setImage(img);
	}
	public void paint(Graphics g){
		//Flicker-free graphics:
		m_offScrImg = createImage(xlen, ylen);
		m_offScr = m_offScrImg.getGraphics();
		//Painting:
		if(img != null){ //if there is an icon to be painted
			m_offScr.drawImage(img,0,0,xlen,ylen,this);//Paint this icon
		}
		//Flicker-free graphics:
		g.drawImage(m_offScrImg,0,0,xlen,ylen,this);
		m_offScr.dispose();
	}
	
	public void discard(){
		this.img = null;
		_g = null;
		m_offScrImg = null;
		m_offScr = null;
	}
	

}
