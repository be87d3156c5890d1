/*
 * Shows a live camera frame in a scrollable panel and lets the user drag a rectangle over it to
 * choose the motion detection area. A background thread, started at the end of setup, swaps in the
 * newest frame every 50 ms until alive is cleared. A mouse press sets both corners, dragging moves
 * the stop corner and repaints, and the inner panel draws the red rectangle over the frame. OK
 * normalises and clamps the corners, hands them to the motion detector and the settings holder,
 * selects the defined-area radio button on the owning panel, and disposes; Cancel or closing the
 * window only stops the thread and disposes.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import dordalix.Main;

/**
 * Dialog that allows the user to define the area that the MD algorithm
 * will use.
 */
public class DefAreaDialog extends JDialog implements Runnable {
	private static final long serialVersionUID = -36181879018075777L;
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel_btnHldr = new JPanel();
	JButton jButton_ok = new JButton();
	JButton jButton_cancel = new JButton();
	SpecialImagePanelFlickerFree panel_img;
	Thread updateThread;
	/**
	 * Volatile because it is cleared on the event thread by OK or cancel and read by the refresh
	 * loop in run, which then ends after at most one more sleep.
	 */
	volatile boolean alive = true;
	Main main;
	MDPanSet mdPanSet;
	JScrollPane pane;
	DefAreaDialog defAreaDialog;
	/**
	 * Replaced by the mouse handlers and read by paint; they start from the saved area so the
	 * previous rectangle shows when the dialog opens.
	 */
	Point startPoint, stopPoint;
	boolean mouseDown = false;

	public DefAreaDialog(Frame owner, String title, boolean modal, Main main, MDPanSet mdPanSet) {
		super(owner, title, modal);
		this.main = main;
		this.mdPanSet = mdPanSet;
		this.defAreaDialog = this;
		System.out.println("&&&&&&&&&&&&&& SwingUtilities.isEventDispatchThread(): " + SwingUtilities.isEventDispatchThread());
		try {
			// Closing from the title bar goes through doCancel instead of a plain hide, so the
			// refresh thread is stopped as well.
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			WindowListener windowListener = new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					doCancel();
				}
			};
			addWindowListener(windowListener);
			jbInit();
			pack();
		} catch (Exception exception) {
			// Setup failures are only printed, so the dialog can still appear partly built.
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		if(main.iconImage != null) {
			setIconImage(main.iconImage);
		}
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		// The panel fixes its size from the frame captured here; later frames are scaled to that
		// size when painted.
		panel_img = new SpecialImagePanelFlickerFree(main.camMan.getBufferedImage_());
		pane = new JScrollPane(panel_img,
										JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
										JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		getContentPane().add(pane);
		jButton_cancel.addActionListener(new DefAreaDialog_jButton_cancel_actionAdapter(this));
		jButton_ok.addActionListener(new DefAreaDialog_jButton_ok_actionAdapter(this));
		panel_img.addMouseListener(new DefAreaDialog_panel_img_mouseAdapter(this));
		panel_img.addMouseMotionListener(new DefAreaDialog_panel_img_mouseMotionAdapter(this));
		jButton_ok.setText(main.lang.getStr("|.SBTN0|"));


		final JTextArea infoArea = new JTextArea("Press the mouse and drag with the button down to define the motion detection area.");
		infoArea.setEditable(false); // set textArea non-editable
	    infoArea.setWrapStyleWord(true);
	    infoArea.setLineWrap(true);
		infoArea.setColumns(28);
		infoArea.setOpaque(false);
		// --=========Placed area selection info in a separate JPanel
		final JPanel infoPan = new JPanel();
		infoPan.setLayout(new GridBagLayout());
		infoPan.add(infoArea,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
										GridBagConstraints.NORTH, GridBagConstraints.NONE,
										new Insets(5, 5, 5, 5), 0, 0));
		getContentPane().add(infoPan);
		getContentPane().add(jPanel_btnHldr);


		jButton_cancel.setText(main.lang.getStr("|.SBTN1|"));
		jPanel_btnHldr.add(jButton_ok);
		jPanel_btnHldr.add(jButton_cancel);
		// Loaded before the thread starts so the first paint already shows the stored area.
		startPoint = main.setHldr.getMotionAreaStartPoint();
		stopPoint = main.setHldr.getMotionAreaStopPoint();
		// Started last, after panel_img exists, because run uses it straight away.
		updateThread = new Thread(this);
		updateThread.start();
	}

	public void jButton_cancel_actionPerformed(ActionEvent e) {
		doCancel();
	}

	public void doCancel() {
		System.out.println("Cancel");
		alive = false;
		dispose();
	}

	public void jButton_ok_actionPerformed(ActionEvent e) {
		System.out.println("OK");
		// Stored with the start point at the top left and both corners inside the picture, however
		// the user dragged.
		Point p0 = startPoint, p1 = stopPoint;
		// Example: a drag from (300,200) to (100,50) gives start (100,50) and stop (300,200); a
		// corner at (-5,10) becomes (0,10), and on a 320 by 240 image stop x is capped at 319.
		startPoint = new Point(Math.max(0, Math.min(p0.x, p1.x)), Math.max(0, Math.min(p0.y, p1.y)));
		stopPoint = new Point(Math.min(panel_img.xlen-1, Math.max(p0.x, p1.x)), Math.min(panel_img.ylen-1, Math.max(p0.y, p1.y)));
		// The detector and the settings holder receive the same Point objects.
		main.motionDetector.setUseSmallArea(true);
		main.motionDetector.setStartPoint(startPoint);
		main.motionDetector.setStopPoint(stopPoint);
		main.setHldr.setMotionUseSmallArea(true);
		main.setHldr.setMotionAreaStartPoint(startPoint);
		main.setHldr.setMotionAreaStopPoint(stopPoint);
		alive = false;
		mdPanSet.jRadioButton_def.setSelected(true);
		dispose();
	}

	public void panel_img_mousePressed(MouseEvent e) {
		System.out.println("Mouse pressed!");
		mouseDown = true;
		// Both corners equal the press point, so until a drag the rectangle has zero width and
		// height.
		startPoint = e.getPoint();
		stopPoint = e.getPoint();
	}

	public void panel_img_mouseReleased(MouseEvent e) {
		System.out.println("Mouse released!");
		mouseDown = false;
	}

	public void panel_img_mouseDragged(MouseEvent e) {
		Point p = e.getPoint();
		// Clamps only the far edges; a drag past the left or top edge can still give negative
		// coordinates, which OK clamps.
		if(p.x > panel_img.xlen) {
			// With xlen 320, x 400 becomes 319, while x exactly 320 is not above xlen and stays as
			// it is.
			p.x = panel_img.xlen-1;
		}
		if(p.y > panel_img.ylen) {
			p.y = panel_img.ylen-1;
		}
		stopPoint = p;
		panel_img.repaint();
	}

	@Override
	public void run() {
		// Each pass pulls the latest frame from the camera manager and repaints; any exception,
		// interruption included, is printed and the loop continues while alive holds.
		while(alive) {
			try {
				panel_img.setImage(main.camMan.getBufferedImage_());
				Thread.sleep(50L);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A panel that draws the camera image and the selected
	 * rectangle on screen.
	 */
	class SpecialImagePanelFlickerFree extends JPanel {
		private static final long serialVersionUID = -3164890445754846595L;
		public Image img = null;
		private ImageIcon imgi;
		Graphics _g;
		Image m_offScrImg;
		Graphics m_offScr;
		int xlen, ylen;

		public SpecialImagePanelFlickerFree(Image img)  {
			setLayout(null);
			imgi = new ImageIcon(img);
			setSize(imgi.getIconWidth(), imgi.getIconHeight());
			setPreferredSize(new Dimension(imgi.getIconWidth(), imgi.getIconHeight()));
			// xlen and ylen keep the first frame's size for the panel's lifetime and are what
			// getWidth and getHeight report.
			xlen = (int)getSize().getWidth();
			ylen = (int)getSize().getHeight();
		}

		public void setImage(Image img) {
			this.img = img;
			repaint();
		}

		public void paint(Graphics g) {
			super.paint(g);
			// Frame and rectangle are drawn into a new off-screen image on each paint and copied
			// to the screen in one drawImage call, so the partly drawn picture is never shown.
			m_offScrImg = createImage(xlen, ylen);
			m_offScr = m_offScrImg.getGraphics();
			if(img != null) {
				m_offScr.drawImage(img, 0, 0, xlen, ylen, this);
			}
			if(startPoint != null && stopPoint != null) {
				m_offScr.setColor(Color.RED);
				// Drawn from the top left corner, so a drag up or left of the start point shows too.
				m_offScr.drawRect(Math.min(startPoint.x, stopPoint.x), Math.min(startPoint.y, stopPoint.y), Math.abs(stopPoint.x-startPoint.x), Math.abs(stopPoint.y-startPoint.y));
			}
			g.drawImage(m_offScrImg, 0, 0, xlen, ylen, this);
			m_offScr.dispose();
		}

		/**
		 * Overridden to report the image size rather than the size given by layout.
		 */
		public int getWidth() {
			return xlen;
		}

		public int getHeight() {
			return ylen;
		}
	}
}
