package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import dordalix.Main;
import dordalix.MotionDetector;

/**
 * <p>
 * Contains the GUI for motion detection. Duh.
 * </p>
 * @see MDPanAction
 * @see MDPanEvents
 * @see MDPanSet
 */
public class MotionFrame extends JFrame implements YFrame {
	
	private static final long serialVersionUID = -2307466813808470787L;
	
	Main main;
	BufferedImage img = null; //The image in imgPan component.
	MotionFrame mf;
	
	ImagePanelFlickerFree imgPan = null; //The image.
	JPanel imgPanHolder = new JPanel(); /*The JPanel to hold the image and for padding the size of imgPan.*/
	
	JPanel pan_img_bar = new JPanel();
	JPanel panImgBarNorth = new JPanel();
		
	UpdateThread updt; //Thread that update the gui with images.
	
	JProgressBar bar; //The progressbar.
	JProgressBar bar_tol; //Shows where the tolerance of the progressbar is at.
	JButton jButton_enable;
	JLabel jLabel_status;
	JLabel jLabel_calibrating;
	
	JTabbedPane jTabbedPane;//Holds the 3 different tabs.
	JPanel jPanel_delay = new JPanel(); //Panel that contains the optional delay to start motion detection.
	JCheckBox jCheckBox_delay = new JCheckBox();
	JTextField jTextField_delay = new JTextField();
	JLabel jLabel_delayInfo1 = new JLabel("Delay start");
	JLabel jLabel_delayInfo2 = new JLabel("seconds.");
	
	// The three GUI tabs.
	public MDPanEvents mdPanEvents; // Log of the detected events.
	public MDPanSet mdPanSet;
	
	private JPopupMenu popup; // Let user select preview image size
	
	Color colorGreen = new Color(6,176,37);//Green
	
	/**
	 * Builds the motion window and starts a MotionDetector on main if none exists yet; the
	 * detector must exist before the tolerance bar, the calibrating label and the button state
	 * read from it.
	 */
	public MotionFrame(Main main){
		this.main = main;
		mf = this;
		
		if (main.iconImage != null){
			setIconImage(main.iconImage);
		}	
		
		System.out.println("MotionFrame: SwingUtilities.isEventDispatchThread(): " + SwingUtilities.isEventDispatchThread());
		
		mdPanEvents = new MDPanEvents(main);
		// Closing goes through kill() via the window listener, so the updater thread stops and the
		// detector is released, instead of only hiding the frame.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
		WindowListener l = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				kill();
			}
		};
		
		this.addWindowListener(l);
		this.setAlwaysOnTop(main.setHldr.getAlwaysOnTop());
		
		// Reuses a detector that kept running after an earlier frame closed with detection still
		// active or counting down.
		if (main.motionDetector == null){
			main.motionDetector = new MotionDetector(main);
			main.motionDetector.start();
		}
		
		Dimension imageDimension = main.camMan.getDim();
		// Preview size comes from the stored percent, e.g. 640x480 at 75% gives 480x360.
		Dimension scaledImageDimension = getScaledDimension(main.setHldr.getMotionPreviewSizePercent(), imageDimension);
		
		imgPan = new ImagePanelFlickerFree(new BufferedImage(imageDimension.width, imageDimension.height, BufferedImage.TYPE_INT_ARGB), 
					scaledImageDimension.width, scaledImageDimension.height);
		imgPan.setBackground(Color.WHITE); // fixes the white background on prev img area.
		
		GridBagLayout gbl_pan_img_bar = new GridBagLayout();
		gbl_pan_img_bar.rowWeights = new double[]{1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
		gbl_pan_img_bar.columnWeights = new double[]{1.0};
		pan_img_bar.setLayout(gbl_pan_img_bar);
		
		FlowLayout flowLayout = (FlowLayout) imgPanHolder.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		imgPanHolder.add(imgPan);
		imgPanHolder.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		
		panImgBarNorth.setLayout(new BorderLayout());
		
		bar = new JProgressBar();
		bar_tol = new JProgressBar();
		
		// The bars take their width from imgPan at this point, before pack() has laid out the
		// frame.
		bar.setPreferredSize(new Dimension(imgPan.getWidth(), 8));
		bar.setStringPainted(true);
		bar.setString(""); //hides the % value.
		bar.setForeground(colorGreen);
		bar.setValue(0);
		
		bar_tol.setPreferredSize(new Dimension(imgPan.getWidth(), 8));
		bar_tol.setStringPainted(true);
		bar_tol.setString(""); //hides the % value.
		bar_tol.setForeground(Color.BLUE);
		// bar_tol is a fixed marker at the tolerance level; bar below it moves with the measured
		// motion.
		bar_tol.setValue(main.motionDetector.getTolerancePercent()); //To move the bar_tol progressbar.
		
		jButton_enable = new JButton("enable");
		jButton_enable.addActionListener(new MotionFrame_jButton_enable_actionAdapter(this));
		jLabel_status = new JLabel("Motion detection NOT running.");
		jLabel_status.setForeground(Color.BLACK);
		jLabel_calibrating = new JLabel(" ");
		jLabel_calibrating.setForeground(Color.RED);
		//This code triggers the calib text, but is called before activation is detected.
		if (! main.motion_running && main.motionDetector.isAutoLevelEnabled()) setCalibratingTextVisible(true);
		
		pan_img_bar.add(imgPanHolder, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		pan_img_bar.add(bar, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		
		pan_img_bar.add(bar_tol, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 10, 0, 0), 0, 0));
		
		pan_img_bar.add(jLabel_calibrating, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		
		pan_img_bar.add(jLabel_status, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(25, 0, 0, 0), 0, 0));
		
		pan_img_bar.add(jButton_enable, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
		
		pan_img_bar.add(jPanel_delay, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(15, 0, 15, 0), 0, 0));
		
		jTextField_delay.setColumns(2);
		jTextField_delay.setHorizontalAlignment(SwingConstants.RIGHT);
		jPanel_delay.add(jCheckBox_delay);
		jPanel_delay.add(jLabel_delayInfo1);
		jPanel_delay.add(jTextField_delay);
		jPanel_delay.add(jLabel_delayInfo2);
		
		jCheckBox_delay.addActionListener(new MotionFrame_jCheckBox_delay_actionAdapter(this));
		boolean isDelay = main.setHldr.isMotionDelay(); //set initially.
		jCheckBox_delay.setSelected(isDelay);
		jTextField_delay.setEnabled(isDelay);
		jLabel_delayInfo1.setEnabled(isDelay);
		jLabel_delayInfo2.setEnabled(isDelay);
		jTextField_delay.setText(main.setHldr.getMotionDelayValue()+"");
		
		// When a countdown is already running, a new frame has to pick up the countdown text by
		// itself.
		if (main.motionDetector.isDelayCountRunning()){ //Update gui about delay.
			(new DelayGUIUpdateThread()).start();
		}
		
		panImgBarNorth.add(pan_img_bar, BorderLayout.NORTH);
		
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(panImgBarNorth, BorderLayout.WEST);
		
		jTabbedPane = new JTabbedPane();
		JScrollPane jPanel_tabHolder = new JScrollPane(jTabbedPane);
		jPanel_tabHolder.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		jPanel_tabHolder.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.getContentPane().add(jPanel_tabHolder, BorderLayout.CENTER);
		jTabbedPane.add(mdPanEvents, "Motion Events");
		mdPanEvents.setEnabled(! main.setHldr.isMotionNoSave());
		
		jTabbedPane.add(new MDPanAction(main), "Actions");
		
		mdPanSet = new MDPanSet(main, this);
		jTabbedPane.add(mdPanSet, "Settings");
		
		// A running countdown shows "disable" but keeps the NOT running label, which
		// DelayGUIUpdateThread then overwrites with the countdown.
		if (main.motionDetector.isActivated() || main.motionDetector.isDelayCountRunning()
				|| main.motion_running)
		{
			jButton_enable.setText("disable");
			
			if (! main.motionDetector.isDelayCountRunning()){
				jLabel_status.setForeground(Color.RED);
				jLabel_status.setText("Motion detection RUNNING.");
			}
			
		} else {
			jButton_enable.setText("enable");
			jLabel_status.setForeground(Color.BLACK);
			jLabel_status.setText("Motion detection NOT running.");
		}

		// Started last so the thread never draws on components that are not built yet.
		updt = new UpdateThread();
		updt.start();
		
		this.setTitle(main.appInstanceName + " - Motion Detection");
		
		createPopupMenu(); // part of the let user select preview img size stuff.. 
		this.pack();
	}
	/**
	 * <p>
	 * Kills the GUI. Updater thread included.
	 * </p>
	 */
	public void kill(){
		// Stops the updater first; it waits on the notifyer of the detector it was started with,
		// so main.motionDetector may be set to null below.
		updt.kill();
		System.out.println("kill!");
		main.gui.frames.remove(this);
		main.setHldr.setPos_motion(getLocation());
		
		//The detector is only stopped when detection is neither active nor counting down.
		if (! main.motionDetector.isActivated()	&& ! main.motionDetector.isDelayCountRunning()){
			main.motionDetector.kill();
			main.motionDetector = null;
		}
		
		main.gui.jM_W_Motion.setSelected(false);
		
		// Reads the delay field, so it must run before the frame is disposed.
		saveDelay();
		this.dispose();
		mdPanEvents.imgPan.discard();
		imgPan.discard();
	}
	/**
	 * <p>
	 * Dummy method 'forced' by {@link YFrame}.
	 * </p>
	 */
	public void changeLang(){}
	/**
	 * <p>
	 * Returns the type of this frame.
	 * </p>
	 */
	public String getFrameType() {
		return "motion";
	}
	/**
	 * <p>
	 * Sets whether this window stays on top of other windows.
	 * </p>
	 */
	public void setOnTop(boolean b) {
		this.setAlwaysOnTop(b);
		System.out.println("MotionDetectWin OnTop: " + b);		
	}
	//ACTIONLISTENERS
	public void jButton_enable_actionPerformed(ActionEvent e){
		System.out.println("knappen!");
		// Saved first so that setActivated(true) starts with the delay value now in the field.
		saveDelay();
		
		if (! main.motionDetector.isActivated() && ! main.motionDetector.isDelayCountRunning()){
			jButton_enable.setText("disable"); //How GUI looks depends on "instant or delayed enabling".
			
			// With the delay checkbox set, the detector starts a countdown rather than detecting
			// at once, so the label is left to the countdown thread.
			main.motionDetector.setActivated(true); //Delayed or instant.
			
			if (jCheckBox_delay.isSelected()){
				(new DelayGUIUpdateThread()).start();//Updates the countdown in the status label.
				
			} else {
				jLabel_status.setForeground(Color.RED);
				jLabel_status.setText("Motion detection RUNNING.");
			}

			main.gui.icon_Motion.setIcon(main.gui.online);
			main.gui.jButton_Motion.setText(main.lang.getStr("|.MAINW7|"));
			main.gui.jM_F_Motion.setSelected(true);
	
			if (main.trayIcon.motion != null){
				main.trayIcon.motion.setState(true);
			}
			
			main.motion_running = true;
			
		} else { //Disabling motion detection.
			main.motionDetector.setActivated(false);
			jLabel_status.setForeground(Color.BLACK);
			jLabel_status.setText("Motion detection NOT running.");
			
			jButton_enable.setText("enable");
			
			main.gui.icon_Motion.setIcon(main.gui.offline);
			main.gui.jButton_Motion.setText(main.lang.getStr("|.MAINW6|"));
			main.gui.jM_F_Motion.setSelected(false);
			
			if (main.trayIcon.motion != null){
				main.trayIcon.motion.setState(false);
			}
			
			main.motion_running = false;
		}
	}
	public void jCheckBox_delay_actionPerformed(ActionEvent e){
		boolean isDelay = jCheckBox_delay.isSelected();
		jTextField_delay.setEnabled(isDelay);
		jLabel_delayInfo1.setEnabled(isDelay);
		jLabel_delayInfo2.setEnabled(isDelay);
		
		// The flag is stored at once, without waiting for the enable button or for the frame to
		// close.
		main.setHldr.setMotionDelay(isDelay);
		saveDelay();
	}
	//HELPING CLASSES & METHODS
	/**
	 * <p>
	 * Saves the text from the delay <code>JTextField</code> to {@link SettingsHolder}. 
	 * The text must be in the range 0-{@link Integer#MAX_VALUE} or default value will
	 * be used.
	 * </p>
	 */
	private void saveDelay(){
		// 10 is the fallback for text that is not a number or is negative, e.g. "abc" or "-5" both
		// store 10.
		int num = 10;
		try {
			num = Integer.parseInt(jTextField_delay.getText());		
		} catch (NumberFormatException ex){
			System.out.println("MD: " + jTextField_delay.getText() + " is not a valid number. Using " + num + " instead."); 
		}
		// An int cannot exceed Integer.MAX_VALUE, so only the negative check can change num;
		// too-large text already fails to parse.
		if (num < 0 || num > Integer.MAX_VALUE){
			num = 10;
		}
		main.setHldr.setMotionDelayValue(num);
	}
	/**
	 * <p>
	 * When calibrating, this is active.
	 * </p>
	 */
	public void setCalibratingTextVisible(boolean visible){
		if (visible){
			jLabel_calibrating.setText("Calibrating...");
		} else {
			jLabel_calibrating.setText(" ");
		}
	}
	
	private void createPopupMenu() {
		popup = new JPopupMenu();
		JRadioButtonMenuItem menuSize10, menuSize25, menuSize50, menuSize75, menuSize100, menuSize150, menuSize200;
		menuSize10 = new JRadioButtonMenuItem("10%");
		menuSize10.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scalePreviewSizeAndRestartFrame(10);
			}
		});
		
		menuSize25 = new JRadioButtonMenuItem("25%");
		menuSize25.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scalePreviewSizeAndRestartFrame(25);
			}
		});
		
		menuSize50 = new JRadioButtonMenuItem("50%");
		menuSize50.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scalePreviewSizeAndRestartFrame(50);
			}
		});
		
		menuSize75 = new JRadioButtonMenuItem("75%");
		menuSize75.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scalePreviewSizeAndRestartFrame(75);
			}
		});
		
		menuSize100 = new JRadioButtonMenuItem("100%");
		menuSize100.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scalePreviewSizeAndRestartFrame(100);
			}
		});
		
		menuSize150 = new JRadioButtonMenuItem("150%");
		menuSize150.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scalePreviewSizeAndRestartFrame(150);
			}
		});
		
		menuSize200 = new JRadioButtonMenuItem("200%");
		menuSize200.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scalePreviewSizeAndRestartFrame(200);
			}
		});
		
		ButtonGroup group = new ButtonGroup();
		group.add(menuSize10);
		group.add(menuSize25);
		group.add(menuSize50);
		group.add(menuSize75);
		group.add(menuSize100);
		group.add(menuSize150);
		group.add(menuSize200);
		
		popup.add(new JLabel("  Preview Size"));
		popup.add(menuSize10);
		popup.add(menuSize25);
		popup.add(menuSize50);
		popup.add(menuSize75);
		popup.add(menuSize100);
		popup.add(menuSize150);
		popup.add(menuSize200);
		
		// A heavyweight popup is used so it draws above the imgPan preview.
		popup.setLightWeightPopupEnabled(false);
		
		switch(main.setHldr.getMotionPreviewSizePercent()) {
			case 10: menuSize10.setSelected(true); break;
			case 25: menuSize25.setSelected(true); break;
			case 50: menuSize50.setSelected(true); break;
			case 75: menuSize75.setSelected(true); break;
			case 100: menuSize100.setSelected(true); break;
			case 150: menuSize150.setSelected(true); break;
			case 200: menuSize200.setSelected(true); break;
			// A stored percent not in the menu marks 75% as selected, though the preview was still
			// scaled by the stored value.
			default: menuSize75.setSelected(true);
		}
		
		if (imgPan != null) {
			PopupListener popupListener = new PopupListener();
			imgPan.addMouseListener(popupListener);
		}
	}
	
	/**
	 * <p>
	 * Scales image size and disposes all GUI components.
	 * Settings are saved to {@link SettingsHolder}.
	 * </p>
	 */
	private void scalePreviewSizeAndRestartFrame(int percent){
		System.out.println("Changeing MotionPreview to " + percent + "%");
		main.setHldr.setMotionPreviewSizePercent(percent);


		// kill() stores the position and may release the detector; the new frame makes a fresh
		// detector if so.
		mf.kill(); // Closes and disposes this frame.
		main.gui.startAndShowMotionFrame(); // Restart here..
	}
	
	private Dimension getScaledDimension(int percent, Dimension dimensionToScale) {
		// Rounds half up, e.g. 481 * 25 / 100 = 120.25 becomes 120.
		return new Dimension(	(int) Math.round(dimensionToScale.getWidth() * percent / 100d), 
								(int) Math.round(dimensionToScale.getHeight() * percent / 100d));
	}
	
	//HELPING THREADS
	/**
	 * <p>
	 * Updates the GUI.
	 * </p>
	 */
	class UpdateThread extends Thread{
		
		volatile boolean alive = true;
		// The frame's detector is kept here, since MotionFrame.kill() may set main.motionDetector
		// to null while this thread is drawing.
		MotionDetector md = main.motionDetector;
		
		public void run(){
			this.setName("MotionDetector GUI Update Thread");
			while (alive){
				synchronized (md.notifyer){
					try {
						// Checked under the lock, so a kill() that notified already is not waited for.
						if (alive) md.notifyer.wait();
					} catch (Exception e){
						e.printStackTrace();
					}
				}
				
				// kill() sets alive before it notifies, so this exit skips drawing into a frame
				// being disposed.
				if (! alive) break;

				if (main.motionDetector != null){
					//If only updates bar.value, is it really necessary to extract image?
					Image im = md.getColoredImage();
					
					imgPan.setImage(im); //New image.	
					
					int motion = md.getMotion();
					bar.setValue(motion); //Update the progressbar.
					//Set green/red color of progressbar.
					if (! md.getInvert()){/*Normal*/
						// Red means the alarm side of the tolerance: above it normally, below it
						// when inverted.
						if (motion > md.getTolerancePercent()){
							bar.setForeground(Color.RED);
						} else {
							bar.setForeground(colorGreen);
						}
						
					} else {/*Inverted*/
						if (motion < md.getTolerancePercent()){
							bar.setForeground(Color.RED);
						} else {
							bar.setForeground(colorGreen);
						}
					}
				}
			} // END while(alive)
		}
		/**
		 * alive must be set before notifyAll, or the woken thread could go round and wait again.
		 */
		public void kill(){
			alive = false;
			synchronized (md.notifyer){
				md.notifyer.notifyAll();
			}
		}
	}
	
	/**
	 * <p>
	 * Updates the delay word if the delay counter is running.
	 * </p>
	 */
	class DelayGUIUpdateThread extends Thread {//sub-class
		public void run(){
			System.out.println("MD: GUI dealy update started.");
			jLabel_status.setText("Starts in " + main.motionDetector.getDelayCount() + " seconds...");
			
			while (main.motionDetector.getDelayCount() > 0 && main.motionDetector.guiVisible
					&& main.motionDetector.isDelayCountRunning())
			{
				System.out.println("MD: GUI inside loop.");
				synchronized (main.motionDetector.delayNotifyer){
					try {
						main.motionDetector.delayNotifyer.wait();
						System.out.println("MD: GUI delay notfied.");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
		
				// Leaves at once without touching the label once guiVisible is false.
				if (! main.motionDetector.guiVisible){
					return;
				} else if (main.motionDetector.getDelayCount() > 0){
					if (main.motionDetector.isDelayCountRunning()){
						jLabel_status.setText("Starts in " + main.motionDetector.getDelayCount() + " seconds...");
					} else {
						jLabel_status.setText("Motion detection NOT running.");
					}
				} else { //Count finished.
					jLabel_status.setForeground(Color.RED);
					jLabel_status.setText("Motion detection RUNNING.");
				}
			}
			System.out.println("### MD GUI delay thread died.");
		}
	}
	
	class PopupListener extends MouseAdapter {
		/**
		 * Checked on both press and release because platforms differ on which one is the popup
		 * trigger.
		 */
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}
		
		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}
		
		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}
}
