package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

import dordalix.FileTool;
import dordalix.Main;
import dordalix.encoders.GIFEncoder;
import dordalix.encoders.JPEGEncoder;
import dordalix.encoders.PNGEncoder;

/**
 * Window showing a captured image with Save and Close buttons.
 */
public class ImageView extends JFrame implements YFrame{
	
	private static final long serialVersionUID = -459398712092016089L;
	Main main;
	JButton btnClose = new JButton();
	JButton btnSave = new JButton();
	JPanel pan = new JPanel();
	Image img = null;
	BufferedImage bimg = null;
	ImagePanel imgpan = null;
	
	public ImageView(Main main, Image img){
		this.main = main;
		this.img = img;
		if(main.iconImage != null) {
			this.setIconImage(main.iconImage);
		}
		//Make buffered image
		bimg = new BufferedImage(img.getWidth(null), img.getHeight(null), main.biType);
		bimg.getGraphics().drawImage(img,0,0,null);
		btnClose.setText(main.lang.getStr("|.IMGW2|"));
		btnSave.setText(main.lang.getStr("|.IMGW1|"));
		this.setTitle(main.appInstanceName + " - " + main.lang.getStr("|.IMGW0|"));
		// Closing the window does nothing by itself, so it goes through kill and the frame is
		// taken out of the list.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		WindowListener l = new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				kill();
			}
		};
		this.addWindowListener(l);
		btnClose.addActionListener(new ImageView_btnClose_actionAdapter(this));
		btnSave.addActionListener(new ImageView_btnSave_actionAdapter(this));
		//Assemble components
		pan.add(btnSave);
		pan.add(btnClose);
		imgpan = new ImagePanel(bimg);
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(imgpan, BorderLayout.CENTER);
		this.getContentPane().add(pan, BorderLayout.SOUTH);
		this.pack();
		this.setVisible(true);
		this.setAlwaysOnTop(main.setHldr.getAlwaysOnTop());
	}
	public String getFrameType(){
		return "imgView";
	}
	/**
	 * Removes this window from the shared frame list before disposing, so later language or on-top
	 * changes skip it.
	 */
	public void kill(){
		main.gui.frames.remove(this);
		imgpan.discard();
		this.dispose();
		System.out.println("Removed: " + this.toString());
		System.out.println("frames: " + main.gui.frames.size());
	}
	void btnClose_actionPerformed(ActionEvent e) {
		this.kill();
	}
	void btnSave_actionPerformed(ActionEvent e) {
		// The folder of the last saved file becomes the dialog's starting folder.
		String path = FileTool.getPathWithoutFilename(main.setHldr.getCaptureDialogSavePath());
		JFileChooser chooser;
		chooser = new JFileChooser(path);
		FontTool.setComponentFont(chooser.getComponents(), main.fontDefault);
		chooser.setDialogTitle(main.lang.getStr("|.IMGW3|"));
		JpgFileFilter jpgFilter = new JpgFileFilter();
		GifFileFilter gifFilter = new GifFileFilter();
		PngFileFilter pngFilter = new PngFileFilter();
		chooser.setFileFilter(pngFilter);
		chooser.setFileFilter(gifFilter);
		// The filter set last is the one active when the dialog opens, so JPEG is the default.
		chooser.setFileFilter(jpgFilter);
		//Show dialog:
		int returnVal = chooser.showSaveDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION){
			System.out.println("Selected file: " +
					chooser.getSelectedFile().getAbsolutePath());
			String file = chooser.getSelectedFile().getAbsolutePath();
			main.setHldr.setCaptureDialogSavePath(file);
			// Without a known suffix one is added from the active filter, falling back to .jpg;
			// the stored path keeps the name as typed.
			if(!file.toLowerCase().endsWith(".jpg") && !file.toLowerCase().endsWith(".gif") && !file.toLowerCase().endsWith(".png")){
				if(chooser.getFileFilter().equals(jpgFilter)){
					file = file + ".jpg";
				}else if(chooser.getFileFilter().equals(gifFilter)){
					file = file + ".gif";
				}else if(chooser.getFileFilter().equals(pngFilter)){
					file = file + ".png";
				}else{
					file = file + ".jpg";
				}
				System.out.println("Adding suffix: " + file);
			}
			System.out.println("[ImageView] File to save: " + file);
			try{
				if(file.toLowerCase().endsWith(".jpg")){
					// Quality is stored as a percentage, so 85 becomes 0.85F for the encoder.
					float quality = (float)main.setHldr.getCaptureDialogImageQuality()/100F;
					JPEGEncoder.writeBufImageToFile(bimg, file, quality);
				}else if(file.toLowerCase().endsWith(".gif")){
					GIFEncoder.writeImageAsGIF(bimg, file);
				}else if(file.toLowerCase().endsWith(".png")){
					PNGEncoder.writeImageAsPNG(bimg, file);
				}
			}catch(Exception ee){
				ee.printStackTrace();
				main.cslPr("Failed to save image." + "(" + ee.getMessage() + ")", Main.ConsoleMessageType.ERROR);
				return;
			}
			main.cslPr(main.lang.getStr("|.CNSPR16|"), Color.GRAY, "Lucida Console", false);
		}	
	}
	public void changeLang(){
		btnClose.setText(main.lang.getStr("|.IMGW2|"));
		btnSave.setText(main.lang.getStr("|.IMGW1|"));
		this.setTitle(main.appInstanceName + " - " + main.lang.getStr("|.IMGW0|"));
	}
	public void setOnTop(boolean b){
		this.setAlwaysOnTop(b);
		System.out.println("ImageView OnTop: " + b);
	}
}
