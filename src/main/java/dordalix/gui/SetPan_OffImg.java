/*
 * Builds the settings panel for offline images. It has three checkboxes (file, FTP, on exit)
 * filled from main.setHldr, and a preview of the configured image with its file name, original
 * pixel size and size in kilobytes. jbInit reads the image path into iconFile and calls
 * updateImage. updateImage loads the image, shrinks its size with calcDim to fit 150x110, centres
 * it in an ImgPan and rebuilds jPanel_image. The change button's adapter calls
 * jButton_change_actionPerformed, which opens an ImageFileChooser in the current image's folder.
 * On approve it replaces iconFile and reruns updateImage. The panel holds these choices but does
 * not save them.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import dordalix.FileTool;
import dordalix.Main;

/**
 * Settings panel for setting up Offline handling.
 */
public class SetPan_OffImg extends JPanel{
	private static final long serialVersionUID = 5302667468812829497L;
	
	/**
	 * MAXX and MAXY are the preview box in pixels; calcDim fits the image inside it and
	 * updateImage uses them to centre it.
	 */
	static int MAXX = 150;
  static int MAXY = 110;
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel jLabel4 = new JLabel();
  JPanel jPanel4 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JPanel jPanel3 = new JPanel();
  JLabel jLabel2 = new JLabel();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  JLabel jLabel5 = new JLabel();
  BorderLayout borderLayout5 = new BorderLayout();
  JLabel jLabel6 = new JLabel();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout7 = new BorderLayout();
  JCheckBox jCheckBox_file = new JCheckBox();
  JPanel jPanel7 = new JPanel();
  BorderLayout borderLayout8 = new BorderLayout();
  JCheckBox jCheckBox_ftp = new JCheckBox();
  JCheckBox jCheckBox_onExit = new JCheckBox();
  JPanel jPanel8 = new JPanel();
  JLabel jLabel7 = new JLabel();
  BorderLayout borderLayout9 = new BorderLayout();
  JPanel jPanel9 = new JPanel();
  JLabel jLabel8 = new JLabel();
  BorderLayout borderLayout10 = new BorderLayout();
  JPanel jPanel10 = new JPanel();
  BorderLayout borderLayout11 = new BorderLayout();
  JPanel jPanel_image = new JPanel();
  JPanel jPanel11 = new JPanel();
  BorderLayout borderLayout12 = new BorderLayout();
  JPanel jPanel12 = new JPanel();
  JButton jButton_change = new JButton();

	ImgPan imgPan;
	JPanel infoPan = new JPanel();
	JTextArea infoTextArea = new JTextArea();
  ImageIcon icon;
  File iconFile;
  Main main;
  
  public SetPan_OffImg(Main main) {
  	this.main = main;
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    // iconFile must be set here, before updateImage runs further down and reads it.
    iconFile = new File(main.setHldr.getOffimg_img());
    
    jPanel4.setLayout(borderLayout6);
    jLabel4.setText(" ");
    this.setLayout(borderLayout1);
    jLabel1.setForeground(Color.white);
    jLabel1.setText(" " + main.lang.getStr("|.SOFFIMG0|"));
    jLabel3.setText("       ");
    jPanel3.setLayout(borderLayout3);
    jLabel2.setText("       ");
    jPanel2.setLayout(borderLayout4);
    jPanel1.setBackground(Color.black);
    jPanel1.setLayout(borderLayout2);
    jLabel5.setText(main.lang.getStr("|.SOFFIMG1|"));
    jPanel5.setLayout(borderLayout5);
    jLabel6.setText(" ");
    jPanel6.setLayout(borderLayout7);
    jCheckBox_file.setText(main.lang.getStr("|.SOFILE0|"));
    // The checkboxes start from the saved settings, read through main.setHldr.
    jCheckBox_file.setSelected(main.setHldr.getOffimg_file());
    jPanel7.setLayout(borderLayout8);
    jCheckBox_ftp.setText(main.lang.getStr("|.SOFTP0|"));
    jCheckBox_ftp.setSelected(main.setHldr.getOffimg_ftp());
    jLabel7.setText(" ");
    jPanel8.setLayout(borderLayout9);
    jLabel8.setText(main.lang.getStr("|.SOFFIMG2|"));
    jPanel9.setLayout(borderLayout10);
    jPanel10.setLayout(borderLayout11);
    jPanel11.setLayout(borderLayout12);
    jButton_change.setText(main.lang.getStr("|.SLANG2|"));
    jButton_change.addActionListener(new SetPan_OffImg_jButton_change_actionAdapter(this));
    this.setBorder(BorderFactory.createLineBorder(Color.black));
    jPanel1.add(jLabel1,  BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel3.add(jLabel2,  BorderLayout.WEST);
    jPanel3.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(jPanel5, BorderLayout.CENTER);
    jPanel5.add(jCheckBox_file, BorderLayout.NORTH);
    jPanel5.add(jPanel6,  BorderLayout.CENTER);
    jPanel6.add(jCheckBox_ftp, BorderLayout.NORTH);
    jPanel6.add(jPanel7, BorderLayout.CENTER);
    //Create a space
    JLabel jLabelSpacer = new JLabel("--------");
    
    jPanel7.add(jLabelSpacer, BorderLayout.NORTH);
    
    jPanel7.add(jPanel8, BorderLayout.CENTER);
    jCheckBox_onExit.setText(main.lang.getStr("|.SOFFIMG3|"));
    jCheckBox_onExit.setSelected(main.setHldr.getOffimg_onExit());
    jPanel8.add(jCheckBox_onExit, BorderLayout.NORTH);
    jPanel8.add(jPanel9, BorderLayout.CENTER);
    JPanel pan = new JPanel();
    pan.setLayout(new BorderLayout());
    pan.add(new JLabel(" "), BorderLayout.NORTH);
    pan.add(jLabel8, BorderLayout.CENTER);
    jPanel9.add(pan, BorderLayout.NORTH);
    jPanel9.add(jPanel10,  BorderLayout.CENTER);
    jPanel10.add(jPanel_image, BorderLayout.NORTH);
    // jPanel_image needs its BorderLayout before updateImage adds children at WEST, NORTH, SOUTH
    // and CENTER.
    jPanel_image.setLayout(new BorderLayout());
    
    infoPan.setLayout(new BorderLayout());
    infoTextArea.setEditable(false);
    infoTextArea.setOpaque(false);
    infoTextArea.setWrapStyleWord(true);
    infoTextArea.setLineWrap(true);
    infoTextArea.setColumns(10);
    infoTextArea.setRows(3);
    
    // Runs after infoPan and infoTextArea are configured above, because updateImage fills and adds
    // them.
    updateImage();
        
    jPanel4.add(jLabel3,  BorderLayout.EAST);
    jPanel4.add(jLabel5,  BorderLayout.NORTH);
    jPanel2.add(jLabel4,  BorderLayout.NORTH);
    jPanel2.add(jPanel3,  BorderLayout.CENTER);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel10.add(jPanel11,  BorderLayout.CENTER);
    jPanel11.add(jPanel12, BorderLayout.NORTH);
    jPanel12.add(jButton_change,  null);
  }
  
  /**
   * Shrinks dim in place to fit maxx by maxy while keeping the aspect ratio, and returns the same
   * object; it never enlarges. Example with 150x110: a 300x200 image gets height
   * round(150/300*200)=100 and width 150, giving 150x100. A 100x220 image gets width
   * round(110/220*100)=50 and height 110. A 200x200 image becomes 110x110. Tall and square images
   * are checked only against maxy.
   */
  public Dimension calcDim(Dimension dim, int maxx, int maxy) {
  	if(dim.height <= maxy && dim.width <= maxx) {
  		//neither too high nor wide
  		return dim;
  	}
  	else if(dim.width > dim.height) {
  		//Wider than higher
  		if(dim.width > maxx) {
  			//Too wide
  			dim.height = Math.round( (float)maxx/dim.width * dim.height);
  			dim.width = maxx;  			
  		}
  		// Needed because fitting the width can leave the height above maxy when maxx exceeds maxy.
  		// Example: 300x290 gives 150x145 first, then width round(110/145*150)=114 and height 110.
  		if(dim.height > maxy) {
  			//Still too high
  			dim.width = Math.round( (float)maxy/dim.height * dim.width);
  			dim.height = maxy;
  		}
  	}
  	else if(dim.width < dim.height) {
  		//Higher than wider
  		if(dim.height > maxy) {
  			//Too high
  			dim.width = Math.round( (float)maxy/dim.height * dim.width);
  			dim.height = maxy;
  		}
  	}
  	else if(dim.width == dim.height) {
  		//Same size
  		if(dim.height > maxy) {
  			//Too high
  			dim.width = Math.round( (float)maxy/dim.height * dim.width);
  			dim.height = maxy;  			
  		}
  	}
  	return dim;
  }
  
  void updateImage() {  	
  	// Get image and dimension
    icon = new ImageIcon(iconFile.getAbsolutePath());
    Dimension dim = new Dimension();
    dim.height = icon.getIconHeight();
    dim.width = icon.getIconWidth();
    // Keeps the original size for the info text, because calcDim overwrites dim.
    int orgx = dim.width;
    int orgy = dim.height;
    dim = calcDim(dim, MAXX, MAXY);
    
    // Clears the old preview so repeated calls do not stack components; imgPan is null on the
    // first call.
    if(imgPan != null)
    	imgPan.removeAll();
    if(jPanel_image != null)
    	jPanel_image.removeAll();
    
    int x=0;
    int y=0;
    // Centring offsets within the preview box. A 150x100 result gives x=0, because the width is
    // not below MAXX, and y=55-50=5. ImgPan receives the image, these offsets and the scaled size.
    if(dim.width < MAXX) {
    	x = MAXX/2 - dim.width/2;
    }
    if(dim.height < MAXY) {
    	y = MAXY/2 - dim.height/2;
    }
    imgPan = new ImgPan(icon.getImage(), x, y, dim.width, dim.height);
    imgPan.setPreferredSize(dim);   

		// Shows the file name, the original width x height, and the file length divided by 1024 as
		// an integer, so a file under 1024 bytes shows "0 Kb".
		infoTextArea.setText(
				iconFile.getName()+ "\n"+
				+ orgx+"x" + orgy + "\n" +
				+ (iconFile.length()/1024) + " Kb");

		infoPan.add(infoTextArea, BorderLayout.CENTER);
		infoPan.add(new JLabel("    "), BorderLayout.WEST);
		infoPan.add(new JLabel("  "), BorderLayout.EAST);

		jPanel_image.add(infoPan, BorderLayout.WEST);
		
		jPanel_image.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
	  jPanel_image.add(new JLabel(" "),  BorderLayout.NORTH);
	  jPanel_image.add(new JLabel(" "),  BorderLayout.SOUTH);
	  jPanel_image.add(imgPan,   BorderLayout.CENTER);
	  // Revalidates so the layout is recomputed after the children were swapped.
	  jPanel_image.revalidate();
  }
  
  void jButton_change_actionPerformed(ActionEvent e) {
  	System.out.println("Change...!");
  	// The chooser starts in the folder that holds the current image.
  	ImageFileChooser ifc = new ImageFileChooser(
    		FileTool.getPathWithoutFilename(iconFile.getAbsolutePath()));
  	FontTool.setComponentFont(ifc.getComponents(), main.fontDefault);
  	// showDialog uses the "|.SOFFIMG4|" text as the approve button label; only APPROVE_OPTION
  	// changes the image.
  	int ans = ifc.showDialog(this, main.lang.getStr("|.SOFFIMG4|"));
  	if(ans == JFileChooser.APPROVE_OPTION) {
  		//OK pressed
  		iconFile = ifc.getSelectedFile();
  		updateImage();
  	}
  	ifc.setSelectedFile(null);
  }  
}
