/*
 * Lets the user edit the look of the stream web page (title, heading, border colour, background
 * colour or image, text colour, size and body, and three link colours), load it from main.setHldr
 * and write it back on OK. jbInit builds a GridBag form and fills every control from the settings
 * holder. Each colour is held only as the background of its swatch button, and OK and preview both
 * read it back from there. Preview writes a timestamped HTML file from a template, records it in
 * tmpPages and opens it in a browser. OK, Cancel and closing the window all hide the dialog,
 * delete those files, dispose it and may disconnect the WMP sink.
 */
package dordalix.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.XMLDecoder;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;

import dordalix.Browse;
import dordalix.Constants;
import dordalix.FileTool;
import dordalix.Main;
import dordalix.SettingsHolder;

public class PageDesigner extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Absolute paths of the preview pages written by jButton_preview_actionPerformed.
	 * deleteTmpPages removes the files and then sets this field to null, so no preview may run
	 * after OK or Cancel.
	 */
	Vector<String> tmpPages = new Vector<String>();
	
	JPanel contents = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JLabel jLabel_title = new JLabel();
	JTextField jTextField_title = new JTextField();
	JLabel jLabel_heading = new JLabel();
	JTextField jTextField_heading = new JTextField();

	JRadioButton jRadioButton_bgcol = new JRadioButton();
	JRadioButton jRadioButton_bgimg = new JRadioButton();
	JTextField jTextField_bgimg = new JTextField();
	JButton jButton_browseimg = new JButton();
	JButton jButton_bgcol = new JButton();

	JLabel jLabel_txtcol = new JLabel();
	JButton jButton_txtcol = new JButton();
	JLabel jLabel_txtsize = new JLabel();
	JTextField jTextField_txtsize = new JTextField();
	JLabel jLabel_px = new JLabel();
	JLabel jLabel_txt = new JLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Created in jbInit rather than here, before any text is set or the scroll pane's viewport is
	 * assigned.
	 */
	JTextPane jEditorPane_txt = null;

	JLabel jLabel_linkcol = new JLabel();
	JButton jButton_linkcol = new JButton();
	JLabel jLabel_link_visited = new JLabel();
	JLabel jLabel_link_active = new JLabel();
	JButton jButton_link_visited = new JButton();
	JButton jButton_link_active = new JButton();
	JPanel jPanel_btn = new JPanel();
	JButton jButton_preview = new JButton();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JButton jButton_ok = new JButton();
	JButton jButton_cancel = new JButton();

	/**
	 * Joins the two background radio buttons so that selecting one clears the other; exactly one
	 * is selected after jbInit.
	 */
	ButtonGroup group = new ButtonGroup();
	Font fnt = null;
	JLabel jLabel_border = new JLabel();
	JButton jButton_border = new JButton();

	/**
	 * Shared application object that supplies language strings, the settings holder (setHldr), the
	 * camera manager (camMan), the GUI, base_path and the stream state used throughout this
	 * dialog.
	 */
	Main main;
	public PageDesigner(Dialog owner, String title, boolean modal, Main main) {
		super(owner, title, modal);
		this.main = main;
		// Closing the window goes through the Cancel button, so the same cleanup runs: hide,
		// delete the preview files, dispose and possibly stop WMP.
		WindowListener listener = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				jButton_cancel.doClick();
			}
		};
		this.addWindowListener(listener);
		// A failure while building the form is only printed, and the constructor still returns a
		// dialog that may be partly built.
		try {
			jbInit();
			pack();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Builds and lays out every control, attaches the listener adapters, and finally replaces the
	 * literal starting texts and colours with the values from main.setHldr. Calling it again would
	 * add the components and listeners a second time.
	 */
	private void jbInit() throws Exception {
		if(main.iconImage != null) this.setIconImage(main.iconImage);
		jEditorPane_txt = new JTextPane();
		// Only column 2 takes extra width. Rows 8 and 9, which the text area spans, take all the
		// extra height. The 14 row weights match grid rows 0 to 13, with the button panel on row
		// 13.
		gridBagLayout1.columnWeights = new double[]{0,0,1,0,0};
	    gridBagLayout1.rowWeights = new double[]{0,0,0,0,0,0,0,0,1D,1D,0,0,0,0};
	    contents.setLayout(gridBagLayout1);
	    
	    jLabel_title.setText(main.lang.getStr("|.SOSTRPD1|"));
	    // These literal texts are only starting values; the end of jbInit overwrites them from the
	    // settings holder.
	    jTextField_title.setText("Dordalix");
	    jTextField_title.setColumns(15);

	    jLabel_heading.setText(main.lang.getStr("|.SOSTRPD2|"));
	    jTextField_heading.setText("It's a webcam!");
	    jTextField_heading.setColumns(15);

	    jRadioButton_bgcol.setText(main.lang.getStr("|.SOSTRPD4|"));
	    jRadioButton_bgcol.addActionListener(new PageDesigner_jRadioButton_bgcol_actionAdapter(this));
	    jRadioButton_bgimg.setText(main.lang.getStr("|.SOSTRPD5|"));
	    jRadioButton_bgimg.addActionListener(new PageDesigner_jRadioButton_bgimg_actionAdapter(this));
	    jTextField_bgimg.setText("stream/bgimg.jpg");
	    jTextField_bgimg.setColumns(15);
	    jButton_browseimg.setText(main.lang.getStr("|.SOFILE2|"));
	    jButton_browseimg.addActionListener(new PageDesigner_jButton_browseimg_actionAdapter(this));
	    // With no content area and opaque set, the button paints as a plain block of its
	    // background colour. That background is the stored colour value, so it must not be used
	    // for decoration.
	    jButton_bgcol.setContentAreaFilled(false);
	    jButton_bgcol.setOpaque(true);
	    jButton_bgcol.setBackground(Color.white);
	    jButton_bgcol.setText(" ");
	    jButton_bgcol.addMouseListener(new PageDesigner_jButton_bgcol_mouseAdapter(this));
	    jButton_bgcol.addActionListener(new PageDesigner_jButton_bgcol_actionAdapter(this));

	    jLabel_txtcol.setText(main.lang.getStr("|.SOSTRPD6|"));
	    jButton_txtcol.setContentAreaFilled(false);
	    jButton_txtcol.setOpaque(true);
	    jButton_txtcol.setBackground(Color.BLACK);
	    jButton_txtcol.setText(" ");
	    jButton_txtcol.addMouseListener(new PageDesigner_jButton_txtcol_mouseAdapter(this));
	    jButton_txtcol.addActionListener(new PageDesigner_jButton_txtcol_actionAdapter(this));
	    jLabel_txtsize.setText(main.lang.getStr("|.SOSTRPD7|"));
	    jTextField_txtsize.setColumns(3);
	    jTextField_txtsize.setText("12");
	    jLabel_px.setText("px.");
	    jLabel_txt.setText(main.lang.getStr("|.SOSTRPD8|"));
	    // Sets the preferred size of the text area. Rows 8 and 9 carry weight, so the area also
	    // grows when the dialog is enlarged, and the vertical bar is always shown while the
	    // horizontal one never is.
	    jScrollPane1.setPreferredSize(new Dimension(260, 150));
	    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	    jEditorPane_txt.setText("This is the text on the page.");

	    jLabel_linkcol.setText(main.lang.getStr("|.SOSTRPD9|"));
	    jButton_linkcol.setContentAreaFilled(false);
	    jButton_linkcol.setOpaque(true);
	    jButton_linkcol.setBackground(Color.BLUE);
	    jButton_linkcol.setText(" ");
	    jButton_linkcol.addMouseListener(new PageDesigner_jButton_linkcol_mouseAdapter(this));
	    jButton_linkcol.addActionListener(new PageDesigner_jButton_linkcol_actionAdapter(this));
	    jLabel_link_visited.setText(main.lang.getStr("|.SOSTRPD10|"));
	    jLabel_link_active.setText(main.lang.getStr("|.SOSTRPD11|"));
	    jButton_link_visited.setContentAreaFilled(false);
	    jButton_link_visited.setOpaque(true);
	    jButton_link_visited.setBackground(Color.MAGENTA);
	    jButton_link_visited.setText(" ");
	    jButton_link_visited.addMouseListener(new PageDesigner_jButton_link_visited_mouseAdapter(this));
	    jButton_link_visited.addActionListener(new PageDesigner_jButton_link_visited_actionAdapter(this));
	    jButton_link_active.setContentAreaFilled(false);
	    jButton_link_active.setOpaque(true);
	    jButton_link_active.setBackground(Color.BLUE);
	    jButton_link_active.setText(" ");
	    jButton_link_active.addMouseListener(new PageDesigner_jButton_link_active_mouseAdapter(this));
	    jButton_link_active.addActionListener(new PageDesigner_jButton_link_active_actionAdapter(this));
	    jButton_preview.setText(main.lang.getStr("|.SOVER33|"));
	    jButton_preview.addActionListener(new PageDesigner_jButton_preview_actionAdapter(this));
	    jPanel_btn.setLayout(gridBagLayout2);
	    jButton_ok.setText(main.lang.getStr("|.SBTN0|"));
	    jButton_ok.addActionListener(new PageDesigner_jButton_ok_actionAdapter(this));
	    jButton_cancel.setText(main.lang.getStr("|.SBTN1|"));
	    jButton_cancel.addActionListener(new PageDesigner_jButton_cancel_actionAdapter(this));
	    jLabel_border.setText(main.lang.getStr("|.SOSTRPD3|"));
	    jButton_border.setText(" ");
	    jButton_border.setContentAreaFilled(false);
	    jButton_border.setOpaque(true);
	    jButton_border.addMouseListener(new PageDesigner_jButton_border_mouseAdapter(this));
	    jButton_border.addActionListener(new PageDesigner_jButton_border_actionAdapter(this));
		
	    getContentPane().add(contents);
	    jScrollPane1.setViewportView(jEditorPane_txt);
	    // Button panel order from left to right: Preview (x 0, with a 10 px right inset to set it
	    // apart), OK (x 1), Cancel (x 2).
	    jPanel_btn.add(jButton_ok, new GridBagConstraints(1, 0, 1, 1, 0,0
	            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
	    jPanel_btn.add(jButton_cancel, new GridBagConstraints(2, 0, 1, 1, 0,0
	            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
	    jPanel_btn.add(jButton_preview, new GridBagConstraints(0, 0, 1, 1, 0,0
	            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,10), 0, 0));
	    group.add(jRadioButton_bgcol);
	    group.add(jRadioButton_bgimg);
	    // Labels sit in column 0 and editors start in column 1. Most editors span 2 columns, so
	    // column 2, the only weighted one, lets them stretch.
	    contents.add(jTextField_heading, new GridBagConstraints(1, 1, 2, 1, 0,0
	            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
	    // The image path field spans columns 1 to 3 so the browse button fits in column 4 of the
	    // same row 5.
	    contents.add(jTextField_bgimg, new GridBagConstraints(1, 5, 3, 1, 0,0
	            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
	    contents.add(jButton_link_visited, new GridBagConstraints(1, 11, 2, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,2,0), 0, 0));
	    contents.add(jButton_link_active, new GridBagConstraints(1, 12, 2, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,2,0), 0, 0));
	    contents.add(jTextField_title, new GridBagConstraints(1, 0, 2, 1, 0,0
	            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(30,0,0,0), 0, 0));
	    contents.add(jLabel_link_active, new GridBagConstraints(0, 12, 1, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,20,0,0), 0, 0));
	    contents.add(jLabel_link_visited, new GridBagConstraints(0, 11, 1, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,20,0,0), 0, 0));
	    contents.add(jRadioButton_bgimg, new GridBagConstraints(0, 5, 1, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,20,0,0), 0, 0));
	    contents.add(jLabel_heading, new GridBagConstraints(0, 1, 1, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,20,0,0), 0, 0));
	    contents.add(jLabel_title, new GridBagConstraints(0, 0, 1, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30,20,0,0), 0, 0));
	    contents.add(jButton_browseimg, new GridBagConstraints(4, 5, 1, 1, 0,0
	            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,5,0,20), 0, 0));
	    contents.add(jLabel_txtcol, new GridBagConstraints(0, 6, 1, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,20,0,0), 0, 0));
	    contents.add(jButton_txtcol, new GridBagConstraints(1, 6, 2, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0));
	    contents.add(jLabel_txtsize, new GridBagConstraints(0, 7, 1, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,20,0,0), 0, 0));
	    contents.add(jTextField_txtsize, new GridBagConstraints(1, 7, 1, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0));
	    contents.add(jLabel_px, new GridBagConstraints(2, 7, 1, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,3,0,0), 0, 0));
	    contents.add(jLabel_txt, new GridBagConstraints(0, 8, 1, 2, 0,0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2,20,0,0), 0, 0));
	    // The text area spans columns 1 to 4 and the two weighted rows 8 and 9, and its BOTH fill
	    // lets it take all the growth in both directions.
	    contents.add(jScrollPane1, new GridBagConstraints(1, 8, 4, 2, 0,0
	            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2,0,0,20), 0, 0));
	    contents.add(jLabel_linkcol, new GridBagConstraints(0, 10, 1, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,20,0,0), 0, 0));
	    contents.add(jButton_linkcol, new GridBagConstraints(1, 10, 2, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,0,2,0), 0, 0));
	    // The button panel spans all 5 columns of the last row and is anchored to the east, so the
	    // buttons stay at the right edge.
	    contents.add(jPanel_btn, new GridBagConstraints(0, 13, 5, 1, 0,0
	            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(30,20,15,20), 0, 0));
	    contents.add(jLabel_border, new GridBagConstraints(0, 3, 1, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,20,0,0), 0, 0));
	    contents.add(jRadioButton_bgcol, new GridBagConstraints(0, 4, 1, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,20,0,0), 0, 0));
	    contents.add(jButton_border, new GridBagConstraints(1, 3, 2, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0));
	    contents.add(jButton_bgcol, new GridBagConstraints(1, 4, 2, 1, 0,0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0));
	    
	    // Loading the settings last makes them win over the literal defaults set above.
	    this.jTextField_title.setText(main.setHldr.getStreamPage_title());
	    this.jTextField_heading.setText(main.setHldr.getStreamPage_heading());
	    this.jButton_border.setBackground(main.setHldr.getStreamPage_borderCol());
	    this.jButton_bgcol.setBackground(main.setHldr.getStreamPage_bgCol());
	    this.jTextField_bgimg.setText(main.setHldr.getStreamPage_bgImg());
	    // Enables only the controls of the chosen background mode, the same way the two radio
	    // handlers below do, so the form opens consistent with the saved flag.
	    boolean useBgImg = main.setHldr.isStreamPage_useBgImg();
	    this.jRadioButton_bgcol.setSelected(!useBgImg);
	    this.jRadioButton_bgimg.setSelected(useBgImg);
	    this.jButton_bgcol.setEnabled(!useBgImg);
	    this.jTextField_bgimg.setEnabled(useBgImg);
	    this.jButton_browseimg.setEnabled(useBgImg);
	    
	    this.jButton_txtcol.setBackground(main.setHldr.getStreamPage_textCol());
	    this.jTextField_txtsize.setText(main.setHldr.getStreamPage_textSize()+"");
	    this.jEditorPane_txt.setText(main.setHldr.getStreamPage_text());
	    
	    this.jButton_linkcol.setBackground(main.setHldr.getStreamPage_linkCol());
	    this.jButton_link_visited.setBackground(main.setHldr.getStreamPage_linkVisited());
	    this.jButton_link_active.setBackground(main.setHldr.getStreamPage_linkActive());
	    
	}

	/**
	 * Opens a colour chooser seeded with the current swatch colour. A null result (the chooser was
	 * cancelled) keeps the old colour. The same pattern is used by every swatch handler below.
	 */
	public void jButton_bgcol_actionPerformed(ActionEvent e) {
		System.out.println("bgcol");
		Color colchoose = JColorChooser.showDialog(this, "Choose color", jButton_bgcol.getBackground());
		if(colchoose != null) jButton_bgcol.setBackground(colchoose);
	}

	public void jButton_bgcol_mouseEntered(MouseEvent e) {
		// The hand cursor appears only while the colour mode is selected, because the swatch is
		// disabled in image mode. The other swatches always show it.
		if(jRadioButton_bgcol.isSelected()) setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

	public void jButton_bgcol_mouseExited(MouseEvent e) {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Colour mode: the swatch becomes active and the image path field and browse button are
	 * disabled. The image path text is kept, so it is still saved and can be switched back to.
	 */
	public void jRadioButton_bgcol_actionPerformed(ActionEvent e) {
		jButton_bgcol.setEnabled(true);
		jTextField_bgimg.setEnabled(false);
		jButton_browseimg.setEnabled(false);
	}

	/**
	 * Image mode is the reverse: the colour swatch is disabled, the path controls are enabled, and
	 * the chosen colour is kept.
	 */
	public void jRadioButton_bgimg_actionPerformed(ActionEvent e) {
		jButton_bgcol.setEnabled(false);
		jTextField_bgimg.setEnabled(true);
		jButton_browseimg.setEnabled(true);
	}

	/**
	 * Lets the user pick a background image and stores its path relative to the stream folder. A
	 * file outside that folder is first copied into stream/img, after confirmation and, if needed,
	 * an overwrite prompt. Any "no" answer or a failed copy leaves the text field unchanged.
	 */
	public void jButton_browseimg_actionPerformed(ActionEvent e) {
		System.out.println("browse...");
		File wwwPath = new File(main.base_path+"stream");
		
		// The chooser's start folder comes from passing the absolute path of an img entry under
		// the stream folder through FileTool.getPathWithoutFilename.
		String path = FileTool.getPathWithoutFilename(wwwPath.getAbsolutePath()+File.separator+"img");
		ImageFileChooser fileChooser = new ImageFileChooser(path);
		// Applies the application's default font to the chooser's components before showing it.
		FontTool.setComponentFont(fileChooser.getComponents(), main.fontDefault);
		 
		int ans = fileChooser.showDialog(this, main.lang.getStr("|.SOFFIMG4|"));
	
		if(ans == JFileChooser.APPROVE_OPTION){
			File selectedFile = fileChooser.getSelectedFile();
			
			// A string prefix test on absolute paths, ending in a separator so that a sibling
			// folder whose name starts with the same text, such as "stream2", counts as outside.
			if(!selectedFile.getAbsolutePath().startsWith(wwwPath.getAbsolutePath()+File.separator)){//image is outside of WWW path
				//Copy image to WWW path?
				int copyAns =  JOptionPane.showConfirmDialog(this, main.lang.getStr("|.SOSTRPDDIA0|")+"\n"+
						main.lang.getStr("|.SOSTRPDDIA1|"),
						main.lang.getStr("|.SOSTRPDDIA2|"), JOptionPane.YES_NO_OPTION);
				// Answering No or closing the prompt abandons the selection and leaves the field
				// unchanged.
				if(copyAns != JOptionPane.YES_OPTION) return;
				System.out.println("will copy file now");
				// The copy goes to stream/img under its own file name, so it lands inside wwwPath
				// and the relative path computed below stays valid.
				File destFile = new File(wwwPath.getAbsolutePath()+"/img/"+selectedFile.getName());
				System.out.println("copy to: "+destFile.getAbsolutePath());
					
				if(destFile.exists()){
					int overwriteAns = JOptionPane.showConfirmDialog(this, main.lang.getStr("|.SOSTRPDDIA3|")+"\n"+
							main.lang.getStr("|.SOSTRPDDIA4|"),
							main.lang.getStr("|.SOSTRPDDIA5|"), JOptionPane.YES_NO_OPTION);
					if(overwriteAns != JOptionPane.YES_OPTION) return;
					System.out.println("will overwrite");
				}
				// If the copy fails, an error is shown and the method returns before the field is
				// touched.
				if(!FileTool.copyFile(selectedFile.getAbsolutePath(), destFile.getAbsolutePath())){
					JOptionPane.showMessageDialog(this, main.lang.getStr("|.SOSTRPDDIA6|"),
							main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				selectedFile = destFile; //update selected file reference to the copied file
			}
	
			// Strips the stream folder prefix plus one separator and converts backslashes to
			// slashes for use in the web page. For example, with the stream folder at /app/stream
			// and the file /app/stream/img/sky.jpg, the prefix length + 1 cuts at "img/sky.jpg";
			// on Windows, C:\app\stream\img\sky.jpg gives img\sky.jpg and then img/sky.jpg. The
			// regex "\\\\" matches a single backslash.
			String strPath = selectedFile.getAbsolutePath();
			String strWwwPath = wwwPath.getAbsolutePath();
			strPath = strPath.substring(strWwwPath.length()+1);
			strPath = strPath.replaceAll("\\\\", "/");
			jTextField_bgimg.setText(strPath);
		}
	}

	/**
	 * Text colour swatch. Its cursor handlers, like those of the link swatches, show the hand
	 * cursor unconditionally.
	 */
	public void jButton_txtcol_actionPerformed(ActionEvent e) {
		System.out.println("txtcol");
		Color colchoose = JColorChooser.showDialog(this, "Choose color", jButton_txtcol.getBackground());
		if(colchoose != null) jButton_txtcol.setBackground(colchoose);
	}

	public void jButton_txtcol_mouseEntered(MouseEvent e) {
		setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

	public void jButton_txtcol_mouseExited(MouseEvent e) {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Link colour swatch; it follows the same chooser pattern as the background handler.
	 */
	public void jButton_linkcol_actionPerformed(ActionEvent e) {
		System.out.println("linkcol");
		Color colchoose = JColorChooser.showDialog(this, "Choose color", jButton_linkcol.getBackground());
		if(colchoose != null) jButton_linkcol.setBackground(colchoose);
	}

	public void jButton_linkcol_mouseEntered(MouseEvent e) {
		setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

	public void jButton_linkcol_mouseExited(MouseEvent e) {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Colour swatch for visited links.
	 */
	public void jButton_link_visited_actionPerformed(ActionEvent e) {
		System.out.println("link_visited");
		Color colchoose = JColorChooser.showDialog(this, "Choose color", jButton_link_visited.getBackground());
		if(colchoose != null) jButton_link_visited.setBackground(colchoose);
	}

	public void jButton_link_visited_mouseEntered(MouseEvent e) {
		setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

	public void jButton_link_visited_mouseExited(MouseEvent e) {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Colour swatch for active links.
	 */
	public void jButton_link_active_actionPerformed(ActionEvent e) {
		Color colchoose = JColorChooser.showDialog(this, "Choose color", jButton_link_active.getBackground());
		if(colchoose != null) jButton_link_active.setBackground(colchoose);
	}

	public void jButton_link_active_mouseEntered(MouseEvent e) {
		 setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

	public void jButton_link_active_mouseExited(MouseEvent e) {
		 setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Shows the current, unsaved dialog values in a browser as they would appear on the stream
	 * page. It first makes sure the stream is running, then writes a temporary page inside the
	 * stream folder and opens it through the local address and the port from getStream_CPort.
	 */
	public void jButton_preview_actionPerformed(ActionEvent e) {
		// If the stream is not running, the user is asked to start it. Declining cancels the whole
		// preview; accepting calls startStopStreamNoThreaded.
		if(!main.stream_running){
			int ans =  JOptionPane.showConfirmDialog(this, main.lang.getStr("|.SOSTRPDDIA7|")+"\n"+
					main.lang.getStr("|.SOSTRPDDIA8|"),
					main.lang.getStr("|.SOSTRPDDIA9|"), JOptionPane.YES_NO_OPTION);
			if(ans != JOptionPane.YES_OPTION) return;
			main.gui.startStopStreamNoThreaded();
		}
		// The stream type is read from the combo box on the stream settings panel rather than from
		// the saved settings, so the preview follows that panel's current choice. When it shows
		// the label for key 2 and camMan reports WMP not running, the sink is connected and the
		// camera manager started.
		if(!main.camMan.isWMPRunning() && main.gui.set.setPan_Stream.jComboBox_type.getSelectedItem().toString().equals(Constants.STREAM_TYPE_MAP.get(2)) ){
			//Start WMP
			main.camMan.connectWMPSink();
			System.out.println("Will start WMP now!");
			main.camMan.start();
		}
		// The millisecond timestamp gives each click its own file name, such as
		// stream/preview_123.html. Below, substring(7) drops "stream" (6 characters) plus the
		// single separator character, leaving preview_123.html for the URL.
		String filename = "stream"+File.separator+"preview_"+System.currentTimeMillis()+".html";
		String absolutePath = main.base_path+filename;
		savePreviewPage(absolutePath);
		String localAddr = null;
		// If getLocalIP throws, the error is printed and localAddr stays null.
		try {
			localAddr = main.getLocalIP();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Recorded before the browser opens so the file is deleted on OK or Cancel even if the
		// browser call fails.
		tmpPages.add(absolutePath);
		Browse.url("http://"+localAddr+":"+main.setHldr.getStream_CPort()+"/"+filename.substring(7));
	}

	/**
	 * Copies every control into main.setHldr. An unparsable size, such as "" or "12px", falls back
	 * to 12 (preview falls back to 14 instead). The page is then closed with the same steps as
	 * Cancel, in the same order: hide, delete the previews, dispose, stop WMP.
	 */
	public void jButton_ok_actionPerformed(ActionEvent e) {
		main.setHldr.setStreamPage_title(jTextField_title.getText());
		main.setHldr.setStreamPage_heading(jTextField_heading.getText());
		main.setHldr.setStreamPage_borderCol(this.jButton_border.getBackground());
		main.setHldr.setStreamPage_bgCol(jButton_bgcol.getBackground());
		main.setHldr.setStreamPage_bgImg(jTextField_bgimg.getText());
		main.setHldr.setStreamPage_useBgImg(jRadioButton_bgimg.isSelected());
		main.setHldr.setStreamPage_textCol(jButton_txtcol.getBackground());
		int textSize = 12;
		try{
			textSize = Integer.parseInt(jTextField_txtsize.getText()); 
		} catch(Exception x){ /*Do nothing*/ }
		main.setHldr.setStreamPage_textSize(textSize);
		main.setHldr.setStreamPage_text(jEditorPane_txt.getText());
		main.setHldr.setStreamPage_linkCol(jButton_linkcol.getBackground());
		main.setHldr.setStreamPage_linkVisited(jButton_link_visited.getBackground());
		main.setHldr.setStreamPage_linkActive(jButton_link_active.getBackground());
		this.setVisible(false);
		deleteTmpPages();
		this.dispose();
		stopWMPIfNeeded();
	}

	/**
	 * Discards the edits. Only the previews are removed, and settings already saved stay as they
	 * were.
	 */
	public void jButton_cancel_actionPerformed(ActionEvent e) {
		this.setVisible(false);
		deleteTmpPages();
		this.dispose();
		stopWMPIfNeeded();
	}

	/**
	 * Decides from the saved stream type, not the combo box. Unless the saved type is 2, a running
	 * WMP sink is disconnected, so a sink started only for a preview does not outlive the dialog.
	 */
	private void stopWMPIfNeeded() {
		if(main.setHldr.getStream_type() != 2 && main.camMan.isWMPRunning()){
			System.out.println("Stopping WMP.");
			main.camMan.disconnectWMPSink();
		}
	}
	
	public void jButton_border_actionPerformed(ActionEvent e) {
		Color colchoose = JColorChooser.showDialog(this, "Choose color", this.jButton_border.getBackground());
		if(colchoose != null) jButton_border.setBackground(colchoose);
	}

	public void jButton_border_mouseEntered(MouseEvent e) {
		setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

	public void jButton_border_mouseExited(MouseEvent e) {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Deletes every recorded preview file, ignoring whether each delete succeeds, then empties the
	 * list and sets it to null. The files were also marked deleteOnExit when written.
	 */
	private void deleteTmpPages(){
		for(int i=0;i<tmpPages.size();i++){
			new File(tmpPages.elementAt(i)).delete();
			System.out.println("Deleting: "+tmpPages.elementAt(i));
		}
		tmpPages.clear();
		tmpPages = null;
	}
	
	/**
	 * Writes a preview page to tmpFile by filling the template for the selected stream type. Any
	 * exception is only printed and leaves no file, while the caller still opens the URL.
	 */
	private void savePreviewPage(String tmpFile){
		try{
			BufferedReader reader = null;
			// Falls back to type 1 when no entry in STREAM_TYPE_MAP has the combo box's label.
			int streamTypePreview = 1;//Start value
			String streamTypeText = main.gui.set.setPan_Stream.jComboBox_type.getSelectedItem().toString();
			Set<Integer> keyset = Constants.STREAM_TYPE_MAP.keySet();
			Iterator<Integer> it = keyset.iterator();
			while(it.hasNext()){
				Integer key = it.next();
				if(Constants.STREAM_TYPE_MAP.get(key).equals(streamTypeText)){
					streamTypePreview = key.intValue();
					break;
				}
			}
			
			String templatePath = "";
			// Types 1, 2 and 3 each have their own template, and any other key uses the type 1
			// template.
			switch(streamTypePreview){
			case 1: templatePath = main.base_path+"stream"+File.separator+"template_js.html";
				break;
			case 2: templatePath = main.base_path+"stream"+File.separator+"template_wm.html";
				break;
			case 3: templatePath = main.base_path+"stream"+File.separator+"template_mjpg.html";
				break;
			default:templatePath = main.base_path+"stream"+File.separator+"template_js.html";
			}
			reader = new BufferedReader(new FileReader(templatePath));
			String inputStr = "";
			boolean more = true;
			// Each line is prefixed with "\r\n", so the line "a" followed by "b" becomes
			// "\r\na\r\nb": the text starts with a line break and all line endings are CRLF. A
			// read error ends the loop with whatever has been read so far.
			while(more){
				try{
					String s = reader.readLine();
					if(reader == null || s == null){
						more = false;
					} else {
						inputStr += "\r\n"+s;
					}
				} catch(Exception e){
					break;
				}
			}
			if(reader != null) reader.close();
			
			// The host address passed to the page parser comes from InetAddress.getLocalHost,
			// while the browser URL uses main.getLocalIP.
			String localAddr = InetAddress.getLocalHost().getHostAddress();
			//Parse the webpage
			inputStr = parsePreviewHTMLPage(inputStr, localAddr, streamTypePreview);
			BufferedWriter out = new BufferedWriter(new FileWriter(tmpFile));
			out.write(inputStr+"\n");
			out.flush();
			out.close();
			
			// A second cleanup path: the file is removed when the JVM exits if deleteTmpPages has
			// not already removed it.
			new File(tmpFile).deleteOnExit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the preview HTML without touching main.setHldr. It decodes a separate SettingsHolder
	 * from dordalix_settings.xml under base_path, overlays the dialog's current values and the
	 * previewed stream type, and hands the result to main.parseHTMLPage.
	 */
	private String parsePreviewHTMLPage(String html, String hostname, int streamType) {
		//Load the saved settings and apply the values currently shown in the dialog
		SettingsHolder previewSettings = null;
		FileInputStream xmlset = null;
		try{
			System.out.println("Reading settings: "+main.base_path+"dordalix_settings.xml");
			xmlset = new FileInputStream(main.base_path+"dordalix_settings.xml");
			XMLDecoder decoder = new XMLDecoder(xmlset);
			previewSettings = (SettingsHolder) decoder.readObject();
		    xmlset.close();
		    xmlset = null;
		    decoder.close();
		    decoder = null;	
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("Could not find: "+main.base_path+"dordalix_settings.xml");
			// On a read or decode failure the error and file name are printed, the stream is
			// closed if still open, and previewSettings is left as it was.
			if(xmlset != null) try{ xmlset.close(); } catch(Exception ex){ /*Do nothing*/ }
		}
		
		previewSettings.setStream_type(streamType);
		previewSettings.setStreamPage_useBgImg(jRadioButton_bgimg.isSelected());
		previewSettings.setStreamPage_bgImg(jTextField_bgimg.getText());
		previewSettings.setStreamPage_text(jEditorPane_txt.getText());
		// An unparsable size falls back to 14 here, while OK uses 12.
		int size = 14;
		try{
			size = Integer.parseInt(jTextField_txtsize.getText());
		} catch(Exception e){ /*Do nothing*/ }
		previewSettings.setStreamPage_textSize(size);
		previewSettings.setStreamPage_title(jTextField_title.getText());
		previewSettings.setStreamPage_heading(jTextField_heading.getText());
		previewSettings.setStreamPage_borderCol(jButton_border.getBackground());
		previewSettings.setStreamPage_bgCol(jButton_bgcol.getBackground());
		previewSettings.setStreamPage_textCol(jButton_txtcol.getBackground());
		previewSettings.setStreamPage_linkCol(jButton_linkcol.getBackground());
		previewSettings.setStreamPage_linkVisited(jButton_link_visited.getBackground());
		previewSettings.setStreamPage_linkActive(jButton_link_active.getBackground());
		
		return main.parseHTMLPage(html, hostname, streamType, previewSettings);
	}
}
