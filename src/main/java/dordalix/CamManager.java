/*
 * Owns the single dsj filter graph that supplies camera frames to the rest of the program, and
 * switches it between devices. queryDevices fills the shared dsi table. getDevices and the
 * configuration dialog read that table, and initCam builds a graph for the chosen index: 0 is an
 * MJPEG network camera, the last index means no device, and the others are local capture or DV
 * devices. start, pause and stop drive the graph according to main.camUsers, and propertyChange
 * reacts to graph events, rebuilding the graph after a lost device. connectWMPSink attaches a
 * network sink that counts as one camera user.
 */
package dordalix;

import de.humatic.dsj.DSCapture;
import de.humatic.dsj.DSDVCam;
import de.humatic.dsj.DSEnvironment;
import de.humatic.dsj.DSFilter;
import de.humatic.dsj.DSFilterInfo;
import de.humatic.dsj.DSFiltergraph;
import de.humatic.dsj.DSJException;
import de.humatic.dsj.DSJUtils;
import de.humatic.dsj.DSMediaType;
import de.humatic.dsj.sink.WMNetSink;
import de.humatic.dsj.src.MJPGNetworkSource;
import de.humatic.dsj.src.NetworkSource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import dordalix.gui.CaptureFrame;
import dordalix.gui.IpCameraDialog;
import dordalix.gui.MainGui;
import dordalix.gui.MotionFrame;
import dordalix.gui.PreviewFrame;

/**
 * Passed as the event listener to the DV and capture graphs it builds, so their events arrive in
 * propertyChange.
 */
public class CamManager implements PropertyChangeListener {

	Main main;
	
	/**
	 * Kind of graph last built by initCam, and -1 until the first call. This class only ever
	 * assigns TYPE_DV, TYPE_IP or TYPE_CAPTURE, and the no-device choice also records
	 * TYPE_CAPTURE.
	 */
	private int type = -1;
	public static final int TYPE_CAPTURE = 0;
	public static final int TYPE_DV = 1;
	public static final int TYPE_IP = 2;
	public static final int TYPE_FILE = 3;

	/**
	 * Device table from DSCapture.queryDevices. Row 0 holds the video devices with a synthetic "Ip
	 * Camera" entry at index 0, row 1 the audio devices, and an optional row 2 the devices not
	 * available at present. Indexes into row 0 are the cam numbers stored in the settings.
	 */
	private DSFilterInfo[][] dsi = null;
	
	/**
	 * Current graph, or null when no device is open. initCam replaces it, and propertyChange
	 * clears it on event code -1 and during lost-device recovery.
	 */
	private DSFiltergraph dsfg;
	
	/**
	 * Set only by start when the graph is active, and cleared by pause and stop even when they
	 * find nothing to act on.
	 */
	private AtomicBoolean running = new AtomicBoolean();
	
	/**
	 * True while a WMNetSink is attached. It guards disconnectWMPSink, so each camUsers.inc made
	 * by connectWMPSink is matched by at most one dec.
	 */
	private boolean wmpConnected = false;
	
	private boolean buffered;
	/**
	 * Output size of the network stream, 320x240 by default. connectWMPSink overwrites it with the
	 * biwidth/biheight values parsed from the profile file.
	 */
	int wm_out_width = 320;
	int wm_out_height = 240;

    /**
     * Counts lost-device recoveries in propertyChange. From the third recovery on, the render mode
     * is forced to J2D.
     */
    private int renderingRetrys = 0;
    
    // 0 = NATIVE, 1=D3D9, 2=J2D
    int RENDERMODE = 2;
    
	/**
	 * Points dsj at its native library and picks the render mode from marker files in
	 * main.base_path. The checks run in order and later ones win: with both nativerendering.txt
	 * and javarendering.txt present the mode ends as J2D, and running as a service forces J2D
	 * whatever the files say.
	 */
	public CamManager(Main main) {
		this.main = main;
		
		if(main.is64bitJMV) {
			// Relative path, so the 64-bit DLL is resolved against the working directory.
			File f = new File("dsj_x64.dll");
			System.out.println("DLL: "+f.getAbsolutePath());
			DSEnvironment.setDLLPath(f.getAbsolutePath());
		}
		
		// Runs in the constructor so the library is unlocked before initCam builds any graph.
		DSEnvironment.unlockDLL("licensee@mail.example", 0L, 0L, 0L);
		
		System.out.println("Default rendering mode: "+getRenderModeAsString());
		// Check for native rendering:
		if(new File(main.base_path+"nativerendering.txt").exists()) {
			RENDERMODE = 0;
			System.out.println("Will use DirectDraw (native) rendering. (nativerendering.txt)");
		}
		if(new File(main.base_path+"javarendering.txt").exists()) {
			RENDERMODE = 2;
			System.out.println("Will use J2D rendering. (javarendering.txt)");
		}
		if(main.isRunningAsService) {
			RENDERMODE = 2;
			System.out.println("Will use J2D rendering. (service)");
		}
	}

	public DSFiltergraph getDSFG() {
		return dsfg;
	}
	
	public int getType() {
		return type;
	}

	/**
	 * Builds display names for row 0 of dsi and gives repeated names a running suffix so menu
	 * entries can be told apart. Before queryDevices has run, it returns an empty list.
	 */
	public Vector<String> getDevices() {
		Vector<String> deviceList = new Vector<String>();
		if(dsi != null) {
			for(DSFilterInfo	dsfi : dsi[0]) {
				deviceList.add(dsfi.getName());
			}
			//Number identical names:
			for(String name : deviceList) {
				// Collects every index that holds the current name; each indexOf search restarts
				// one past the previous hit.
				ArrayList<Integer> pos = new ArrayList<Integer>();
				int index = 0;
				while((index = deviceList.indexOf(name, index)) != -1) {
					pos.add(index);
					index = index+1;
				}
				// Example: ["Cam", "Mic", "Cam"] becomes ["Cam #1", "Mic", "Cam #2"]. The first
				// "Cam" finds positions 0 and 2 and renames both, and later passes see the
				// renamed, unique strings. Vector.set is not a structural change, so renaming
				// while iterating does not throw.
				if(pos.size() > 1) {
					// More than one equal name
					int num = 1;
					for(Integer i : pos) {
						deviceList.set(i, deviceList.get(i)+" #"+(num++));
					}
				}
			}
			return deviceList;
		} else {
			return deviceList;
		}
	}
	
	/**
	 * Fills dsi. It queries again when force is set or nothing is cached, and resolveFormats
	 * becomes the argument 1 or 0 of DSCapture.queryDevices. After that, the call prepends an "Ip
	 * Camera" entry to row 0 and logs every row.
	 */
	public void queryDevices(boolean force, boolean resolveFormats) {
		System.out.println("CamManager.queryDevices()");
		// Clears the cached entries first, so a forced query starts from an empty table.
		if(force && dsi != null) {
			for(int i = 0; i < dsi.length; i++) {
				for(int j = 0; j < dsi[i].length; j++) {
					dsi[i][j] = null;
				}
			}
			dsi = null;
		}
		int resolve = 0;
		if(resolveFormats) resolve = 1;
		if(dsi == null || force) {
			dsi = DSCapture.queryDevices(resolve);
		}
		
		// Copies into an array one longer to free index 0. For example, two video devices at 0 and
		// 1 end up at 1 and 2, behind the Ip Camera entry.
		DSFilterInfo[] dsi_tmp = new DSFilterInfo[dsi[0].length+1];
		for(int i = 0; i < dsi[0].length; i++) {
			dsi_tmp[i+1] = dsi[0][i];
		}
		dsi_tmp[0] = new DSFilterInfo("Ip Camera", null);
		
		dsi[0] = dsi_tmp;
		
		System.out.println("Devices:");
		for(int i = 0; i < dsi[0].length; i++) {
			System.out.println("["+i+"]: "+dsi[0][i].getName());
			System.out.println("["+i+"]: "+dsi[0][i].getPath());
		}
		System.out.println("Audio Devices:");
		for(int i = 0; i < dsi[1].length; i++) {
			System.out.println("["+i+"]: "+dsi[1][i].getName());
			System.out.println("["+i+"]: "+dsi[1][i].getPath());
		}
		if (dsi.length > 2){
			// Some devices in dsi[2] are not available at present
			System.out.println("Some devices are not available at present:");
			for (int i = 0; i < dsi[2].length; i++) {
				System.out.println(dsi[2][i].getName());
			}
		}
	}
	
	/**
	 * Tears down any current graph and builds a new one for device index cam, forcing the given
	 * pin and format on local capture devices. An invalid index, or the first run recorded in the
	 * settings, falls back to the last index, which means no device. After a rendering test, the
	 * graph is started, paused or stopped according to main.camUsers. The method is declared to
	 * throw, so callers handle errors from graph creation.
	 */
	public synchronized void initCam(int cam, int pin, int format) throws Exception {
		System.out.println("CamManager.initCam() cam="+cam+" pin="+pin+" format="+format);
		System.out.println(DSEnvironment.getVersionInfo());
		System.out.println("DSEnvironment.getSystemInfo(true):\n"+DSEnvironment.getSystemInfo(true));
		
		// Errors from the splash text update are printed and ignored, so loading continues.
		try {
			if(main.splash != null) main.splashUpdater.updateText("Loading device", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Queries with formats resolved when nothing is cached, so the forced-format step below
		// has pins and formats to work with.
		if(dsi == null) {
			queryDevices(false, true);
		}
		
		boolean useMuxedVideoAudio = false;
		
		// Example: with four entries (Ip Camera, two devices, the last entry), a cam of 7 or -1
		// becomes 3. The setting is rewritten too, so the next start uses the same choice.
		if(dsi[0].length <= cam || cam < 0) {
			System.out.println("Device number not valid. Resetting to 'none'");
			cam = dsi[0].length-1;
			main.setHldr.setCam(cam);
		}
		
		// On a first run no device is opened until the user picks one.
		if(main.setHldr.isFirstTime()) {
			cam = dsi[0].length-1;
			main.setHldr.setCam(cam);
		}
		
		// The old graph is stopped and disposed before the next one is built. A failing stop is
		// only logged, so dispose still runs.
		if(dsfg != null) {
			System.out.println("Stopping dsfg...");
			try {
				dsfg.stop();
			} catch (DSJException e) {
				e.printStackTrace();
			}
			System.out.println("Disposing dsfg...");
			dsfg.dispose();
			dsfg = null;
		}
		
		// Extra flags that are OR-ed into each graph's constructor flags below.
		int INITMODE = 0;
		
		if(dsfg != null && main.camUsers.getNum() == 0) INITMODE = INITMODE | 0x200;
		
		System.err.println("INIT CAMERA, SwingUtilities.isEventDispatchThread():"+SwingUtilities.isEventDispatchThread());
		
		// A DV device is recognised by its filter name, and this test comes before the index
		// tests.
		if(dsi[0][cam].getName().equalsIgnoreCase("Microsoft DV Camera and VCR")) {
			// This must be a DV camera:
			type = TYPE_DV;
			dsfg = new DSDVCam(RENDERMODE | 0x1000 | INITMODE, dsi[0][cam], this);
		} else if(cam == 0) {
			// Index 0 is the prepended Ip Camera entry. The stream comes from the URL and
			// credentials stored in the settings.
			type = TYPE_IP;
			
			if(main != null && main.gui != null) {
				// While a preview or capture window is open, it shows a "Connecting..."
				// placeholder with the URL until the network graph is ready, and the settings menu
				// is disabled. propertyChange re-enables the menu after a recovery, and
				// showForceFormatDialog re-enables it after an IP change.
				if(main.gui.hasFrame("prev") || main.gui.hasFrame("capt")) {
					// Build new image:
					BufferedImage tmp_img = new BufferedImage(320, 240, main.biType);
					Graphics tmp_gg = tmp_img.getGraphics();
					tmp_gg.setFont(new Font("Verdana", Font.PLAIN, 12));
					FontMetrics Metrics = tmp_gg.getFontMetrics();
					// The width fits the URL in 12-point Verdana with a 20-pixel margin on each
					// side and never drops below 320: a URL measuring 380 pixels gives 420.
					int width = Metrics.stringWidth(main.setHldr.getIpCameraUrl()) + 40;
					if(width < 320) width = 320;
					BufferedImage img = new BufferedImage(width, 240, main.biType);

					JLabel info = new JLabel();

					Graphics gg = img.getGraphics();
					gg.setColor(Color.WHITE);
					gg.setFont(new Font("Verdana", Font.PLAIN, 16));
					gg.drawString("Connecting...", 20, 80);
					gg.setFont(new Font("Verdana", Font.PLAIN, 12));
					gg.drawString(main.setHldr.getIpCameraUrl(), 20, 110);
					info.setIcon(new ImageIcon(img));

					if(main.gui.hasFrame("prev")) {
						PreviewFrame pf = (PreviewFrame)main.gui.getFrame("prev");
						pf.getContentPane().removeAll();
						pf.getContentPane().add(info);
						pf.invalidate();
						pf.validate();
						pf.repaint();
						pf.pack();
					}
					if(main.gui.hasFrame("capt")) {
						CaptureFrame cf = (CaptureFrame)main.gui.getFrame("capt");
						cf.getContentPane().remove(cf.getDisplayComp());
						cf.setDisplayComp(info);
						cf.getContentPane().add(info, BorderLayout.CENTER);
						cf.getContentPane().invalidate();
						cf.getContentPane().validate();
						cf.getContentPane().repaint();
						cf.pack();
					}
					main.gui.jMenu_Settings.setEnabled(false);
				}
			}
			
			NetworkSource netSrc = null;
			MJPGNetworkSource src; 
			
			// Sets a 15000 ms connection timeout statically, before the source is created.
			MJPGNetworkSource.setConnectionTimeout(15000);

			if(!main.setHldr.isIpCameraUsePassword()) {
				src = new MJPGNetworkSource(main.setHldr.getIpCameraUrl(), main.camMan);
			} else {
				src = new MJPGNetworkSource(main.setHldr.getIpCameraUrl(), main.setHldr.getIpCameraUsername(), main.setHldr.getIpCameraPassword(), main.camMan);
			}
			
			netSrc = src;
			
			// The network source builds its own graph, with the same render mode flags as local
			// devices.
			dsfg = netSrc.createGraph(RENDERMODE | 0x1000 | INITMODE);
		} else if(cam == getDevices().size()-1) {
			// Last index, no device: any graph is released, the display frames are closed, and pin
			// and format are reset to 0 in the settings.
			if(dsfg != null) {
				dsfg.dispose();
				dsfg = null;
			}
			if(main.gui != null) {
				// Remove frames:
				main.gui.setPreviewFrameToNone();
				main.gui.setCaptureFrameToNone();
			}
			main.setHldr.setCam(getDevices().size()-1);
			main.setHldr.setCamPin(0);
			main.setHldr.setCamFormat(0);
			type = TYPE_CAPTURE;
		} else {
			// This is a "normal" capture device:
			type = TYPE_CAPTURE;
				// The forced format is applied only for an in-range pin; otherwise the pin's
				// preferred format is left as it is.
				if (dsi[0][cam].getDownstreamPins() != null && pin < dsi[0][cam].getDownstreamPins().length && pin >= 0) {
					System.out.println("Forcing:\ncam="+cam+"\npin="+pin+"\nformat="+format);
					// Force format:
					dsi[0][cam].getDownstreamPins()[pin].setPreferredFormat(format);
				}
				// The capture graph gets this object as its event listener.
				dsfg = new DSCapture(RENDERMODE | 0x400 | 0x1000 | INITMODE, dsi[0][cam], useMuxedVideoAudio, DSFilterInfo.doNotRender(), this);
		}
		
		// Each new graph gets a new CamPanel, which getVisualComponent hands out only while a
		// graph exists.
		if(dsfg != null) {
			dsfg.lockAspectRatio(main.setHldr.isKeepAspectRatio());
			System.out.println("----------------");
			System.out.println("Initialized:\n"+dsfg.getInfo());
			System.out.println("----------------");
			camPanel = new CamPanel(this, main);
		}
		
		if(main.gui != null) {
			main.gui.buildDeviceMenu();
		}
		
		// Cleared only after the first initialization, so the first-run fallback above happens
		// once.
		if(main.setHldr.isFirstTime()) {
			main.setHldr.setFirstTime(false);
		}
		
		// * * * try rendering: * * *
		System.out.println("#### Trying RENDERMODE: "+getRenderModeAsString());
		// getImage() is the rendering test. If it fails in a non-J2D mode, the mode is switched to
		// J2D and initCam runs again with the same device, pin and format. The second run is
		// already in J2D, so the recursion stops there.
		if(dsfg != null) {
			try {
				dsfg.getImage();
				System.out.println("### RENDERMODE OK! ###");
			} catch (Exception e) {
				e.printStackTrace();
				// On a failure in a non-J2D mode, the method switches to J2D and rebuilds. The
				// return skips the start and pause steps of this call, because the recursive call
				// has already run them.
				if(RENDERMODE != 2) {
					System.out.println("### Changeing RENDERMODE to J2D due to compatibility issues with "+getRenderModeAsString()+" mode ###");
					main.cslPr("Changeing RENDERMODE to J2D due to compatibility issues with "+getRenderModeAsString()+" mode.", Color.RED, "Lucida Console", false);
					RENDERMODE = 2;
					initCam(cam, pin, format);
					return;
				} else {
					System.out.println("### Could not get image with RENDERMODE J2D either ###");
					main.cslPr("Could not get image with RENDERMODE J2D either.", Color.RED, "Lucida Console", false);
				}
			}
		}
		// * * * * * * * * * * * *
		
		System.out.println("RENDERMODE: "+getRenderModeAsString());
		
		// Only logs the pixel type of the current frame.
		if(dsfg != null) {
			BufferedImage myImage = dsfg.getImage();
			if(myImage != null) {
				System.out.println("Device ImageType: "+ImgTool.getBufferedImageTypeAsString(myImage.getType())+" ("+myImage.getType()+")");
			}
		}
		
		// camUsers counts the consumers of frames, the WMP sink among them. With at least one user
		// the graph plays; with none it is paused below.
		if(dsfg != null && main.camUsers.getNum() > 0) {
			System.out.println("CamManager.initCam() is calling start()");
			start();
		}
		
		// Is anybody using the camera?
		if(main.camUsers.getNum() == 0) {
			System.out.println("CamManager.initCam() is calling pause()");
			pause();
		}
		
		if(dsfg != null && main.camUsers.getNum() == 0) {
			// With no users and the releasecamera.txt marker present, the graph is also stopped,
			// not only paused.
			if(new File(main.base_path+"releasecamera.txt").exists()) {
				stop();
			}
		}
	}
	
	/**
	 * Pauses only an active graph. The running flag is cleared in every case, so isRunning reports
	 * false even when there was nothing to pause.
	 */
	public synchronized void pause() {
		if(dsfg != null && dsfg.getActive()) {
			try {
				dsfg.pause();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("dsfg == null!");
		}
		running.set(false);
		System.out.println("pausing cam");
	}
	
	/**
	 * Works like pause but stops the graph. Errors are printed and swallowed, and the running flag
	 * is cleared either way.
	 */
	public synchronized void stop() {
		if(dsfg != null && dsfg.getActive()) {
			try {
				dsfg.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("dsfg == null!");
		}
		running.set(false);
		System.out.println("stopping cam");
	}
	
	/**
	 * Plays an active graph. When the device monitor setting is on, it then blocks until a frame
	 * differs from the first frame read after play, polling every 100 ms for up to 149 more tries
	 * (about 15 seconds). If no new frame arrives it only reports this; the graph keeps running.
	 */
	public synchronized void start() {
		if(dsfg != null && dsfg.getActive()) {
			System.out.println("Starting cam");
			dsfg.play();
			running.set(true);
			
			try {
				// Gives the graph a short settle time after play before the first frame is read.
				Thread.sleep(200);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dsfg.getImage();
			
			// Was camera started?
			if(main.setHldr.getS_device_monitor()) {
				// Wait for fresh image:
				Dimension dim = getDim();
				// Each frame is drawn into a fresh image, so the comparison works on copies taken
				// at different times.
				BufferedImage oldImage = new BufferedImage(dim.width, dim.height, main.biType);
				oldImage.getGraphics().drawImage(dsfg.getImage(), 0, 0, null);
				try {
					Thread.sleep(10);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dim = getDim();
				BufferedImage nextImage = new BufferedImage(dim.width, dim.height, main.biType);
				nextImage.getGraphics().drawImage(dsfg.getImage(), 0, 0, null);
				final int MAX_TRIES = 150;
				int tries = 1;
				// A new frame ends the wait early; otherwise the tries run out at MAX_TRIES.
				while(ImgTool.isIdenticalImagesFastCheck(oldImage, nextImage) && tries < MAX_TRIES) {
					System.out.println("Start(): Device waiting for fresh image. Try "+tries);
					tries++;
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					dim = getDim();
					nextImage = new BufferedImage(dim.width, dim.height, main.biType);
					nextImage.getGraphics().drawImage(dsfg.getImage(), 0, 0, null);
				}
				// tries equals MAX_TRIES only when the loop ran out without seeing a new frame.
				if(tries == MAX_TRIES) {
					// Something is probably wrong! So many tries have failed.
					System.out.println("Could not get a fresh image during 15 seconds after wake up!");
					main.cslPr("Could not get a fresh image during 15 seconds after wake up!", Color.RED, "Lucida Console", false);
				}
			}
			
			System.out.println("cam started");
		} else {
			System.out.println("dsfg == null || dsfg != active");
		}
	}
	
	public boolean isRunning() {
		return running.get();
	}
	
	/**
	 * Lets the user pick a device, pin and format and switches to the choice. It returns false
	 * when the dialog was cancelled or an IP camera setup was left unchanged. For local devices,
	 * every consumer of frames is detached first and restored afterwards.
	 */
	public boolean showForceFormatDialog() {
		System.err.println("### showForceFormatDialog - SwingUtilities.isEventDispatchThread():"+SwingUtilities.isEventDispatchThread());
		if(dsi == null) queryDevices(false, true);
		
		int chosen[] = showCaptureGraphConfiguration(true);
		System.out.println("### GOT SETTINGS: "+chosen[0]+", "+chosen[1]+", "+chosen[2]+" ###");
		// -99 marks a cancel or a closed window.
		if(chosen[0] == -99) {
			return false;
		} else {
			// IP camera chosen: the URL dialog decides. Only a changed setup stores index 0 and
			// hands over to main.gui.doChangeDevice.
			if(chosen[0] == 0) {
				// IP CAMERA!
				try {
					IpCameraDialog ipdlg = new IpCameraDialog(main, main.gui, true);
					MainGui.centerWindow(ipdlg);
					ipdlg.setVisible(true);
					boolean changed = ipdlg.changed;
					ipdlg.dispose();
					if(!changed) return false;
					System.out.println("IP camera changed!");
					main.setHldr.setCam(chosen[0]);
					main.gui.doChangeDevice(main.gui, 0, 0);
					main.gui.jMenu_Settings.setEnabled(true);
				} catch (DSJException ex) {
					JOptionPane.showMessageDialog(main.gui, "Could not show dialog!", "Error...", JOptionPane.ERROR_MESSAGE);
					ex.printStackTrace();
				}
				
				if(main.gui != null) {
					System.out.println("I want to build the menu here...");
					main.gui.buildDeviceMenu();
				}
				
				return true;
			}
			
			// Check if WMP streamer is connected:
			boolean wmp_run = main.camMan.isWMPRunning();
			// The sink state is remembered before disconnecting, so the sink can be reattached to
			// the new graph at the end.
			main.camMan.disconnectWMPSink();
			// The device monitor and motion detection read frames, so they are stopped here. They
			// are recreated or reactivated only if initCam succeeds.
			boolean deviceMonitorWasRunning = false;
			if(main.deviceMonitor != null) {
				deviceMonitorWasRunning = true;
				main.deviceMonitor.kill();
			}
			
			boolean motionWasRunning = false;
			if(main.motionDetector != null && main.motion_running) {
				motionWasRunning = true;
				main.motionDetector.setActivated(false);
			}
			
			// Check if motion frame is visible:
			boolean motionFrameWasVisible = false;
			if(main.gui.hasFrame("motion")) {
				MotionFrame mFrame = (MotionFrame)main.gui.getFrame("motion");
				mFrame.kill();
				motionFrameWasVisible = true;
			}
			
			main.camMan.stop();

			// Close preview and capture frames:
			main.gui.setPreviewFrameToNone();
			main.gui.setCaptureFrameToNone();

			// The settings are written after initCam, so a device that fails to open never becomes
			// the stored choice.
			try {
				initCam(chosen[0], chosen[1], chosen[2]);
				main.setHldr.setCam(chosen[0]);
				main.setHldr.setCamPin(chosen[1]);
				main.setHldr.setCamFormat(chosen[2]);
				
				if(motionFrameWasVisible) {
					main.gui.startAndShowMotionFrame();
				}
				if(main.motionDetector != null && motionWasRunning) main.motionDetector.setActivated(true);
				if(deviceMonitorWasRunning) {
					main.deviceMonitor = new DeviceMonitor(main);
				}
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(main.gui, main.lang.getStr("|.POPERCAM4|"), main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
				// Falls back to no device: -1 is out of range, so initCam resets the choice to the
				// last index.
				try {
					main.setHldr.setCam(main.camMan.getDevices().size()-1);
					main.camMan.initCam(-1, 0, 0);
					main.camMan.stop();
					// Close preview and capture frames:
					main.gui.setPreviewFrameToNone();
					main.gui.setCaptureFrameToNone();
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
			// Try to connect the WMP streamer:
			if(wmp_run) main.camMan.connectWMPSink();
			
			return true;
		}
	}
	
	/**
	 * Opens each property dialog that the active capture device reports in its getSupportedDialogs
	 * bit mask, then logs crossbar inputs and tuner channels. It casts dsfg to DSCapture, so it
	 * needs a graph of that class.
	 */
	public void showDialog() {
		DSCapture.CaptureDevice avd = ((DSCapture)dsfg).getActiveVideoDevice();
		int dialogs = avd.getSupportedDialogs();
		System.out.println("Supported dialogs: "+dialogs);
		if ((dialogs&1) != 0) {
			System.out.println("inside #1");
			try {
				avd.showDialog(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if ((dialogs&2) != 0) {
			System.out.println("inside #2");
			try {
				avd.showDialog(2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if ((dialogs&8) != 0) {
			System.out.println("inside #3");
			avd.showDialog(8);
		}
		// This dialog can change the output size. The display size is compared before and after,
		// and open frames are resized when it differs.
		if ((dialogs&0x10) != 0) {
			System.out.println("inside #4");
			Dimension dim = dsfg.getDisplaySize();
			System.out.println("dim innan: "+dim);
			try {
				avd.showDialog(16);
			} catch (DSJException e) {
				JOptionPane.showMessageDialog(main.gui, "Could not show dialog!", "Error...", JOptionPane.ERROR_MESSAGE);
				System.out.println("Error: "+e.getErrorCode());
				e.printStackTrace();
			}
			Dimension dim_ = dsfg.getDisplaySize();
			System.out.println("dim efter: "+dim_);
			if(dim.equals(dim_)) {
				// No size change
			} else {
				System.out.println("Size has changed!!!");
				// Update frames
				if(main.gui.hasFrame("prev")) ((PreviewFrame)main.gui.getFrame("prev")).updateSize();
				if(main.gui.hasFrame("capt")) ((CaptureFrame)main.gui.getFrame("capt")).updateSize();
			}
		}
		if ((dialogs&0x40) != 0) {
			System.out.println("inside #5");
			try {
				avd.showDialog(64);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if ((dialogs&0x100) != 0) {
			System.out.println("inside #6");
			try {
				avd.showDialog(256);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if ((dialogs&0x200) != 0) {
			System.out.println("inside #7");
			try {
				avd.showDialog(512);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (avd.hasCrossBar()) {
			System.out.println("inside #8");
			System.out.println("----------------------------------");
			System.out.println(" Video inputs:");
			for(int i = 0; i < avd.getCrossBar().getVideoInputs().length; i++) {
				System.out.println(avd.getCrossBar().getVideoInputs()[i].getName());
			}
			System.out.println("----------------------------------");
		}
		// Channels are listed from the minimum up to, but not including, the maximum capped at 24:
		// a tuner reporting 1 to 69 prints 1 to 23.
		if(avd.hasTVTuner()) {
			System.out.println("inside #9");
			int max = 0;
			if(avd.getTVTuner().getMaxChannel() > 24) {
				max = 24;
			} else {
				max = avd.getTVTuner().getMaxChannel();
			}
			for(int i = avd.getTVTuner().getMinChannel(); i < max; i++) {
				System.out.println("TV Channel: "+i);
			}
		}
	}
	
	/**
	 * Dispatches dsj graph events by the integer code in the event's new value; the old value
	 * carries the event's argument. Code 5 saves the active format again, and code 12 with
	 * argument -5000 rebuilds the graph after a lost device. Code -1 drops the graph reference,
	 * and the other codes only log.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent pe) {
		
		switch((Integer.valueOf(pe.getNewValue().toString())).intValue()) {
		case -1:
			// The reference is dropped without calling dispose.
			dsfg = null;
			break;
		case 0:
			System.out.print(".");
			break;
		case 1:
			System.out.println("ready to go (INITIALIZED)");
			break;
		case 5:
			System.out.println("propertyChange: FORMAT CHANGED!!!");
			
			// If the stored choice is the last index, the no-device entry, any graph is released
			// before the windows are resized.
			if(main.setHldr.getCam() == dsi[0].length-1) {
				if(dsfg != null) {
					dsfg.dispose();
				}
				dsfg = null;
			}
			
			// Set new frame/panel size:
			main.gui.updatePreviewCaptureWindow();
			
			// * * * Save current format of a capture device * * *
			if(dsfg != null && dsfg.getActive() && type == TYPE_CAPTURE && (main.setHldr.getCam() != dsi[0].length-1)) {
				// Saves a format only for an active local capture graph. getActiveCaptureFormat
				// returns {device, pin, format}, and only the format index is stored.
				try {
					int ans[] = getActiveCaptureFormat();
					main.setHldr.setCamFormat(ans[2]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// * * * * * * * ** * * * * * * ** * * * * * * *
			} else {
				System.out.println("Failed to save active format after FORMAT_CHANGED event.");
			}
			
			break;
		case 7:
			System.out.println("% done: "+Integer.valueOf(pe.getOldValue().toString()).intValue());
			break;
		case 8:
			 System.out.println("loop");
			break;
		case 9:
			System.out.println("done playing");
			break;
		case 11:
			System.out.println("Graph Event: "+Integer.valueOf(pe.getOldValue().toString()).intValue()+" (see DSFiltergraph event codes)");
			break;
		case 12:
			System.out.println("Graph Error: "+pe.getOldValue().toString()+" (see DSJException error codes)");
			// Argument -5000 is handled as a lost device; any other graph error is only logged.
			if("-5000".equals(pe.getOldValue().toString())) {
				// Lost camera?
				if(main.hibernationLock.isLocked()) {
					// Do not act while hibernating
				} else {
					// Recovery tears down the graph, waits 2 seconds, then reruns initCam with the
					// stored device, pin and format. While the hibernation lock is held, none of
					// this runs.
					try {
						System.out.println("Lost camera! Trying to recover... (Retry: "+renderingRetrys+")");
						main.cslPr("Lost device! Trying to recover... (Retry: "+renderingRetrys+")", Color.RED, "Lucida Console", false);
						if(dsfg != null) {
							if(dsfg.getActive()) {
								System.out.println("Stopping dsfg...");
								dsfg.stop();
							}
							System.out.println("Disposing dsfg...");
							dsfg.dispose();
							dsfg = null;
						}
						// Wait a bit so the camera has time to gracefully release...
						try {
							Thread.sleep(2000);
						} catch (InterruptedException ie) {
							ie.printStackTrace();
						}
						// Example: renderingRetrys is 0 on the first loss and 1 on the second, so
						// neither switches mode. On the third loss it is 2, and a non-J2D mode
						// becomes J2D before initCam runs.
						if(renderingRetrys > 1) {
							// We have more than one try to restore the camera. Lets try J2D!
							if(RENDERMODE != 2) {
								System.out.println("Changeing rendering mode to J2D for compatibility.");
								main.cslPr("Changeing RENDERMODE to J2D due to compatibility issues with "+getRenderModeAsString()+" mode.", Color.RED, "Lucida Console", false);
								RENDERMODE = 2;
							}
						}
						// Restart the camera:
						renderingRetrys++;
						System.out.println("Running init for cam: "+main.setHldr.getCam()+" pin: "+main.setHldr.getCamPin()+" format: "+main.setHldr.getCamFormat());
						initCam(main.setHldr.getCam(), main.setHldr.getCamPin(), main.setHldr.getCamFormat());
						System.out.println("Camera restored!");
						main.cslPr("Connection to device restored!", Color.GRAY, "Lucida Console", false);
					} catch (Exception e) {
						e.printStackTrace();
						// When recovery throws, a local device falls back to no device through an
						// out-of-range index, while an IP camera keeps its setting.
						if(main.camMan.getType() != CamManager.TYPE_IP) {
							try {
								main.camMan.initCam(-1, 0, 0);
								main.setHldr.setCam(main.camMan.getDevices().size()-1);
							} catch (Exception ee) {
								ee.printStackTrace();
							}
						}
					}
					// Re-enables the settings menu that initCam disables for the IP placeholder.
					main.gui.jMenu_Settings.setEnabled(true);
					
					// Frames are resized only if recovery left a graph in place.
					if(main.camMan.getDSFG() != null) {
						if(main.gui.hasFrame("prev") && main.camMan.getDSFG() != null) {
							((PreviewFrame)main.gui.getFrame("prev")).updateSize();
						}
						if(main.gui.hasFrame("capt") && main.camMan.getDSFG() != null) {
							((CaptureFrame)main.gui.getFrame("capt")).updateSize();
						}
					}
				}
			}
			break;
		case 17:
			if(buffered) System.out.println("buffer underrun");
			else System.out.println("buffering %: "+DSJUtils.getEventValue_int(pe));
			buffered = false;
			break;
		case 18:
			System.out.println("buffer complete");
			break;
		case 41:
			System.out.println("Leaving fullscreen...");
			// The frame updates run on a new thread instead of inside the event callback.
			new Thread(new Runnable() {
				public void run() {
					if(main.gui.hasFrame("prev") && main.camMan.getDSFG() != null) {
						((PreviewFrame)main.gui.getFrame("prev")).createPopupMenu();
						((PreviewFrame)main.gui.getFrame("prev")).updateSize();
					}
					System.out.println("main.setHldr.alwaysontop: "+main.setHldr.getAlwaysOnTop());
					if(main.setHldr.getAlwaysOnTop()) main.gui.setAllFramesOnTop(true);
				}
			}).start();
			break;
		case 150:
			// Source state 8 is logged as the network source playing the configured URL.
			int srcState = DSJUtils.getEventValue_int(pe);
			System.out.println("Source State changed: "+srcState);
			// NetworkSource - New IP camera?
			if(srcState == 8) {
				System.out.println("playing: "+main.setHldr.getIpCameraUrl());
			}
			break;
		case 160:
			System.out.println("\nRTMP event: ");
			
			try {
				// Key/value pairs:
				String[] kv = (String[])pe.getOldValue();
				for(int i = 0; i < kv.length; i++) {
					if(i % 2 == 0) {
						System.out.println(kv[i]+": "+kv[i+1]);
					}
				}
			} catch (Exception e) {}
			
			System.out.println("_______________________________");
			
			break;
		}
	}
	
	/**
	 * Shows a modal dialog and returns {device, pin, format}. ans[0] is -99 when the user cancels
	 * or closes the window.
	 * The combo listeners write into ans, so the result is whatever was last selected when the
	 * dialog closed.
	 */
	private int[] showCaptureGraphConfiguration(boolean resolved) {
		// Starts as {0, 0, 0}. When resolved is false no combo listener is attached, so only a
		// cancel or close changes it.
		int[] ans = new int[3];
		
		// The dialog is modal: the setVisible call at the end blocks until go, cancel or closing
		// the window ends it.
		final JDialog cgc = new JDialog(main.gui, main.lang.getStr("|.CDC0|"), true);

		cgc.getContentPane().setLayout(new BorderLayout());

		JPanel av = new JPanel(new GridLayout(1, 1));
		final JPanel video = new JPanel(new BorderLayout());
		video.setBorder(new TitledBorder(main.lang.getStr("|.CDC1|")));

		GridLayout gl = new GridLayout(0, 1);
		gl.setVgap(5);
		gl.setHgap(5);
		final JComboBox<String> dev = new JComboBox<String>();
		JPanel vUp = new JPanel(gl);
		vUp.setBorder(new EmptyBorder(3, 3, 3, 3));
		vUp.add(dev);
		video.add("North", vUp);

		JPanel vidCfg = new JPanel(new BorderLayout());
		JPanel vidLabels = new JPanel(gl);
		vidLabels.setBorder(new EmptyBorder(3, 10, 3, 10));
		vidLabels.add(new JLabel(main.lang.getStr("|.CDC2|"), JLabel.CENTER));
		vidLabels.add(new JLabel(main.lang.getStr("|.CDC3|"), JLabel.CENTER));
		vidCfg.add("West", vidLabels);

		JPanel vidCtrls = new JPanel(gl);
		vidCtrls.setBorder(new EmptyBorder(3, 3, 3, 3));
		final JComboBox<String> pin = new JComboBox<String>();
		vidCtrls.add(pin);
		final JComboBox<String> format = new JComboBox<String>();
		vidCtrls.add(format);
		final JCheckBox useAudio = new JCheckBox("render DV/MPEG/Crossbar audio");
		vidCfg.add("Center", vidCtrls);

		video.add("Center", vidCfg);

		av.add(video);

		JPanel audio = new JPanel(new BorderLayout());
		audio.setBorder(new TitledBorder("Audio"));

		final JComboBox<String> adev = new JComboBox<String>();
		JPanel aUp = new JPanel(gl);
		aUp.setBorder(new EmptyBorder(3, 3, 3, 3));
		aUp.add(adev);
		audio.add("North", aUp);

		JPanel audCfg = new JPanel(new BorderLayout());
		JPanel audLabels = new JPanel(gl);
		audLabels.setBorder(new EmptyBorder(3, 10, 3, 10));
		audLabels.add(new JLabel("output pin", JLabel.CENTER));
		audLabels.add(new JLabel("format", JLabel.CENTER));
		audLabels.add(Box.createRigidArea(new Dimension(10, 10)));
		audCfg.add("West", audLabels);

		JPanel audCtrls = new JPanel(gl);
		audCtrls.setBorder(new EmptyBorder(3, 3, 3, 3));
		final JComboBox<String> apin = new JComboBox<String>();
		audCtrls.add(apin);
		final JComboBox<String> aformat = new JComboBox<String>();
		audCtrls.add(aformat);
		audCtrls.add(Box.createRigidArea(new Dimension(10, 10)));
		audCfg.add("Center", audCtrls);
		audio.add("Center", audCfg);

		cgc.getContentPane().add("North", Box.createRigidArea(new Dimension(150, 10)));
		cgc.getContentPane().add("Center", av);

		JPanel lower = new JPanel();
		JButton go = new JButton(main.lang.getStr("|.SBTN0|"));
		// Leaves ans as the combo listeners last wrote it.
		go.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cgc.setVisible(false);
				cgc.dispose();
			}
		});
		JButton cancel = new JButton(main.lang.getStr("|.SBTN1|"));
		// The combo resets fire the device listener, which writes ans[0]. Setting -99 after them
		// keeps the cancel mark.
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dev.setSelectedIndex(dev.getItemCount()-1);
				adev.setSelectedIndex(adev.getItemCount()-1);
				ans[0] = -99;
				cgc.setVisible(false);
				cgc.dispose();
			}
		});
		lower.add(go); lower.add(cancel);
		cgc.getContentPane().add("South", lower);
		// Closing the window is a cancel too.
		cgc.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				ans[0] = -99;
			}
		});

		// Names come from getDevices, so repeated devices show their #n suffixes.
		for(int i = 0; i < dsi[0].length; i++) {
			dev.addItem(getDevices().get(i));
		}
		for(int i = 0; i < dsi[1].length; i++) {
			adev.addItem(dsi[1][i].getName());
		}
		if(resolved) {
			// Selecting a device refills the pin list from that device's downstream pins. The
			// audio option is enabled when a pin offers a format with major type 2 or 3, or when
			// the crossbar has more than one output.
			dev.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ans[0] = dev.getSelectedIndex();
					pin.removeAllItems();
					boolean streamOut = false;
					try {
						// The inner break leaves only the format loop of the current pin; later
						// pins are still listed.
						for(int i = 0; i < dsi[0][dev.getSelectedIndex()].getDownstreamPins().length; i++) {
							pin.addItem(dsi[0][dev.getSelectedIndex()].getDownstreamPins()[i].getName());
							for(int j = 0; j < dsi[0][dev.getSelectedIndex()].getDownstreamPins()[i].getFormats().length; j++) {
								DSMediaType mf = dsi[0][dev.getSelectedIndex()].getDownstreamPins()[i].getFormats()[j];
								if(mf.getMajorType() == 2 || mf.getMajorType() == 3) {
									// this has audio
									streamOut = true;
									break;
								}
							}
						}
						useAudio.setEnabled(streamOut || ((dsi[0][dev.getSelectedIndex()].getCrossBarInfo() != null) && (dsi[0][dev.getSelectedIndex()].getCrossBarInfo().getCrossBarOutputs().length > 1)));
					} catch (Exception e2) {}
				}
			});
			adev.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					apin.removeAllItems();
					try {
						for(int i = 0; i < dsi[1][adev.getSelectedIndex()].getDownstreamPins().length; i++) {
							apin.addItem(dsi[1][adev.getSelectedIndex()].getDownstreamPins()[i].getName());
						}
					} catch (Exception e2) {}
				}
			});
			
			// Choosing a pin refills the format list and preselects the pin's preferred format,
			// which sets ans[2] through the format listener.
			pin.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ans[1] = pin.getSelectedIndex();
					format.removeAllItems();
					try {
						for(int i = 0; i < dsi[0][dev.getSelectedIndex()].getDownstreamPins()[pin.getSelectedIndex()].getFormats().length; i++) {
							DSMediaType mf = dsi[0][dev.getSelectedIndex()].getDownstreamPins()[pin.getSelectedIndex()].getFormats()[i];
							format.addItem(mf.getDisplayString());
						}
						format.setSelectedIndex(dsi[0][dev.getSelectedIndex()].getDownstreamPins()[pin.getSelectedIndex()].getPreferredFormat());
					} catch (Exception e2) {}
				}
			});
			
			apin.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					aformat.removeAllItems();
					try {
						for(int i = 0; i < dsi[1][adev.getSelectedIndex()].getDownstreamPins()[apin.getSelectedIndex()].getFormats().length; i++) {
							DSMediaType mf = dsi[1][adev.getSelectedIndex()].getDownstreamPins()[apin.getSelectedIndex()].getFormats()[i];
							aformat.addItem(mf.getDisplayString());
						}
						aformat.setSelectedIndex(dsi[1][adev.getSelectedIndex()].getDownstreamPins()[apin.getSelectedIndex()].getPreferredFormat());
					} catch (Exception e2) {}
				}
			});
			
			// Also records the choice as the pin's preferred format in dsi.
			format.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ans[2] = format.getSelectedIndex();
					try {
						dsi[0][dev.getSelectedIndex()].getDownstreamPins()[pin.getSelectedIndex()].setPreferredFormat(format.getSelectedIndex());
					} catch (Exception e2) {}
				}
			});
			
			aformat.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						dsi[1][adev.getSelectedIndex()].getDownstreamPins()[apin.getSelectedIndex()].setPreferredFormat(aformat.getSelectedIndex());
					} catch (Exception e2) {}
				}
			});
			
			// The initial selection fires the listeners, which fill pins and formats for the first
			// entries.
			dev.setSelectedIndex(0);
			adev.setSelectedIndex(0);
		}
		useAudio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				adev.setSelectedIndex(adev.getItemCount()-1);
			}
		});
		
		// Set the defaults:
		try {
			// The saved settings override the initial choice. An out-of-range value throws, which
			// leaves the earlier selections in place, and in ans.
			dev.setSelectedIndex(main.setHldr.getCam());
			pin.setSelectedIndex(main.setHldr.getCamPin());
			format.setSelectedIndex(main.setHldr.getCamFormat());
			dsi[0][main.setHldr.getCam()].getDownstreamPins()[main.setHldr.getCamPin()].setPreferredFormat(main.setHldr.getCamFormat());
		} catch (Exception e) {
			System.err.println("Could not show selected device/pin/format in GUI");
		}
		
		cgc.pack();
		
		// Set the dialog width:
	    int minWidth = 330;
	    // Widens the dialog to at least 330 pixels, then centres it on the screen.
	    if(cgc.getSize().width < minWidth) cgc.setSize(minWidth, cgc.getSize().height);
	    
		cgc.setLocation((int)(Toolkit.getDefaultToolkit().getScreenSize().getWidth()/2 - cgc.getWidth()/2), (int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight()/2 - cgc.getHeight()/2));
		
		if (dsi.length > 2){
			// Some devices in dsi[2] are not available at present
			System.out.println("Some devices are not available at present:");
			for (int i = 0; i < dsi[2].length; i++) {
				System.out.println(dsi[2][i].getName());
			}
		}
		// Blocks until the dialog is hidden; ans then holds the last selections.
		cgc.setVisible(true);
		return ans;
	}
	
	/**
	 * Returns the current frame with the flip and rotation settings applied in this order:
	 * horizontal flip, vertical flip, 90, 270. When there is no frame, or the graph reports a zero
	 * display size, it returns a 320x240 placeholder reading "No device selected." instead of
	 * null.
	 */
	public BufferedImage getBufferedImage_() {
		BufferedImage img = null;
		if(dsfg != null) {
			img = dsfg.getImage();
		}
		
		if(main.setHldr.isFlipHor()) {
			img = ImgTool.flipHor(img);
		}
		if(main.setHldr.isFlipVer()) {
			img = ImgTool.flipVert(img);
		}
		if(main.setHldr.isRotate90()) {
			img = ImgTool.rotate90(img);
		}
		if(main.setHldr.isRotate270()) {
			img = ImgTool.rotate270(img);
		}
		
		if(img == null || dsfg.getDisplaySize().getHeight() == 0 || dsfg.getDisplaySize().getWidth() == 0) {
			img = new BufferedImage(320, 240, main.biType);
			Graphics gg = img.getGraphics();
			gg.setColor(Color.WHITE);
			gg.setFont(new Font("Verdana", Font.PLAIN, 16));
			gg.drawString("No device selected.", 80, 120);
		}
		
		return img;
	}
	
	private CamPanel camPanel;
	public CamPanel getVisualComponent() {
		// The panel from the last initCam is handed out only while a graph exists.
		if(dsfg != null ) return camPanel;
		return null;
	}

	/**
	 * Size of the transformed frame from getBufferedImage_, or the placeholder's 320x240. Each
	 * call fetches and transforms a full frame.
	 */
	public Dimension getDim() {
		Dimension result = new Dimension(320, 240);
		BufferedImage img = getBufferedImage_();
		if(img != null) result = new Dimension(img.getWidth(), img.getHeight());
		return result;
	}

	/**
	 * Attaches a WMNetSink on the configured port, using the profile file when it exists, then
	 * calls start so a paused graph plays again. The sink counts as one camera user, which initCam
	 * uses to decide between playing and pausing.
	 */
	public void connectWMPSink() {
		if(dsfg != null && dsfg.getActive()) {
			DSFilterInfo fInfo = null;
			System.out.println("file: "+main.setHldr.getStream_wmp_profile());
			
			String profilePath = main.setHldr.getStream_wmp_profile();
			File profile = null;
			if(profilePath != null) {
				profile = new File(main.setHldr.getStream_wmp_profile());
			}
			
			// Without a profile file, fInfo stays null and the output size keeps its previous
			// values.
			if(profilePath != null && profile != null && profile.exists()) {
				System.out.println("WM_PROFILE file exists!");
				fInfo = DSFilterInfo.filterInfoForProfile(profile);
				try {
					BufferedReader br = new BufferedReader(new FileReader(profile.getAbsolutePath()));
					StringBuffer strbuf = new StringBuffer();
					// Zero characters are skipped, so a profile stored with zero bytes between
					// letters still reads as searchable text.
					while (br.ready()) {
						int c = br.read();
						if (c == 0) continue;
						strbuf.append((char)c);
					}
					String buf = strbuf.toString();
					br.close();
					// Get wm_out_width and wm_out_height
					String[] tmp = buf.split(" ");
					for(int i = 0; i < tmp.length; i++) {
						if(tmp[i].startsWith("biwidth")) {
							wm_out_width = Integer.parseInt(tmp[i].split("\"")[1]);
							System.out.println("Got: "+wm_out_width);
						}
						if(tmp[i].startsWith("biheight")) {
							wm_out_height = Integer.parseInt(tmp[i].split("\"")[1]);
							System.out.println("Got: "+wm_out_height);
						}
					}
				} catch (Exception e) {
					System.out.println("Error when parsing .prx for output format.");
					e.printStackTrace();
				}
			} else {
				System.out.println("Could not find WM_PROFILE file");
			}
			
			WMNetSink wms = new WMNetSink(dsfg, main.setHldr.getStream_wmp_port(), fInfo, true);
			// The client limit is applied only for values from 1 to 50; any other value leaves the
			// sink's default.
			if(main.setHldr.getStream_wmp_maxcon() > 0 && main.setHldr.getStream_wmp_maxcon() < 51) wms.setMaxClients(main.setHldr.getStream_wmp_maxcon());
			try {
				dsfg.connectSink(wms);
				wmpConnected = true;
				// Counted as a user only when the connection succeeds; disconnectWMPSink undoes
				// the count.
				main.camUsers.inc();
				System.out.println("Connected WMPSink!");
			} catch (DSJException e) {
				e.printStackTrace();
				System.out.println("Could not connect WMPSink.");
			}
			
			// Start dsfg again if we were paused:
			start();
			
		} else {
			System.out.println("Could not connect WMPSink (dsfg == null)");
		}
	}
	
	/**
	 * Removes the sink and releases its user count only while one is attached. The log line prints
	 * either way.
	 */
	public void disconnectWMPSink() {
		if(dsfg != null && wmpConnected) {
			dsfg.removeSink();
			wmpConnected = false;
			main.camUsers.dec();
		}
		System.out.println("Removed WMPSink!");
	}
	
	public boolean isWMPRunning() {
		return wmpConnected;
	}

	public int getWm_out_height() {
		return wm_out_height;
	}

	public int getWm_out_width() {
		return wm_out_width;
	}

	/**
	 * Reads back {device, pin, format} of the running capture graph as indexes into dsi, for
	 * saving to the settings. It throws unless type is TYPE_CAPTURE and a graph exists.
	 */
	public int[] getActiveCaptureFormat() throws Exception {
		int[] ans = new int[3];
		if(type == TYPE_CAPTURE && dsfg != null) {
			DSCapture.CaptureDevice avd = ((DSCapture)dsfg).getActiveVideoDevice();
			ans[0] = main.setHldr.getCam();
			// The device is matched by path. With no match, the stored cam index is kept.
			for(int i = 0; i < dsi[0].length; i++) {
				// Find the active device by its path
				if(dsi[0][i].getPath() != null && dsi[0][i].getPath().equals(avd.getPath())) {
					ans[0] = i;
					break;
				}
			}
			DSFilter.DSPin previewOut = avd.getDeviceOutput(1);
			DSFilter.DSPin captureOut = avd.getDeviceOutput(0);
			// The preview output is preferred when the device has one.
			DSFilter.DSPin activeOut = previewOut != null ? previewOut : captureOut;
			ans[1] = activeOut.getIndex();
			ans[2] = avd.getSelectedFormat(activeOut );
			DSMediaType mt_active = activeOut.getConnectionMediaType();
			DSMediaType[] mt_list = dsi[0][ans[0]].getDownstreamPins()[ans[1]].getFormats();
			for(int i = 0; i < mt_list.length; i++) {
				// Entries in the format list may end in ", (def)", which is removed before
				// comparing with the display string of the connected media type. The first match
				// replaces the index from getSelectedFormat.
				if(mt_active.getDisplayString().equals(mt_list[i].getDisplayString().replaceFirst(", \\(def\\)", ""))) {
					// Found current format
					ans[2] = i;
					break;
				}
			}
			System.out.println("getActiveCaptureFormat(): ans[0]:"+ans[0]+" ans[1]:"+ans[1]+" ans[2]:"+ans[2]);
			return ans;
		} else {
			throw new Exception("Active DSFiltergraph is not of type DSCapture.CaptureDevice!");
		}
	}

	/**
	 * Names for the RENDERMODE values; any other value gives UNKNOWN.
	 */
	public String getRenderModeAsString() {
		switch(RENDERMODE) {
        	case 0:
        		return "NATIVE";
        	case 1:
        		return "D3D9";
        	case 2:
        		return "J2D";
        	case 32:
        		return "VMR9";
        	case 64:
        		return "VMR7";
        }
		return "UNKNOWN";
	}
	
	/**
	 * State of the renderer-controls box, kept between openings of the flag dialog.
	 */
	private boolean showRendererCtrls;
	private int renderingMode_select = 0;
	/**
	 * Modal dialog that builds a dsj flag word from checkboxes and returns it once go closes the
	 * dialog. The nine renderer boxes share a ButtonGroup and each writes its value from flags
	 * into the low bits. The grey option boxes set or clear single higher bits, and the type
	 * parameter shadows the field and decides which extra options appear.
	 */
	private int showFlagSettingDialog(int type) {
		renderingMode_select=0;
		final JDialog exp = new JDialog(main.gui, "dsj - setup", true);
		final JPanel rm = new JPanel(new GridLayout(0, 1));
		String[] fNames =   {" DD7", " D3D9"," java - J2D", " java - poll", "java - poll rgb", "headless", "VMR9", "overlay / VMR7", " native - GDI"};
		int[] flags =       {0, 1, 2, 4, 8, 16, 32, 64, 128};
		ButtonGroup bg = new ButtonGroup();
		final JCheckBox rcd = new JCheckBox(" renderer-controls demo", showRendererCtrls);
		final JCheckBox dvd = new JCheckBox(" (DVD) mouse control");

		for(int i = 0; i < 9; i++) {
			final int id = i;
			final JCheckBox fBox = new JCheckBox(fNames[i], i == 0);
			fBox.setFocusPainted(false);
			fBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Clears the low seven bits before adding the chosen renderer: with 0x200
					// (paused) set, choosing D3D9 gives 0x201.
					renderingMode_select &= 0xff80;
					if (fBox.isSelected()) renderingMode_select |= flags[id];
					// Renderer controls are enabled for the first entry, or when bit 0x02 or 0x20
					// is set, which are J2D and VMR9 by the names above.
					rcd.setEnabled(id == 0 || (renderingMode_select & 0x22) != 0);
					dvd.setEnabled(type == 1 || (renderingMode_select & 0x40) != 0);
				}
			});
			rm.add(fBox);
			bg.add(fBox);
		}
		final JCheckBox da = new JCheckBox(" deliver audio");
		da.setFocusPainted(false);
		da.setBackground(Color.lightGray);
		da.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(da.isSelected()) renderingMode_select |= 0x100;
				else renderingMode_select &= 0xfeff;
			}
		});
		rm.add(da);
		final JCheckBox paused = new JCheckBox(" paused");
		paused.setFocusPainted(false);
		paused.setBackground(Color.lightGray);
		paused.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(paused.isSelected()) renderingMode_select |= 0x200;
				else renderingMode_select &= 0xfdff;
			}
		});
		rm.add(paused);
		// The mouse-control box is added only for type 0 or 1 and enabled only for type 1.
		if((type == 1) || (type == 0)) {
			dvd.setEnabled(type == 1);
			dvd.setFocusPainted(false);
			dvd.setBackground(Color.lightGray);
			dvd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if(dvd.isSelected()) renderingMode_select |= 0x400;
					else renderingMode_select &= 0xfbff;
				}
			});
			rm.add(dvd);
		}
		final JCheckBox yuv = new JCheckBox(" YUV");
		yuv.setFocusPainted(false);
		yuv.setBackground(Color.lightGray);
		yuv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(yuv.isSelected()) renderingMode_select |= 0x10000;
				else renderingMode_select &= 0x1ffff;
			}
		});
		rm.add(yuv);
		if(type == 6) {
			final JCheckBox ana = new JCheckBox(" anamorphic", true);
			// For type 6 the anamorphic bit starts set, matching the box that starts checked.
			renderingMode_select |= 0x40000;
			ana.setFocusPainted(false);
			ana.setBackground(Color.lightGray);
			ana.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if(ana.isSelected()) renderingMode_select |= 0x40000;
					else renderingMode_select &= 0xbffff;
				}
			});
			rm.add(ana);
		}
		rcd.setFocusPainted(false);
		rcd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showRendererCtrls = rcd.isSelected();
			}
		});
		rm.add(rcd);
		final JButton go = new JButton("go");
		rm.add(go);
		go.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exp.setVisible(false);
				exp.dispose();
			}
		});
		exp.getContentPane().add(rm);
		exp.pack();
		exp.setLocation(
				(int)(Toolkit.getDefaultToolkit().getScreenSize().getWidth()/2 - exp.getWidth()/2),
				(int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight()/2 - exp.getHeight()/2)
		);
		exp.setVisible(true);
		// Returns after the modal dialog closes, with the bits from the last checkbox changes.
		return renderingMode_select;
	}
	
}
