/*
 * Shows the camera picture in its own window with a right-click menu. The constructor fills the
 * content pane with the visual component from main.camMan when getDSFG() is non-null and active,
 * with a "Connecting..." image naming the IP camera URL when getType() is 2, and with a "No device
 * selected." image otherwise; updateSize later swaps the content in the same way. createPopupMenu
 * rebuilds the menu and the drag mover, and it runs again after each content, language or
 * full-screen change. A background thread revalidates the frame once a second until kill stops it,
 * and kill also undoes the constructor's camUsers.inc().
 */
package dordalix.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

import dordalix.Main;

public class PreviewFrame extends JFrame implements YFrame {
	
	private static final long serialVersionUID = -6897424513413909598L;

	Main main;
	/**
	 * Alias of this, so the anonymous listeners and the thread below can reach the frame; inside
	 * them a bare this would mean the inner object.
	 */
	final JFrame prev;
	
	/**
	 * Refreshed from main.camMan on each mover register or deregister, so it follows the camera
	 * manager's current visual component.
	 */
	Component visComp = null;
	JPopupMenu popup = new JPopupMenu();
	
	/**
	 * Non-null only between registerComponentMover and deRegisterComponentMover; null means
	 * nothing is registered.
	 */
	ComponentMoverWithPopup componentMover = null;
	
	/**
	 * Frame size taken just before the border is removed and restored when the border comes back;
	 * it stays null until the border has been removed once.
	 */
	Dimension lastFrameSize = null;
	
	/**
	 * Switched to true when maximized.
	 */
	private boolean maximized = false;
	
	private Thread revalidateThread = null;
	/**
	 * Loop flag for revalidateThread; kill clears it before interrupting the thread.
	 */
	private boolean revalidateRunning = false;
	
	public PreviewFrame(final Main main) {
		this.main = main;
		prev = this;
		
		// Decoration can only change while the frame is not displayable, so it is set here from
		// the stored setting before the first pack.
		this.setUndecorated(!main.setHldr.isBorderVisibleOnPreviewWindow());
		if(main.iconImage != null) {
			this.setIconImage(main.iconImage);
		}
		// Testing
		System.out.println("&&&&&&&&&&&&&& PreviewFrame: SwingUtilities.isEventDispatchThread(): " + SwingUtilities.isEventDispatchThread());
		this.setTitle(main.appInstanceName + " - " + main.lang.getStr("|.PREVW0|"));
		// Closing does nothing by default, so every close goes through windowClosing and kill,
		// which save the position and release the camera count.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		WindowListener windowListener = new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				System.out.println("Closing PreviewFrame.");
				kill();
			}
		};
		
		this.addWindowListener(windowListener);
		
		// The component mover is disabled while the window is maximized.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// componentResized fires on every resize, so the mover is only re-registered on
				// the step out of MAXIMIZED_BOTH, tracked by the maximized flag.
				int winstate = prev.getExtendedState();
				if(winstate == Frame.MAXIMIZED_BOTH) {
					System.out.println("ENTERING MAXIMIZED!");
					maximized = true;
					deRegisterComponentMover();
				} else if(maximized) {
					System.out.println("LEAVING MAXIMIZED!");
					maximized = false;
					registerComponentMover();
				}
			}
		});
		
		this.setAlwaysOnTop(main.setHldr.getAlwaysOnTop());
		// Matched by camUsers.dec() at the end of kill.
		this.main.camUsers.inc();
		prev.getContentPane().setBackground(Color.BLACK);
		
		if(main.camMan.getDSFG()!=null && main.camMan.getDSFG().getActive() && main.camMan.getVisualComponent() != null) {
			// If Direct Show is active and has a defined visual component
			System.out.println("PreviewFrame: Adding visualComponent!");
			// The overlay and aspect settings are pushed to the shared visual component, so it
			// shows the preview window's own choices.
			main.camMan.getVisualComponent().setDisplayImageOverlay(main.setHldr.isOverlayVisibleInPreviewWindow());
			visComp = main.camMan.getVisualComponent();
			this.getContentPane().add(visComp);
			this.pack();
			main.camMan.getVisualComponent().setKeepAspectRatio(main.setHldr.isKeepAspectRatio());
		} else if (main.camMan.getType() == 2) {
			// This image only provides font metrics to measure the URL before the real image is
			// sized.
			BufferedImage tmpImg = new BufferedImage(320, 240, main.biType);
			Graphics tmpGraphics = tmpImg.getGraphics();
			tmpGraphics.setFont(new Font("Verdana", Font.PLAIN, 12));
			FontMetrics metrics = tmpGraphics.getFontMetrics();
			
			// The image is the URL width plus 40 px, but at least 320; a URL 400 px wide gives
			// 440, and one 250 px wide gives 290, so 320 is used.
			int width = metrics.stringWidth(main.setHldr.getIpCameraUrl()) + 40;
			if(width < 320) {
				width = 320;
			}
			
			BufferedImage img = new BufferedImage(width, 240, main.biType);
			JLabel info = new JLabel();
			Graphics graphics = img.getGraphics();
			graphics.setColor(Color.WHITE);
			graphics.setFont(new Font("Verdana", Font.PLAIN, 16));
			graphics.drawString("Connecting...", 20, 80);
			graphics.setFont(new Font("Verdana", Font.PLAIN, 12));
			graphics.drawString(main.setHldr.getIpCameraUrl(), 20, 110);
			info.setIcon(new ImageIcon(img));
			this.getContentPane().add(info);
			this.pack();
		} else {
			BufferedImage img = new BufferedImage(320, 240, main.biType);
			JLabel info = new JLabel();
			Graphics graphics = img.getGraphics();
			graphics.setColor(Color.WHITE);
			graphics.setFont(new Font("Verdana", Font.PLAIN, 16));
			graphics.drawString("No device selected.", 80, 120);
			info.setIcon(new ImageIcon(img));
			this.getContentPane().add(info);
			this.pack();
		}
		
		createPopupMenu();
		
		// Re-lays out the frame every second; each pass sleeps 1000 ms first, so the first
		// revalidation comes one second after construction.
		revalidateThread = new Thread(new Runnable() {
			public void run() {
				revalidateRunning = true;
				while(revalidateRunning) {
					try {
						Thread.sleep(1000);
					} catch(InterruptedException e) {
						System.out.println("[revalidateThread] Woken up!");
					}
					// Checked again after the sleep so a frame that was killed while the thread
					// slept is not validated.
					if(revalidateRunning) {
						prev.invalidate();
						prev.validate();
					}
				}
				System.out.println("RevalidateThread died!");
			}
		});
		revalidateThread.setName("revalidateThread");
		revalidateThread.start();
		
	} //PreviewFrame()
	
	
	/**
	 * Replaces the content pane with the visual component sized to getDisplaySize(), or with the
	 * placeholder image when there is no active source, and then packs the frame to fit. Off the
	 * event thread the work is run there with invokeAndWait, which blocks the caller until it is
	 * done; on the event thread it runs directly.
	 */
	public void updateSize() {
		if(!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait( new Runnable() {
					@Override
					public void run() {
						// Testing
						System.out.println("Update previewFrame: SwingUtilities.isEventDispatchThread(): " + SwingUtilities.isEventDispatchThread());
						System.out.println("@@@ Created EventDispatchThread");
						if(main.camMan.getDSFG()!=null) {
							if(main.camMan.getDSFG().getActive() && main.camMan.getVisualComponent() != null) {
								// The old content is removed first, so the pane never holds both
								// the old and the new component.
								prev.getContentPane().removeAll();
								main.camMan.getVisualComponent().setPreferredSize(main.camMan.getDSFG().getDisplaySize());
								prev.getContentPane().add(main.camMan.getVisualComponent());
								prev.pack();
							} else {
								BufferedImage img = new BufferedImage(320, 240, main.biType);
								JLabel info = new JLabel();
								Graphics graphics = img.getGraphics();
								graphics.setColor(Color.WHITE);
								graphics.setFont(new Font("Verdana", Font.PLAIN, 16));
								graphics.drawString("No device selected.", 80, 120);
								info.setIcon(new ImageIcon(img));
								prev.getContentPane().removeAll();
								prev.getContentPane().add(info);
								prev.pack();
							}
						} else {
							BufferedImage img = new BufferedImage(320, 240, main.biType);
							JLabel info = new JLabel();
							Graphics graphics = img.getGraphics();
							graphics.setColor(Color.WHITE);
							graphics.setFont(new Font("Verdana", Font.PLAIN, 16));
							graphics.drawString("No device selected.", 80, 120);
							info.setIcon(new ImageIcon(img));
							prev.getContentPane().removeAll();
							prev.getContentPane().add(info);
							prev.pack();
						}
					}
				});
			}catch(Exception ex) {
				ex.printStackTrace();
			}
		} else {
			// Testing
			System.out.println("Update previewFrame: SwingUtilities.isEventDispatchThread(): " + SwingUtilities.isEventDispatchThread());
			if(main.camMan.getDSFG()!=null) {
				if(main.camMan.getDSFG().getActive() && main.camMan.getVisualComponent() != null) {
					prev.getContentPane().removeAll();
					main.camMan.getVisualComponent().setPreferredSize(main.camMan.getDSFG().getDisplaySize());
					prev.getContentPane().add(main.camMan.getVisualComponent());
					prev.pack();
				} else {
					BufferedImage img = new BufferedImage(320, 240, main.biType);
					JLabel info = new JLabel();
					Graphics graphics = img.getGraphics();
					graphics.setColor(Color.WHITE);
					graphics.setFont(new Font("Verdana", Font.PLAIN, 16));
					graphics.drawString("No device selected.", 80, 120);
					info.setIcon(new ImageIcon(img));
					this.getContentPane().removeAll();
					this.getContentPane().add(info);
					this.pack();
				}
			} else {
				BufferedImage img = new BufferedImage(320, 240, main.biType);
				JLabel info = new JLabel();
				Graphics graphics = img.getGraphics();
				graphics.setColor(Color.WHITE);
				graphics.setFont(new Font("Verdana", Font.PLAIN, 16));
				graphics.drawString("No device selected.", 80, 120);
				info.setIcon(new ImageIcon(img));
				this.getContentPane().removeAll();
				this.getContentPane().add(info);
				this.pack();
			}
		}
		// Runs after the content swap on the calling thread, so the mover and popup are attached
		// to the new content.
		createPopupMenu();
	}
	
	public String getFrameType() {
		// Type tag that identifies this window among the frames in main.gui.frames.
		return "prev";
	}
	
	/**
	 * Hides the frame and stops the mover and the revalidate thread. It then takes the frame out
	 * of main.gui.frames, unticks the window menu item and writes the location to the XML
	 * settings. Only after that does it clear the components and decrement camUsers.
	 */
	public void kill() {
		this.setVisible(false);
		deRegisterComponentMover();
		
		revalidateRunning = false;
		revalidateThread.interrupt();
		
		main.gui.frames.remove(this);
		main.gui.jM_W_Preview.setSelected(false);
		main.setHldr.setPos_prev(this.getLocation());
		main.setHldr.savetoXML(main.base_path);
		this.getContentPane().removeAll();
		this.removeAll();
		
		System.out.println("Removed: " + this.toString());
		System.out.println("frames: " + main.gui.frames.size());
		
		this.main.camUsers.dec();
	}
	
	public void setOnTop(boolean b) {
		this.setAlwaysOnTop(b);
		System.out.println("PreviewWin OnTop: " + b);
	}
	
	/**
	 * Reloads the title and rebuilds the menu, since the menu labels are read from main.lang only
	 * when the menu is built.
	 */
	public void changeLang() {
		this.setTitle(main.appInstanceName + " - " + main.lang.getStr("|.PREVW0|"));
		createPopupMenu();
	}
	
	/**
	 * Rebuilds the popup menu from scratch.
	 */
	public void createPopupMenu() {
		System.out.println("Building popup menu for preview window.");
		
		// Testing
		System.out.println("[createPopupMenu] isEventDispatchThread(): " + SwingUtilities.isEventDispatchThread());
		
		// Every mouse listener on the visual component is removed, including the PopupListener
		// from the previous build, so repeated rebuilds do not stack listeners.
		if(main.camMan.getVisualComponent() != null) {
			MouseListener[] mouseListeners = main.camMan.getVisualComponent().getMouseListeners();
			if(mouseListeners != null) {
				for(MouseListener listener : mouseListeners) {
					main.camMan.getVisualComponent().removeMouseListener(listener);
					System.out.println("Removing: " + listener);
				}
			}
		}
		
		// Clear old menu items
		if(popup!=null){
			popup.removeAll();
		}
		
		// RE-ADD ComponentMover...
		deRegisterComponentMover();
		registerComponentMover();

		
		// Add device menu
		JMenu menuDevice = new JMenu();
		// main.gui fills this submenu with the device choices.
		main.gui.buildDeviceMenu(menuDevice);
		popup.add(menuDevice);
		
		// Add separator
		popup.addSeparator();
		
		// Add Border check box
		@SuppressWarnings("serial")
		final JCheckBoxMenuItem menuItemBorder =
			new JCheckBoxMenuItem(main.lang.getStr("|.PREVW1|"));
		menuItemBorder.setSelected(main.setHldr.isBorderVisibleOnPreviewWindow());
		System.out.println("Creating popup with isBorderVisibleOnPreviewWindow(): "
							+ main.setHldr.isBorderVisibleOnPreviewWindow());
		menuItemBorder.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("isBorderVisibleOnPreviewWindow(): "
						+ main.setHldr.isBorderVisibleOnPreviewWindow());
				System.out.println("menuItemBorder.isSelected(): "
						+ menuItemBorder.isSelected() );
				if (menuItemBorder.isSelected()) {
					System.out.println( "ContentPane size: " + prev.getContentPane().getSize() );
					System.out.println( "Frame size: " + prev.getSize() );
					
					Dimension originalSize = prev.getContentPane().getSize();
					
					// setUndecorated needs a non-displayable frame, so the frame is hidden and
					// disposed before the change and shown again afterwards.
					prev.setVisible(false);
					prev.dispose();
					prev.setUndecorated(false);
					// Without a stored size, the main window's decoration is added to the content
					// size. For example, a main frame of 800x600 with content 784x540 and a 22 px
					// menu bar adds 16 wide and 38 high, so 320x240 becomes 336x278.
					if(lastFrameSize != null) {
						prev.setSize(lastFrameSize);
					} else {	
						Dimension sizeWithFrame = main.gui.getSize();
						Dimension sizeWithoutFrame = main.gui.getContentPane().getSize();
						Dimension sizeMenuBar = main.gui.jMenuBar1.getSize();
						
						originalSize.height +=
									(sizeWithFrame.height - sizeWithoutFrame.height
											- sizeMenuBar.height);
						originalSize.width +=
									(sizeWithFrame.width - sizeWithoutFrame.width);
								
						prev.setSize(originalSize);
					}
					prev.setVisible(true);
					main.setHldr.setBorderVisibleOnPreviewWindow(true);
				} else {
					System.out.println( "ContentPane size: " + prev.getContentPane().getSize() );
					System.out.println( "Frame size: " + prev.getSize() );
					Dimension size = prev.getContentPane().getSize();
					// The bordered size is kept for restoring later, and the frame shrinks to its
					// old content size, so the picture keeps its size.
					lastFrameSize = prev.getSize();
					prev.setVisible(false);
					prev.dispose();
					prev.setUndecorated(true);
					prev.setSize(size);
					prev.setVisible(true);
					main.setHldr.setBorderVisibleOnPreviewWindow(false);
				}
			}
		});
		popup.add(menuItemBorder);
		
		// Add Aspectratio check box
		@SuppressWarnings("serial")
		final JCheckBoxMenuItem menuItemAspect =
			new JCheckBoxMenuItem(main.lang.getStr("|.PREVW2|"));
		menuItemAspect.setSelected(main.setHldr.isKeepAspectRatio());
		menuItemAspect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(main.camMan.getDSFG()!=null && main.camMan.getVisualComponent() != null) {
					// The pane is refilled so the new aspect setting is laid out.
					main.camMan.getVisualComponent().setKeepAspectRatio(menuItemAspect.isSelected());
					main.setHldr.setKeepAspectRatio(menuItemAspect.isSelected());
					System.out.println("Aspect ratio: " + menuItemAspect.isSelected());
					prev.getContentPane().removeAll();
					prev.getContentPane().add(main.camMan.getVisualComponent());
					prev.invalidate();
					prev.validate();
				} else {
					// With no source or no visual component, the item disables itself on first
					// use.
					menuItemAspect.setEnabled(false);
				}
			}
		});
		// Disabled at build time when getDSFG() returns null; the same rule holds for the overlay,
		// full-screen and rate items below.
		if(main.camMan.getDSFG()==null) {
			menuItemAspect.setEnabled(false);
		}
		popup.add(menuItemAspect);
		
		// Add Overlay check box
		@SuppressWarnings("serial")
		final JCheckBoxMenuItem menuItemOverlay =
			new JCheckBoxMenuItem(main.lang.getStr("|.PREVW4|"));
		menuItemOverlay.setSelected(main.setHldr.isOverlayVisibleInPreviewWindow());
		menuItemOverlay.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(main.camMan.getDSFG()!=null && main.camMan.getVisualComponent() != null) {
					main.camMan.getVisualComponent().setDisplayImageOverlay(menuItemOverlay.isSelected());
					
					main.setHldr.setOverlayVisibleInPreviewWindow(menuItemOverlay.isSelected());
					
					System.out.println("Show overlay: " + menuItemOverlay.isSelected());
				} else {
					menuItemOverlay.setEnabled(false);
				}
			}
		});
		if(main.camMan.getDSFG()==null) {
			menuItemOverlay.setEnabled(false);
		}
		popup.add(menuItemOverlay);
		
		// Add Fullscreen check box
		@SuppressWarnings("serial")
		final JCheckBoxMenuItem menuItemFullscreen =
			new JCheckBoxMenuItem(main.lang.getStr("|.PREVW3|"));
		menuItemFullscreen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(menuItemFullscreen.isSelected()) {
					// Without a source the click is ignored, although the checkbox keeps its new
					// tick.
					if(main.camMan.getDSFG()==null) {
						return;
					}
					// Dragging is turned off and every frame's always-on-top is released while
					// full screen; leaveFullScreen puts always-on-top back.
					deRegisterComponentMover();
					if(main.setHldr.getAlwaysOnTop()) {
						main.gui.setAllFramesOnTop(false);
					}
					enterFullScreen();
					// Border and device changes are blocked while full screen and enabled again on
					// leaving.
					menuItemBorder.setEnabled(false);
					menuDevice.setEnabled(false);
				} else {
					System.out.println("Leaving fullscreen");
					leaveFullScreen();
					menuItemBorder.setEnabled(true);
					menuDevice.setEnabled(true);
					createPopupMenu();
				}
				System.out.println("Full screen: " + menuItemFullscreen.isSelected());
			}
		});
		if(main.camMan.getDSFG()==null) {
			menuItemFullscreen.setEnabled(false);
		}
		popup.add(menuItemFullscreen);
		
		// Add "Set FPS" submenu
		JMenu menuFps = new JMenu(main.lang.getStr("|.PREVW5|"));
		JRadioButtonMenuItem menuItem30Fps = new JRadioButtonMenuItem("30 fps");
		menuItem30Fps.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						main.setHldr.setPreviewFps(30);
					}
				});
		JRadioButtonMenuItem menuItem15Fps = new JRadioButtonMenuItem("15 fps");
		menuItem15Fps.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						main.setHldr.setPreviewFps(15);
					}
				});
		JRadioButtonMenuItem menuItem10Fps = new JRadioButtonMenuItem("10 fps");
		menuItem10Fps.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						main.setHldr.setPreviewFps(10);
					}
				});
		JRadioButtonMenuItem menuItem05Fps = new JRadioButtonMenuItem("5 fps");
		menuItem05Fps.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						main.setHldr.setPreviewFps(5);
					}
				});
		JRadioButtonMenuItem menuItem01Fps = new JRadioButtonMenuItem("1 fps");
		menuItem01Fps.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						main.setHldr.setPreviewFps(1);
					}
				});
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(menuItem30Fps);
		buttonGroup.add(menuItem15Fps);
		buttonGroup.add(menuItem10Fps);
		buttonGroup.add(menuItem05Fps);
		buttonGroup.add(menuItem01Fps);
		
		menuFps.add(menuItem30Fps);
		menuFps.add(menuItem15Fps);
		menuFps.add(menuItem10Fps);
		menuFps.add(menuItem05Fps);
		menuFps.add(menuItem01Fps);
		
		// Ticks the radio item that matches the stored rate; any other stored value leaves none of
		// the five selected.
		switch(main.setHldr.getPreviewFps()) {
			case 30: menuItem30Fps.setSelected(true); break;
			case 15: menuItem15Fps.setSelected(true); break;
			case 10: menuItem10Fps.setSelected(true); break;
			case 5: menuItem05Fps.setSelected(true); break;
			case 1: menuItem01Fps.setSelected(true); break;
		}
		
		if(main.camMan.getDSFG()==null) {
			menuFps.setEnabled(false);
		}
		
		popup.add(menuFps);
		
		// One PopupListener is added per build, after the sweep at the start removed the old one.
		if(main.camMan.getVisualComponent() != null) {
			PopupListener popupListener = new PopupListener();
			main.camMan.getVisualComponent().addMouseListener(popupListener);
		}
		
	} //createPopupMenu()
	
	/**
	 * Does nothing while componentMover is null, so calling it twice is harmless; it unregisters
	 * both the visual component and the content pane.
	 */
	private void deRegisterComponentMover() {
		visComp = main.camMan.getVisualComponent();
		if(componentMover != null) {
			if(visComp != null) {
				componentMover.deregisterComponent(visComp);
			}
			if(prev.getContentPane() != null) {
				componentMover.deregisterComponent(prev.getContentPane());
			}
			componentMover = null;
		}
	}
	
	private void registerComponentMover() {
		visComp = main.camMan.getVisualComponent();
		// A new mover is created on each registration and bound to the current popup and this
		// class.
		componentMover = new ComponentMoverWithPopup(popup, PreviewFrame.class);
		if(visComp != null) {
			componentMover.registerComponent(visComp);
		}
		if(prev.getContentPane() != null) {
			componentMover.registerComponent(prev.getContentPane());
		}
	}
	
	// Device used for full screen mode
	private GraphicsDevice myDevice;
	
	/**
	 * Uses the default screen unless there is more than one, in which case the user picks one.
	 * With two screens the options are "Screen 1" and "Screen 2", and picking the second returns
	 * index 1, so screenDevices[1] is used.
	 */
	private void enterFullScreen() {
		// get the device
		myDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().
											getDefaultScreenDevice();
		GraphicsDevice[] screenDevices = 
					GraphicsEnvironment.getLocalGraphicsEnvironment().
											getScreenDevices();
		int display;
		if(screenDevices.length > 1) {
			Object[] options = new String[screenDevices.length];
			for(int i=0; i<screenDevices.length; i++) {
				options[i] = "Screen " + (i+1);
			}
			display = JOptionPane.showOptionDialog(prev, 
				"Select fullscreen display:", "Dordalix",
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, options, options[0]);
			// Keep the default screen when the dialog is closed
			if(display >= 0) {
				myDevice = screenDevices[display];
			}
		}
		
		// Escape works only while the visual component has keyboard focus; leaveFullScreen removes
		// this listener again.
		main.camMan.getVisualComponent().addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
			}
			public void keyReleased(KeyEvent e) {
			}
			public void keyPressed(KeyEvent e) {
				System.out.println("Key pressed: " + e.getKeyCode());
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					System.out.println("TIME TO LEAVE FULLSCREEN!");
					leaveFullScreen();
				}
			}
		});
		myDevice.setFullScreenWindow(prev);
	}
	
	/**
	 * Needs myDevice, which enterFullScreen sets. It removes every key listener from the visual
	 * component, not only the Escape one, and then rebuilds the menu, which re-enables dragging.
	 */
	private void leaveFullScreen() {
		KeyListener[] listeners = main.camMan.getVisualComponent().getListeners(KeyListener.class);
		for(KeyListener listener : listeners) {
			main.camMan.getVisualComponent().removeKeyListener(listener);
		}
		myDevice.setFullScreenWindow(null);
		prev.setVisible(true);
		// Frames released on entering full screen are put back on top.
		if(main.setHldr.getAlwaysOnTop()) {
			main.gui.setAllFramesOnTop(true);
		}
		
		createPopupMenu();
	}
	
	
	/**
	 * Checks both press and release, because the popup trigger comes on a different event
	 * depending on the platform.
	 */
	class PopupListener extends MouseAdapter {

	    public void mousePressed(MouseEvent e) {
	        maybeShowPopup(e);
	    }

	    public void mouseReleased(MouseEvent e) {
	        maybeShowPopup(e);
	    }

	    private void maybeShowPopup(MouseEvent e) {
	        if (e.isPopupTrigger()) {
	        	// Testing
	        	System.out.println("PreviewFrame popup menu: SwingUtilities.isEventDispatchThread(): " + SwingUtilities.isEventDispatchThread());
	            popup.show(e.getComponent(), e.getX(), e.getY());
	        }
	    }
	}
	
}
