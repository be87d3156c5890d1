/*
 * A Swing window that shows the live camera preview, or a drawn placeholder image, above a row of
 * Capture and Settings buttons. A click on Capture turns the current frame into a still image,
 * which is either opened in an ImageView or written to disk. The constructor builds the button
 * panel and picks the centre component, updateSize later swaps that component on the event
 * dispatch thread, and kill saves the window position and tears the frame down. The constructor
 * increments main.camUsers and kill decrements it, so every frame built must be closed through
 * kill to keep that count balanced.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import dordalix.FileTool;
import dordalix.ImageModifier;
import dordalix.Main;
import dordalix.StrTool;
import dordalix.encoders.GIFEncoder;
import dordalix.encoders.JPEGEncoder;
import dordalix.encoders.PNGEncoder;

public class CaptureFrame extends JFrame implements YFrame {
	
	private static final long serialVersionUID = -3956500043275907620L;
	
	Main main;
	JButton btn = new JButton();
	JButton btnVideo = new JButton(); //not added to the panel
	JButton btnSettings = new JButton();
	JPanel pan = new JPanel();
	JLabel icnLbl_1 = new JLabel();
	JLabel icnLbl_2 = new JLabel();
	
	/**
	 * Holds this frame so the anonymous Runnable in updateSize can call into it.
	 */
	CaptureFrame capt;
	
	/**
	 * The component currently in BorderLayout.CENTER. updateSize removes whatever this points to
	 * before adding a replacement, so it must stay in step with the content pane.
	 */
	public Component displayComp = null;
	
	public CaptureFrame(Main main) {
		this.main = main;
		capt = this;
		
		if(main.iconImage != null)
			this.setIconImage(main.iconImage);
		this.setTitle(main.appInstanceName + " - " + main.lang.getStr("|.CAPTW0|"));
		// Closing is routed only through the listener below, so kill always runs and the settings
		// save and user-count decrement are never skipped.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		//add windowlistener:
		WindowListener l = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				kill();
			}
		};this.addWindowListener(l);
		
		btnVideo.addActionListener(new CaptureFrame_btnVideo_actionAdapter(this));
		
		// Paired with the decrement at the end of kill.
		main.camUsers.inc();
		
		GridBagLayout gbl_pan = new GridBagLayout();
		// Three equally weighted 83 px columns in one row, with the trailing 0 and MIN_VALUE
		// entries ending the arrays. The buttons go in columns 1 and 2, leaving column 0 empty.
		gbl_pan.columnWidths = new int[] {83, 83, 83, 0};
		gbl_pan.rowHeights = new int[] {23, 0};
		gbl_pan.columnWeights = new double[] {1.0, 1.0, 1.0, Double.MIN_VALUE};
		gbl_pan.rowWeights = new double[] {0.0, Double.MIN_VALUE};
		this.pan.setLayout(gbl_pan);
		
		btnVideo.setText("Video Capture!");
		
		icnLbl_1.setIcon(new ImageIcon("img/offline.gif"));
		icnLbl_2.setIcon(new ImageIcon("img/offline.gif"));
		
		this.btn.setText(main.lang.getStr("|.CAPTW1|")); //capture
		this.btn.addActionListener(new CaptureFrame_btn_actionAdapter(this));
		
		GridBagConstraints gbc_btn = new GridBagConstraints();
		gbc_btn.anchor = GridBagConstraints.NORTH;
		gbc_btn.insets = new Insets(5, 15, 5, 0);
		gbc_btn.gridx = 1;
		gbc_btn.gridy = 0;
		pan.add(btn, gbc_btn);
		
		this.btnSettings.addActionListener(new CaptureFrame_btnSettings_actionAdapter(this));
		this.btnSettings.setText(main.lang.getStr("|.CAPTW10|")); //Settings
		
		GridBagConstraints gbc_btnSettings = new GridBagConstraints();
		gbc_btnSettings.insets = new Insets(5, 0, 5, 5);
		gbc_btnSettings.anchor = GridBagConstraints.NORTHEAST;
		gbc_btnSettings.gridx = 2;
		gbc_btnSettings.gridy = 0;
		pan.add(btnSettings, gbc_btnSettings);

		// The live preview is used only when all three checks pass; otherwise one of the
		// placeholder images below fills the centre.
		if(main.camMan.getDSFG() != null && main.camMan.getDSFG().getActive() && main.camMan.getVisualComponent() != null) { //run over directshow
			this.getContentPane().setLayout( new BorderLayout() );
			main.camMan.getVisualComponent().setDisplayImageOverlay(false); //hide the info overlay
			Component comp = main.camMan.getVisualComponent();
			displayComp = comp;
			this.getContentPane().add(comp, BorderLayout.CENTER);
			this.getContentPane().add(pan, BorderLayout.SOUTH);
			this.pack();
		}
		else { //it is not a directshow device
			getContentPane().setLayout( new BorderLayout() );

			if(main.camMan.getType() == 2) { //IP camera
				//A more informative nosignal image
				BufferedImage tmp_img = new BufferedImage(320, 240, main.biType);
				// This scratch image exists only to obtain FontMetrics for measuring the URL.
				Graphics tmp_gg = tmp_img.getGraphics();
				tmp_gg.setFont(new Font("Verdana", Font.PLAIN, 12));
				FontMetrics Metrics = tmp_gg.getFontMetrics();
				// The image is as wide as the URL at 12 pt plus 40 px, and never narrower than
				// 320. For example, a 400 px URL gives a 440 px image, while a 200 px URL stays at
				// 320.
				int width = Metrics.stringWidth(main.setHldr.getIpCameraUrl()) + 40;
				if(width < 320)
					width = 320;
				BufferedImage img = new BufferedImage(width, 240, main.biType);
				JLabel info = new JLabel();
				Graphics gg = img.getGraphics();
				gg.setColor(Color.WHITE);
				gg.setFont(new Font("Verdana", Font.PLAIN, 16));
				gg.drawString("Connecting...", 20, 80);
				gg.setFont(new Font("Verdana", Font.PLAIN, 12));
				gg.drawString(main.setHldr.getIpCameraUrl(), 20, 110);
				info.setIcon(new ImageIcon(img));
				displayComp = info;
				getContentPane().add(info, BorderLayout.CENTER);
			}
			else { //Some other video source, and no preview is currently available
				BufferedImage img = new BufferedImage(320, 240, main.biType);
				JLabel info = new JLabel();
				Graphics gg = img.getGraphics();
				gg.setColor(Color.WHITE);
				gg.setFont(new Font("Verdana", Font.PLAIN, 16));
				gg.drawString("No device selected.", 80, 120);
				info.setIcon(new ImageIcon(img));
				displayComp = info;
				getContentPane().add(info, BorderLayout.CENTER);
			}

			getContentPane().add(pan, BorderLayout.SOUTH);
			this.pack();
		}

		// This runs whichever branch chose the display, removing every mouse listener from the
		// camera's visual component whenever that component exists.
		if (main.camMan.getVisualComponent() != null) {
			MouseListener[] mls = main.camMan.getVisualComponent().getMouseListeners();
			System.out.println("got mouselisteners: " + Arrays.toString(mls));
			System.out.println("mls.length: " + mls.length);
			for (int i = 0; i < mls.length; i++) {
				main.camMan.getVisualComponent().removeMouseListener(mls[i]);
			}
		}

		setAlwaysOnTop(main.setHldr.getAlwaysOnTop());
	}
	
	/**
	 * Rebuilds the centre component for the current camera state. Off the event dispatch thread,
	 * invokeAndWait blocks the caller until the swap is done; on it, the same logic runs inline.
	 * Both copies must be changed together. Exceptions from invokeAndWait are printed and not
	 * rethrown.
	 */
	public void updateSize() {
		if(!SwingUtilities.isEventDispatchThread())
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						System.out.println("Update captureFrame: SwingUtilities.isEventDispatchThread(): " + SwingUtilities.isEventDispatchThread());
						System.out.println("@@@ Created EventDispatchThread");
						if(main.camMan.getDSFG() != null && main.camMan.getDSFG().getActive() && main.camMan.getVisualComponent() != null) { //run over directshow
							capt.getContentPane().remove(getDisplayComp());
							// The preferred size is set to the grabber's display size before pack,
							// so the window resizes to the new preview dimensions.
							main.camMan.getVisualComponent().setPreferredSize(main.camMan.getDSFG().getDisplaySize());
							Component comp = main.camMan.getVisualComponent();
							setDisplayComp(comp);
							capt.getContentPane().add(comp, BorderLayout.CENTER);
							capt.pack();
						}
						else {
							capt.getContentPane().remove(getDisplayComp());
							// Unlike the constructor, this path draws the generic "No device
							// selected." image for every non-DirectShow source, including type 2.
							BufferedImage img = new BufferedImage(320, 240, main.biType);
							JLabel info = new JLabel();
							Graphics gg = img.getGraphics();
							gg.setColor(Color.WHITE);
							gg.setFont(new Font("Verdana", Font.PLAIN, 16));
							gg.drawString("No device selected.", 80, 120);
							info.setIcon(new ImageIcon(img));
							capt.displayComp = info;
							capt.getContentPane().add(info, BorderLayout.CENTER);
							capt.pack();
						}
						
					}
					
				});
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		else {
			System.out.println("Update captureFrame: SwingUtilities.isEventDispatchThread(): " + SwingUtilities.isEventDispatchThread());
			if(main.camMan.getDSFG() != null && main.camMan.getDSFG().getActive() && main.camMan.getVisualComponent() != null) { //run over directshow
				capt.getContentPane().remove(getDisplayComp());
				main.camMan.getVisualComponent().setPreferredSize(main.camMan.getDSFG().getDisplaySize());
				Component comp = main.camMan.getVisualComponent();
				setDisplayComp(comp);
				capt.getContentPane().add(comp, BorderLayout.CENTER);
				capt.pack();
			}
			else {
				capt.getContentPane().remove(getDisplayComp());
				BufferedImage img = new BufferedImage(320, 240, main.biType);
				JLabel info = new JLabel();
				Graphics gg = img.getGraphics();
				gg.setColor(Color.WHITE);
				gg.setFont(new Font("Verdana", Font.PLAIN, 16));
				gg.drawString("No device selected.", 80, 120);
				info.setIcon(new ImageIcon(img));
				displayComp = info;
				capt.getContentPane().add(info, BorderLayout.CENTER);
				this.pack();
			}
		}
	}
	
	public String getFrameType() {
		return "capt";
	}
	
	/**
	 * Hides the frame, unregisters it from gui.frames and unticks its menu item. It then stores
	 * the window location and writes the settings XML to base_path, empties and disposes the
	 * frame, and decrements camUsers last.
	 */
	public void kill() {
		this.setVisible(false);
		main.gui.frames.remove(this);
		main.gui.jM_W_Capture.setSelected(false);
		main.setHldr.setPos_capt(this.getLocation());
		main.setHldr.savetoXML(main.base_path);
		this.getContentPane().removeAll();
		this.removeAll();
		System.out.println("Removed: " + toString());
		System.out.println("frames: " + main.gui.frames.size());
		this.dispose();
		main.camUsers.dec();
	}
	
	public void setOnTop(boolean b) {
		this.setAlwaysOnTop(b);
		System.out.println("CaptureWin OnTop: " + b);
	}
	
	
	
	
	/**
	 * The capture flow is: an optional shutter sound, then a frame from the active grabber or a
	 * drawn placeholder, then an optional text overlay, and finally either opening the image or
	 * saving it.
	 */
	void btn_actionPerformed(ActionEvent e) { //capture
		
		BufferedImage img = null;
		ImageView imgv = null;
		
		if(main.setHldr.isCaptureDialogPlaySound()) {
			File audioFile = new File("sound/camera.wav");
			main.audioClipPlayer.playAudioClipAndMuteExceptions(audioFile);
		}
		
		// This test, unlike the preview test, does not require a visual component; an active
		// grabber is enough to read a frame.
		if(main.camMan.getDSFG() != null && main.camMan.getDSFG().getActive()) { //run over directshow
			img = main.camMan.getBufferedImage_();
		}
		else {
			BufferedImage bimg = new BufferedImage(320,240,main.biType);
			Graphics gg = bimg.getGraphics();
			gg.setColor(Color.WHITE);
			gg.setFont(new Font("Verdana", Font.PLAIN, 16));
			gg.drawString("No device selected.", 80, 120);
			img = bimg;
		}
		
		if(main.setHldr.isCaptureDialogAddOverlay()) {
			ImageModifier imgMod = null;
			imgMod = new ImageModifier(img, main);
			
			// Four overlay slots are read from parallel settings arrays by index j. Each array
			// needs at least four entries, and each position string must be non-empty because of
			// charAt(0).
			for(int j=0; j<4; j++) {
				int type = Font.PLAIN;
				// Any other style string falls back to plain.
				if("italic".equals(main.setHldr.getType()[j].toLowerCase()))
					type = Font.ITALIC;
				else if("bold".equals(main.setHldr.getType()[j].toLowerCase()))
					type = Font.BOLD;
				else
					type = Font.PLAIN;
				imgMod.setFont(new Font(main.setHldr.getFont()[j], type, main.setHldr.getFnt_size()[j]));
				
				imgMod.setText(main.setHldr.getText()[j],
						main.setHldr.getPos_h()[j].charAt(0),
						main.setHldr.getPos_v()[j].charAt(0),
						main.setHldr.getColor()[j],
						main.setHldr.getBackColor()[j],
						main.setHldr.getIsBackColor()[j],
						main.setHldr.getTransp()[j]);
			}
			
			// addImgOver is called once, after all four slots are set. The result is then read
			// back and the modifier released.
			imgMod.addImgOver();
			img = imgMod.getBufImage();
			imgMod.makeNull();
			imgMod = null;
		}
		
		if(main.setHldr.isCaptureDialogOpenImage()) {
			imgv = new ImageView(main, img);
			main.gui.frames.add(imgv);
		}
		else {
			// The predefined path has its variables expanded, and its parent directory is created
			// before the extension check.
			String file = main.setHldr.getCaptureDialogPredefinedPath();
			file = StrTool.parseVariables(file);
			FileTool.createDirForFile(new File(file));
			// The extension match ignores case. A path without .jpg, .gif or .png gets ".jpg"
			// appended, so "shots/cap" becomes "shots/cap.jpg", while "a.PNG" is kept and saved as
			// PNG.
			if(!file.toLowerCase().endsWith(".jpg") &&
					!file.toLowerCase().endsWith(".gif") &&
					!file.toLowerCase().endsWith(".png"))
				file = file + ".jpg";
			System.out.println("[CaptureFrame] File to save: " + file);
			try {
				if(file.toLowerCase().endsWith(".jpg")) {
					// The cast happens before the division, so a setting of 85 gives 0.85f rather
					// than integer 0.
					float quality = (float)main.setHldr.getCaptureDialogImageQuality() / 100;
					JPEGEncoder.writeBufImageToFile(img, file, quality);
				}
				else if(file.toLowerCase().endsWith(".gif")) {
					GIFEncoder.writeImageAsGIF(img, file);
				}
				else if(file.toLowerCase().endsWith(".png"))
					PNGEncoder.writeImageAsPNG(img, file);
			}
			catch(IOException ex) {
				ex.printStackTrace();
				main.cslPr("Failed to save image. Error: " + ex.getMessage(), Color.RED, "Lucida Console", false);
			}
		}
	}
	
	void btnVideo_actionPerformed(ActionEvent e) {
	}
	
	void btnSettings_actionPerformed(ActionEvent e) {
		// The settings dialog is owned by this frame, packed, centred on screen, then shown.
		CaptureFrameSettings captureFrameSettings = new CaptureFrameSettings(this, main.lang.getStr("|.CAPTW11|"), true, main);
		captureFrameSettings.pack();
		MainGui.centerWindow(captureFrameSettings);
		captureFrameSettings.setVisible(true);
	}

	/**
	 * Re-reads the same three language keys the constructor uses, so the title and both visible
	 * buttons follow a language switch.
	 */
	public void changeLang() {
			this.btn.setText(main.lang.getStr("|.CAPTW1|"));
			this.btnSettings.setText(main.lang.getStr("|.CAPTW10|"));
			this.setTitle(main.appInstanceName + " - " + main.lang.getStr("|.CAPTW0|"));
			
	}

	public Component getDisplayComp() {
		return displayComp;
	}

	public void setDisplayComp(Component displayComp) {
		this.displayComp = displayComp;
	}
}
