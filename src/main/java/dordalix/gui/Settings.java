/*
 * Builds and runs the modal settings dialog, in which a tree of categories on the left picks which
 * settings panel is shown on the right. The constructor creates the labelled tree nodes, and
 * jbInit builds one panel object per category and wires tree clicks to the show methods that swap
 * the right-hand content. When OK is pressed, saveSettings copies every panel's values into the
 * shared SettingsHolder and writes it out. Then jButton_OK_actionPerformed compares the values it
 * captured beforehand with the new ones, and restarts web servers, IP detection, the camera,
 * output threads, the language, the scheduler and the device monitor as needed.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import dordalix.Constants;
import dordalix.DeviceMonitor;
import dordalix.FileOutputThread;
import dordalix.FtpOutputThread;
import dordalix.HttpOutputThread;
import dordalix.IpDetectThread;
import dordalix.LangXMLParser;
import dordalix.Main;
import dordalix.OutputThread;
import dordalix.SettingsHolder;
import dordalix.TimeUnit;
import dordalix.WebServer;

/**
 * Modal dialog whose panels edit the fields of one SettingsHolder, and whose OK handler
 * reconfigures the running objects reached through main.
 */
public class Settings extends JDialog {
	private static final long serialVersionUID = -8220422958236013217L;
	/**
	 * Holder that saveSettings writes into and that the OK handler reads back to find what
	 * changed.
	 */
	SettingsHolder setHldr;
    /**
     * Language lookup used for the tree labels, buttons and message texts built at construction
     * time.
     */
    LangXMLParser lang;
    /**
     * Application object that gives access to the running services, the GUI frames, the output
     * thread list and the camera manager that the OK handler reconfigures.
     */
    Main main;
    JPanel panelCenter = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel content = new JPanel();
    JPanel panelNorth = new JPanel();
    JLabel jLabel1 = new JLabel();
    JPanel panelTree = new JPanel();
    BorderLayout bl_panelTree = new BorderLayout();
    JLabel jLabel2 = new JLabel();
    BorderLayout bl_panelNorth = new BorderLayout();
    JPanel panelSouth = new JPanel();
    BorderLayout bl_panelSouth = new BorderLayout();
    JPanel panelButtons = new JPanel();
    JButton jButton_Cancel = new JButton();
    JButton jButton_OK = new JButton();
    /**
     * One node per tree entry. The trailing numbers are tree rows, and the show methods select
     * fixed rows 1 to 16 for these nodes in the order jbInit adds them, counting child rows.
     */
    DefaultMutableTreeNode root,//0
    	t_Lang, //1
    	t_Con, //2
        t_Out, //3
        t_Overlay,
        t_Over,
        t_ImgOver,
        t_Start,
        t_File,
        t_Ftp,
        t_Http,
        t_Stream,
        t_Password, t_Announce, t_OffImg, t_Sched, t_UserInterface;
    SetPan_Lang setPan_Lang;
    SetPan_Con setPan_Con;
    SetPan_File setPan_File;
    SetPan_Ftp2 setPan_Ftp;
    SetPan_Http setPan_Http;
    SetPan_Over setPan_Over;
    SetPan_ImgOver setPan_ImgOver;
    SetPan_Startup setPan_Startup;
    SetPan_Stream setPan_Stream;
    SetPan_Pass setPan_Pass;
    SetPan_Announce setPan_Announce;
    SetPan_OffImg setPan_OffImg;
    SetPan_Scheduler setPan_Sched;
    SetPan_UserInterface setPan_UserInterface;
    /**
     * Replaced in jbInit by a tree built on root, so this initial instance is never shown.
     */
    JTree jTree1 = new JTree();
    BorderLayout borderLayout5 = new BorderLayout();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    /**
     * When true, the OK handler restarts the HTTP web server even if the port number did not
     * change, provided HTTP output is running.
     */
    public boolean http_port_error = false;
    /**
     * When true, the OK handler restarts the stream web server even if the connect port did not
     * change, provided streaming is running.
     */
    public boolean stream_cPort_error = false;
    public boolean stream_dPort_error = false;
    /**
     * Both scroll panes get empty borders at the end of jbInit, so neither panel shows a frame.
     */
    private final JScrollPane scrollPaneContent = new JScrollPane();
    private final JScrollPane scrollPaneTree = new JScrollPane();

    /**
     * Each label gets a leading space before the localized text, so the tree text does not touch
     * the tree border.
     */
    public Settings(Frame frame, String title, boolean modal, SettingsHolder setHldr, LangXMLParser lang, Main main) {
        super(frame, title, modal);
        this.setHldr=setHldr;
        this.lang=lang;
        this.main=main;
        root=new DefaultMutableTreeNode(" "+lang.getStr("|.SHEAD0|"));
        t_Lang=new DefaultMutableTreeNode(" "+lang.getStr("|.SLANG0|"));
        t_Con=new DefaultMutableTreeNode(" "+lang.getStr("|.SCON0|"));
        t_Out=new DefaultMutableTreeNode(" "+lang.getStr("|.SOUT0|"));
        t_Overlay=new DefaultMutableTreeNode(" "+lang.getStr("|.SOVER0a|"));
        t_Over=new DefaultMutableTreeNode(" "+lang.getStr("|.SOVER0b|"));
        t_ImgOver=new DefaultMutableTreeNode(" "+lang.getStr("|.SIOVER0a|"));
        t_Start=new DefaultMutableTreeNode(" "+lang.getStr("|.SSTRT0|"));
        t_File=new DefaultMutableTreeNode(" "+lang.getStr("|.SOFILE0|"));
        t_Ftp=new DefaultMutableTreeNode(" "+lang.getStr("|.SOFTP0|"));
        t_Http=new DefaultMutableTreeNode(" "+lang.getStr("|.SOHTTP0|"));
        t_Stream=new DefaultMutableTreeNode(" "+lang.getStr("|.SOSTR0|"));
        t_Password=new DefaultMutableTreeNode(" "+lang.getStr("|.SPASS0|"));
        // From this node on, labels come from main.lang rather than the lang parameter; both refer
        // to the language parser in use when the dialog opens.
        t_Announce=new DefaultMutableTreeNode(" "+main.lang.getStr("|.SANN0|"));
        t_OffImg=new DefaultMutableTreeNode(" "+main.lang.getStr("|.SOFFIMG0|"));
        t_Sched=new DefaultMutableTreeNode(" "+main.lang.getStr("|.SSCHED0|"));
        t_UserInterface=new DefaultMutableTreeNode(" "+main.lang.getStr("|.SUI0|"));
        // An exception thrown while building the UI is only printed, so the constructor still
        // returns a dialog that may be partly built.
        try {
            jbInit();
            this.pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Convenience form that makes the main GUI frame the owner and passes an empty title, which
     * jbInit replaces with the instance name and the localized heading.
     */
    public Settings(SettingsHolder setHldr, LangXMLParser lang, Main main) {
        this(main.gui, "", true, setHldr, lang, main);
    }

    /**
     * All panels are created before the tree so that the tree listener and saveSettings always
     * find non-null panel fields.
     */
    private void jbInit() throws Exception {
        if (main.iconImage!=null) this.setIconImage(main.iconImage);
        System.out.println("&&&&&&&&&&&&&& SwingUtilities.isEventDispatchThread(): "+SwingUtilities.isEventDispatchThread());
        // Each panel gets main, and some also get the holder, language or this dialog, so they can
        // fill their controls from the current settings.
        setPan_Lang=new SetPan_Lang(setHldr, lang, main);
        setPan_Con=new SetPan_Con(main);
        setPan_File=new SetPan_File(setHldr, lang, main);
        setPan_Ftp=new SetPan_Ftp2(main, setHldr, lang);
        setPan_Http=new SetPan_Http(main, setHldr, lang);
        setPan_Over=new SetPan_Over(main, this, setHldr, lang);
        setPan_ImgOver=new SetPan_ImgOver(main, this, setHldr, lang);
        setPan_Startup=new SetPan_Startup(main, setHldr, lang);
        setPan_Stream=new SetPan_Stream(main);
        setPan_Pass=new SetPan_Pass(main);
        setPan_Announce=new SetPan_Announce(main);
        setPan_OffImg=new SetPan_OffImg(main);
        setPan_Sched=new SetPan_Scheduler(main);
        setPan_UserInterface=new SetPan_UserInterface(main);
        
        // The order of these adds fixes the row numbers that expandRow and setSelectionRow use
        // further on.
        root.add(t_Lang);
        root.add(t_Con);
        root.add(t_Out);
            t_Out.add(t_File);
            t_Out.add(t_Ftp);
            t_Out.add(t_Http);
            t_Out.add(t_Stream);
        root.add(t_Overlay);
            t_Overlay.add(t_Over);
            t_Overlay.add(t_ImgOver);
        root.add(t_Start);
        root.add(t_OffImg);
        root.add(t_Password);
        root.add(t_Announce);
        root.add(t_Sched);
        root.add(t_UserInterface);
        
        // A tree built on the prepared root replaces the default field value, so every later setup
        // call must act on this new instance.
        jTree1=new JTree(root);
        //set rowheight
        int fontHeight=main.fontDefault.getSize();
        // Row height is one and a half times the default font size, in integer steps: a size-12
        // font gives 12 + 6 = 18 pixels per row.
        jTree1.setRowHeight(fontHeight+(fontHeight/2));
        //remove icons
        DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) jTree1.getCellRenderer();
        renderer.setLeafIcon(null);
        renderer.setClosedIcon(null);
        renderer.setOpenIcon(null);
        //tree is expanded
        jTree1.expandRow(3);
        // Must run after expanding row 3: the overlay group is row 4 before that expansion and row
        // 8 after it, and expanding it puts its children on rows 9 and 10.
        jTree1.expandRow(8);
        
        // Reacts on mouse press rather than selection change, so clicking the entry that is
        // already selected still shows its panel.
        java.awt.event.MouseListener ml = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // getRowForLocation returns -1 for a point below the last row, and the check that
                // follows skips such presses, because selPath would then be null.
                int selRow = jTree1.getRowForLocation(e.getX(), e.getY());
                TreePath selPath = jTree1.getPathForLocation(e.getX(), e.getY());
                // Nodes are compared by identity with the fields, so each leaf calls its show
                // method. The root and the two group nodes only log and leave the current panel in
                // place.
                if(selRow != -1) {
                    Object obj=selPath.getLastPathComponent();
                    if(obj.equals(root)) {
                        System.out.println("root!");
                    }
                    else if(obj.equals(t_Lang)) {
                        System.out.println("Lang!");
                        showLangPan();
                    }
                    else if(obj.equals(t_Con)) {
                        System.out.println("Con!");
                        showConPan();
                    }
                    else if(obj.equals(t_Out)) {
                        System.out.println("Out!");
                    }
                    else if(obj.equals(t_File)) {
                        System.out.println("File!");
                        showFilePan();
                    }
                    else if(obj.equals(t_Ftp)) {
                        System.out.println("Ftp!");
                        showFtpPan();
                    }
                    else if(obj.equals(t_Http)) {
                        System.out.println("Http!");
                        showHttpPan();
                    }
                    else if(obj.equals(t_Stream)) {
                        System.out.println("Stream!");
                        showStreamPan();
                    }
                    else if(obj.equals(t_Overlay)) {
                        System.out.println("Overlay!");
                    }
                    else if(obj.equals(t_Over)) {
                        System.out.println("Text Overlay!");
                        showOverPan();
                    }
                    else if(obj.equals(t_ImgOver)) {
                        System.out.println("Image Overlay!");
                        showOverImgPan();
                    }
                    else if(obj.equals(t_Start)) {
                        System.out.println("Startup!");
                        showStartupPan();
                    }
                    else if(obj.equals(t_Password)) {
                        System.out.println("Password!");
                        showPasswordPan();
                    }
                    else if(obj.equals(t_Announce)) {
                        System.out.println("Announce!");
                        showAnnouncePan();
                    }
                    else if(obj.equals(t_OffImg)) {
                        System.out.println("Offline Image!");
                        showOfflinePan();
                    }
                    else if(obj.equals(t_Sched)) {
                        System.out.println("Scheduler");
                        showSchedPan();
                    }
                    else if(obj.equals(t_UserInterface)) {
                        System.out.println("UserInterface");
                        showUserInterfacePan();
                    }
                    else {
                        System.out.print("##** No valid node selected **##");
                    }
                }
            }
        };
        // Only the listener's presses switch panels; keyboard navigation in the tree changes the
        // highlighted row without swapping the content.
        jTree1.addMouseListener(ml);
        
        panelCenter.setLayout(borderLayout1);
        // Forces the dialog to be modal whatever flag the constructor received, so the caller
        // blocks until OK or Cancel closes it.
        this.setModal(true);
        // Replaces the title passed to the constructor with the instance name and the localized
        // settings heading.
        this.setTitle(main.appInstanceName+" - "+lang.getStr("|.SHEAD0|"));
        jLabel1.setText(" ");
        panelTree.setLayout(bl_panelTree);
        jLabel2.setText("     ");
        jTree1.setEnabled(true);
        jTree1.setAutoscrolls(false);
        jTree1.setBorder(BorderFactory.createEtchedBorder(Color.white,new Color(178, 178, 178)));
        jTree1.setDebugGraphicsOptions(0);
        jTree1.setEditable(false);
        panelNorth.setLayout(bl_panelNorth);
        panelSouth.setLayout(bl_panelSouth);
        // Cancel only disposes the dialog; panel edits are never copied into the holder on that
        // path.
        jButton_Cancel.setText(lang.getStr("|.SBTN1|"));
        // Button presses go through small adapter classes that forward to the package-private
        // handlers of this dialog.
        jButton_Cancel.addActionListener(new Settings_jButton_Cancel_actionAdapter(this));
        jButton_OK.setText(lang.getStr("|.SBTN0|"));
        jButton_OK.addActionListener(new Settings_jButton_OK_actionAdapter(this));
        content.setLayout(borderLayout5);
        jLabel3.setText("     ");
        jLabel4.setText("     ");
        // The tree sits in the west of panelCenter and the content pane in the center, so the
        // content takes the extra width when the dialog is resized.
        getContentPane().add(panelCenter, BorderLayout.CENTER);
        content.add(jLabel3, BorderLayout.WEST);
        content.add(jLabel4, BorderLayout.EAST);
        // Horizontal scrolling is turned off for the tree, so only its height can scroll.
        scrollPaneTree.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        panelCenter.add(scrollPaneTree, BorderLayout.WEST);
        panelTree.add(jTree1, BorderLayout.CENTER);
        panelTree.add(jLabel2, BorderLayout.WEST);
            
        getContentPane().add(panelNorth, BorderLayout.NORTH);
        panelNorth.add(jLabel1, BorderLayout.CENTER);
        
        getContentPane().add(panelSouth, BorderLayout.SOUTH);
        panelSouth.add(panelButtons, BorderLayout.EAST);
        panelButtons.add(jButton_OK, null);
        panelButtons.add(jButton_Cancel, null);
            
        // The language panel is the first panel shown, but the tree starts with no row selected
        // until a node is clicked.
        content.add(setPan_Lang, BorderLayout.CENTER);
        // content goes inside scrollPaneContent, so panels taller than the dialog scroll instead
        // of being cut off.
        panelCenter.add(scrollPaneContent, BorderLayout.CENTER);
        scrollPaneTree.setViewportView(panelTree);
        // The show methods swap children inside content, so this viewport keeps pointing at the
        // same container.
        scrollPaneContent.setViewportView(content);
        
        // Empty borders remove the scroll pane frames; the tree keeps its own etched border.
        scrollPaneTree.setBorder(BorderFactory.createEmptyBorder());
        scrollPaneContent.setBorder(BorderFactory.createEmptyBorder());
    }
    
    /**
     * Leaves the holder untouched, because only saveSettings copies panel values into it.
     */
    void jButton_Cancel_actionPerformed(ActionEvent e) {
        this.dispose();
        
    }
    
    /**
     * Old values are read before saveSettings overwrites the holder, so later comparisons can tell
     * which settings changed.
     */
    void jButton_OK_actionPerformed(ActionEvent e) {        
        // Camera index and format are compared after saving to decide whether the whole camera
        // pipeline must be restarted.
        int oldCam=setHldr.getCam();
        int oldCamFormat=setHldr.getCamFormat();
        String oldLang=setHldr.getLang();
        
        // Old HTTP port and stream connect port decide whether the matching web servers are
        // restarted.
        int tmp_http_port=setHldr.getHttp_port();
        int tmp_stream_connect_port=setHldr.getStream_CPort();
        
        // Old IP detection interval decides whether a running IP detect thread is replaced.
        int tmp_con_ip_interval=main.setHldr.getConIPintervalMin();
        
        // A false result means a field was rejected or a confirmation was declined, so the dialog
        // stays open for correction. Values saved before that point remain in the holder.
        boolean ok=saveSettings();
        if (!ok) {
            System.out.println("Settings _NOT_ ok!");
            return;
        }
        
        // Keeps the hide menu check box in step with the tray setting just saved.
        main.gui.jM_V_Hide.setSelected(setHldr.getS_hide());
        // The dialog is hidden before the slower restarts below; it is disposed only at the end of
        // this handler.
        this.setVisible(false);
        
        //********* If problem with webserver port  *********
        if((tmp_http_port!=setHldr.getHttp_port()||http_port_error)&&main.http_running) {
            // A new server is created on the saved port and started after the old one is killed,
            // so both are never meant to serve together.
            if (main.web!=null) {
                main.web.kill();
                System.out.println("webserver killed (from settings)");
                main.web=new WebServer(main.setHldr.getHttp_port(), main, "www", true);
                main.web.start();
                System.out.println("webserver started (from settings)");
            }
        }
        //********* If problem with stream webserver port *********
        if((tmp_stream_connect_port!=setHldr.getStream_CPort()||stream_cPort_error)&&main.stream_running) {
            if (main.streamWeb!=null) {
                main.streamWeb.kill();
                System.out.println("Stream-webserver killed (from settings)");
                main.streamWeb=new WebServer(setHldr.getStream_CPort(), main, "stream", false);
                main.streamWeb.start();
                System.out.println("Stream-webserver started (from settings)");
            }
        }      
        //********* If changes of IP detect settings  *********
        if (main.setHldr.isConIPinterval()) { //Periodically detect IP is selected            
            // A running thread is replaced only when the interval in minutes changed, so an
            // unchanged interval keeps its current timer.
            if (main.ipDetectThread!=null) { //If ipDetectThread already runs
                if (tmp_con_ip_interval!=main.setHldr.getConIPintervalMin()) { //If interval updated in settings
                	main.ipDetectThread.kill();
                	main.ipDetectThread=new IpDetectThread(main);
                	main.ipDetectThread.start();
                }
            }
            else { //Start ipDetectThread
            	// Periodic detection was just enabled with no thread yet, so one is created and
            	// started.
            	main.ipDetectThread=new IpDetectThread(main);
            	main.ipDetectThread.start();
            }
        }
        else { //Periodically detect IP is NOT selected
            // Periodic detection is off, so a running thread is killed and the field is cleared,
            // letting a later save start a fresh one.
            if (main.ipDetectThread!=null) { 
            	main.ipDetectThread.kill();
            	main.ipDetectThread=null;
            }
        }
        
        // These flags record which output types and motion parts existed before a camera restart,
        // so the same ones can be brought back afterwards.
        boolean http=false;
        boolean file=false;
        boolean ftp=false;
        boolean motion=false;
        boolean motionFrame=false;
        
        System.out.println("¤¤¤¤ trådar innan: "+main.outputThreads.size());
        // Scans the running output threads by type string; any type other than http, file or ftp
        // is ignored here.
        for (int i=0;i<main.outputThreads.size();i++) {
            String st=main.outputThreads.elementAt(i).getType();
            if ("http".equals(st)) http=true;
            else if ("file".equals(st)) file=true;
            else if ("ftp".equals(st)) ftp=true;
        }
        
        System.out.println("tmpc = "+oldCam);
        System.out.println("setHldr.cam = "+setHldr.getCam());
        
        // A change of camera index or camera format triggers a full teardown and restart of
        // everything that reads frames.
        if (oldCam!=setHldr.getCam()||oldCamFormat!=setHldr.getCamFormat()) {
            //Algorithm to turn off and on the camera
            for (int i=0;i<main.outputThreads.size();i++) {
                // Every output thread is stopped before the camera stops, so none keeps reading
                // frames from the old device.
                main.outputThreads.elementAt(i).stopOutput();
                System.out.println("Delete: "+main.outputThreads.elementAt(i).getType());
            }
            // The motion window is closed, and motionFrame remembers to reopen it after the new
            // camera is running.
            if (main.gui.hasFrame("motion")) {
                main.gui.removeFrame("motion");
                motionFrame=true;
            }
            // The motion detector is killed and cleared, and motion remembers to start it again
            // later.
            if (main.motionDetector!=null) {
                main.motionDetector.kill();
                main.motionDetector=null;
                motion=true;
            }
            
            // A fresh empty list replaces the old one, so stopped threads are not kept; only
            // threads restarted below are added.
            main.outputThreads = new Vector<OutputThread>();
            System.out.println("trådar efter stopp: "+main.outputThreads.size());

            // The camera manager is stopped before its DSFG object is disposed and the new device
            // is initialized.
            main.camMan.stop();
            
            if (main.camMan.getDSFG()!=null) main.camMan.getDSFG().dispose();
            
            // Initializes the device with the index, pin and format the user just saved.
            try {
            	main.camMan.initCam(setHldr.getCam(), setHldr.getCamPin(), setHldr.getCamFormat());
            }
            catch (Exception ee) {            
                // On failure the dialog is hidden first, so the error box below is not hidden
                // behind it.
                setVisible(false);
                
                try {
                    // Falls back to index -1 with pin and format 0, then stores the last device
                    // list index as the current camera: with three devices the holder gets camera
                    // index 2.
                    main.camMan.initCam(-1, 0, 0);
                    main.setHldr.setCam(main.camMan.getDevices().size()-1);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Error text is built from three lines; in the third, the @x, @y and @z markers
                // are replaced by quoted button and menu labels.
                JOptionPane.showMessageDialog(main.gui, lang.getStr("|.POPERCAM0|")+"\n"+
                lang.getStr("|.POPERCAM1|")+"\n"+
                lang.getStr("|.POPERCAM2|").replaceAll("@x","\""+lang.getStr("|.SBTN1|")+"\"").replaceAll("@y", "\""+lang.getStr("|.MS1|")+"\"").replaceAll("@z", "\""+lang.getStr("|.MS0|")+"\""),
                lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
                System.out.println("Could not INIT the camera! _321_");
                // The dialog is disposed here, yet the handler still goes on to rebuild menus and
                // restart outputs for the fallback device.
                this.dispose();
            }
            
            // Rebuilds the device menu so it shows the devices and selection after the camera
            // change or fallback.
            main.gui.buildDeviceMenu();
            //----------------------
                      
            if (main.camUsers.getNum()>0) {
                // The camera manager restarts only when at least one user of the camera is
                // registered.
                main.camMan.start();
            }
            
            // Only the HTTP and file outputs running before the change are recreated here; FTP
            // output is handled after this block by a separate thread.
            if (http) {
                HttpOutputThread t=new HttpOutputThread(main);
                main.outputThreads.add(t);
                t.start();
            }
            if (file) {
                FileOutputThread t=new FileOutputThread(main.setHldr, main.lang, main.camMan, main);
                t.start();
                main.outputThreads.add(t);
            }
            // Restarts motion detection only if a detector was running before the camera change.
            if (motion) {
                main.gui.startStopMotionNoThreaded();
            }
            
            System.out.println("trådar efter start: "+main.outputThreads.size());
            System.out.println("¤¤¤¤ trådar efter: "+main.outputThreads.size());
            
            // Reopens the motion window by calling the menu handler with a synthetic action event
            // on the motion menu item.
            if (motionFrame) main.gui.jM_W_Motion_actionPerformed(new ActionEvent(main.gui.jM_W_Motion, 1, "fake"));
            
            // While no device image is available, the preview window shows a placeholder, so it
            // does not keep the old device's image.
            if (main.gui.hasFrame("prev")) {
                // 320 by 240 placeholder in the application's image type, with white text drawn
                // from x 80 and baseline y 120.
                BufferedImage img=new BufferedImage(320,240,main.biType);
                JLabel info=new JLabel();
                Graphics gg=img.getGraphics();
                gg.setColor(Color.WHITE);
                gg.setFont(new Font("Verdana", Font.PLAIN, 16));
                gg.drawString("No device selected.", 80, 120);

                info.setIcon(new ImageIcon(img));

                // Replaces everything in the preview window's content pane with the placeholder
                // label, then validates and repaints so the change shows.
                PreviewFrame pf=(PreviewFrame)main.gui.getFrame("prev");
                pf.getContentPane().removeAll();
                pf.getContentPane().add(info);
                pf.invalidate();
                pf.validate();
                pf.repaint();
            }

            // The capture window gets the same placeholder, but only the camera's visual component
            // is removed instead of clearing the whole pane.
            if (main.gui.hasFrame("capt")) {
                BufferedImage img=new BufferedImage(320,240,main.biType);
                JLabel info=new JLabel();
                Graphics gg=img.getGraphics();
                gg.setColor(Color.WHITE);
                gg.setFont(new Font("Verdana", Font.PLAIN, 16));
                gg.drawString("No device selected.", 80, 120);

                info.setIcon(new ImageIcon(img));

                CaptureFrame cf=(CaptureFrame)main.gui.getFrame("capt");
                // The visual component is removed only when the camera manager has one, so the
                // remove call never gets null.
                if (main.camMan.getVisualComponent()!=null) cf.getContentPane().remove(main.camMan.getVisualComponent());
                cf.getContentPane().add(info, BorderLayout.CENTER);
                cf.invalidate();
                cf.validate();
                cf.repaint();
            }

            // Window resizing is queued with invokeLater, so it runs only after the layout changes
            // above.
            if (main.gui.hasFrame("prev")) {
                // Resizing is handed to the Swing event thread. A frame that is still active is
                // resized to the device, and otherwise it is packed to fit the placeholder.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {                    
                        if (main.camMan.getDSFG()!=null&&main.camMan.getDSFG().getActive()) {
                            ((PreviewFrame)main.gui.getFrame("prev")).updateSize();
                        }
                        else ((PreviewFrame)main.gui.getFrame("prev")).pack();

                        main.gui.jM_W_Preview.setSelected(true);
                    }
                });
            }

            // Same deferred resizing as for the preview window, applied to the capture window and
            // its menu check box.
            if (main.gui.hasFrame("capt")) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // An active DSFG means a live device, so the window fits the device;
                        // otherwise pack sizes it to the 320 by 240 placeholder.
                        if (main.camMan.getDSFG()!=null&&main.camMan.getDSFG().getActive()) {
                            ((CaptureFrame)main.gui.getFrame("capt")).updateSize();
                        }
                        else ((CaptureFrame)main.gui.getFrame("capt")).pack();
                        // Marks the capture menu entry as checked, since the capture window is
                        // still open.
                        main.gui.jM_W_Capture.setSelected(true);
                    }
                });
            }
        }

        // FTP output is restarted whenever it was running, whether or not the camera changed, so
        // new FTP settings always take effect.
        if (ftp) {
            // Runs on its own thread because waitUntilNoFtpOutputThreads blocks, and the button
            // handler runs on the Swing event thread.
            new Thread(new Runnable() {
                public void run() {
                    //Kills all ftp output threads
                    for (int i=0;i<main.outputThreads.size();i++) {
                    	// Walks the shared list by index; the camera branch above may already have
                    	// replaced this list with a new one.
                    	OutputThread ot=main.outputThreads.elementAt(i);
                        // Each FTP thread is told not to update the GUI when it stops, and then it
                        // is stopped.
                        if ("ftp".equals(ot.getType())) {
                        	((FtpOutputThread)ot).setUpdateGuiOnStop(false);
                            ot.stopOutput();
                        }
                    }
                    //Wait until no ftp output threads are left
                    main.waitUntilNoFtpOutputThreads();
                    // The replacement thread gets the FTP password stored by saveSettings and is
                    // added to the shared output list.
                    FtpOutputThread t=new FtpOutputThread(main.setHldr, main.lang, main.camMan, main, main.setHldr.getFtp_pass());
                    main.outputThreads.add(t);
                    System.out.println("**** Startar om ftp-tråd ****");
                }
            }).start();
        }        
        
        // Language is compared by value with the name captured before saving; an unchanged name
        // skips the reload.
        if (!setHldr.getLang().equals(oldLang)) {
            // Closes the old parser's file before creating a parser for the new language and
            // storing it in main.
            main.lang.closeFile();
            // The new parser must be in main.lang before the console message and changeLang run,
            // since both read their text through it.
            main.lang = new LangXMLParser(setHldr.getLang(), main);
            main.cslPr(main.lang.getStr("|.CNSPR11|").replaceAll("@x", main.lang.getStr("|.L1|")),Color.GRAY, "Lucida Console", false);
            // Relabels the main GUI with the new language; this dialog keeps the labels it was
            // built with.
            main.gui.changeLang();
        }
        
        //Start or stop scheduler if enabled or disabled
        main.gui.startStopSchedNoThreaded();
        
        //*** Start or stop device monitoring, if enabled or disabled ***
        if (main.setHldr.getS_device_monitor()) {
        	// A new monitor is created when monitoring is enabled and there is none or it has
        	// stopped; a running monitor is kept.
        	if (main.deviceMonitor==null||!main.deviceMonitor.isRunning()) {
        		main.deviceMonitor=new DeviceMonitor(main);
        	}
        }
        else { //Device monitoring is NOT enabled
        	// Turning monitoring off kills a running monitor and clears the field, so enabling it
        	// later creates a new one.
        	if (main.deviceMonitor!=null&&main.deviceMonitor.isRunning()) {
        		main.deviceMonitor.kill();
        		main.deviceMonitor=null;
        	}
        }
        
        // Final dispose after all restarts; on a successful save every path reaches this point.
        this.dispose();
    }

    /**
     * Each show method follows the same steps: clear content, put back the two padding labels, add
     * its own panel, relayout, then select the matching tree row.
     */
    public void showLangPan() {
        // removeAll also takes out the padding labels, so they are added again just below.
        content.removeAll();
        // Five-space labels on the west and east give the panel a fixed side margin.
        content.add(jLabel3, BorderLayout.WEST);
        content.add(jLabel4, BorderLayout.EAST);
        content.add(setPan_Lang, BorderLayout.CENTER);
        // revalidate and repaint are needed because swapping children of a visible container does
        // not relayout or redraw it by itself.
        content.revalidate();
        content.repaint();
        // The row numbers used in these methods assume both group nodes stay expanded as jbInit
        // leaves them; collapsing a group moves the later entries to other rows.
        jTree1.setSelectionRow(1);
    }
    
    public void showConPan() {
        content.removeAll();
        content.add(jLabel3, BorderLayout.WEST);
        content.add(jLabel4, BorderLayout.EAST);
        content.add(setPan_Con, BorderLayout.CENTER);
        content.revalidate();
        content.repaint();
        jTree1.setSelectionRow(2);
    }
    
    /**
     * Row 4 is the first child of the expanded output group.
     */
    public void showFilePan() {
        content.removeAll();
        content.add(jLabel3, BorderLayout.WEST);
        content.add(jLabel4, BorderLayout.EAST);
        content.add(setPan_File, BorderLayout.CENTER);
        content.revalidate();
        content.repaint();
        jTree1.setSelectionRow(4);
    }
    
    public void showFtpPan() {
        content.removeAll();
        content.add(jLabel3, BorderLayout.WEST);
        content.add(jLabel4, BorderLayout.EAST);
        content.add(setPan_Ftp, BorderLayout.CENTER);
        content.revalidate();
        content.repaint();
        jTree1.setSelectionRow(5);
    }
    
    public void showHttpPan() {
        content.removeAll();
        content.add(jLabel3, BorderLayout.WEST);
        content.add(jLabel4, BorderLayout.EAST);
        content.add(setPan_Http, BorderLayout.CENTER);
        content.revalidate();
        content.repaint();
        jTree1.setSelectionRow(6);
    }
    
    /**
     * Row 7 is the last child of the output group, directly above the overlay group on row 8.
     */
    public void showStreamPan() {
        content.removeAll();
        content.add(jLabel3, BorderLayout.WEST);
        content.add(jLabel4, BorderLayout.EAST);
        content.add(setPan_Stream, BorderLayout.CENTER);
        content.revalidate();
        content.repaint();
        jTree1.setSelectionRow(7);
    }
    
    /**
     * Row 9 is the first child of the overlay group.
     */
    public void showOverPan() {
        content.removeAll();
        content.add(jLabel3, BorderLayout.WEST);
        content.add(jLabel4, BorderLayout.EAST);
        content.add(setPan_Over, BorderLayout.CENTER);
        content.revalidate();
        content.repaint();
        jTree1.setSelectionRow(9);
    }
    
    public void showOverImgPan() {
        content.removeAll();
        content.add(jLabel3, BorderLayout.WEST);
        content.add(jLabel4, BorderLayout.EAST);
        content.add(setPan_ImgOver, BorderLayout.CENTER);
        content.revalidate();
        content.repaint();
        jTree1.setSelectionRow(10);
    }
    
    /**
     * Row 11 is the startup entry, the first top-level entry after both groups.
     */
    public void showStartupPan() {
        content.removeAll();
        content.add(jLabel3, BorderLayout.WEST);
        content.add(jLabel4, BorderLayout.EAST);
        content.add(setPan_Startup, BorderLayout.CENTER);
        content.revalidate();
        content.repaint();
        jTree1.setSelectionRow(11);
    }
    
    public void showOfflinePan() {
        content.removeAll();
        content.add(jLabel3, BorderLayout.WEST);
        content.add(jLabel4, BorderLayout.EAST);
        content.add(setPan_OffImg, BorderLayout.CENTER);
        content.revalidate();
        content.repaint();
        jTree1.setSelectionRow(12);
    }
    
    public void showPasswordPan() {
        content.removeAll();
        content.add(jLabel3, BorderLayout.WEST);
        content.add(jLabel4, BorderLayout.EAST);
        content.add(setPan_Pass, BorderLayout.CENTER);
        content.revalidate();
        content.repaint();
        jTree1.setSelectionRow(13);
    }
    
    public void showAnnouncePan() {
        content.removeAll();
        content.add(jLabel3, BorderLayout.WEST);
        content.add(jLabel4, BorderLayout.EAST);
        content.add(setPan_Announce, BorderLayout.CENTER);
        content.revalidate();
        content.repaint();
        jTree1.setSelectionRow(14);
    }
    
    public void showSchedPan() {
        content.removeAll();
        content.add(jLabel3, BorderLayout.WEST);
        content.add(jLabel4, BorderLayout.EAST);
        content.add(setPan_Sched, BorderLayout.CENTER);
        content.revalidate();
        content.repaint();
        jTree1.setSelectionRow(15);
    }
    
    public void showUserInterfacePan() {
        content.removeAll();
        content.add(jLabel3, BorderLayout.WEST);
        content.add(jLabel4, BorderLayout.EAST);
        content.add(setPan_UserInterface, BorderLayout.CENTER);
        content.revalidate();
        content.repaint();
        jTree1.setSelectionRow(16);
    }

    /**
     * Copies every panel into the holder in tree order and returns false at the first rejected
     * number or declined confirmation, after showing that panel. On success it writes the holder
     * to disk and may ask for a restart.
     */
    public boolean saveSettings() {
        //******** Paneler ********
        //Language
        setHldr.setLang(setPan_Lang.langFile);        
        //Connection
        setHldr.setConPublicIP(setPan_Con.jTextField_ip.getText());
        // The two IP detection check boxes are saved before the interval is checked, so they stick
        // even if the interval is rejected.
        setHldr.setConIPAtStart(setPan_Con.jCheckBox_detectAtStart.isSelected());
        setHldr.setConIPinterval(setPan_Con.jCheckBox_detectEvery.isSelected());
        // A non-numeric IP interval is refused like the other numbers.
        String tmp=setPan_Con.jTextField_min.getText();
        // p is reused below to hold the overlay combo box indexes.
        int p;
        try {
            p = Integer.parseInt(tmp);
        }
        catch(NumberFormatException ex) {
            // Shows the error, switches to the connection panel so the bad field is visible, and
            // returns false, which keeps the dialog open.
            JOptionPane.showMessageDialog(this, main.lang.getStr("|.POPER7a|")+"\n"+main.lang.getStr("|.POPER7b|")+"\n"+main.lang.getStr("|.POPER6|"), main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
            this.showConPan();
            return false;
        }
        setHldr.setConIPintervalMin(p);
        setHldr.setConUpnp(setPan_Con.jCheckBox_upnp.isSelected());        
        //File output
        setHldr.setFile_fileType(setPan_File.jComboBox1.getSelectedItem().toString().toLowerCase());
        // An empty path is replaced by a fixed default. A path without an image extension then
        // gets the chosen file type added.
        String fpath=setPan_File.jTextField_Path.getText();
        if ("".equals(fpath)) fpath="c:/temp/image.jpg";
        // The extension test is case-insensitive because it matches against the lowercased path:
        // "cam.PNG" is kept unchanged.
        if(!fpath.toLowerCase().matches(".*[.]jpg")&&
                !fpath.toLowerCase().matches(".*[.]jpeg")&&
                !fpath.toLowerCase().matches(".*[.]gif")&&
                !fpath.toLowerCase().matches(".*[.]png")) {
            // A path ending in a slash or backslash is treated as a folder and gets "out." plus
            // the type: "/pics/" with jpg becomes "/pics/out.jpg".
            if (fpath.toLowerCase().matches(".*/")||
                    fpath.toLowerCase().matches(".*\\\\")) fpath=fpath+"out."+setHldr.getFile_fileType();
            else fpath=fpath+"."+setHldr.getFile_fileType();
        }
        // Stores the path after it was completed with the type saved just above; that order of
        // steps is why the type is set first.
        setHldr.setFile_path(fpath);
        // The slider's 0 to 100 value is stored as a fraction: 85 becomes 0.85.
        setHldr.setFile_quality(setPan_File.jSlider1.getValue()/100f);
        //F I L E _ O U T P U T   T I M E _UNIT _ O P T I O N S 
        int fileTimeUnitIndex = setPan_File.jComboBoxTimeUnit.getSelectedIndex();
        TimeUnit selectedFileTimeUnit;
        // Combo index 0 to 4 maps to milliseconds, seconds, minutes, hours or days; any other
        // index falls back to seconds.
        switch (fileTimeUnitIndex) {
	        case 0: selectedFileTimeUnit = TimeUnit.MILLISECONDS; break;
	        case 1: selectedFileTimeUnit = TimeUnit.SECONDS; break;
	        case 2: selectedFileTimeUnit = TimeUnit.MINUTES; break;
	        case 3: selectedFileTimeUnit = TimeUnit.HOURS; break;
	        case 4: selectedFileTimeUnit = TimeUnit.DAYS; break;
	        default: selectedFileTimeUnit = TimeUnit.SECONDS; break;
        }
        // The time unit is saved before the interval, so it is kept even when the interval text is
        // rejected.
        setHldr.setFile_timeUnit(selectedFileTimeUnit);
        //F I L E _ O U T P U T   I N T E R V A L
        try {
            // A non-numeric interval throws and stops the save; there is no range check, so zero
            // or negative values are accepted.
            setHldr.setFile_int(Long.parseLong(setPan_File.jTextField_Interval.getText()));
        }
        catch (Exception e) {
            // Same error text as the IP interval, followed by a switch to the file panel.
            JOptionPane.showMessageDialog(this,
                main.lang.getStr("|.POPER7a|")+"\n"+
                main.lang.getStr("|.POPER7b|")+"\n"+
                main.lang.getStr("|.POPER6|"),
                main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
            this.showFilePan();
            return false;
        }
        //F I L E _ O U T P U T   R E T R Y S
        setHldr.setFile_retryOnError(setPan_File.chckbxSilentRetryOn.isSelected());
        //F T P _ O U T P U T
        setHldr.setFtp_fileType(setPan_Ftp.jComboBox1.getSelectedItem().toString().toLowerCase());
        // FTP quality uses the same slider-to-fraction scaling as file output.
        setHldr.setFtp_quality(setPan_Ftp.jSlider1.getValue()/100f);
        setHldr.setFtp_adr(setPan_Ftp.jTextField_Server.getText());
        try {
            // Parsing through Integer rejects non-numeric text; an error names the port and opens
            // the FTP panel.
            setHldr.setFtp_port(new Integer(setPan_Ftp.jTextField_Port.getText()));
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(this,
                    main.lang.getStr("|.POPER8a|")+"\n"+
                    main.lang.getStr("|.POPER8b|")+"\n"+
                    main.lang.getStr("|.POPER6|"),
                    main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
            this.showFtpPan();
            return false;
        }
        setHldr.setFtp_user(setPan_Ftp.jTextField_User.getText());
        // Copies the password characters into a String for the holder.
        setHldr.setFtp_pass(new String(setPan_Ftp.jPasswordField_Pass.getPassword()));
        setHldr.setFtp_dir(setPan_Ftp.jTextField_Dir.getText());
        setHldr.setFtp_fileName(setPan_Ftp.jTextField_File.getText());
        setHldr.setFtp_retry(setPan_Ftp.jBox_retry.isSelected());
        setHldr.setFtp_retryOnAuthError(setPan_Ftp.jBox_retryOnAuthError.isSelected());
        // Stay-connected is saved first and may be switched off again below after the interval
        // check.
        setHldr.setFtp_stayConnected(setPan_Ftp.jBox_stayConnected.isSelected());
        //F T P _ O U T P U T   T I M E _UNIT _ O P T I O N S 
        int ftpTimeUnitIndex = setPan_Ftp.jComboBoxTimeUnit.getSelectedIndex();
        TimeUnit selectedFtpTimeUnit;
        // Same index-to-unit mapping as for file output, with seconds as the fallback.
        switch (ftpTimeUnitIndex) {
	        case 0: selectedFtpTimeUnit = TimeUnit.MILLISECONDS; break;
	        case 1: selectedFtpTimeUnit = TimeUnit.SECONDS; break;
	        case 2: selectedFtpTimeUnit = TimeUnit.MINUTES; break;
	        case 3: selectedFtpTimeUnit = TimeUnit.HOURS; break;
	        case 4: selectedFtpTimeUnit = TimeUnit.DAYS; break;
	        default: selectedFtpTimeUnit = TimeUnit.SECONDS; break;
        }
        setHldr.setFtp_timeUnit(selectedFtpTimeUnit);
        //F T P _ O U T P U T   I N T E R V A L
        try {
            // The FTP interval must parse as a long; otherwise the FTP panel is shown and the save
            // stops.
            setHldr.setFtp_int(Long.parseLong(setPan_Ftp.jTextField_Interval.getText()));
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(this,
                    main.lang.getStr("|.POPER7a|")+"\n"+
                    main.lang.getStr("|.POPER7b|")+"\n"+
                    main.lang.getStr("|.POPER6|"),
                    main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
            this.showFtpPan();
            return false;
        }
        // The threshold of one minute is compared against the interval in milliseconds, using the
        // selected time unit. Answering yes turns stay connected off.
        if(setHldr.isFtp_stayConnected()&&setHldr.getFtp_int()*setHldr.getFtp_timeUnit().getMillisMultiplier()>60000) {
            // Only a yes answer turns stay-connected off. A no answer or closing the box keeps it
            // on, and saving goes on.
            int ans = JOptionPane.showConfirmDialog(this,
                main.lang.getStr("|.SOFTP22|")+"\n"+
                main.lang.getStr("|.SOFTP23|"),
                main.lang.getStr("|.SOFTP21|"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
            if(ans==JOptionPane.YES_OPTION) {
                setHldr.setFtp_stayConnected(false);
            }
        }
        //H T T P _ O U T P U T
        try {
            // Only the HTTP port is validated here; quality on the next line comes from a slider
            // and needs no check.
            setHldr.setHttp_port(new Integer(setPan_Http.jTextField_Port.getText()));
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(this,
                    main.lang.getStr("|.POPER8a|")+"\n"+
                    main.lang.getStr("|.POPER9|")+"\n"+
                    main.lang.getStr("|.POPER6|"),
                    main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
            this.showHttpPan();
            return false;
        }
        // Stored as a fraction of 100, like the other quality sliders.
        setHldr.setHttp_quality(setPan_Http.jSlider1.getValue()/100f);
        //S T R E A M  _ O U T P U T
            //General
        try {
            // Stream connect port must be an integer, or the stream panel is shown and the save
            // stops.
            setHldr.setStream_CPort(Integer.parseInt(setPan_Stream.jTextField_port.getText()));
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(this, main.lang.getStr("|.POPER8a|")+"\n"+main.lang.getStr("|.POPER9|")+"\n"+main.lang.getStr("|.POPER6|"), main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
            this.showStreamPan();
            return false;
        }
        setHldr.setStream_quality(setPan_Stream.jSlider_quality.getValue()/100f);
        // Stores the scale combo position as an index, not a size value.
        setHldr.setStream_scaleSizeIndex(setPan_Stream.jComboBox_scale.getSelectedIndex());
        // The type combo shows display text; the loop below finds the map key whose value equals
        // that text.
        String stream_type_text=setPan_Stream.jComboBox_type.getSelectedItem().toString();
        Set<Integer> keyset = Constants.STREAM_TYPE_MAP.keySet();
        Iterator<Integer> it = keyset.iterator();
        // Stops at the first match; if no entry matches, the stored stream type stays as it was.
        while(it.hasNext()) {
            Integer key=it.next();
            if (Constants.STREAM_TYPE_MAP.get(key).equals(stream_type_text)) {
                setHldr.setStream_type(key);
                break;
            }
        }
        //O V E R L A Y S
        String[] m_text=new String[4];
        // Four slots per property, one per text overlay; they are filled index by index and handed
        // to the holder together.
        String[] m_posv=new String[4];
        String[] m_posh=new String[4];
        Color[] m_color=new Color[4];   
        String[] m_font=new String[4];
        String[] m_type=new String[4];
        int[] m_fontSize=new int[4];
        Color[] m_backColor=new Color[4];
        boolean[] m_isBackColor=new boolean[4];
        float[] m_transp=new float[4];
        //
        m_text[0]=setPan_Over.jTextField_T1.getText();
        // Vertical combo index 0, 1, 2 maps to "u", "c", "d"; any other index leaves this slot
        // null.
        p=setPan_Over.jComboBoxV1.getSelectedIndex();
        switch (p) {
            case 0: m_posv[0]="u"; break;
            case 1: m_posv[0]="c"; break;
            case 2: m_posv[0]="d"; break;
        }
        // Horizontal combo index 0, 1, 2 maps to "l", "c", "r"; other indexes leave null.
        p=setPan_Over.jComboBoxH1.getSelectedIndex();
        switch (p) {
            case 0: m_posh[0]="l"; break;
            case 1: m_posh[0]="c"; break;
            case 2: m_posh[0]="r"; break;
        }
        // The text colour is read from the background of the overlay panel's colour button.
        m_color[0]=setPan_Over.jboc[0].getBackground();
        m_font[0]=setPan_Over.jComboBoxF1.getSelectedItem().toString();
        // getType turns the style combo index into a style name, with "regular" as the fallback.
        m_type[0]=getType(setPan_Over.jComboBox_Type1.getSelectedIndex());
        // Font size comes from the combo's item text; text that is not a number throws
        // NumberFormatException out of saveSettings.
        m_fontSize[0]=new Integer(setPan_Over.jComboBoxS1.getSelectedItem().toString());
        // Background colour is read only when its check box is set; otherwise this slot stays
        // null.
        if (setPan_Over.jCheckBox[0].isSelected()) {
            m_backColor[0]=setPan_Over.jbuc[0].getBackground();
        }
        m_isBackColor[0]=setPan_Over.jCheckBox[0].isSelected();
        // Transparency text is clamped to 0..100 and inverted into an opacity fraction: 30 gives
        // 70/100 = 0.7, and 150 clamps to 100 and gives 0.0.
        try {
            int t=new Integer(setPan_Over.jText_transp[0].getText());
            if(t>100) t=100;
            if(t<0) t=0;
            t=100-t;
            m_transp[0]=t/(float)100;
        }
        catch(Exception e) {
            // Text that does not parse gives the middle value 0.5 instead of stopping the save.
            m_transp[0]=0.5f;
        }
        //
        m_text[1]=setPan_Over.jTextField_T2.getText();
        p=setPan_Over.jComboBoxV2.getSelectedIndex();
        switch (p) {
            case 0: m_posv[1]="u"; break;
            case 1: m_posv[1]="c"; break;
            case 2: m_posv[1]="d"; break;
        }
        p=setPan_Over.jComboBoxH2.getSelectedIndex();
        switch (p) {
            case 0: m_posh[1]="l"; break;
            case 1: m_posh[1]="c"; break;
            case 2: m_posh[1]="r"; break;
        }
        m_color[1]=setPan_Over.jboc[1].getBackground();
        m_font[1]=setPan_Over.jComboBoxF2.getSelectedItem().toString();
        m_type[1]=getType(setPan_Over.jComboBox_Type2.getSelectedIndex());
        m_fontSize[1]=new Integer(setPan_Over.jComboBoxS2.getSelectedItem().toString());
        if (setPan_Over.jCheckBox[1].isSelected()) {
            m_backColor[1]=setPan_Over.jbuc[1].getBackground();
        }
        m_isBackColor[1]=setPan_Over.jCheckBox[1].isSelected();
        try {
            int t=new Integer(setPan_Over.jText_transp[1].getText());
            if(t>100) t=100;
            if(t<0) t=0;
            t=100-t;
            m_transp[1]=t/(float)100;
        }
        catch(Exception e) {
            m_transp[1]=0.5f;
        }
        //
        m_text[2]=setPan_Over.jTextField_T3.getText();
        p=setPan_Over.jComboBoxV3.getSelectedIndex();
        switch (p) {
            case 0: m_posv[2]="u"; break;
            case 1: m_posv[2]="c"; break;
            case 2: m_posv[2]="d"; break;
        }
        p=setPan_Over.jComboBoxH3.getSelectedIndex();
        switch (p) {
            case 0: m_posh[2]="l"; break;
            case 1: m_posh[2]="c"; break;
            case 2: m_posh[2]="r"; break;
        }
        m_color[2]=setPan_Over.jboc[2].getBackground();
        m_font[2]=setPan_Over.jComboBoxF3.getSelectedItem().toString();
        m_type[2]=getType(setPan_Over.jComboBox_Type3.getSelectedIndex());
        m_fontSize[2]=new Integer(setPan_Over.jComboBoxS3.getSelectedItem().toString());
        if (setPan_Over.jCheckBox[2].isSelected()) {
            m_backColor[2]=setPan_Over.jbuc[2].getBackground();
        }
        m_isBackColor[2]=setPan_Over.jCheckBox[2].isSelected();
        try {
            int t=new Integer(setPan_Over.jText_transp[2].getText());
            if(t>100) t=100;
            if(t<0) t=0;
            t=100-t;
            m_transp[2]=t/(float)100;
        }
        catch(Exception e) {
            m_transp[2]=0.5f;
        }
        //
        m_text[3]=setPan_Over.jTextField_T4.getText();
        p=setPan_Over.jComboBoxV4.getSelectedIndex();
        switch (p) {
            case 0: m_posv[3]="u"; break;
            case 1: m_posv[3]="c"; break;
            case 2: m_posv[3]="d"; break;
        }
        p=setPan_Over.jComboBoxH4.getSelectedIndex();
        switch (p) {
            case 0: m_posh[3]="l"; break;
            case 1: m_posh[3]="c"; break;
            case 2: m_posh[3]="r"; break;
        }
        m_color[3]=setPan_Over.jboc[3].getBackground();
        m_font[3]=setPan_Over.jComboBoxF4.getSelectedItem().toString();
        m_type[3]=getType(setPan_Over.jComboBox_Type4.getSelectedIndex());
        m_fontSize[3]=new Integer(setPan_Over.jComboBoxS4.getSelectedItem().toString());
        if (setPan_Over.jCheckBox[3].isSelected()) {
            m_backColor[3]=setPan_Over.jbuc[3].getBackground();
        }
        m_isBackColor[3]=setPan_Over.jCheckBox[3].isSelected();
        try {
            int t=new Integer(setPan_Over.jText_transp[3].getText());
            if(t>100) t=100;
            if(t<0) t=0;
            t=100-t;
            m_transp[3]=t/(float)100;
        }
        catch(Exception e) {
            m_transp[3]=0.5f;
        }
        //Set to holder
        setHldr.setText(m_text);
        // All ten arrays are set only after the four overlays are read, so a font size error above
        // leaves every text overlay setting unchanged.
        setHldr.setPos_v(m_posv);
        setHldr.setPos_h(m_posh);
        setHldr.setColor(m_color);
        setHldr.setFont(m_font);
        setHldr.setType(m_type);
        setHldr.setFnt_size(m_fontSize);
        setHldr.setBackColor(m_backColor);
        setHldr.setIsBackColor(m_isBackColor);
        setHldr.setTransp(m_transp);

        //Image overlay
        for (int i = 0; i < 4; i++) {
            // Each of the four image overlays is saved on its own; a bad X or Y falls back to 0
            // instead of stopping the save.
            try {
                int x = Integer.parseInt(setPan_ImgOver.xpos[i].getText());
                setHldr.setImgOvrPosX(i, x);                   
            }
            catch (NumberFormatException e) {
                setHldr.setImgOvrPosX(i, 0); //Set to zero by default
            }
            try {
                int y = Integer.parseInt(setPan_ImgOver.ypos[i].getText());                
                setHldr.setImgOvrPosY(i, y);
            }
            catch (NumberFormatException e) {
                setHldr.setImgOvrPosY(i, 0); //Set to zero by default
            }
            try {
                // Image transparency is clamped to 0..100 and stored as the entered number,
                // without the inversion used for text overlays: 120 is stored as 100.
                int num = Integer.parseInt(setPan_ImgOver.transp[i].getText());
                if (num < 0) {
                	num = 0;
                }
                if (num > 100) {
                	num = 100;
                }
                setHldr.setImgOvrTransp(i, num);                
            }
            catch (NumberFormatException e) {
                setHldr.setImgOvrTransp(i, 0); //Set to zero by default
            }
            // A slot with no file chosen is stored as null, which clears that image overlay.
            if (setPan_ImgOver.iconFile[i] != null) {
                setHldr.setImgOver(i, setPan_ImgOver.iconFile[i].getPath());                
            }
            else {
                setHldr.setImgOver(i, null);
            }
        }
        // Reloads the overlay images right away from the paths just stored, without waiting for OK
        // to finish.
        main.loadImgOverlay(); //Update and load overlays
        
        //S T A R T U P   S E T T I N G S
        setHldr.setS_file_o(setPan_Startup.jCheckBox_File.isSelected());
        // Startup check boxes are copied one to one into the holder's startup flags.
        setHldr.setS_ftp_o(setPan_Startup.jCheckBox_Ftp.isSelected());
        setHldr.setS_http_o(setPan_Startup.jCheckBox_Http.isSelected());
        setHldr.setS_stream_o(setPan_Startup.jCheckBox_Stream.isSelected());
        setHldr.setS_motion_o(setPan_Startup.jCheckBox_Motion.isSelected());
        //Inputs
        setHldr.setS_prev(setPan_Startup.jCheckBox_prev.isSelected());
        setHldr.setS_capt(setPan_Startup.jCheckbox_capt.isSelected());
        //Idle
        setHldr.setS_cons(setPan_Startup.jCheckBox_cons.isSelected());
        setHldr.setS_stat(setPan_Startup.jCheckBox_stat.isSelected());
        setHldr.setS_hide(setPan_Startup.jCheckBox_tray.isSelected());
        setHldr.setS_confirm_multi(setPan_Startup.jCheckbox_confirm_multi.isSelected());
        setHldr.setS_check(setPan_Startup.jCheckBox_Check.isSelected());
        setHldr.setS_log(setPan_Startup.jCheckBox_log.isSelected());
        setHldr.setS_viewers(setPan_Startup.jCheckBox_Viewers.isSelected());
        //Device Monitor
        setHldr.setS_device_monitor(setPan_Startup.jCheckBox_deviceMonitor.isSelected());
        // Stream password and announcement settings are saved before the check below that involves
        // both.
        setHldr.setUseStreamPassword(setPan_Pass.jCheckBox1.isSelected());
        setHldr.setA_file(setPan_Announce.jCheckBox1.isSelected());
        setHldr.setA_ftp(setPan_Announce.jCheckBox2.isSelected());
        setHldr.setA_http(setPan_Announce.jCheckBox3.isSelected());
        setHldr.setA_stream(setPan_Announce.jCheckBox4.isSelected());
        setHldr.setA_on(setPan_Announce.jTextField1.getText());
        setHldr.setA_off(setPan_Announce.jTextField2.getText());

        // When the stream is both password protected and announced, the user must confirm.
        // Answering no returns false and keeps the dialog open, though both values already sit in
        // the holder.
        if (setHldr.getUseStreamPassword()&&setHldr.getA_stream()) {
            int ans = JOptionPane.showConfirmDialog(this,
                    main.lang.getStr("|.SPASS14|")+"\n"+
                    main.lang.getStr("|.SPASS15|")+"\n"+"\n"+
                    main.lang.getStr("|.SPASS16|"),
                    main.lang.getStr("|.SPASS17|"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Only an explicit no stops the save; closing the box does not equal NO_OPTION, so
            // saving goes on.
            if (ans==JOptionPane.NO_OPTION) return false;
        }

        // Offline image check boxes and the chosen file path are copied into the holder.
        setHldr.setOffimg_file(setPan_OffImg.jCheckBox_file.isSelected());
        setHldr.setOffimg_ftp(setPan_OffImg.jCheckBox_ftp.isSelected());
        setHldr.setOffimg_onExit(setPan_OffImg.jCheckBox_onExit.isSelected());
        // Calls getPath on the offline image panel's file without a null check, so that panel must
        // always have a file set.
        setHldr.setOffimg_img(setPan_OffImg.iconFile.getPath());

        // Writes the holder to main.base_path at this point; the scheduler and user interface
        // values below are set on main.setHldr after this write.
        setHldr.savetoXML(main.base_path);
        main.cslPr(main.lang.getStr("|.CNSPR2|"),Color.GRAY, "Lucida Console", false);
        
        //Save scheduler
        boolean[][][] m_schedData=new boolean[5][7][24];
        // Five grids of 7 by 24 flags, presumably days by hours, are taken from the scheduler
        // panel's grid panels.
        for (int i=0;i<5;i++) m_schedData[i]=setPan_Sched.gridPan[i].getData();
        main.setHldr.setSchedData(m_schedData);
        main.setHldr.setSchedEnable(setPan_Sched.jCheckBox_enable.isSelected());
        
        //Save user interface settings
        boolean needsRestart=false;
        // A change of look-and-feel index marks that a restart is needed for it to apply.
        if(main.setHldr.getGuiLookAndFeel()
        		!=setPan_UserInterface.jComboBox_type.getSelectedIndex()) {
        	needsRestart=true;
        }
        main.setHldr.setGuiLookAndFeel(setPan_UserInterface.jComboBox_type.getSelectedIndex());
        // Scale index 0 to 8 maps to a font size change of -8 to +8 in steps of 2: index 4 is 0
        // and index 6 is +4. Any other index leaves 0.
        int fontModIndex=setPan_UserInterface.jComboBox_scale.getSelectedIndex();
        int fontModValue=0;
        switch(fontModIndex) {
        case 0: fontModValue=-8; break;
        case 1: fontModValue=-6; break;
        case 2: fontModValue=-4; break;
        case 3: fontModValue=-2; break;
        case 4: fontModValue=0; break;
        case 5: fontModValue=2; break;
        case 6: fontModValue=4; break;
        case 7: fontModValue=6; break;
        case 8: fontModValue=8; break;
        }
        // A changed font size adjustment also needs a restart; it is compared before the new value
        // is stored.
        if(main.setHldr.getGuiDefaultFontModifier()!=fontModValue) needsRestart=true;
        main.setHldr.setGuiDefaultFontModifier(fontModValue);
        // When a restart is needed, the user is asked; a no answer keeps the new values, which
        // take effect on the next start.
        if(needsRestart) {
            System.out.println("Need to do a RESTART!");
            int answer=JOptionPane.showConfirmDialog(this, main.lang.getStr("|.SUI4b|")+"\n"+main.lang.getStr("|.SUI4c|"), main.lang.getStr("|.SUI4a|"), JOptionPane.YES_NO_OPTION);
            if(answer==JOptionPane.YES_OPTION) {
            	// A yes answer calls exitPrg with 0 and true while still inside saveSettings.
            	main.gui.exitPrg(0, true);
            }
        }

        // Reached only when no check above returned false.
        return true; //Settings OK!
    }
    
    /**
     * Maps a style combo index to the style name stored for a text overlay; any index other than
     * 0, 1 or 2 gives "regular".
     */
    public String getType(int i) {
        switch (i) {
            case 0: return "regular";
            case 1: return "italic";
            case 2: return "bold";
        }
        return "regular";
    }
}//class Settings


/**
 * Forwards Cancel presses to the dialog's package-private handler.
 */
class Settings_jButton_Cancel_actionAdapter implements java.awt.event.ActionListener {
    Settings adaptee;

    Settings_jButton_Cancel_actionAdapter(Settings adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_Cancel_actionPerformed(e);
    }
}


/**
 * Forwards OK presses to the dialog's handler, which saves settings and reconfigures running
 * services.
 */
class Settings_jButton_OK_actionAdapter implements java.awt.event.ActionListener {
    Settings adaptee;

    Settings_jButton_OK_actionAdapter(Settings adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_OK_actionPerformed(e);
    }
}
