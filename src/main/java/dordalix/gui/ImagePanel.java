package dordalix.gui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

import javax.swing.ImageIcon;

/**
 * Draws one image at its natural size in the top-left corner.
 */
public class ImagePanel extends Panel{
	
	private static final long serialVersionUID = -139992425834977161L;
	public Image img = null;
	
	public ImagePanel(){
		setLayout(null);
	}
	
	public ImagePanel(Image img){
		setLayout(null);
		setImage(img);
		// ImageIcon waits for the image to load, so its width and height are known before sizing
		// the panel.
		ImageIcon imgi = new ImageIcon(img);
		this.setSize(imgi.getIconWidth(), imgi.getIconHeight());
		imgi = null;
	}

	public void setImage(Image img){
		this.img = img;
		repaint();//Important!
	}
	
	public void paint(Graphics g){
		if(img != null){ //if there is an icon to be painted
			g.drawImage(img,0,0,this);//Paint this icon
		}
	}

	public void discard(){
		System.out.println("Discarding ImagePanel!");
		this.img = null;
	}
}
