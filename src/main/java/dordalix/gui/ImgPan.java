package dordalix.gui;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Paints img scaled to the width and height given at construction, starting from the panel's
 * top-left corner. Used for the image previews of SetPan_ImgOver and SetPan_OffImg.
 */
class ImgPan extends JPanel {

    private static final long serialVersionUID = -4611102623440966217L;
    Image img;
    int width;
    int height;
   
    public ImgPan(Image img, int x, int y, int width, int height) {
      this.img = img;
      this.width = width;
      this.height = height;
    }
   
    // Overriden Methods
    protected void paintComponent(Graphics g) {
       super.paintComponent(g);
       g.drawImage(img, 0, 0, width, height, this);
    }
}
