/*
 * Builds and runs the program's main Swing window. It holds the menus, a tab with one start/stop
 * row for each output (file, FTP, HTTP, stream, motion) and a console tab. Menu items and buttons
 * lead to handlers that start or stop output threads kept in main.outputThreads, open or close
 * child windows kept in the frames list, and rebuild the device menu from the camera manager's
 * current type and supported dialogs. Device changes and native device dialogs run on worker
 * threads: they first pause motion detection and the device monitor, then restore them and refresh
 * the preview and capture windows. Settings, the camera manager, the language strings and the
 * running flags are read and written through the shared Main object, so changeLang re-reads every
 * text key, and exitPrg shuts the outputs down in order before ending the JVM.
 */
package dordalix.gui;

import de.humatic.dsj.DSCapture;
import de.humatic.dsj.DSDVCam;
import de.humatic.dsj.DSJException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import dordalix.Browse;
import dordalix.DeviceMonitor;
import dordalix.FileOutputThread;
import dordalix.FtpOutputThread;
import dordalix.HttpOutputThread;
import dordalix.LangXMLParser;
import dordalix.Main;
import dordalix.MotionDetector;
import dordalix.SchedThread;
import dordalix.Stream;
import dordalix.StreamOutputThread;
import dordalix.WebServer;

/**
 * Main window. Most handlers reach shared state through the main field and reach window state
 * through main.gui. Only buildDeviceMenu and doThePreviewCaptureWindowUpdate check main.gui for
 * null.
 */
public class MainGui extends JFrame {
    private static final long serialVersionUID = -8758242760063195095L;
	
    /**
     * Child windows that are currently open, each a YFrame told apart by its getFrameType()
     * string: "prev", "capt", "motion", "cons", "viewers" and, in exitPrg, "stat". hasFrame,
     * getFrame and removeFrame scan this list from start to end.
     */
    public Vector<YFrame> frames;
    
    /**
     * Shared application object. Settings (setHldr), the camera manager (camMan), output threads,
     * the language parser, the tray icon and the *_running flags are all read and written through
     * it.
     */
    Main main;
    
    /**
     * Builds the whole UI in jbInit. Any exception from jbInit is printed rather than rethrown, so
     * the frame object still exists when some part of the build fails. Afterwards the close button
     * is routed to the same shutdown path as File > Exit.
     */
    public MainGui(Main main) {
    	super();
    	this.main = main;
    	// The cached lang field is set here, but the methods below call main.lang.getStr directly,
    	// so they always use whatever main.lang holds at call time.
    	lang = main.lang;
    	try {
    		jbInit();
        }
        catch(Exception e) {
        	e.printStackTrace();
        }
    	// DO_NOTHING_ON_CLOSE stops Swing from hiding or disposing the frame on its own. Closing
    	// then does only what the listener below does, which is the full shutdown through exitPrg.
    	this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    	WindowListener l = new WindowAdapter() {
    		public void windowClosing(WindowEvent e) {
    			exitPrg(0, false);
    	   }
    	};
    	addWindowListener(l);
        // frames is assigned only after jbInit returns, so during jbInit and the methods it calls
        // the list is still null.
        frames = new Vector<YFrame>();
    }

    /**
     * Menu components are created with empty text. jbInit and changeLang fill every label from the
     * language keys, so a new item needs its key set in both places.
     */
    public JMenuBar jMenuBar1 = new JMenuBar();
    public JMenu jMenu_File = new JMenu();
    JMenuItem jM_F_Exit = new JMenuItem();
    JMenuItem jM_F_CreateMovie = new JMenuItem();
    public JMenu jMenu_Settings = new JMenu();
    public JMenu jMenu_Help = new JMenu();
    JMenuItem jM_H_Cont = new JMenuItem();
    JMenuItem jM_H_Lang = new JMenuItem();
    JMenuItem jM_H_Donate = new JMenuItem();
    JMenuItem jM_H_About = new JMenuItem();
    JMenuItem jM_S_Detect = new JMenuItem();
    JMenuItem jM_S_Source = new JMenuItem();
    JMenuItem jM_S_Edit = new JMenuItem();
    JMenuItem jM_H_Visit = new JMenuItem();
    JMenuItem jM_H_online = new JMenuItem();
    JMenuItem jM_H_url = new JMenuItem();
    JMenuItem jM_H_router = new JMenuItem();
    public JMenu jMenu_Window = new JMenu();
    /**
     * The placeholder title is overwritten in jbInit and again on each buildDeviceMenu call, which
     * always puts the current device name in brackets.
     */
    public JMenu jM_S_Device = new JMenu("Device (none)");
    public JCheckBoxMenuItem jM_W_Preview = new JCheckBoxMenuItem();
    public JCheckBoxMenuItem jM_W_Capture = new JCheckBoxMenuItem();
    public JCheckBoxMenuItem jM_W_Motion = new JCheckBoxMenuItem();
    public JMenu jMenu_View = new JMenu();
    JRadioButtonMenuItem jM_V_Main = new JRadioButtonMenuItem();
    JRadioButtonMenuItem jM_V_Console = new JRadioButtonMenuItem();
    public JCheckBoxMenuItem jM_V_Hide = new JCheckBoxMenuItem();
    public JCheckBoxMenuItem jM_V_Stealth_Start = new JCheckBoxMenuItem();
    public JCheckBoxMenuItem jM_V_OnTop = new JCheckBoxMenuItem();
    public JCheckBoxMenuItem jM_W_Console = new JCheckBoxMenuItem();
    public JCheckBoxMenuItem jM_W_Stat = new JCheckBoxMenuItem();
    public JCheckBoxMenuItem jM_W_Viewers = new JCheckBoxMenuItem();
    public JCheckBoxMenuItem jM_F_File = new JCheckBoxMenuItem();
    public JCheckBoxMenuItem jM_F_Ftp = new JCheckBoxMenuItem();
    public JCheckBoxMenuItem jM_F_Http = new JCheckBoxMenuItem();
    public JCheckBoxMenuItem jM_F_Stream = new JCheckBoxMenuItem();
    public JCheckBoxMenuItem jM_F_Motion = new JCheckBoxMenuItem();
    BorderLayout borderLayout1 = new BorderLayout();
    public JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel jPanel_Main = new JPanel();
    JPanel jPanel_Console = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    TitledBorder titledBorder3;
    TitledBorder titledBorder4;
    JScrollPane scroll_Main = new JScrollPane();
    BorderLayout borderLayout4 = new BorderLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    TitledBorder titledBorder5;
    TitledBorder titledBorder6;
    /**
     * Status icons swapped into the icon_* labels when an output starts or stops. The relative
     * paths resolve against the process working directory, so the images only appear when the
     * program is started from the folder that contains img.
     */
    public ImageIcon online = new ImageIcon("img//online.gif");
    public ImageIcon offline = new ImageIcon("img//offline.gif");
    JMenuItem jM_V_HN = new JMenuItem();
    LangXMLParser lang;
    

    /**
     * Settings dialog. showSettingsGUI replaces it with a fresh instance every time. While it is
     * visible, parseAnnVars takes the ports from its text fields instead of from the stored
     * settings.
     */
    public Settings set = null;
    
    /**
     * Localized names filled by loadOverlayDynLang. Index 0 of days_local takes the SOVERDAY7 key
     * and indexes 1 to 6 take SOVERDAY1 to SOVERDAY6. months_local is zero-based, from SOVERMON1
     * at index 0 to SOVERMON12 at index 11.
     */
    public String[] days_local = new String[7];
    public String[] months_local = new String[12];
    
    /**
     * Modal progress dialog created by exitPrg. The shutdown thread writes its status text and
     * progress bar through main.gui.closeDialog while the dialog blocks the thread that opened it.
     */
    public CloseDialog closeDialog = null;
    /**
     * Five-row grid, one row per output. Each row holds a text label, an online/offline icon label
     * and a start/stop button, and the handlers below switch that button between the MAINW6 and
     * MAINW7 texts.
     */
    private final JPanel panel = new JPanel();
    public final JLabel jLabel_File = new JLabel();
    public final JLabel icon_File = new JLabel();
    public final JButton jButton_File = new JButton();
    public final JLabel jLabel_Ftp = new JLabel();
    public final JLabel icon_Ftp = new JLabel();
    public final JButton jButton_Ftp = new JButton();
    public final JLabel jLabel_Http = new JLabel();
    public final JLabel icon_Http = new JLabel();
    public final JButton jButton_Http = new JButton();
    public final JLabel jLabel_Stream = new JLabel();
    public final JLabel icon_Stream = new JLabel();
    public final JButton jButton_Stream = new JButton();
    public final JLabel jLabel_Motion = new JLabel();
    public final JLabel icon_Motion = new JLabel();
    public final JButton jButton_Motion = new JButton();

    /**
     * Sets every menu and label text from language keys and attaches one adapter listener to each
     * item and button. It then adds the menus to the bar in File, View, Settings, Window, Help
     * order and lays out the output grid. Last, it equalizes button widths, loads day and month
     * names, applies always-on-top and fills the device menu. The output rows start with the
     * offline icon and the MAINW6 button text, and the start/stop methods treat that text as the
     * stopped state.
     */
    private void jbInit() throws Exception {
        this.setJMenuBar(jMenuBar1);
        this.setTitle(main.appInstanceName + " - Yet Another Webcam Software");
        this.getContentPane().setLayout(borderLayout1);
        jMenu_File.setText(main.lang.getStr("|.MF0|"));
        jM_F_File.setText(main.lang.getStr("|.MF1|"));
        jM_F_File.addActionListener(new MainGui_jM_F_File_actionAdapter(this));
        jM_F_Ftp.setText(main.lang.getStr("|.MF2|"));
        jM_F_Ftp.addActionListener(new MainGui_jM_F_Ftp_actionAdapter(this));
        jM_F_Http.setText(main.lang.getStr("|.MF3|"));
        jM_F_Http.addActionListener(new MainGui_jM_F_Http_actionAdapter(this));
        jM_F_Stream.setText(main.lang.getStr("|.MF4|"));
        jM_F_Stream.addActionListener(new MainGui_jM_F_Stream_actionAdapter(this));
        jM_F_Motion.setText(main.lang.getStr("|.MF7|"));
        jM_F_Motion.addActionListener(new MainGui_jM_F_Motion_actionAdapter(this));
        jM_F_CreateMovie.setText(main.lang.getStr("|.MF6|"));
        jM_F_CreateMovie.addActionListener(new MainGui_jM_F_CreateMovie_actionAdapter(this));
        jM_F_Exit.setText(main.lang.getStr("|.MF5|"));
        jM_F_Exit.addActionListener(new MainGui_jM_F_Exit_actionAdapter(this));
        jMenu_Settings.setText(main.lang.getStr("|.MS0|"));
        jM_S_Detect.setText(main.lang.getStr("|.MS1|"));
        jM_S_Detect.addActionListener(new MainGui_jM_S_Detect_actionAdapter(this));
        // Temporary title; buildDeviceMenu, called at the end of jbInit, replaces it with the
        // selected device name.
        jM_S_Device.setText(main.lang.getStr("|.MS3|")+ " (" +
        		main.lang.getStr("|.MS4|")+")");
        jM_S_Source.setText("Show all dialogs...");
        jM_S_Source.addActionListener(new MainGui_jM_S_Source_actionAdapter(this));
        jM_S_Edit.setText(main.lang.getStr("|.MS2|"));
        jM_S_Edit.addActionListener(new MainGui_jM_S_Edit_actionAdapter(this));
        jMenu_Help.setText(main.lang.getStr("|.MH0|"));
        jM_H_Cont.setText(main.lang.getStr("|.MH1|"));
        jM_H_Cont.addActionListener(new MainGui_jM_H_Cont_actionAdapter(this));
        jM_H_Lang.setText(main.lang.getStr("|.MH2|"));
        jM_H_Lang.addActionListener(new MainGui_jM_H_Lang_actionAdapter(this));
        jM_H_Donate.setText(main.lang.getStr("|.MH5|"));
        jM_H_Donate.addActionListener(new MainGui_jM_H_Donate_actionAdapter(this));
        jM_H_About.setText(main.lang.getStr("|.MH4|"));
        jM_H_About.addActionListener(new MainGui_jM_H_About_actionAdapter(this));
        jM_H_Visit.setText(main.lang.getStr("|.MH3|"));
        jM_H_Visit.addActionListener(new MainGui_jM_H_Visit_actionAdapter(this));
        jM_H_online.setText(main.lang.getStr("|.MH6|"));
        jM_H_online.addActionListener(new MainGui_jM_H_online_actionAdapter(this));
        jM_H_url.setText(main.lang.getStr("|.MH7|"));
        jM_H_url.addActionListener(new MainGui_jM_H_url_actionAdapter(this));
        jM_H_router.setText(main.lang.getStr("|.MH8|"));
        jM_H_router.addActionListener(new MainGui_jM_H_router_actionAdapter(this));
        jMenu_Window.setText(main.lang.getStr("|.MW0|"));
        jM_W_Preview.setText(main.lang.getStr("|.MW1|"));
        jM_W_Preview.addActionListener(new MainGui_jM_W_Preview_actionAdapter(this));
        jM_W_Capture.setText(main.lang.getStr("|.MW2|"));
        jM_W_Capture.addActionListener(new MainGui_jM_W_Capture_actionAdapter(this));
        jM_W_Motion.setText(main.lang.getStr("|.MW6|"));
        jM_W_Motion.addActionListener(new MainGui_jM_W_Motion_actionAdapter(this));
        jM_W_Console.setText(main.lang.getStr("|.MW3|"));
        jM_W_Console.addActionListener(new MainGui_jM_W_Console_actionAdapter(this));
        jM_W_Viewers.setText(main.lang.getStr("|.MW5|"));
        jM_W_Viewers.addActionListener(new MainGui_jM_W_Viewers_actionAdapter(this));
        jM_W_Stat.setText(main.lang.getStr("|.MW4|"));
        jM_W_Stat.addActionListener(new MainGui_jM_W_Stat_actionAdapter(this));
        jMenu_View.setText(main.lang.getStr("|.MV0|"));
        // The main panel is added to the tabbed pane first, so it is the tab shown at start and
        // its View radio item starts selected to match.
        jM_V_Main.setSelected(true);
        jM_V_Main.setText(main.lang.getStr("|.MV1|"));
        jM_V_Main.addActionListener(new MainGui_jM_V_Main_actionAdapter(this));
        jM_V_Console.setText(main.lang.getStr("|.MV2|"));
        jM_V_Console.addActionListener(new MainGui_jM_V_Console_actionAdapter(this));
        jM_V_Hide.setText(main.lang.getStr("|.MV3|"));
        // These check boxes start from the saved settings. Their handlers write the changes back
        // to setHldr.
        jM_V_Hide.setSelected(main.setHldr.getS_hide());
        jM_V_Hide.addActionListener(new MainGui_jM_V_Hide_actionAdapter(this));
        jM_V_Stealth_Start.setText(main.lang.getStr("|.MV7|"));
        jM_V_Stealth_Start.setSelected(main.setHldr.isS_stealth_start());
        jM_V_Stealth_Start.addActionListener(new MainGui_jM_V_Stealth_Start_actionAdapter(this));
        jM_V_OnTop.setText(main.lang.getStr("|.MV5|"));
        jM_V_OnTop.setSelected(main.setHldr.getAlwaysOnTop());
        jM_V_OnTop.addActionListener(new MainGui_jM_V_OnTop_actionAdapter(this));
        jM_V_HN.setText(main.lang.getStr("|.MV4|"));
        jM_V_HN.addActionListener(new MainGui_jM_V_HN_actionAdapter(this));
        jPanel_Console.setLayout(borderLayout2);
        jPanel_Console.setPreferredSize(new Dimension(200, 100));
        jPanel_Console.setBorder(null);
        jPanel2.setLayout(borderLayout3);
        jPanel_Main.setForeground(Color.WHITE);
        jPanel_Main.setBorder(null);
        jPanel_Main.setLayout(borderLayout4);
        icon_Ftp.setIcon(offline);
        icon_Ftp.setText("");
        jLabel_Ftp.setFont(main.fontMainWindowLabels);
        jLabel_Ftp.setText(main.lang.getStr("|.MAINW3|"));
        jLabel_File.setFont(main.fontMainWindowLabels);
        jLabel_File.setText(main.lang.getStr("|.MAINW2|"));
        icon_File.setIcon(offline);
        icon_File.setText("");
        icon_Stream.setIcon(offline);
        icon_Stream.setText("");
        jButton_Stream.setText(main.lang.getStr("|.MAINW6|"));
        jButton_Stream.addActionListener(new MainGui_jButton_Stream_actionAdapter(this));
        jLabel_Stream.setFont(main.fontMainWindowLabels);
        jLabel_Stream.setText(main.lang.getStr("|.MAINW5|"));
        icon_Motion.setIcon(offline);
        icon_Motion.setText("");
        jButton_Motion.setText(main.lang.getStr("|.MAINW6|"));
        jButton_Motion.addActionListener(new MainGui_jButton_Motion_actionAdapter(this));
        jLabel_Motion.setFont(main.fontMainWindowLabels);
        jLabel_Motion.setText(main.lang.getStr("|.MAINW8|"));
        scroll_Main.setViewportBorder(null);
        scroll_Main.setBorder(BorderFactory.createEmptyBorder());
        // With the vertical scrollbar always shown, the viewport width does not change when the
        // rows start to overflow vertically.
        scroll_Main.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        icon_Http.setIcon(offline);
        jLabel_Http.setFont(main.fontMainWindowLabels);
        jLabel_Http.setText(main.lang.getStr("|.MAINW4|"));
        jButton_File.setText(main.lang.getStr("|.MAINW6|"));
        jButton_File.addActionListener(new MainGui_jButton_File_actionAdapter(this));
        jButton_Ftp.setText(main.lang.getStr("|.MAINW6|"));
        jButton_Ftp.addActionListener(new MainGui_jButton_Ftp_actionAdapter(this));
        jButton_Http.setText(main.lang.getStr("|.MAINW6|"));
        jButton_Http.addActionListener(new MainGui_jButton_Http_actionAdapter(this));
        // Menu order on the bar follows the add order here. The View and Settings items are
        // inserted below in display order, with separators between the groups.
        jMenuBar1.add(jMenu_File);
        jMenuBar1.add(jMenu_View);
        jMenuBar1.add(jMenu_Settings);
        jMenuBar1.add(jMenu_Window);
        jMenuBar1.add(jMenu_Help);
        jMenu_File.add(jM_F_File);
        jMenu_File.add(jM_F_Ftp);
        jMenu_File.add(jM_F_Http);
        jMenu_File.add(jM_F_Stream);
        jMenu_File.add(jM_F_Motion);
        jMenu_File.addSeparator();
        jMenu_File.add(jM_F_CreateMovie);
        jMenu_File.addSeparator();
        jMenu_File.add(jM_F_Exit);
        jMenu_Help.add(jM_H_Cont);
        jMenu_Help.add(jM_H_Lang);
        jMenu_Help.addSeparator();
        jMenu_Help.add(jM_H_online);
        jMenu_Help.add(jM_H_url);
        jMenu_Help.add(jM_H_router);
        jMenu_Help.addSeparator();
        jMenu_Help.add(jM_H_Visit);
        jMenu_Help.add(jM_H_Donate);
        jMenu_Help.addSeparator();
        jMenu_Help.add(jM_H_About);
        jMenu_Settings.add(jM_S_Device);
        jMenu_Settings.add(jM_S_Detect);
        jMenu_Settings.addSeparator();
        jMenu_Settings.add(jM_S_Edit);
        jMenu_Window.add(jM_W_Preview);
        jMenu_Window.add(jM_W_Capture);
        jMenu_Window.addSeparator();
        jMenu_Window.add(jM_W_Motion);
        jMenu_Window.addSeparator();
        jMenu_Window.add(jM_W_Console);
        jMenu_Window.add(jM_W_Viewers);
        jMenu_View.add(jM_V_Main);
        jMenu_View.add(jM_V_Console);
        jMenu_View.addSeparator();
        jMenu_View.add(jM_V_OnTop);
        jMenu_View.addSeparator();
        jMenu_View.add(jM_V_Hide);
        jMenu_View.add(jM_V_HN);
        // The tabbed pane fills the content pane. The main tab holds the scrolling output grid and
        // the console tab holds the console component supplied by main.console1.
        this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add(jPanel_Main,  main.lang.getStr("|.MAINW0|"));
        jTabbedPane1.add(jPanel_Console,  main.lang.getStr("|.MAINW1|"));
        jPanel_Console.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(main.console1.getVisualComponent(), BorderLayout.CENTER);
        jPanel_Main.add(scroll_Main,BorderLayout.CENTER);
        JPanel northPan = new JPanel();
        northPan.setBackground(Color.WHITE);
        northPan.setLayout(new BorderLayout());
        // columnWidths and rowHeights are zero-filled arrays, so they set no minimum sizes. All
        // weights are 0, so GridBagLayout keeps the grid at its preferred size and centres it
        // horizontally inside panel.
        GridBagLayout gbl_panel = new GridBagLayout();
        gbl_panel.columnWidths = new int[2];
        gbl_panel.rowHeights = new int[5];
        gbl_panel.columnWeights = new double[]{0.0, 0.0, 0.0};
        gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0};
        panel.setBackground(Color.WHITE);
        // Putting panel in the NORTH slot of a BorderLayout wrapper keeps it at its preferred
        // height at the top of the scroll view instead of stretching it over the whole viewport.
        northPan.add(panel, BorderLayout.NORTH);
        panel.setLayout(gbl_panel);
        // Every row uses the same three constraints: the label in column 0 anchored east, the icon
        // in column 1, and the button in column 2 filling its cell horizontally. Row 0 gets a
        // 10-pixel top inset, rows 0 to 3 get 5 pixels below, and row 4 (motion) gets 10 pixels
        // below, so the grid has equal outer margins.
        GridBagConstraints gbc_jLabel_File = new GridBagConstraints();
        gbc_jLabel_File.anchor = GridBagConstraints.EAST;
        gbc_jLabel_File.insets = new Insets(10, 0, 5, 5);
        gbc_jLabel_File.gridx = 0;
        gbc_jLabel_File.gridy = 0;
        panel.add(jLabel_File, gbc_jLabel_File);
        GridBagConstraints gbc_icon_File = new GridBagConstraints();
        gbc_icon_File.insets = new Insets(10, 0, 5, 5);
        gbc_icon_File.gridx = 1;
        gbc_icon_File.gridy = 0;
        panel.add(icon_File, gbc_icon_File);
        GridBagConstraints gbc_jButton_File = new GridBagConstraints();
        gbc_jButton_File.fill = GridBagConstraints.HORIZONTAL;
        gbc_jButton_File.insets = new Insets(10, 0, 5, 0);
        gbc_jButton_File.gridx = 2;
        gbc_jButton_File.gridy = 0;
        panel.add(jButton_File, gbc_jButton_File);
        GridBagConstraints gbc_jLabel_Ftp = new GridBagConstraints();
        gbc_jLabel_Ftp.anchor = GridBagConstraints.EAST;
        gbc_jLabel_Ftp.insets = new Insets(0, 0, 5, 5);
        gbc_jLabel_Ftp.gridx = 0;
        gbc_jLabel_Ftp.gridy = 1;
        panel.add(jLabel_Ftp, gbc_jLabel_Ftp);
        GridBagConstraints gbc_icon_Ftp = new GridBagConstraints();
        gbc_icon_Ftp.insets = new Insets(0, 0, 5, 5);
        gbc_icon_Ftp.gridx = 1;
        gbc_icon_Ftp.gridy = 1;
        panel.add(icon_Ftp, gbc_icon_Ftp);
        GridBagConstraints gbc_jButton_Ftp = new GridBagConstraints();
        gbc_jButton_Ftp.fill = GridBagConstraints.HORIZONTAL;
        gbc_jButton_Ftp.insets = new Insets(0, 0, 5, 0);
        gbc_jButton_Ftp.gridx = 2;
        gbc_jButton_Ftp.gridy = 1;
        panel.add(jButton_Ftp, gbc_jButton_Ftp);
        GridBagConstraints gbc_jLabel_Http = new GridBagConstraints();
        gbc_jLabel_Http.anchor = GridBagConstraints.EAST;
        gbc_jLabel_Http.insets = new Insets(0, 0, 5, 5);
        gbc_jLabel_Http.gridx = 0;
        gbc_jLabel_Http.gridy = 2;
        panel.add(jLabel_Http, gbc_jLabel_Http);
        GridBagConstraints gbc_icon_Http = new GridBagConstraints();
        gbc_icon_Http.insets = new Insets(0, 0, 5, 5);
        gbc_icon_Http.gridx = 1;
        gbc_icon_Http.gridy = 2;
        panel.add(icon_Http, gbc_icon_Http);
        GridBagConstraints gbc_jButton_Http = new GridBagConstraints();
        gbc_jButton_Http.fill = GridBagConstraints.HORIZONTAL;
        gbc_jButton_Http.insets = new Insets(0, 0, 5, 0);
        gbc_jButton_Http.gridx = 2;
        gbc_jButton_Http.gridy = 2;
        panel.add(jButton_Http, gbc_jButton_Http);
        GridBagConstraints gbc_JLabel_Stream = new GridBagConstraints();
        gbc_JLabel_Stream.anchor = GridBagConstraints.EAST;
        gbc_JLabel_Stream.insets = new Insets(0, 0, 5, 5);
        gbc_JLabel_Stream.gridx = 0;
        gbc_JLabel_Stream.gridy = 3;
        panel.add(jLabel_Stream, gbc_JLabel_Stream);
        GridBagConstraints gbc_icon_Stream = new GridBagConstraints();
        gbc_icon_Stream.insets = new Insets(0, 0, 5, 5);
        gbc_icon_Stream.gridx = 1;
        gbc_icon_Stream.gridy = 3;
        icon_Stream.setText("");
        panel.add(icon_Stream, gbc_icon_Stream);
        GridBagConstraints gbc_jButton_Stream = new GridBagConstraints();
        gbc_jButton_Stream.fill = GridBagConstraints.HORIZONTAL;
        gbc_jButton_Stream.insets = new Insets(0, 0, 5, 0);
        gbc_jButton_Stream.gridx = 2;
        gbc_jButton_Stream.gridy = 3;
        panel.add(jButton_Stream, gbc_jButton_Stream);
        GridBagConstraints gbc_jLabel_Motion = new GridBagConstraints();
        gbc_jLabel_Motion.anchor = GridBagConstraints.EAST;
        gbc_jLabel_Motion.insets = new Insets(0, 0, 10, 5);
        gbc_jLabel_Motion.gridx = 0;
        gbc_jLabel_Motion.gridy = 4;
        panel.add(jLabel_Motion, gbc_jLabel_Motion);
        GridBagConstraints gbc_icon_Motion = new GridBagConstraints();
        gbc_icon_Motion.insets = new Insets(0, 0, 10, 5);
        gbc_icon_Motion.gridx = 1;
        gbc_icon_Motion.gridy = 4;
        icon_Motion.setText("");
        panel.add(icon_Motion, gbc_icon_Motion);
        GridBagConstraints gbc_jButton_Motion = new GridBagConstraints();
        gbc_jButton_Motion.fill = GridBagConstraints.HORIZONTAL;
        gbc_jButton_Motion.insets = new Insets(0, 0, 10, 0);
        gbc_jButton_Motion.gridx = 2;
        gbc_jButton_Motion.gridy = 4;
        panel.add(jButton_Motion, gbc_jButton_Motion);
        scroll_Main.setViewportView(northPan);
        
        // give all start/stop buttons the width of the widest label
        updateButtonWidth();
        
        // localized day and month names
        loadOverlayDynLang();
        
        // apply the always-on-top setting
        setAlwaysOnTop(main.setHldr.getAlwaysOnTop());
        
        // build device menu after all other menu items have been added
        buildDeviceMenu();
        
        
    }
    
    /**
     * Refills the Settings device submenu and re-enables the whole Settings menu; the worker
     * threads for native dialogs and device changes disable it while they run. When a preview
     * window is open, its popup menu is recreated and the window is revalidated as well.
     */
    public void buildDeviceMenu() {
    	buildDeviceMenu(jM_S_Device);
    	jMenu_Settings.setEnabled(true);
    	// The null check on main.gui lets this run before main.gui has been assigned; in that case
    	// only the menu bar is rebuilt.
    	if(main.gui != null && main.gui.hasFrame("prev")) {
    		PreviewFrame pvFrame = (PreviewFrame)(main.gui.getFrame("prev"));
	        pvFrame.createPopupMenu();
	        pvFrame.invalidate();
    		pvFrame.validate();
    	}
    }
    
    /**
     * Stops whatever runs alongside a device dialog and records what it stopped. The device
     * monitor is killed, an active motion detector is deactivated, and an open motion window is
     * killed. Only conditions that were true set a flag, so restoreAfterNativeDialog undoes
     * exactly what was done here.
     */
    private void prepareBeforeNativeDialog(RunningState state) {        
        if (main.deviceMonitor != null) {
            // The monitor is killed rather than paused, so restoreAfterNativeDialog has to create
            // a new DeviceMonitor; the old instance is not resumed.
            state.setDeviceMonitorWasRunning(true);
            main.deviceMonitor.kill();
        }
        if (main.motionDetector != null && main.motion_running) {
            state.setMotionWasRunning(true);
            main.motionDetector.setActivated(false);
        }
        if (main.gui.hasFrame("motion")) {
            MotionFrame mFrame = ((MotionFrame)(main.gui.getFrame("motion")));
            mFrame.kill();
            state.setMotionFrameWasVisible(true);
        }
        
        System.out.println("[Initial state] " +state);
    }

    /**
     * Reverses prepareBeforeNativeDialog. The motion window is reopened first because
     * startAndShowMotionFrame can create the MotionDetector that the next step reactivates. The
     * device monitor is recreated last.
     */
    private void restoreAfterNativeDialog(RunningState state) {        
        System.out.println("[Restoring] " +state);
        if (state.isMotionFrameWasVisible()) {
            main.gui.startAndShowMotionFrame(); // creates a MotionDetector if there is none
        }
        if (main.motionDetector != null && state.isMotionWasRunning()) {
            main.motionDetector.setActivated(true);
        }
        
        if (state.isDeviceMonitorWasRunning()) {
            main.deviceMonitor = new DeviceMonitor(main);
        }        
    }
    
    /**
     * Snapshot of what was running before one native dialog opened. Each dialog thread makes its
     * own instance, so all three flags start false and concurrent dialogs do not share flags.
     */
    private class RunningState {
        boolean deviceMonitorWasRunning;
        boolean motionWasRunning;
        boolean motionFrameWasVisible;
        
        public boolean isDeviceMonitorWasRunning() {
            return deviceMonitorWasRunning;
        }
        public void setDeviceMonitorWasRunning(boolean deviceMonitorWasRunning) {
            this.deviceMonitorWasRunning = deviceMonitorWasRunning;
        }
        public boolean isMotionWasRunning() {
            return motionWasRunning;
        }
        public void setMotionWasRunning(boolean motionWasRunning) {
            this.motionWasRunning = motionWasRunning;
        }
        public boolean isMotionFrameWasVisible() {
            return motionFrameWasVisible;
        }
        public void setMotionFrameWasVisible(boolean motionFrameWasVisible) {
            this.motionFrameWasVisible = motionFrameWasVisible;
        }
        
        /**
         * Used only in the two log lines printed before and after a native dialog.
         */
        @Override
        public String toString() {
            return "RunningState [deviceMonitorWasRunning=" + deviceMonitorWasRunning + ", motionWasRunning="
                    + motionWasRunning + ", motionFrameWasVisible=" + motionFrameWasVisible + "]";
        }
        
        
        
    }

    /**
     * Clears the menu and refills it from the camera manager. With no filter graph (getDSFG null)
     * it shows only the device name, the force-format item and the Change-to submenu, and returns.
     * Otherwise getType decides the extra items: type 1 adds a resolution item, type 0 adds one
     * item per supported dialog of the active capture device, type 2 adds an IP camera item, and
     * any other type shows the no-device text. Flip and rotate check boxes follow unless the last
     * device index is selected.
     */
    public void buildDeviceMenu(JMenu menu) {
    	System.out.println("Building device menu right now!");
        menu.removeAll();
        
    	// No filter graph means no device is running. The menu then gets no dialog, flip or rotate
    	// entries, only the items needed to pick a device.
    	if(main.camMan.getDSFG() == null) {
            
            // keep the selected camera index within the device list
            if (main.setHldr.getCam() >= main.camMan.getDevices().size()) {
            	// Example: with 3 devices and a stored index of 5, the index is set to 2, the last
            	// entry, so the elementAt lookup below stays within the list.
            	main.setHldr.setCam(main.camMan.getDevices().size() - 1);
            }

            menu.setText(main.lang.getStr("|.MS3|")+ " (" +
            		main.camMan.getDevices().elementAt(main.setHldr.getCam())+")");
            buildSelectDeviceMenu(menu);
            return;
        }
        // The title shows the device name at the stored index of the device list, inside the
        // localized prefix and brackets.
        menu.setText(main.lang.getStr("|.MS3|")+ " (" +
        		main.camMan.getDevices().elementAt(main.setHldr.getCam())+")");
        
            // build "Change to"-menu and "Setup force format" menu
        	buildSelectDeviceMenu(menu);
        
        // Type 1 treats the filter graph as a DSDVCam. The Dimension returned by setResolution
        // becomes the new size of the graph's AWT component.
        if(main.camMan.getType() == 1) {
        	final JMenuItem dvSet = new JMenuItem(main.lang.getStr("|.MS7|"));        	
        	dvSet.addActionListener(new ActionListener() {
        		public void actionPerformed(ActionEvent e) {
        			
        			// Runs on a new thread so the menu event returns while the native dialog
        			// blocks. Settings is disabled first so that no second dialog or device change
        			// starts meanwhile; buildDeviceMenu at the end enables it again.
        			new Thread(new Runnable() {
        	        	public void run() {
        	        		
        	        		main.gui.jMenu_Settings.setEnabled(false);

        	        		if(main.gui != null && main.gui.hasFrame("prev")) {
        	        	  		PreviewFrame prev = (PreviewFrame)(main.gui.getFrame("prev"));
        	        	     	// The first component of the preview popup is disabled for the
        	        	     	// same reason. It is only touched when the popup and that
        	        	     	// component exist, and buildDeviceMenu recreates the popup
        	        	     	// afterwards.
        	        	     	if(prev.popup != null && prev.popup.getComponent(0) != null) {
        	        	     		prev.popup.getComponent(0).setEnabled(false);
        	        	      	}
        	        		}
        	        		
        	        		// The order is prepare, dialog, rebuild menu, restore. Motion and the
        	        		// device monitor are restarted only after the dialog has returned and
        	        		// the menu reflects the device's new state.
        	        		RunningState state = new RunningState();
        	        		prepareBeforeNativeDialog(state);
        	        		try {
        	                    main.camMan.getDSFG().asComponent()
        	                    	.setSize(((DSDVCam)main.camMan.getDSFG()).setResolution());
        	                } catch (DSJException ex) {
        	                    JOptionPane.showMessageDialog(
        	                    		main.gui,
        	                    		main.lang.getStr("|.POPERCAM5|"),
        	                            main.lang.getStr("|.POPER0|"),
        	                            JOptionPane.ERROR_MESSAGE);
        	                    ex.printStackTrace();
        	                }
        	        		// The menu is rebuilt after a DSJException as well, because the error
        	        		// is caught above, so the Settings menu is re-enabled after a failed
        	        		// dialog too.
        	        		buildDeviceMenu();
        	        		restoreAfterNativeDialog(state);
        	        	}
        	        }).start();
        		}
        	});
        	menu.add(dvSet);
        } else if(main.camMan.getType() == 0) {
        // Type 0 treats the filter graph as a DSCapture. When it has no active video device, the
        // else branch at the end only sets the "(none)" title and adds no dialog items.
        final DSCapture.CaptureDevice avd = ((DSCapture)main.camMan.getDSFG()).getActiveVideoDevice();        
	    	if(avd != null) {
	    		menu.setText(main.lang.getStr("|.MS3|")+ " (" +
                		main.camMan.getDevices().elementAt(main.setHldr.getCam())+")");
	            // getSupportedDialogs returns a bit mask. Each bit tested below adds one menu item
	            // whose thread passes the same value to showDialog: bit 1 pairs with
	            // showDialog(1), 0x10 with showDialog(16), 0x40 with showDialog(64) and 0x100 with
	            // showDialog(256).
	            int dialogs = avd.getSupportedDialogs();
	            if((dialogs & 1) != 0) {
	            	// Item for bit 1. It runs the same sequence as the type 1 item: disable
	            	// Settings and the preview popup entry, prepare, show the dialog, rebuild the
	            	// menu, restore.
	            	final JMenuItem devSrc = new JMenuItem(main.lang.getStr("|.MS8|"));
	            	devSrc.addActionListener(new ActionListener() {
	            		public void actionPerformed(ActionEvent e) {
	            			
	            			new Thread(new Runnable() {
	                        	public void run() {
	                        		
	                        		main.gui.jMenu_Settings.setEnabled(false);

	                        		if(main.gui != null && main.gui.hasFrame("prev")) {
	                        	  		PreviewFrame prev = (PreviewFrame)(main.gui.getFrame("prev"));
	                        	     	if(prev.popup != null && prev.popup.getComponent(0) != null) {
	                        	     		prev.popup.getComponent(0).setEnabled(false);
	                        	      	}
	                        		}
	                        		
	                        		RunningState state = new RunningState();
	                        		prepareBeforeNativeDialog(state);
	                        		try {
	                        	  		avd.showDialog(1);
	                        	  	} catch (DSJException ex) {
	                                    JOptionPane.showMessageDialog(
	                                    		main.gui,
	                                    		main.lang.getStr("|.POPERCAM5|"),
	                                            main.lang.getStr("|.POPER0|"),
	                                            JOptionPane.ERROR_MESSAGE);
	                                    ex.printStackTrace();
	                                }
	                        		buildDeviceMenu();
	                        		restoreAfterNativeDialog(state);
	                        	}
	                        }).start();
	            		}
	            	});
	            	menu.add(devSrc);
	            }
	            if((dialogs & 2) != 0) {
	            	// Item for bit 2, with the same worker-thread sequence as the bit 1 item.
	            	final JMenuItem vfwFormats = new JMenuItem(main.lang.getStr("|.MS9|"));
	            	vfwFormats.addActionListener(new ActionListener() {
	            		public void actionPerformed(ActionEvent e) {
	            			
	            			new Thread(new Runnable() {
	                        	public void run() {
	                        		
	                        		main.gui.jMenu_Settings.setEnabled(false);

	                        		if(main.gui != null && main.gui.hasFrame("prev")) {
	                        	  		PreviewFrame prev = (PreviewFrame)(main.gui.getFrame("prev"));
	                        	     	if(prev.popup != null && prev.popup.getComponent(0) != null) {
	                        	     		prev.popup.getComponent(0).setEnabled(false);
	                        	      	}
	                        		}
	                        		
	                        		RunningState state = new RunningState();
	                        		prepareBeforeNativeDialog(state);
	                        		try {
	                        	  		avd.showDialog(2);
	                        	  	} catch (DSJException ex) {
	                                    JOptionPane.showMessageDialog(
	                                    		main.gui,
	                                    		main.lang.getStr("|.POPERCAM5|"),
	                                            main.lang.getStr("|.POPER0|"),
	                                            JOptionPane.ERROR_MESSAGE);
	                                    ex.printStackTrace();
	                                }
	                        		buildDeviceMenu();
	                        		restoreAfterNativeDialog(state);
	                        	}
	                        }).start();
	            		}
	            	});
	            	menu.add(vfwFormats);
	            }
	            if((dialogs & 8) != 0) {
	            	// Item for bit 8, with the same worker-thread sequence as the bit 1 item.
	            	final JMenuItem devProps = new JMenuItem(main.lang.getStr("|.MS10|"));
	            	devProps.addActionListener(new ActionListener() {
	            		public void actionPerformed(ActionEvent e) {
	            			
	            			new Thread(new Runnable() {
	                        	public void run() {
	                        		
	                        		main.gui.jMenu_Settings.setEnabled(false);

	                        		if(main.gui != null && main.gui.hasFrame("prev")) {
	                        	  		PreviewFrame prev = (PreviewFrame)(main.gui.getFrame("prev"));
	                        	     	if(prev.popup != null && prev.popup.getComponent(0) != null) {
	                        	     		prev.popup.getComponent(0).setEnabled(false);
	                        	      	}
	                        		}
	                        		
	                        		RunningState state = new RunningState();
	                        		prepareBeforeNativeDialog(state);
	                        		try {
	                        	  		avd.showDialog(8);
	                        	  	} catch (DSJException ex) {
	                                    JOptionPane.showMessageDialog(
	                                    		main.gui,
	                                    		main.lang.getStr("|.POPERCAM5|"),
	                                            main.lang.getStr("|.POPER0|"),
	                                            JOptionPane.ERROR_MESSAGE);
	                                    ex.printStackTrace();
	                                }
	                        		buildDeviceMenu();
	                        		restoreAfterNativeDialog(state);
	                        	}
	                        }).start();
	            		}
	            	});
	            	menu.add(devProps);
	            }
	            if((dialogs & 0x10) != 0) {
	            	// Item for bit 0x10. It differs from the other dialog items in two ways: after
	            	// showDialog returns it waits 150 ms, and after rebuilding the menu it also
	            	// refreshes the preview and capture windows.
	            	final JMenuItem formats = new JMenuItem(main.lang.getStr("|.MS11|"));
	            	formats.addActionListener(new ActionListener() {
	            		public void actionPerformed(ActionEvent e) {
	            			
	            			new Thread(new Runnable() {
	                        	public void run() {
	                        		
	                        		main.gui.jMenu_Settings.setEnabled(false);

	                        		if(main.gui != null && main.gui.hasFrame("prev")) {
	                        	  		PreviewFrame prev = (PreviewFrame)(main.gui.getFrame("prev"));
	                        	     	if(prev.popup != null && prev.popup.getComponent(0) != null) {
	                        	     		prev.popup.getComponent(0).setEnabled(false);
	                        	      	}
	                        		}
	                        		
	                        		RunningState state = new RunningState();
	                        		prepareBeforeNativeDialog(state);
	                        		try {
	                        	  		avd.showDialog(16);
	                        	  		try {
	                        	      		// The 150 ms pause runs only when showDialog returned
	                        	      		// normally. After a DSJException the thread goes
	                        	      		// straight to the error message and then the menu
	                        	      		// rebuild.
	                        	      		Thread.sleep(150);
	                        	      	} catch (InterruptedException e) {
	                        	      		e.printStackTrace();
	                        	      	}
	                        	  	} catch (DSJException ex) {
	                                    JOptionPane.showMessageDialog(
	                                    		main.gui,
	                                    		main.lang.getStr("|.POPERCAM5|"),
	                                            main.lang.getStr("|.POPER0|"),
	                                            JOptionPane.ERROR_MESSAGE);
	                                    ex.printStackTrace();
	                                }
	                        		buildDeviceMenu();
	                        		// This refresh resizes the preview and capture windows to the
	                        		// current video before motion detection is restored.
	                        		updatePreviewCaptureWindow();
	                        		restoreAfterNativeDialog(state);
	                        	}
	                        }).start();
	            		}
	            	});
	            	menu.add(formats);
	            }
	            if((dialogs & 0x40) != 0) {
	            	// Item for bit 0x40, with the same worker-thread sequence as the bit 1 item.
	            	final JMenuItem cb = new JMenuItem(main.lang.getStr("|.MS12|"));
	            	cb.addActionListener(new ActionListener() {
	            		public void actionPerformed(ActionEvent e) {
	            			
	            			new Thread(new Runnable() {
	                        	public void run() {
	                        		
	                        		main.gui.jMenu_Settings.setEnabled(false);

	                        		if(main.gui != null && main.gui.hasFrame("prev")) {
	                        	  		PreviewFrame prev = (PreviewFrame)(main.gui.getFrame("prev"));
	                        	     	if(prev.popup != null && prev.popup.getComponent(0) != null) {
	                        	     		prev.popup.getComponent(0).setEnabled(false);
	                        	      	}
	                        		}
	                        		
	                        		RunningState state = new RunningState();
	                        		prepareBeforeNativeDialog(state);
	                        		try {
	                        	  		avd.showDialog(64);
	                        	  	} catch (DSJException ex) {
	                                    JOptionPane.showMessageDialog(
	                                    		main.gui,
	                                    		main.lang.getStr("|.POPERCAM5|"),
	                                            main.lang.getStr("|.POPER0|"),
	                                            JOptionPane.ERROR_MESSAGE);
	                                    ex.printStackTrace();
	                                }
	                        		buildDeviceMenu();
	                        		restoreAfterNativeDialog(state);
	                        	}
	                        }).start();
	            		}
	            	});
	            	menu.add(cb);
	            }
	            if((dialogs & 0x100) != 0) {
	            	// Item for bit 0x100, with the same worker-thread sequence as the bit 1 item.
	            	final JMenuItem tv = new JMenuItem(main.lang.getStr("|.MS13|"));
	            	tv.addActionListener(new ActionListener() {
	            		public void actionPerformed(ActionEvent e) {
	            			
	            			new Thread(new Runnable() {
	                        	public void run() {
	                        		
	                        		main.gui.jMenu_Settings.setEnabled(false);

	                        		if(main.gui != null && main.gui.hasFrame("prev")) {
	                        	  		PreviewFrame prev = (PreviewFrame)(main.gui.getFrame("prev"));
	                        	     	if(prev.popup != null && prev.popup.getComponent(0) != null) {
	                        	     		prev.popup.getComponent(0).setEnabled(false);
	                        	      	}
	                        		}
	                        		
	                        		RunningState state = new RunningState();
	                        		prepareBeforeNativeDialog(state);
	                        		try {
	                        	  		avd.showDialog(256);
	                        	  	} catch (DSJException ex) {
	                                    JOptionPane.showMessageDialog(
	                                    		main.gui,
	                                    		main.lang.getStr("|.POPERCAM5|"),
	                                            main.lang.getStr("|.POPER0|"),
	                                            JOptionPane.ERROR_MESSAGE);
	                                    ex.printStackTrace();
	                                }
	                        		buildDeviceMenu();
	                        		restoreAfterNativeDialog(state);
	                        	}
	                        }).start();
	            		}
	            	});
	            	menu.add(tv);
	            }
	    	}else {
	    		menu.setText(main.lang.getStr("|.MS3|")+ " (none)");
	    	}
        } else if(main.camMan.getType() == 2) {
        	// Type 2 item. Unlike the dialog items it neither disables Settings nor pauses motion
        	// here; doChangeDevice does its own pausing when the camera is changed.
        	JMenuItem ipSet = new JMenuItem(main.lang.getStr("|.MS14|"));
        	ipSet.addActionListener(new ActionListener() {
        		public void actionPerformed(ActionEvent e) {
        			
        			new Thread(new Runnable() {
		                public void run() {
		                    try {
		                        // The modal dialog blocks this worker thread until it closes. Its
		                        // changed flag is read before dispose, and only a change
		                        // re-initializes the device, always at index 0.
		                        IpCameraDialog ipdlg = new IpCameraDialog(main, main.gui,true);
		                        centerWindow(ipdlg);
		                        ipdlg.setVisible(true);
		                        boolean changed = ipdlg.changed;
		                        ipdlg.dispose();
		                        if(changed) {
		                        	System.out.println("IP camera changed!");
		                        	doChangeDevice(main.gui, 0,0);
		                        	
		                        	main.gui.jMenu_Settings.setEnabled(true);
		                        }
		                    } catch (DSJException ex) {
		                        JOptionPane.showMessageDialog(main.gui,
		                        		main.lang.getStr("|.POPERCAM5|"),
		                                main.lang.getStr("|.POPER0|"),
		                                JOptionPane.ERROR_MESSAGE);
		                        ex.printStackTrace();
		                    }
		                }
		            }).start();
        		}
        	});
        	menu.add(ipSet);
        } else {
        	// Any type other than 0, 1 or 2 shows the localized no-device text after the prefix
        	// and adds no device-specific items.
        	menu.setText(main.lang.getStr("|.MS3|")+ " (" +
            		main.lang.getStr("|.MS4|")+")");
        }
        
        //###########################################################################
        // flipping
        //###########################################################################
        
        menu.addSeparator();
        // Flip and rotate items are added only when the selected index is not the last one in the
        // device list. Example: with 4 devices, index 3 gets none of them, while indexes 0 to 2
        // do.
        if(main.setHldr.getCam() != main.camMan.getDevices().size() - 1) {
            
            // Each flip toggle stores its new state and rebuilds this menu, so the check boxes are
            // recreated from the stored settings and not from the clicked item.
            JCheckBoxMenuItem flipHor = new JCheckBoxMenuItem(main.lang.getStr("|.MS15|"));
            flipHor.setSelected(main.setHldr.isFlipHor());
            flipHor.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    main.setHldr.setFlipHor(flipHor.isSelected());
                    System.out.println("Flip horizontal! " + main.setHldr.isFlipHor());
                    buildDeviceMenu();
                }
            });
            menu.add(flipHor);

            JCheckBoxMenuItem flipVer = new JCheckBoxMenuItem(main.lang.getStr("|.MS16|"));
            flipVer.setSelected(main.setHldr.isFlipVer());
            flipVer.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    main.setHldr.setFlipVer(flipVer.isSelected());
                    System.out.println("Flip vertical! " + main.setHldr.isFlipVer());
                    buildDeviceMenu();
                }
            });
            menu.add(flipVer);            
            menu.addSeparator();
            
        //###########################################################################
        // rotating
        //###########################################################################

        final JCheckBoxMenuItem rotate90 = new JCheckBoxMenuItem(main.lang.getStr("|.MS17|"));
        // Both rotate items exist before either listener is attached, so each listener can clear
        // the other. Selecting one clears the other on screen and in the settings, so these
        // handlers never leave both on.
        final JCheckBoxMenuItem rotate270 = new JCheckBoxMenuItem(main.lang.getStr("|.MS18|"));
            
            rotate90.setSelected(main.setHldr.isRotate90());
            rotate90.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Turning 90 off leaves 270 as it was. Only turning it on clears 270, so both
                    // can be off but not both on.
                    main.setHldr.setRotate90(rotate90.isSelected());
                    System.out.println("Rotate 90! " + main.setHldr.isRotate90());
                    if(rotate90.isSelected()) {
                        rotate270.setSelected(false);
                        main.setHldr.setRotate270(false);
                    }
                    
                    // The preview and capture windows are resized for the new rotation. An open
                    // motion window is killed and a new one opened, so it is built again under the
                    // new setting.
                    updatePreviewCaptureWindow();
                    
                    // motion
                    if (main.gui.hasFrame("motion")) {
                        MotionFrame mFrame = ((MotionFrame)(main.gui.getFrame("motion")));
                        mFrame.kill();
                        startAndShowMotionFrame();
                    }
                    
                    buildDeviceMenu();
                }
            });
            menu.add(rotate90);
            
            rotate270.setSelected(main.setHldr.isRotate270());
            rotate270.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    main.setHldr.setRotate270(rotate270.isSelected());
                    System.out.println("Rotate 270! " + main.setHldr.isRotate270());
                    if (rotate270.isSelected()) {
                        rotate90.setSelected(false);
                        main.setHldr.setRotate90(false);                    
                    }                
                    
                    // Same follow-up as the 90-degree item: resize the video windows, reopen an
                    // open motion window, rebuild the menu.
                    updatePreviewCaptureWindow();
                    
                    // motion
                    if (main.gui.hasFrame("motion")) {
                        MotionFrame mFrame = ((MotionFrame)(main.gui.getFrame("motion")));
                        mFrame.kill();
                        startAndShowMotionFrame();
                    }
                    
                    buildDeviceMenu();
                }
            });
            menu.add(rotate270);
        }
    }
    
    
    /**
     * Adds the force-format item. Its worker thread asks the camera manager for the force-format
     * dialog. Only when that dialog reports a change are the menu rebuilt and the windows
     * refreshed; a DSJException shows the error and counts as no change.
     */
    private void addForceFormatMenu(JMenu menu) {
        JMenuItem devFrmt = new JMenuItem(
                main.lang.getStr("|.MS5|"));
        devFrmt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	
            	new Thread(new Runnable() {
                	public void run() {
                		
                		boolean formatChanged = false;
                        try {
                            formatChanged = main.camMan.showForceFormatDialog();
                        } catch (DSJException ex) {
                            JOptionPane.showMessageDialog(
                            		main.gui,
                            		main.lang.getStr("|.POPERCAM3|"),
                                    main.lang.getStr("|.POPER0|"),
                                    JOptionPane.ERROR_MESSAGE);
                            ex.printStackTrace();
                        }
                        if (formatChanged){
                            buildDeviceMenu();
                            updatePreviewCaptureWindow();
                        }
                	}
                }).start();
            }
        });
        menu.add(devFrmt);
    }
    
    /**
     * Adds the force-format item, then a Change-to submenu with one entry per device name in list
     * order, then a separator. Each entry captures its own index in num, so clicking the third
     * name calls doChangeDevice with 2 on a new thread, which then re-enables Settings.
     */
    private void buildSelectDeviceMenu(JMenu menu) {
        System.out.println("Building 'Change to'-menu...");
            addForceFormatMenu(menu);
        JMenu jM_D_Change = new JMenu(main.lang.getStr("|.MS6|"));
        Vector<String> devices = main.camMan.getDevices();
        for (int i=0;i<devices.size();i++){
            final int num = i;
            JMenuItem m_item = new JMenuItem();
            m_item.setText(devices.elementAt(i));
            m_item.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                	new Thread(new Runnable() {
	                	public void run() {
	                		doChangeDevice(main.gui, num,0);
	                		main.gui.jMenu_Settings.setEnabled(true);
	                	}
	                }).start();
                }
            });
            jM_D_Change.add(m_item);
        }
        menu.add(jM_D_Change);
        menu.addSeparator();
    }
    
    /**
     * Replaces the whole preview window content with a 320x240 image of the biType type stating
     * that no device is selected. The text is drawn in 16-point Verdana at x=80, y=120 (the
     * baseline), and the window is packed to the image. Nothing happens when no preview window is
     * open.
     */
    public void setPreviewFrameToNone() {
    	if(main.gui.hasFrame("prev")) {
    		BufferedImage img = new BufferedImage(320, 240,
    				main.biType);
    		JLabel info = new JLabel();
            Graphics gg = img.getGraphics();
            gg.setColor(Color.WHITE);
            gg.setFont(new Font("Verdana",Font.PLAIN,16));
            gg.drawString("No device selected.", 80, 120);
            info.setIcon(new ImageIcon(img));
            PreviewFrame pf = ((PreviewFrame)(main.gui.getFrame("prev")));
            pf.getContentPane().removeAll();
            pf.getContentPane().add(info);
            pf.invalidate();
			pf.validate();
            pf.repaint();
            pf.pack();
    	}
    }

    /**
     * Unlike the preview version, this swaps only the capture window's current display component
     * and records the label through setDisplayComp. Other content of the capture window stays, and
     * the next swap removes this label.
     */
    public void setCaptureFrameToNone() {
    	System.err.println("Inne i setCaptureFrameToNone()");
    	if(main.gui.hasFrame("capt")) {
    		System.err.println("main.gui.hasFrame(\"capt\"):" +
    				main.gui.hasFrame("capt"));
    		BufferedImage img = new BufferedImage(320, 240,
    				main.biType);
    		JLabel info = new JLabel();
            Graphics gg = img.getGraphics();
            gg.setColor(Color.WHITE);
            gg.setFont(new Font("Verdana",Font.PLAIN,16));
            gg.drawString("No device selected.", 80, 120);
            info.setIcon(new ImageIcon(img));
            CaptureFrame cf = ((CaptureFrame)(main.gui.getFrame("capt")));
            
            cf.getContentPane().remove(cf.getDisplayComp());
            cf.setDisplayComp(info);
            cf.getContentPane().add(info, BorderLayout.CENTER);
            cf.getContentPane().invalidate();
            cf.getContentPane().validate();
            cf.getContentPane().repaint();
            cf.pack();
    	}
    }
    
    /**
     * Switches to camera index cam. First the WMP sink state is saved and the sink disconnected;
     * motion is deactivated and the motion window killed. Then the camera is stopped, both video
     * windows show the placeholder, pin and format are reset to 0 in the settings, and initCam
     * runs. Afterwards the windows are refreshed, and motion and the WMP sink are brought back
     * only if they were active before.
     */
    public void doChangeDevice(Component parent, int cam, int format) {
    	System.err.println("### doChangeDevice - SwingUtilities.isEventDispatchThread():" +SwingUtilities.isEventDispatchThread());
    	// The target index is stored before initCam, so the settings hold the new index even while
    	// initialization is running. The failure path below replaces it with the last list index.
    	main.setHldr.setCam(cam);
    	boolean wmp_run = main.camMan.isWMPRunning();
    	main.camMan.disconnectWMPSink();
    	
    	// disable motion detection while changing camera
    	boolean motionWasRunning = false;
        if (main.motionDetector != null && main.motion_running) {
        	motionWasRunning = true;
            main.motionDetector.setActivated(false);
        }
        boolean motionFrameWasVisible = false;
        if (main.gui.hasFrame("motion")) {
            MotionFrame mFrame = ((MotionFrame)(main.gui.getFrame("motion")));
            mFrame.kill();
            motionFrameWasVisible = true;
        }
    	
    	main.camMan.stop();
    	setPreviewFrameToNone();
    	setCaptureFrameToNone();
    	main.setHldr.setCamPin(0);
        main.setHldr.setCamFormat(0);
        try {
        	main.camMan.initCam(cam, 0,0);

    	} catch (Exception ex) {
    		ex.printStackTrace();
    		JOptionPane.showMessageDialog(
    				parent,
    				main.lang.getStr("|.POPERCAM4|"),
                    main.lang.getStr("|.POPER0|"),
                    JOptionPane.ERROR_MESSAGE);
            if(main.camMan.getType() != 2) {
        		try {
            		main.camMan.initCam(-1, 0,0);
            		main.setHldr.setCam(main.camMan.getDevices().size()-1);
            		setPreviewFrameToNone();
            		setCaptureFrameToNone();
            	} catch (Exception ee) {
            		ee.printStackTrace();
            	}
        	}else {
        		IpCameraDialog ipdlg = new IpCameraDialog(main, this,true);
                centerWindow(ipdlg);
                ipdlg.setVisible(true);
                boolean changed = ipdlg.changed;
                ipdlg.dispose();
                if(changed) {
                	setPreviewFrameToNone();
                	setCaptureFrameToNone();
                	doChangeDevice(this, cam,format);
                }else {
                	try {
                		main.camMan.initCam(-1, 0,0);
                		main.setHldr.setCam(main.camMan.getDevices().size()-1);
                		setPreviewFrameToNone();
                		setCaptureFrameToNone();
                	} catch (Exception ee) {
                		ee.printStackTrace();
                	}
                }
        	}
            // The device menu is rebuilt on the failure path, so it shows the fallback selection
            // rather than the device that failed.
            buildDeviceMenu();
    	}
        // Runs after success and after failure, so the video windows are always resized to
        // whatever initCam left behind.
        updatePreviewCaptureWindow();
        
        if (motionFrameWasVisible) {
            startAndShowMotionFrame(); // creates a MotionDetector if there is none
        }
        if (main.motionDetector != null && motionWasRunning) {
            main.motionDetector.setActivated(true);
        }
        
    	if(wmp_run) {
    		main.camMan.connectWMPSink();
    	}
    }
    
    /**
     * Runs the update on the event dispatch thread: directly when already on it, otherwise queued
     * with invokeLater. Worker-thread callers such as device changes therefore return before the
     * windows have actually been resized.
     */
    public void updatePreviewCaptureWindow() {
		if(SwingUtilities.isEventDispatchThread()){		
			doThePreviewCaptureWindowUpdate();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
	            public void run() {
	                doThePreviewCaptureWindowUpdate();
	            }
	        });
		}
    }
    
	/**
	 * Resizes the open preview and capture windows to the current video and re-checks their Window
	 * menu items. It also reapplies the overlay and aspect-ratio settings to the camera's visual
	 * component. Each step is skipped when its window or component is absent.
	 */
	private void doThePreviewCaptureWindowUpdate() {
        if (main.gui != null ){
        if(main.gui.hasFrame("prev")) {
        	PreviewFrame pvFrame = ((PreviewFrame)(main.gui.getFrame("prev")));
        	pvFrame.updateSize();
        	if (main.camMan.getVisualComponent() != null) { 
	        	main.camMan.getVisualComponent()
					.setDisplayImageOverlay(main.setHldr.isOverlayVisibleInPreviewWindow());
        	}
        	main.gui.jM_W_Preview.setSelected(true);
        	pvFrame.invalidate();
        	pvFrame.validate();
        	System.out.println("[updatePreviewCaptureWindow] PreviewFrame revalidated!!!");
        	System.out.println("[updatePreviewCaptureWindow] SwingUtilities.isEventDispatchThread(): "
   				 +SwingUtilities.isEventDispatchThread());
        }
        if(main.gui.hasFrame("capt")) {
        	((CaptureFrame)(main.gui.getFrame("capt"))).updateSize();
            main.gui.jM_W_Capture.setSelected(true);
        }
        if (main.camMan.getVisualComponent() != null) {
        	main.camMan.getVisualComponent().setKeepAspectRatio(main.setHldr.isKeepAspectRatio());
        }
        }
	}
    
    //##########################################################################
    //### FILE MENU
    //##########################################################################

    void jM_F_File_actionPerformed(ActionEvent e) {
        // File menu items forward to the button handlers, so menu and button share one start/stop
        // toggle. The toggle then sets the check mark itself, overriding the state the click gave
        // the menu item.
        jButton_File_actionPerformed(e);
    }

    void jM_F_Ftp_actionPerformed(ActionEvent e) {
        jButton_Ftp_actionPerformed(e);
    }

    void jM_F_Http_actionPerformed(ActionEvent e) {
        jButton_Http_actionPerformed(e);
    }

    void jM_F_Stream_actionPerformed(ActionEvent e) {
        jButton_Stream_actionPerformed(e);
    }

    void jM_F_Motion_actionPerformed(ActionEvent e) {
        jButton_Motion_actionPerformed(e);
    }
    void jM_F_Exit_actionPerformed(ActionEvent e) {
    	// Exit takes the same shutdown path as closing the window; restart is false, so no new
    	// process is launched.
    	exitPrg(0, false);
       
    }
    
    void jM_F_CreateMovie_actionPerformed(ActionEvent e) {
    	// Opens the modal image-to-movie dialog centred on the screen. A dialog larger than the
    	// screen is treated as screen-sized for placement, so a 900-pixel-tall dialog on a
    	// 768-pixel screen is placed at y=0.
    	System.out.println("klickat!!");
    	ImgToMovieDialog dlg = new ImgToMovieDialog(this, "", true, main);
    	//Center the window
    	dlg.pack();
    	Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
    	Dimension frmSize = dlg.getSize();
        if (frmSize.height > scrSize.height) {
      	  frmSize.height = scrSize.height;
        }
        if (frmSize.width > scrSize.width) {
      	  frmSize.width = scrSize.width;
        }
    	// Example: on a 1920x1080 screen a 400x300 dialog lands at ((1920-400)/2, (1080-300)/2) =
    	// (760, 390).
    	dlg.setLocation((scrSize.width - frmSize.width) / 2, (scrSize.height - frmSize.height) /2);
    	
    	dlg.setVisible(true);
    	
    }
    
    //##########################################################################
    //### VIEW MENU
    //##########################################################################
    
    void jM_V_Main_actionPerformed(ActionEvent e) {
        // The two View radio items belong to no ButtonGroup here, so each handler clears the other
        // item itself before switching the tab.
        jM_V_Main.setSelected(true);
        jM_V_Console.setSelected(false);
        jTabbedPane1.setSelectedComponent(jPanel_Main);
    }
    void jM_V_Console_actionPerformed(ActionEvent e) {
        jM_V_Main.setSelected(false);
        jM_V_Console.setSelected(true);
        jTabbedPane1.setSelectedComponent(jPanel_Console);
    }
    
    void jM_V_OnTop_actionPerformed(ActionEvent e) {
    	// Stores the new on-top state and applies it to every child window and this window. The
    	// tray menu's check box is set to match when a tray icon exists.
    	boolean ontop = jM_V_OnTop.isSelected();
    	main.setHldr.setAlwaysOnTop(ontop);
    	main.gui.setAllFramesOnTop(ontop);
    	main.gui.jM_V_OnTop.setSelected(ontop);
    	if(main.trayIcon != null) {
        	main.trayIcon.ontop.setState(ontop);
    	}
    }
    
    void jM_V_Hide_actionPerformed(ActionEvent e) {
    	// Stores the hide setting and writes the settings XML at once, so the choice survives a
    	// crash before normal shutdown. A localized note is printed to the console.
    	main.setHldr.setS_hide(jM_V_Hide.isSelected());
    	main.setHldr.savetoXML(main.base_path);
    	main.cslPr(main.lang.getStr("|.CNSPR2|"), Color.GRAY, "Lucida Console", false);
    }
    
    void jM_V_Stealth_Start_actionPerformed(ActionEvent e) {
    	// Saved immediately for the same reason as the hide option. No window is hidden here.
    	main.setHldr.setS_stealth_start(jM_V_Stealth_Start.isSelected());
    	main.setHldr.savetoXML(main.base_path);
    }
    
    //##########################################################################
    //### SETTINGS MENU
    //##########################################################################
    
    void jM_S_Source_actionPerformed(ActionEvent e) {
    	// Asks the camera manager to show its own dialog; nothing in this window is refreshed
    	// afterwards.
    	System.out.println("Source...");
    	main.camMan.showDialog();
    }
    
    void jM_S_Detect_actionPerformed(ActionEvent e) {
        // Re-queries the devices, lists their names in a combo box inside an option dialog, and on
        // OK switches to the chosen index. The placeholders are set right away on the event
        // thread, while the device change runs on a worker thread that re-enables Settings when
        // done.
        System.out.println("detect...");
        main.camMan.queryDevices(true, false);
        Object[] message = new Object[5];
        final JComboBox<String> deviceCombo = new JComboBox<String>(main.camMan.getDevices());
        message[0] = new JLabel(main.lang.getStr("|.DETD6|"));
        message[1] = new JLabel(main.lang.getStr("|.DETD7|"));
        message[2] = new JLabel(" ");
        message[3] = deviceCombo;
        message[4] = new JLabel(" ");
        int result = JOptionPane.showOptionDialog(main.gui, message,
            main.lang.getStr("|.DETD5|"),
            JOptionPane.DEFAULT_OPTION,
            JOptionPane.INFORMATION_MESSAGE, null, null, null);
        System.out.println("RESULT: "+result);
        // With DEFAULT_OPTION the dialog shows a single OK button, which returns OK_OPTION.
        // Closing the dialog returns CLOSED_OPTION instead, so no device change happens.
        if (result==JOptionPane.OK_OPTION) {
        	setPreviewFrameToNone();
        	setCaptureFrameToNone();
        	new Thread(new Runnable() {
            	public void run() {
            		doChangeDevice(main.gui, deviceCombo.getSelectedIndex(),0);
                	main.gui.jMenu_Settings.setEnabled(true);
            	}
            }).start();
        }
    }

    void jM_S_Edit_actionPerformed(ActionEvent e) {
    	// Builds a new, sized Settings dialog and then shows it; any earlier instance is simply
    	// replaced in the set field.
    	showSettingsGUI();
    	set.setVisible(true);
    }
    
    /**
     * Finds one window size that fits every settings panel. Each panel is shown and packed in
     * turn, and the largest width and height seen are kept separately: panels packed to 500x300
     * and 420x380 give 500x380. The dialog then returns to the language panel, takes that size and
     * is centred. It is not made visible here.
     */
    public void showSettingsGUI() {
    	Dimension currentMax = new Dimension(0, 0);
    	Dimension possibleMax = new Dimension(0, 0);
    	set = new Settings(
    			main.setHldr, 
    			main.lang,
    			main);
    	set.showLangPan();
    	set.pack();
    	possibleMax = set.getSize();
    	currentMax = getMaxDim(currentMax, possibleMax);
    	
    	set.showConPan();
    	set.pack();
    	possibleMax = set.getSize();
    	currentMax = getMaxDim(currentMax, possibleMax);
    	
    	set.showFilePan();
    	set.pack();
    	possibleMax = set.getSize();
    	currentMax = getMaxDim(currentMax, possibleMax);
    	
    	set.showFtpPan();
    	set.pack();
    	possibleMax = set.getSize();
    	currentMax = getMaxDim(currentMax, possibleMax);
    	
    	set.showHttpPan();
    	set.pack();
    	possibleMax = set.getSize();
    	currentMax = getMaxDim(currentMax, possibleMax);
    	
    	set.showStreamPan();
    	set.pack();
    	possibleMax = set.getSize();
    	currentMax = getMaxDim(currentMax, possibleMax);
    	
    	set.showOverPan();
    	set.pack();
    	possibleMax = set.getSize();
    	currentMax = getMaxDim(currentMax, possibleMax);
    	
    	set.showOverImgPan();
    	set.pack();
    	possibleMax = set.getSize();
    	currentMax = getMaxDim(currentMax, possibleMax);
    	
    	set.showStartupPan();
    	set.pack();
    	possibleMax = set.getSize();
    	currentMax = getMaxDim(currentMax, possibleMax);
    	
    	set.showOfflinePan();
    	set.pack();
    	possibleMax = set.getSize();
    	currentMax = getMaxDim(currentMax, possibleMax);
    	
    	set.showPasswordPan();
    	set.pack();
    	possibleMax = set.getSize();
    	currentMax = getMaxDim(currentMax, possibleMax);
    	
    	set.showAnnouncePan();
    	set.pack();
    	possibleMax = set.getSize();
    	currentMax = getMaxDim(currentMax, possibleMax);
    	
    	set.showSchedPan();
    	set.pack();
    	possibleMax = set.getSize();
    	currentMax = getMaxDim(currentMax, possibleMax);
    	
    	set.showUserInterfacePan();
    	set.pack();
    	possibleMax = set.getSize();
    	currentMax = getMaxDim(currentMax, possibleMax);
    	
    	set.showLangPan();
    	set.setSize(currentMax);
    	centerWindow(set);
    	System.out.println("Settings size: " +set.getSize());
    }
    
    /**
     * Grows currentMax in place, width and height independently, and returns the same object. A
     * candidate that is smaller in both directions leaves it unchanged.
     */
    private Dimension getMaxDim(Dimension currentMax,
    		Dimension possibleMax) {
    	if(currentMax.getWidth() < possibleMax.getWidth()) {
    		currentMax.setSize(possibleMax.getWidth(), currentMax.getHeight());
    	}
    	if(currentMax.getHeight() < possibleMax.getHeight()) {
    		currentMax.setSize(currentMax.getWidth(), possibleMax.getHeight());
    	}
    	return currentMax;
    }
    
    //##########################################################################
    //### WINDOW MENU
    //##########################################################################
    
    public void jM_W_Preview_actionPerformed(ActionEvent e) {
    	// The frame work is queued on the event thread. This try/catch only covers the scheduling;
    	// an exception inside run is not caught here.
    	try {
    		SwingUtilities.invokeLater(new Runnable() {
    			public void run() {
    				// changeFlag records whether a capture window was open before this click. When
    				// a new preview is then opened, that capture window is removed, so opening one
    				// of the two video windows closes the other.
    				boolean changeFlag = false;
    		    	if(main.gui.hasFrame("capt")) {
    		    		changeFlag = true;
    		    	}
    		    	if(!changeFlag) {
    		    		removeFrame("capt");
    		    	}
    		    	if(main.gui.hasFrame("prev")) {
    		    		removeFrame("prev");
    		    		// Closing keeps the menu item unchecked even when the close was triggered
    		    		// from somewhere other than the menu.
    		    		if(jM_W_Preview.isSelected()) {
    		    			jM_W_Preview.setSelected(false);
    		    		}
    		    	}else {
    		    		PreviewFrame pf = new PreviewFrame(main);
    					// main.getPos receives the saved preview position and the new frame, and
    					// its result places the window before it becomes visible.
    					pf.setLocation(main.getPos(main.setHldr.getPos_prev(), pf));
    					frames.add(pf);
    					if(!jM_W_Preview.isSelected()) {
    						jM_W_Preview.setSelected(true);
    					}
    					if(changeFlag) {
    						// now it has to be removed!
    						removeFrame("capt");
    					}
    					pf.setVisible(true);
    		    	}
    			}
    		});
    	}catch(Exception ex) {
    		ex.printStackTrace();
    	}
    }
    
    public void jM_W_Capture_actionPerformed(ActionEvent e) {
    	// Mirror of the preview toggle. Opening a capture window removes an existing preview
    	// window, and closing only removes the capture window.
    	try {
    		SwingUtilities.invokeLater(new Runnable() {
    			public void run() {
    				boolean changeFlag = false;
    		    	if(main.gui.hasFrame("prev")) {
    		    		changeFlag = true;
    		    	}
    		    	if(!changeFlag) {
    		    		removeFrame("prev");
    		    	}
    		    	if(main.gui.hasFrame("capt")) {
    		    		removeFrame("capt");
    		    		if(jM_W_Capture.isSelected()) {
    				   		jM_W_Capture.setSelected(false);
    					}
    		    	}else {
    		    		CaptureFrame cf = new CaptureFrame(main);
    					cf.setLocation(main.getPos(main.setHldr.getPos_capt(), cf));
    					frames.add(cf);
    					if(!jM_W_Capture.isSelected()) {
    						jM_W_Capture.setSelected(true);
    					}
    					if(changeFlag) {
    						removeFrame("prev");
    					}
    					cf.setVisible(true);
    		    	}
    			}
    		});
    	}catch(Exception ex) {
    		ex.printStackTrace();
    	}
    }
    
    public void jM_W_Motion_actionPerformed(ActionEvent e) {
   	try {
   		SwingUtilities.invokeLater(new Runnable() {
   			public void run() {
   				// The motion window toggle kills an open motion window or opens a new one. Killing
   				// the window here does not stop the MotionDetector itself.
   				System.out.println("Motion Detection!");
		    if(main.gui.hasFrame("motion")) {
		    	(main.gui.getFrame("motion")).kill();
		    }else {
		    	startAndShowMotionFrame();
		    }
				}
   		});
   	}catch(Exception ex) {
   		ex.printStackTrace();
   	}
    	
    }
    
    public void startAndShowMotionFrame() {
    	// Creates and starts a MotionDetector only when none exists, so repeated calls reuse the
    	// running one. The detector is not activated here; callers that paused detection
    	// reactivate it themselves.
    	if(main.motionDetector == null) {
	    	main.motionDetector = new MotionDetector(main);
	        main.motionDetector.start();
    	}
    	// guiVisible tells the detector that a motion window is now shown for it.
    	main.motionDetector.guiVisible = true;
    	MotionFrame mf = new MotionFrame(main);
    	mf.setLocation(main.getPos(main.setHldr.getPos_motion(), mf));
		frames.add(mf);
		mf.setVisible(true);
    }
    
    void jM_W_Console_actionPerformed(ActionEvent e) {
    	// The console window toggle runs on the calling thread and does not use invokeLater; menu
    	// events already arrive on the event thread.
    	if(main.gui.hasFrame("cons")) {
    		removeFrame("cons");
    	}else {
    		ConsoleFrame cf = new ConsoleFrame(main);
			cf.setLocation(main.getPos(main.setHldr.getPos_cons(), cf));
			frames.add(cf);
			cf.setVisible(true);
    	}
    }
    
    void jM_W_Viewers_actionPerformed(ActionEvent e) {
    	// The viewer window is packed before it is positioned, so getPos receives a window that
    	// already has its real size.
    	if(main.gui.hasFrame("viewers")) {
    		removeFrame("viewers");
    	}else {
    		ViewerFrame vf = new ViewerFrame(main);
    		vf.pack();
    		vf.setLocation(main.getPos(main.setHldr.getPos_viewf(), vf));
			frames.add(vf);
			vf.setVisible(true);
    	}
    }
    
    void jM_W_Stat_actionPerformed(ActionEvent e) {
    }
    
    //##########################################################################
    //### HELP MENU
    //##########################################################################
    
    public void  jM_H_Cont_actionPerformed(ActionEvent e) {
        // A browser failure is only printed. The localized console note below is written either
        // way.
        try {
          Browse.url("http://www.camsoft.example/help/help.php");
        }catch(Exception ex) {
          System.out.println(ex.toString());
        }
        
        main.cslPr(main.lang.getStr("|.CNSPR19|"), Color.GRAY, "Lucida Console", false);
    }

    void jM_H_Lang_actionPerformed(ActionEvent e) {
    	// Modal language chooser centred on the screen. setVisible blocks until it closes.
    	LangFrame langFrame = new LangFrame(
    			this,
    			main.lang.getStr("|.SLANG0|"),
                true,
    			main.setHldr,
    			main.lang,
    			main);
    	langFrame.pack();
    	centerWindow(langFrame);
    	langFrame.setVisible(true);
    }
    void jM_H_Donate_actionPerformed(ActionEvent e) {
        // Opens the browser with a fixed page and prints a localized console note. Errors from
        // Browse.url are only printed.
        System.out.println("Donate!");
        try {
            Browse.url("http://www.camsoft.example/don.html");
          }catch(Exception ex) {
            System.out.println(ex.toString());
          }
        main.cslPr(main.lang.getStr("|.CNSPR15|"), Color.BLUE, "Lucida Console", false);
    }
    
    void jM_H_Visit_actionPerformed(ActionEvent e) {
    	  
        try {
        	 
          Browse.url("http://www.camsoft.example");
        }catch(Exception ex) {
          System.out.println(ex.toString());
        }
        main.cslPr(main.lang.getStr("|.CNSPR15|"), Color.BLUE, "Lucida Console", false);
    }

    void jM_H_online_actionPerformed(ActionEvent e) {
        // The online test and the URL information in the next handler are done entirely by Main.
        System.out.println("online test...");
        main.onlineCheck();
    }
    
    void jM_H_url_actionPerformed(ActionEvent e) {
        System.out.println("url info...");
        main.urlInfo();
    }
    
    void jM_H_router_actionPerformed(ActionEvent e) {
        System.out.println("configure router...");
        // Unlike the other help links, this call has no try/catch around it.
        Browse.url("http://www.camsoft.example/help/routerconfig.php");
    }
    
    void jM_H_About_actionPerformed(ActionEvent e) {
    	// About window at a fixed 430x400 size, centred and modal.
    	About ab = new About(this, main.lang.getStr("|.ABW0|"), true, main);
    	ab.setSize(430, 400);
    	centerWindow(ab);
    	ab.setVisible(true);
    }
    
    //##########################################################################
    //### BUTTON PRESSED
    //##########################################################################
   
    // File
    
    void jButton_File_actionPerformed(ActionEvent e) {
    	// Each button hands its toggle to a new thread, so the event thread is not held up by
    	// starting or stopping outputs or by the announcement HTTP request they may send.
    	new Thread(new Runnable() {
        	public void run() {
        		startStopFileNoThreaded();
        	}
        }).start();
    }
    /**
     * The button text decides the direction: any text other than the start label counts as
     * running, so the call stops. Stopping resets the row, stops and removes the "file" output
     * threads, sends the off announcement when file announcements are on, and clears the tray
     * state and file_running. Starting loads the image overlay, starts a FileOutputThread and adds
     * it to main.outputThreads, then sends the on announcement.
     */
    public void startStopFileNoThreaded() {
        if (!jButton_File.getText().equals(main.lang.getStr("|.MAINW6|"))) {
        	icon_File.setIcon(offline);
        	jButton_File.setText(main.lang.getStr("|.MAINW6|"));
            jM_F_File.setSelected(false);
            System.out.println("size: " +main.outputThreads.size());
            for (int i = 0; i < main.outputThreads.size(); i++) {
                String type = main.outputThreads
                        .elementAt(i).getType();
                // Output threads are matched by their getType() string, so each output type relies
                // on its thread reporting exactly "file", "ftp", "http" or "stream".
                if ("file".equals(type)) {
                	main.outputThreads.elementAt(i).stopOutput();
                	main.outputThreads.remove(i);
                	System.out.println("No. of outputthreds in main: "
                            + main.outputThreads.size());
                }
            }
            // The off announcement is sent only when announcements are enabled for this output. A
            // failure shows a message dialog because exit is false.
            if (main.setHldr.getA_file())
            	sendOffAnnounce(false);
            if(main.trayIcon != null) {
            	main.trayIcon.file.setState(false);
            }
            main.file_running = false;
        } else {
        	main.loadImgOverlay();
        	icon_File.setIcon(online);
        	jButton_File.setText(main.lang.getStr("|.MAINW7|"));
            jM_F_File.setSelected(true);
            FileOutputThread t = new FileOutputThread(
                    main.setHldr, 
                    main.lang,
                    main.camMan,
                    main);
            t.start();
            main.outputThreads.add(t);
            if (main.setHldr.getA_file())
                sendOnAnnounce();
            if(main.trayIcon != null) {
            	main.trayIcon.file.setState(true);
            }
            main.file_running = true;
        }
    }
    
    // FTP
    void jButton_Ftp_actionPerformed(ActionEvent e) {
    	new Thread(new Runnable() {
        	public void run() {
        		startStopFtpNoThreaded();
        	}
        }).start();
    }
    
    /**
     * Same toggle scheme as the file output. Stopping calls stopOutput on each "ftp" thread.
     * Starting creates an FtpOutputThread with the stored FTP password and adds it to
     * main.outputThreads.
     */
    public void startStopFtpNoThreaded() {
        if (!jButton_Ftp.getText().equals(main.lang.getStr("|.MAINW6|"))) {
        	icon_Ftp.setIcon(offline);
        	jButton_Ftp.setText(main.lang.getStr("|.MAINW6|"));
            jM_F_Ftp.setSelected(false);
            for (int i = 0; i < main.outputThreads.size(); i++) {
                String type = main.outputThreads
                        .elementAt(i).getType();
                if ("ftp".equals(type)){
                	main.outputThreads.elementAt(i).stopOutput();
	                System.out.println("No. of outputthreds in main: "
	                        + main.outputThreads.size());
                }
            }
            if (main.setHldr.getA_ftp())
            	sendOffAnnounce(false);
            if(main.trayIcon != null) {
            	main.trayIcon.ftp.setState(false);
            }
            main.ftp_running = false;
        } else {
        	main.loadImgOverlay();
        	icon_Ftp.setIcon(online);
        	jButton_Ftp.setText(main.lang.getStr("|.MAINW7|"));
            jM_F_Ftp.setSelected(true);
            FtpOutputThread t = new FtpOutputThread(
                    main.setHldr, 
                    main.lang,
                    main.camMan,
                    main,
                    main.setHldr.getFtp_pass());
            main.outputThreads.add(t);
            if (main.setHldr.getA_ftp())
                sendOnAnnounce();
            if(main.trayIcon != null) {
            	main.trayIcon.ftp.setState(true);
            }
            main.ftp_running = true;
        }
    }
    
    // HTTP
    void jButton_Http_actionPerformed(ActionEvent e) {
    	new Thread(new Runnable() {
        	public void run() {
        		startStopHttpNoThreaded();
        	}
        }).start();
    }
    
    /**
     * Same toggle scheme. Starting also creates a WebServer on the configured HTTP port for the
     * "www" content and starts it after the HttpOutputThread. Stopping kills that server after the
     * HTTP threads are stopped.
     */
    public void startStopHttpNoThreaded() {
        if (!jButton_Http.getText().equals(main.lang.getStr("|.MAINW6|"))) {
        	icon_Http.setIcon(offline);
        	jButton_Http.setText(main.lang.getStr("|.MAINW6|"));
            jM_F_Http.setSelected(false);
            for (int i = 0; i < main.outputThreads.size(); i++) {
                String type = main.outputThreads
                        .elementAt(i).getType();
                if ("http".equals(type)){
                	main.outputThreads.elementAt(i).stopOutput();
                	main.outputThreads.remove(i);
                	System.out.println("No. of outputthreds in main: "
                            + main.outputThreads.size());
                }
            }
            main.web.kill();
            if (main.setHldr.getA_http())
            	sendOffAnnounce(false);
            if(main.trayIcon != null) {
            	main.trayIcon.http.setState(false);
            }
            main.http_running = false;
        } else {
        	main.loadImgOverlay();
        	icon_Http.setIcon(online);
        	jButton_Http.setText(main.lang.getStr("|.MAINW7|"));
            jM_F_Http.setSelected(true);
            HttpOutputThread t = new HttpOutputThread(main);
            main.outputThreads.add(t);
            t.start();
            main.web = new WebServer(main.setHldr.getHttp_port(), main, "www", true);
    		main.web.start();
            if (main.setHldr.getA_http())
                sendOnAnnounce();
            if(main.trayIcon != null) {
            	main.trayIcon.http.setState(true);
            }
            main.http_running = true;
        }
    }
    
    // Stream
    void jButton_Stream_actionPerformed(ActionEvent e) {
    	new Thread(new Runnable() {
        	public void run() {
        		startStopStreamNoThreaded();
        	}
        }).start();
    }
    
    /**
     * Same toggle scheme for streaming. Stopping kills the stream web server, the image producer
     * when one exists, and every viewer, then zeroes the connection count, clears the viewer list
     * and disconnects the WMP sink. Starting creates a new Stream and a WebServer on the stream
     * port.
     */
    public void startStopStreamNoThreaded() {
        if (!jButton_Stream.getText().equals(main.lang.getStr("|.MAINW6|"))) {
        	icon_Stream.setIcon(offline);
        	jButton_Stream.setText(main.lang.getStr("|.MAINW6|"));
            jM_F_Stream.setSelected(false);
            for (int i = 0; i < main.outputThreads.size(); i++) {
                String type = main.outputThreads
                        .elementAt(i).getType();
                if ("stream".equals(type)){
                	main.outputThreads.elementAt(i).stopOutput();
	                main.outputThreads.remove(i);
	                System.out.println("No. of outputthreds in main: "
	                        + main.outputThreads.size());
                }
            }
            main.streamWeb.kill();
            if (main.imgprod!=null){
            	main.imgprod.kill();
            }
            // kill all viewers
            for(int i = main.viewers.size()-1; i>=0; i--){
            	main.viewers.elementAt(i).kill();
            }
            main.stream.zeroCon();
            main.viewers.clear();
            if (main.setHldr.getA_stream())
            	sendOffAnnounce(false);
            if(main.trayIcon != null) {
            	main.trayIcon.stream.setState(false);
            }
            main.stream_running = false;
        	main.camMan.disconnectWMPSink();
        } else {
        	main.loadImgOverlay();
        	icon_Stream.setIcon(online);
        	jButton_Stream.setText(main.lang.getStr("|.MAINW7|"));
            jM_F_Stream.setSelected(true);
            StreamOutputThread t = new StreamOutputThread(main);
            main.outputThreads.add(t);
            t.start();
            	main.stream = new Stream(main);
            	main.streamWeb = new WebServer(
            			main.setHldr.getStream_CPort(), 
            			main, 
            			"stream",
            			false);
            main.streamWeb.start();
            if (main.setHldr.getA_stream())
                sendOnAnnounce();
            if(main.trayIcon != null) {
            	main.trayIcon.stream.setState(true);
            }
            
            main.stream_running = true;
            // Only for stream type 2 is the WMP sink connected and the camera started again after
            // the stream server is up.
            if(main.setHldr.getStream_type() == 2) {
            	main.camMan.connectWMPSink();
            	System.out.println("SKALL STARTA EFTER WMP NU!");
            	main.camMan.start();
            }
        }
    }

    // Motion
    void jButton_Motion_actionPerformed(ActionEvent e) {
    	// Unlike the other buttons, the motion toggle runs directly on the event thread.
    	startStopMotionNoThreaded();
    }
    
    /**
     * With no detector, one is created, started and activated. When a detector exists and its
     * window is open, the window's own enable button handler decides. Otherwise an inactive
     * detector with no delay count running is activated. In all remaining cases the detector is
     * deactivated, killed and set to null, so the next press creates a fresh one.
     */
    public void startStopMotionNoThreaded() {
    	if(main.motionDetector==null){
    		main.motionDetector = new MotionDetector(main);
            main.motionDetector.start();
            main.motionDetector.setActivated(true);
            icon_Motion.setIcon(online);
            jButton_Motion.setText(main.lang.getStr("|.MAINW7|"));
            jM_F_Motion.setSelected(true);
            if(main.trayIcon != null) {
            	main.trayIcon.motion.setState(true);
            }
            main.motion_running = true;
    	}else {
    		if(main.gui.hasFrame("motion")) {
    			((MotionFrame)(main.gui.getFrame("motion")))
    				.jButton_enable_actionPerformed(null);
    		}else {
		    	if (!main.motionDetector.isActivated() && !main.motionDetector.isDelayCountRunning()) {
		    		icon_Motion.setIcon(online);
		        	jButton_Motion.setText(main.lang.getStr("|.MAINW7|"));
		            main.motionDetector.setActivated(true);
		            jM_F_Motion.setSelected(true);
		            if(main.trayIcon != null) {
		            	main.trayIcon.motion.setState(true);
		            }
		            main.motion_running = true;
		        } else {
		        	icon_Motion.setIcon(offline);
		        	jButton_Motion.setText(main.lang.getStr("|.MAINW6|"));
		            main.motionDetector.setActivated(false);
		            main.motionDetector.kill();
		            main.motionDetector=null;
		            jM_F_Motion.setSelected(false);
		            if(main.trayIcon != null) {
		            	main.trayIcon.motion.setState(false);
		            }
		            main.motion_running = false;
		        }
	        }
    	}
    }
    
    //Schedule
    public void startStopSchedNoThreaded(){
    	// Kills the scheduler when scheduling is disabled. When enabled, a new SchedThread starts
    	// only if none exists or the old one reports not running, so a second call while one is
    	// running starts nothing.
    	if (!main.setHldr.getSchedEnable() && main.schedThread!=null)
    		main.schedThread.kill();
    	if (main.setHldr.getSchedEnable() && (main.schedThread==null || !main.schedThread.isRunning())) {
    		main.schedThread = new SchedThread(main);
			main.schedThread.start();
		}
    }
    
    /**
     * Expands %url_h% and %url_s% in an announcement URL. While the settings window is open, the
     * ports come from its text fields, so values typed but not yet saved are used.
     */
    public String parseAnnVars(String s) {
		String adr = main.setHldr.getConPublicIP();
		String portH = "";
	    String portS = "";
		if (set != null && set.isVisible()) {
			portH = set.setPan_Http.jTextField_Port.getText();
			portS = set.setPan_Stream.jTextField_port.getText();
		}else {
			portH = main.setHldr.getHttp_port()+"";
			portS = main.setHldr.getStream_CPort()+"";
		}
	    s = s.replaceAll( "%url_h%", ("http://" + adr + ":" + portH));
	    s = s.replaceAll( "%url_s%", ("http://" + adr + ":" + portS));
	    return s;
    }
    
    /**
     * Expands the placeholders in the configured on-announcement URL and opens a connection.
     * Getting the input stream sends the request; the response body is never read. Any exception,
     * including a malformed URL, is printed and reported in a message dialog.
     */
    private void sendOnAnnounce() {
	    try{
	    	System.out.println("sendOnAnnounce() !!!");
	        URL url = new URL(parseAnnVars(main.setHldr.getA_on()));
	        URLConnection urlc = url.openConnection(); // open connection
	        BufferedReader bin_remote = new BufferedReader(new InputStreamReader(urlc.getInputStream()));

	        bin_remote.close();
	    
	    } catch(Exception e) {
	    	e.printStackTrace();
	    	JOptionPane.showMessageDialog(null,
	    			main.lang.getStr("|.SANN15|") + "\n" +
	    			main.lang.getStr("|.SANN16|") + "\n" +
	    			main.lang.getStr("|.SANN18|"));
	    }
    }
    
    /**
     * Same request for the off-announcement URL. When exit is true a failure is only printed, so
     * shutdown is not held up by a modal message box.
     */
    private void sendOffAnnounce(boolean exit) {
	    try{
	    	System.out.println("sendOffAnnounce() !!!");
	        URL url = new URL(parseAnnVars(main.setHldr.getA_off()));
	        URLConnection urlc = url.openConnection(); // open connection
	        BufferedReader bin_remote = new BufferedReader(new InputStreamReader(urlc.getInputStream()));

	        bin_remote.close();
	    
	    } catch(Exception e) {
	    	e.printStackTrace();
	    	if(!exit) {
		    	JOptionPane.showMessageDialog(null,
		    			main.lang.getStr("|.SANN15|") + "\n" +
		    			main.lang.getStr("|.SANN17|") + "\n" +
		    			main.lang.getStr("|.SANN18|"));
	    	}
	    }
    }
    
    void jM_V_HN_actionPerformed(ActionEvent e) {
    	// Hides every child window and then this one without disposing any of them. showAllFrames
    	// makes them visible again.
    	for (int i = 0; i < main.gui.frames.size(); i++) {
    		((javax.swing.JFrame)main.gui.frames.elementAt(i)).setVisible(false);
    	}
    	main.cslPr(main.lang.getStr("|.CNSPR12|"), Color.GRAY, "Lucida Console", false);
    	setVisible(false);
    }
    
    void jM_V_Stealth_Now_actionPerformed(ActionEvent e) {
    	// Asks for confirmation, then hides all windows and also removes the tray icon from the
    	// system tray. Cancel or closing the dialog leaves everything as it was.
    	int ans = JOptionPane.showConfirmDialog(
    			this,
    			"This version of Dordalix will now go into stealth mode.\n" +
    			"Start Dordalix again to make this version return from stealth mode.",
    			"Stealth mode",
    			JOptionPane.OK_CANCEL_OPTION,
    			JOptionPane.INFORMATION_MESSAGE);
    	if(ans == JOptionPane.OK_OPTION) {
	    	for (int i = 0; i < main.gui.frames.size(); i++) {
	    		((javax.swing.JFrame)main.gui.frames.elementAt(i)).setVisible(false);
	    	}
	    	main.cslPr(main.lang.getStr("|.CNSPR12|"), Color.GRAY, "Lucida Console", false);
	    	setVisible(false);
	    	SystemTray.getSystemTray().remove(main.trayIcon.icon);
    	}
    }
    
    public void showAllFrames() {
        // Shows the child windows first and this window last; hideAllFrames below does the
        // reverse.
        for (int i = 0; i < main.gui.frames.size(); i++) {
            ((javax.swing.JFrame)main.gui.frames.elementAt(i)).setVisible(true);
        }
        setVisible(true);
    }
    
    public void hideAllFrames() {
        for (int i = 0; i < main.gui.frames.size(); i++) {
            ((javax.swing.JFrame)main.gui.frames.elementAt(i)).setVisible(false);
        }
        setVisible(false);
    }
    
    /**
     * Each frame in the list is told the new on-top state. The main window gets
     * the same state through setOnTop.
     */
    public void setAllFramesOnTop(boolean b) {
    	for (int i = 0; i < main.gui.frames.size(); i++) {
    		main.gui.frames.elementAt(i).setOnTop(b);
    	}
    	setOnTop(b);
    }
    
    /**
     * This window's counterpart of each YFrame's setOnTop, called by setAllFramesOnTop after the
     * children.
     */
    public void setOnTop(boolean b){
        this.setAlwaysOnTop(b);
        System.out.println("MainGui OnTop: " + b);
    }
    
    /**
     * Shows a modal close dialog while a worker thread shuts down and finally calls System.exit.
     * The thread must be started before setVisible(true), because that call blocks until the
     * dialog closes. The thread stops motion detection and the web servers, sends the off
     * announcement, handles offline images, saves window positions and settings, releases the
     * camera, closes the log and the tray icon, and optionally starts a new process.
     */
    public void exitPrg(final int exitType, final boolean restart) {
    	closeDialog = new CloseDialog(this, "Closing...", true, main);
    	closeDialog.pack();
        closeDialog.setAlwaysOnTop(main.setHldr.getAlwaysOnTop());
    	centerWindow(closeDialog);
    	new Thread(new Runnable() {
    		public void run() {
            main.gui.closeDialog.status.setText("Sending offline announcements...");
            main.gui.closeDialog.jProgressBar1.setValue(10);
            
            // dispose of motion detect
            if (main.motion_running && main.motionDetector != null) {
            	main.motionDetector.kill();
            }
            
            // dispose of web servers
            if (main.stream_running) {
            	main.streamWeb.kill();
            }
            if (main.http_running) {
            	main.web.kill();
            }
            
            // One combined off announcement goes out when any output has announcements on and any
            // output thread exists. Example: announcements enabled only for FTP while only a file
            // thread runs still sends it. exit=true keeps failures silent.
            if ((main.setHldr.getA_file() || main.setHldr.getA_ftp() ||
            		main.setHldr.getA_http() || main.setHldr.getA_stream())
            		&& main.outputThreads.size() != 0) {
            	sendOffAnnounce(true);
            }
            main.gui.closeDialog.jProgressBar1.setValue(30);
            
            // dispose of special offline images
            if(main.setHldr.getOffimg_onExit())
            {
            	// Under the offline-image-on-exit setting, the file threads are stopped and
            	// removed here, before the FTP step, while the progress bar moves from 30 to 40.
            	if(main.setHldr.getOffimg_file())
            	{
            		main.gui.closeDialog.status.setText("Saving FILE offline image...");
        			for (int i = 0; i < main.outputThreads.size(); i++) {
	                    String id = main.outputThreads
	                            .elementAt(i).getType();
	                    if ("file".equals(id)) {
		                	main.outputThreads.elementAt(i).stopOutput();
		                    main.outputThreads.remove(i);
		                    System.out.println("No. of outputthreds in main: "
		                    		+ main.outputThreads.size());
	                    }
        			}
            	}
            	main.gui.closeDialog.jProgressBar1.setValue(40);
            	if(main.setHldr.getOffimg_ftp())
            	{
            		main.gui.closeDialog.status.setText("Uploading FTP offline image...");
            		for (int i = 0; i < main.outputThreads.size(); i++) {
	                    String id = main.outputThreads
	                            .elementAt(i).getType();
	                    if ("ftp".equals(id)) {
		                	main.outputThreads.elementAt(i).stopOutput();
		                    System.out.println("No. of outputthreds in main: "
		                    		+ main.outputThreads.size());
	                    }
        			}
            	// Blocks this thread until Main reports no FTP output threads, so the process does
            	// not exit while the FTP step announced in the status text is still running.
            	main.waitUntilNoFtpOutputThreads();
            	}
            	main.gui.closeDialog.jProgressBar1.setValue(80);
            }
            main.gui.closeDialog.jProgressBar1.setValue(80);
            
            // save window positions
            main.gui.closeDialog.status.setText("Saving window positions...");
            // The window positions are collected inside one try block, so a failing window query
            // only prints a line and does not stop shutdown.
            main.setHldr.setPos_main(main.gui.getLocation());
            try {
                if (hasFrame("prev")) {
                    main.setHldr.setPos_prev(((javax.swing.JFrame)getFrame("prev")).getLocation());
                }
                if (hasFrame("capt")) {
                    main.setHldr.setPos_capt(((javax.swing.JFrame)getFrame("capt")).getLocation());
                }
                if (hasFrame("cons")) {
                    main.setHldr.setPos_cons(((javax.swing.JFrame)getFrame("cons")).getLocation());
                }
                if (hasFrame("stat")) {
                    main.setHldr.setPos_stat(((javax.swing.JFrame)getFrame("stat")).getLocation());
                }
                if (hasFrame("viewers")) {
                    main.setHldr.setPos_viewf(((javax.swing.JFrame)getFrame("viewers")).getLocation());
                }
                if (hasFrame("motion")) {
                    main.setHldr.setPos_motion(((javax.swing.JFrame)getFrame("motion")).getLocation());
                }
            } catch (Exception ex) {
            	System.out.println("Problems saving window postions");
            }
            main.gui.closeDialog.jProgressBar1.setValue(90);
            // The settings are saved after the positions were stored, so the XML includes the
            // current window locations.
            main.setHldr.savetoXML(main.base_path);
            main.cslPr(main.lang.getStr("|.CNSPR2|"), Color.GRAY, "Lucida Console", false);
            main.gui.closeDialog.jProgressBar1.setValue(95);
            main.gui.closeDialog.status.setText("Good Bye!");
    		// The camera is released only when one was acquired. The WMP sink is disconnected
    		// before stopping, and the filter graph is disposed last.
    		if(main.gotCam) {
    			if(main.camMan.isWMPRunning()) {
    				main.camMan.disconnectWMPSink();
    			}
    			main.camMan.stop();
    			if(main.camMan.getDSFG() != null) {
    				main.camMan.getDSFG().dispose();
    			}
    		}
    		main.gui.closeDialog.jProgressBar1.setValue(100);
    		
            main.cslPr("Dordalix terminated", Color.GRAY, "Lucida Console", false);
            if(main.log != null) {
            	main.log.close();
            }
            if(main.trayIcon != null) {
            	main.trayIcon.kill();
            }
            
            // are we restarting? if so, start another dordalix process
            if (restart) {
            	// Launches a new process by the executable name in the exec call before this JVM
            	// exits; the operating system resolves the name. A launch failure is only printed,
            	// and the exit below still happens.
            	try {
					Runtime.getRuntime().exec("Dordalix.exe");
				} catch (IOException e) {					
					System.out.println("Failed to restart Dordalix!");
					e.printStackTrace();
				}
            }
            
            // do the serious exit
    		System.exit(0);
    		}
    	}).start();
    	// Blocks the calling thread, normally the event thread, until System.exit ends the
    	// process; the worker thread updates the dialog meanwhile.
    	closeDialog.setVisible(true);
    }

    // general frame utility
    public void removeFrame(String frame) {
    	// Calls kill on every frame of the given type. This method does not take entries out of
    	// frames itself, so the before and after sizes printed are equal unless kill removes the
    	// frame from the list.
    	System.out.println("Will try to remove: "+frame);
    	System.out.println("frames before remove: "+frames.size());
    	for(int i = 0; i < frames.size(); i++) {
    		if(frames.elementAt(i) != null) {
	    		if(frames.elementAt(i).getFrameType().equals(frame)) {
	    			YFrame f = frames.elementAt(i);
	    			f.kill();
	    		}
    		}
    	}
    	System.out.println("frames after remove: "+frames.size());
    }
    
    public boolean hasFrame(String frm) {
    	// Null entries are skipped, and the whole list is scanned even after a match.
    	boolean result = false;
    	for(int i = 0; i < frames.size(); i++) {
    		if(frames.elementAt(i) != null) {
	    		if(frames.elementAt(i).getFrameType().equals(frm)) {
	    			result = true;
	    		}
    		}
    	}
    	return result;
    }
    
    public YFrame getFrame(String frame) {
    	// Returns the last frame of the given type, or null when there is none. Callers check
    	// hasFrame first and cast the result to the concrete frame class.
    	YFrame frm = null;
    	for(int i = 0; i < frames.size(); i++) {
    		if(frames.elementAt(i).getFrameType().equals(frame)) {
    			frm = frames.elementAt(i);
    		}
    	}
    	return frm;
    }
    
    /**
     * Re-reads every menu, label and button text for the current language and rebuilds the device
     * menu. It also recomputes button widths, renames the tabs, resizes the window, reloads day
     * and month names, and passes the change on to every open frame and the tray icon. It also
     * makes this window visible.
     */
    public void changeLang() {
    	//File-menu
        jMenu_File.setText(					main.lang.getStr("|.MF0|"));
    	jM_F_File.setText(					main.lang.getStr("|.MF1|"));
    	jM_F_Ftp.setText(					main.lang.getStr("|.MF2|"));
    	jM_F_Http.setText(					main.lang.getStr("|.MF3|"));
    	jM_F_Stream.setText(				main.lang.getStr("|.MF4|"));
    	jM_F_Motion.setText(				main.lang.getStr("|.MF7|"));
    	jM_F_Exit.setText(					main.lang.getStr("|.MF5|"));
    	jM_F_CreateMovie.setText(					main.lang.getStr("|.MF6|"));
    	//View-menu
        jMenu_View.setText(					main.lang.getStr("|.MV0|"));
        jM_V_Main.setText(					main.lang.getStr("|.MV1|"));
        jM_V_Console.setText(				main.lang.getStr("|.MV2|"));
        jM_V_OnTop.setText(					main.lang.getStr("|.MV5|"));
        jM_V_Hide.setText(					main.lang.getStr("|.MV3|"));
        jM_V_HN.setText(			main.lang.getStr("|.MV4|"));
        //Settings-menu
        jMenu_Settings.setText(				main.lang.getStr("|.MS0|"));
        jM_S_Detect.setText(				main.lang.getStr("|.MS1|"));
        jM_S_Edit.setText(					main.lang.getStr("|.MS2|"));
        buildDeviceMenu();
        //Help-menu
        jMenu_Help.setText(					main.lang.getStr("|.MH0|"));
        jM_H_Cont.setText(					main.lang.getStr("|.MH1|"));
        jM_H_Lang.setText(					main.lang.getStr("|.MH2|"));
        jM_H_About.setText(					main.lang.getStr("|.MH4|"));
        jM_H_Visit.setText(					main.lang.getStr("|.MH3|"));
        jM_H_Donate.setText(				main.lang.getStr("|.MH5|"));
        jM_H_online.setText(				main.lang.getStr("|.MH6|"));
        jM_H_url.setText(					main.lang.getStr("|.MH7|"));
        jM_H_router.setText(				main.lang.getStr("|.MH8|"));
        //Window-menu
        jMenu_Window.setText(				main.lang.getStr("|.MW0|"));
        jM_W_Preview.setText(				main.lang.getStr("|.MW1|"));
        jM_W_Capture.setText(				main.lang.getStr("|.MW2|"));
        jM_W_Motion.setText(				main.lang.getStr("|.MW6|"));
        jM_W_Console.setText(				main.lang.getStr("|.MW3|"));
        jM_W_Viewers.setText(				main.lang.getStr("|.MW5|"));
        jM_W_Stat.setText(					main.lang.getStr("|.MW4|"));
        //---------------------
        jLabel_Ftp.setText(					main.lang.getStr("|.MAINW3|"));
        jLabel_File.setText(				main.lang.getStr("|.MAINW2|"));
        jLabel_Http.setText(				main.lang.getStr("|.MAINW4|"));
        jLabel_Stream.setText(				main.lang.getStr("|.MAINW5|"));
        jLabel_Motion.setText(				main.lang.getStr("|.MAINW8|"));
        // change text on buttons
        if(main.hasThread("file")) {
        	// Button texts come from main.hasThread rather than the current text, because the
        	// current text is still in the old language and would not match the new start label
        	// used by the toggles.
        	jButton_File.setText(                    		 main.lang.getStr("|.MAINW7|"));
        } else {
        	jButton_File.setText(                    		 main.lang.getStr("|.MAINW6|"));
        }
        if(main.hasThread("ftp")) {
        	jButton_Ftp.setText(                    		 main.lang.getStr("|.MAINW7|"));
        } else {
        	jButton_Ftp.setText(                    		 main.lang.getStr("|.MAINW6|"));
        }
        if(main.hasThread("http")) {
        	jButton_Http.setText(                    		 main.lang.getStr("|.MAINW7|"));
        } else {
        	jButton_Http.setText(                    		 main.lang.getStr("|.MAINW6|"));
        }
        if(main.hasThread("stream")) {
        	jButton_Stream.setText(                    		 main.lang.getStr("|.MAINW7|"));
        } else {
        	jButton_Stream.setText(                    		 main.lang.getStr("|.MAINW6|"));
        }
        if(main.hasThread("motion")) {
        	jButton_Motion.setText(                    		 main.lang.getStr("|.MAINW7|"));
        } else {
        	jButton_Motion.setText(                    		 main.lang.getStr("|.MAINW6|"));
        }
        
        // Widths are recomputed because the start and stop labels now have different lengths in
        // the new language.
        updateButtonWidth();
        
        jM_V_HN.setText(			 	main.lang.getStr("|.MV4|"));
        
        // Change the name of the tabs
        jTabbedPane1.remove(jPanel_Main);
        jTabbedPane1.add(jPanel_Main,  main.lang.getStr("|.MAINW0|"));
        jTabbedPane1.remove(jPanel_Console);
        jTabbedPane1.add(jPanel_Console,  main.lang.getStr("|.MAINW1|"));
        
    	jTabbedPane1.revalidate();
    	main.gui.jPanel_Main.revalidate();
    	main.gui.pack();
    	int gw = main.gui.getWidth();
    	// The packed width is kept but never below 270, and the height is always
    	// main.windowHeight. Example: a packed width of 240 gives 270, while 310 stays 310.
    	if(gw < 270) {
    		main.gui.setSize(270, main.windowHeight);
    	} else {
    		main.gui.setSize(gw, main.windowHeight);
    	}
    	main.gui.setVisible(true);
    	repaint();    	
        
        loadOverlayDynLang();
        
        // update the language of all open frames
        for(int i = 0; i < main.gui.frames.size(); i++) {
        	frames.elementAt(i).changeLang();
        }
        
        // update correct language in tray gui
        if (main.trayIcon != null) {
        	main.trayIcon.changeLang();
        }
        
        System.out.println("CHANGED LANGUAGE!!!");
    }
    
    /**
     * Centres d over owner, with d's size clamped to the owner's for the calculation. Example:
     * owner at (100, 50) sized 800x600 and a 400x300 dialog gives (100+200, 50+150) = (300, 200).
     * If the result is not fully inside the screen of d's graphics configuration, d is centred on
     * the screen instead.
     */
    public static void centerWindowOverWindow(Window d, Window owner) {
        //Center the window
        Dimension frmSize = d.getSize();
        Dimension ownerSize= owner.getSize();
        Point pos=owner.getLocation();
        if (frmSize.height > ownerSize.height) {
            frmSize.height = ownerSize.height;
        }
        if (frmSize.width > ownerSize.width) {
            frmSize.width = ownerSize.width;
        }
        d.setLocation(
			(ownerSize.width-
				frmSize.width)/2+pos.x,
				(ownerSize.height-frmSize.height)/2+pos.y
				);
        if(isWindowOutsideScreen(d))
        	centerWindow(d);
    }
    
    /**
     * Compares the window bounds with the bounds of its GraphicsConfiguration, so a window only
     * partly on its screen also counts as outside.
     */
    private static boolean isWindowOutsideScreen(Window w) {
        GraphicsConfiguration config = w.getGraphicsConfiguration();
        Rectangle bounds = config.getBounds();
        return !bounds.contains(w.getBounds());
    }
    
    /**
     * Centres on the default toolkit's screen size, with the window size clamped to the screen for
     * the calculation only; the window keeps its real size. Example: a 430x400 window on a
     * 1280x1024 screen goes to (425, 312).
     */
    public static void centerWindow(Window d) {
    	//Center the window
    	Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
    	Dimension frmSize = d.getSize();
        if (frmSize.height > scrSize.height) {
            frmSize.height = scrSize.height;
        }
        if (frmSize.width > scrSize.width) {
            frmSize.width = scrSize.width;
        }
    	d.setLocation(
    			(scrSize.width-frmSize.width)/2,
    			(scrSize.height-frmSize.height)/2
    	);
    }
    
    // localized day and month names for the overlay
    private void loadOverlayDynLang() {
    	
    	// Day index 0 gets SOVERDAY7 and indexes 1 to 6 get SOVERDAY1 to SOVERDAY6. Months are
    	// filled in order from SOVERMON1 at index 0.
    	days_local[0] = main.lang.getStr("|.SOVERDAY7|");
    	days_local[1] = main.lang.getStr("|.SOVERDAY1|");
    	days_local[2] = main.lang.getStr("|.SOVERDAY2|");
    	days_local[3] = main.lang.getStr("|.SOVERDAY3|");
    	days_local[4] = main.lang.getStr("|.SOVERDAY4|");
    	days_local[5] = main.lang.getStr("|.SOVERDAY5|");
    	days_local[6] = main.lang.getStr("|.SOVERDAY6|");
    	
    	months_local[0] = main.lang.getStr("|.SOVERMON1|");
    	months_local[1] = main.lang.getStr("|.SOVERMON2|");
    	months_local[2] = main.lang.getStr("|.SOVERMON3|");
    	months_local[3] = main.lang.getStr("|.SOVERMON4|");
    	months_local[4] = main.lang.getStr("|.SOVERMON5|");
    	months_local[5] = main.lang.getStr("|.SOVERMON6|");
    	months_local[6] = main.lang.getStr("|.SOVERMON7|");
    	months_local[7] = main.lang.getStr("|.SOVERMON8|");
    	months_local[8] = main.lang.getStr("|.SOVERMON9|");
    	months_local[9] = main.lang.getStr("|.SOVERMON10|");
    	months_local[10] = main.lang.getStr("|.SOVERMON11|");
    	months_local[11] = main.lang.getStr("|.SOVERMON12|");
    }
    
    /**
     * Measures the start and the stop label on a throwaway button packed into the WEST of a hidden
     * frame, where it gets its preferred width, and returns the larger width. Example: 70 and 82
     * pixels give 82. The frame is disposed before returning.
     */
    private int getButtonMinWidth() {
    	// width of a button wide enough for both the start and the stop label
        int result = 0;
        JFrame tmpFrame = new JFrame();
        JButton tmpButton = new JButton();
        tmpFrame.getContentPane().setLayout(new BorderLayout());
        tmpFrame.getContentPane().add(tmpButton, BorderLayout.WEST);
        tmpButton.setText(main.lang.getStr("|.MAINW6|"));
        tmpFrame.pack();
        System.out.println("Button size '" +main.lang.getStr("|.MAINW6|")+
        		"': " + tmpButton.getWidth());
        if(result < tmpButton.getWidth()) {
        	result = tmpButton.getWidth();
        }
        tmpButton.setText(main.lang.getStr("|.MAINW7|"));
        tmpFrame.pack();
        System.out.println("Button size '" +main.lang.getStr("|.MAINW7|")+
        		"': " + tmpButton.getWidth());
        if(result < tmpButton.getWidth()) {
        	result = tmpButton.getWidth();
        }
        tmpFrame.dispose();
        
        return result;
    }
    
    /**
     * Gives all five start/stop buttons one preferred size, so the button column keeps its width
     * when a label flips between start and stop. The height comes from the file button's preferred
     * size, which after the first call is the value set here.
     */
    private void updateButtonWidth() {
    	int buttonMinWidth = getButtonMinWidth();
        int buttonMinHeight = jButton_File.getPreferredSize().height;
        Dimension dim = new Dimension(buttonMinWidth, buttonMinHeight);
        jButton_File.setPreferredSize(dim);
        jButton_Ftp.setPreferredSize(dim);
        jButton_Http.setPreferredSize(dim);
        jButton_Stream.setPreferredSize(dim);
        jButton_Motion.setPreferredSize(dim);
    }
}
