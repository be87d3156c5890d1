/*
 * Swing settings panel with four tabs, one for each image overlay slot, where the user picks a
 * picture file, types x/y positions and a transparency percent. Every per-slot array has length 4
 * and is indexed by slot. The constructor builds the tabs, loads the stored paths and fills the
 * fields through updateValuesFromSettings. The chosen files are held in iconFile until
 * grabValuesToSettings writes everything back. The preview button draws the text overlays from
 * setPan_Over and these image overlays onto a copy of the current camera frame with ImageModifier,
 * then shows the result in an OverlayPreviewDialog.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import dordalix.FileTool;
import dordalix.ImageModifier;
import dordalix.LangXMLParser;
import dordalix.Main;
import dordalix.SettingsHolder;

/**
 * Also the ActionListener for the preview button; the per-slot change and remove buttons use
 * separate adapter objects instead.
 */
public class SetPan_ImgOver extends JPanel implements ActionListener{
    private static final long serialVersionUID = -5558482912823248478L;
    /**
     * Holder passed to the constructor; grabValuesToSettings stores overlay file paths here, while
     * paths, positions and transparency are read, and positions and transparency written, through
     * main.setHldr.
     */
    SettingsHolder setHldr;
    LangXMLParser lang;
    Settings set;
    
    JPanel jPanel_all = new JPanel();
    JPanel jPanel_top_space_fixer = new JPanel();
    JPanel jPanel_holder  = new JPanel();
    JLabel jLabel_east_space = new JLabel();
    JLabel jLabel_info = new JLabel();
    JLabel jLabel_top_space = new JLabel();
    JLabel jLabel_west_space = new JLabel();
    Border border1;
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    /**
     * All per-slot arrays below have four entries, created in the jbInit loop; index i is tab i
     * and overlay i.
     */
    JPanel[] jPanel_T = new JPanel[4];
    JPanel[] jPanel_below = new JPanel[4];
    JPanel[] jPanel_btnhldr = new JPanel[4];
    JTextField[] xpos = new JTextField[4];
    JTextField[] ypos = new JTextField[4];
    JTextField[] transp = new JTextField[4];
    JButton[] jButton_change = new JButton[4];
    JButton[] jButton_rem = new JButton[4];
    JButton infoBtn = new JButton();
    JButton prevBtn = new JButton();
    Font lfnt;
    /**
     * Box in pixels into which each thumbnail is scaled by calcDim and inside which updateImage
     * centres it.
     */
    static int MAXX = 300;
    static int MAXY = 120;
    ImgPan[] imgPan = new ImgPan[4];
    JPanel[] infoPan = new JPanel[4];
    JPanel[] jPanel_image = new JPanel[4];
    JTextPane[] infoTextArea = new JTextPane[4];
    ImageIcon icon[] = new ImageIcon[4];
    /**
     * Current picture for each slot, or null for an empty slot; the change and remove buttons edit
     * it, but it is only persisted by grabValuesToSettings.
     */
    File[] iconFile = new File[4];
    Main main;
    
    public SetPan_ImgOver(Main main, Settings set, SettingsHolder setHldr, LangXMLParser lang) {
        this.setHldr = setHldr;
        this.lang = lang;
        this.main = main;
        this.set = set;
        // An exception from jbInit is printed and swallowed, so the panel can be left partly
        // built.
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Builds a header label, a grid with the tabbed pane between two spacer columns, and a preview
     * button row, then one tab per slot.
     */
    void jbInit() throws Exception {
    	border1 = BorderFactory.createLineBorder(SystemColor.controlText, 1);
    	setLayout(new BorderLayout());
    	jPanel_all.setBackground(Color.black);
    	jPanel_all.setLayout(new BorderLayout());
    	jLabel_info.setForeground(Color.white);
    	jLabel_info.setText(" "+lang.getStr("|.SIOVER0b|"));
    	setBorder(BorderFactory.createLineBorder(SystemColor.controlText, 1));
    	add(jPanel_all, BorderLayout.NORTH);
    	jPanel_all.add(jLabel_info, BorderLayout.CENTER);

    	add(jPanel_holder, BorderLayout.CENTER);
    	GridBagLayout gbl_jPanel_holder = new GridBagLayout();
    	// Columns: 20 px west spacer, a 408 px centre column that takes all extra width (weight
    	// 1.0), and a 20 px east spacer; the trailing zero width and Double.MIN_VALUE weight close
    	// the grid.
    	gbl_jPanel_holder.columnWidths = new int[] {20, 408, 20, 0};
    	gbl_jPanel_holder.rowHeights = new int[] {0, 0, 0};
    	gbl_jPanel_holder.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
    	// Row 1, holding the button row, gets all extra height; its NORTH anchor keeps the button
    	// at the top of that space.
    	gbl_jPanel_holder.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
    	jPanel_holder.setLayout(gbl_jPanel_holder);

    	jLabel_west_space.setText("     ");
    	GridBagConstraints gbc_jLabel_west_space = new GridBagConstraints();
    	gbc_jLabel_west_space.anchor = GridBagConstraints.NORTHWEST;
    	gbc_jLabel_west_space.insets = new Insets(0, 0, 5, 5);
    	gbc_jLabel_west_space.gridx = 0;
    	gbc_jLabel_west_space.gridy = 0;
    	jPanel_holder.add(jLabel_west_space, gbc_jLabel_west_space);

    	jLabel_top_space.setText(" ");
    	jPanel_top_space_fixer.setLayout(new BorderLayout());
    	GridBagConstraints gbc_jPanel_top_space_fixer = new GridBagConstraints();
    	gbc_jPanel_top_space_fixer.anchor = GridBagConstraints.NORTH;
    	gbc_jPanel_top_space_fixer.fill = GridBagConstraints.HORIZONTAL;
    	gbc_jPanel_top_space_fixer.insets = new Insets(0, 0, 5, 5);
    	gbc_jPanel_top_space_fixer.gridx = 1;
    	gbc_jPanel_top_space_fixer.gridy = 0;
    	jPanel_holder.add(jPanel_top_space_fixer, gbc_jPanel_top_space_fixer);
    	jPanel_top_space_fixer.add(jLabel_top_space, BorderLayout.NORTH);
    	// Wrapping the tabbed pane in the NORTH of a BorderLayout panel keeps it at its preferred
    	// height.
    	JPanel pan = new JPanel();
    	pan.setLayout(new BorderLayout());
    	pan.add(jTabbedPane1, BorderLayout.NORTH);
    	jPanel_top_space_fixer.add(pan, BorderLayout.CENTER);

    	jLabel_east_space.setText("     ");
    	GridBagConstraints gbc_jLabel_east_space = new GridBagConstraints();
    	gbc_jLabel_east_space.anchor = GridBagConstraints.NORTHWEST;
    	gbc_jLabel_east_space.insets = new Insets(0, 0, 5, 0);
    	gbc_jLabel_east_space.gridx = 2;
    	gbc_jLabel_east_space.gridy = 0;
    	jPanel_holder.add(jLabel_east_space, gbc_jLabel_east_space);

    	infoBtn.setText(lang.getStr("|.SOVER34|"));
    	infoBtn.addActionListener(this);
    	prevBtn.setText(lang.getStr("|.SOVER33|"));
    	prevBtn.addActionListener(this);
    	JPanel btnPan = new JPanel();
    	btnPan.add(prevBtn);
    	// The button row spans all three columns of row 1.
    	GridBagConstraints gbc_btnPan = new GridBagConstraints();
    	gbc_btnPan.anchor = GridBagConstraints.NORTH;
    	gbc_btnPan.fill = GridBagConstraints.HORIZONTAL;
    	gbc_btnPan.gridwidth = 3;
    	gbc_btnPan.gridx = 0;
    	gbc_btnPan.gridy = 1;
    	jPanel_holder.add(btnPan, gbc_btnPan);

    	for(int i = 0; i < 4; ++i) {
            jPanel_T[i] = new JPanel();
            jPanel_T[i].setLayout(new BorderLayout());
    		
  
            // A null stored path leaves the slot empty, which updateImage shows as a placeholder.
            if(main.setHldr.getImgOver()[i] != null) {
            	iconFile[i] = new File(main.setHldr.getImgOver()[i]);
            } else {
            	iconFile[i] = null;
            }

            infoTextArea[i] = new JTextPane();
            infoTextArea[i].setEditable(false);
            infoTextArea[i].setOpaque(false);

            // Setting paragraph attributes on the empty range with replace=true makes the
            // placeholder text set later in updateImage centred and in main.fontDefault.
            StyledDocument doc = infoTextArea[i].getStyledDocument();

            MutableAttributeSet standard = new SimpleAttributeSet();
            StyleConstants.setAlignment(standard, StyleConstants.ALIGN_CENTER);
            StyleConstants.setFontFamily(standard, main.fontDefault.getFamily());
            StyleConstants.setFontSize(standard, main.fontDefault.getSize());
            doc.setParagraphAttributes(0, 0, standard, true);

            infoPan[i] = new JPanel();

    		jPanel_image[i] = new JPanel();

    		// Must come after infoTextArea, infoPan and jPanel_image exist for this slot, because
    		// updateImage uses all three.
    		updateImage(i);
    		
    		jPanel_below[i] = new JPanel();
    		jPanel_below[i].setLayout(new BorderLayout());
    		
    		jPanel_btnhldr[i] = new JPanel();
    		
    		jButton_change[i] = new JButton(lang.getStr("|.SIOVER2|"));
    		jButton_rem[i] = new JButton(lang.getStr("|.SIOVER3|"));
    		// Both adapters are shared across slots in behaviour only; the handlers find the slot
    		// by comparing the event source with each button.
    		jButton_change[i].addActionListener(new SetPan_ImgOver_jButton_change_actionAdapter(this));
    		jButton_rem[i].addActionListener(new SetPan_ImgOver_jButton_rem_actionAdapter(this));
    		jPanel_btnhldr[i].add(jButton_change[i]);
    		jPanel_btnhldr[i].add(jButton_rem[i]);
    		jPanel_below[i].add(jPanel_image[i], BorderLayout.NORTH);
    		
            // x and y positions
            JPanel jPanel_poshldr = new JPanel();
            jPanel_poshldr.setLayout(new BorderLayout());
            jPanel_poshldr.add(jPanel_btnhldr[i], BorderLayout.NORTH);
    		jPanel_below[i].add(jPanel_poshldr, BorderLayout.CENTER);
    		
            JPanel pos_pan = new JPanel();
            JLabel lbl = new JLabel(lang.getStr("|.SOVER1|")+"    x: ");
            pos_pan.add(lbl);
            xpos[i] = new JTextField();
            xpos[i].setColumns(3);
            pos_pan.add(xpos[i]);
            lbl = new JLabel("  y: ");
            pos_pan.add(lbl);
            ypos[i] = new JTextField();
            ypos[i].setColumns(3);
            pos_pan.add(ypos[i]);
    		
            // transparency
            JPanel jPanel_transphldr = new JPanel();
            jPanel_transphldr.setLayout(new BorderLayout());
            jPanel_transphldr.add(pos_pan, BorderLayout.NORTH);
            jPanel_poshldr.add(jPanel_transphldr, BorderLayout.CENTER);
    		
            JPanel transp_pan = new JPanel();
            lbl = new JLabel(lang.getStr("|.SIOVER4|")+" ");
            transp_pan.add(lbl);
            transp[i] = new JTextField();
            transp[i].setColumns(3);
            transp_pan.add(transp[i]);
    		
            lbl = new JLabel(" %");
            transp_pan.add(lbl);
            jPanel_transphldr.add(transp_pan, BorderLayout.CENTER);
    		
    		jPanel_T[i].add(new JLabel("   "), BorderLayout.NORTH);
            jPanel_T[i].add(jPanel_below[i], BorderLayout.CENTER);
            jPanel_T[i].add(new JLabel("   "), BorderLayout.WEST);
            jPanel_T[i].add(new JLabel("   "), BorderLayout.EAST);
            // Tab title is the localized label plus the 1-based slot number, for example "#1" for
            // index 0.
            jTabbedPane1.add(jPanel_T[i], lang.getStr("|.SIOVER1|")+" #"+(i+1)+" ");
    	}
    	// Run after the loop, because it writes into every xpos, ypos and transp field.
    	updateValuesFromSettings();
    }
    
    /**
     * Copies stored positions and transparency into the text fields as decimal strings; the
     * selected files in iconFile are not touched.
     */
    public void updateValuesFromSettings() {
    	for(int i = 0; i < 4; ++i) {
        	xpos[i].setText(""+main.setHldr.getImgOvrPosX()[i]);
        	ypos[i].setText(""+main.setHldr.getImgOvrPosY()[i]);
        	transp[i].setText(""+main.setHldr.getImgOvrTransp()[i]);
    	}
    }
    
    /**
     * Parses each field: empty or non-numeric text stores 0. Transparency is clamped to 0..100, so
     * "150" stores 100 and "-5" stores 0. The slot's file is stored as an absolute path, or null
     * to clear it.
     */
    public void grabValuesToSettings() {
    	for(int i = 0; i < 4; ++i) {
    		try {
    			int x = Integer.parseInt(xpos[i].getText());
    			main.setHldr.setImgOvrPosX(i, x);
    		} catch (NumberFormatException e) {
    			main.setHldr.setImgOvrPosX(i, 0);
    		}
    		
    		try {
    			int y = Integer.parseInt(ypos[i].getText());
    			main.setHldr.setImgOvrPosY(i, y);
    		} catch (NumberFormatException e) {
    			main.setHldr.setImgOvrPosY(i, 0);
    		}
    		
    		try {
    			int num = Integer.parseInt(transp[i].getText());
    			if(num < 0) {
    				num = 0;
    			}
    			if(num > 100) {
    				num = 100;
    			}
    			main.setHldr.setImgOvrTransp(i, num);
    		} catch (NumberFormatException e) {
    			main.setHldr.setImgOvrTransp(i, 0);
    		}

            if(iconFile[i] != null) {
            	setHldr.setImgOver(i, iconFile[i].getAbsolutePath());
            } else {
            	setHldr.setImgOver(i, null);
            }
    	}
    }
    
    /**
     * Scales dim to fit inside maxx by maxy, keeping its aspect ratio. It changes and returns the
     * same object. Example with 300x120: 600x240 becomes 300x120 in the height step. 900x100 skips
     * the height step and becomes 300x33 in the width step, since round(300/900*100)=33.
     */
    public Dimension calcDim(Dimension dim, int maxx, int maxy) {
    	if((dim.height <= maxy) && (dim.width <= maxx)) {
    		return dim;
    	} else {
	    	if(dim.height > maxy) {
	    		// Height is the problem
	    		dim.width = Math.round((float)maxy/dim.height*dim.width);
	    		dim.height = maxy;	     
	    	}
	    	// Checked after the height step because a picture can still be too wide once its
	    	// height fits.
	    	if(dim.width > maxx) {
	    		// Width is the problem
	    		dim.height = Math.round((float)maxx/dim.width*dim.height);
	    		dim.width = maxx;
	    	} 
    	}
    	return dim;
    }
    
    /**
     * Shows either the placeholder or a scaled thumbnail of iconFile[i] in jPanel_image[i],
     * replacing whatever was there.
     */
    void updateImage(int i) {
    	
    	// Determine what to paint on the jPanel_image
    	if(iconFile[i] == null) {
    		// Placeholder path: the text pane is reused and the box gets the same 100x133
    		// preferred size as a loaded image.
    		jPanel_image[i].removeAll();
    		infoTextArea[i].setText("\n\nNone selected...");
    		infoPan[i].add(infoTextArea[i], BorderLayout.CENTER);
    		jPanel_image[i].add(infoPan[i], BorderLayout.CENTER);
    		jPanel_image[i].setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
    		jPanel_image[i].setPreferredSize(new Dimension(100, 133));
    		jPanel_image[i].revalidate();
    		return;
    	}
    	
    	// ImageIcon reports -1 for width and height when the file cannot be read; calcDim returns
    	// such a size unchanged.
    	icon[i] = new ImageIcon(iconFile[i].getAbsolutePath());
    	Dimension dim = new Dimension();
    	dim.height = icon[i].getIconHeight();
    	dim.width = icon[i].getIconWidth(); 
    	dim = calcDim(dim, MAXX, MAXY);

    	if(imgPan[i] != null) {
    		imgPan[i].removeAll();
    	}
    	if(jPanel_image[i] != null) {
    		jPanel_image[i].removeAll();
    	}

    	// Offsets centre the scaled picture in the MAXX by MAXY box. A 200x60 result gives
    	// x=150-100=50 and y=60-30=30. A side that fills the box keeps offset 0.
    	int x = 0;
    	int y = 0;
    	if(dim.width < MAXX) {
    		x = (MAXX/2)-(dim.width/2);  		
    	}
    	if(dim.height < MAXY) {
    		y = (MAXY/2)-(dim.height/2); 		

    	}
    	// A new ImgPan is built on each call from the loaded image, the offsets and the scaled
    	// size.
    	imgPan[i] = new ImgPan(icon[i].getImage(), x, y, dim.width, dim.height);
    	imgPan[i].setPreferredSize(dim);
    	jPanel_image[i].setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
    	jPanel_image[i].add(imgPan[i], BorderLayout.CENTER);
		// calcDim caps height at MAXY (120), so a loaded image also gets the placeholder's 100x133
		// box.
		if(dim.height < 133) {
    		jPanel_image[i].setPreferredSize(new Dimension(100, 133));
		}
    	jPanel_image[i].revalidate();
    }

    /**
     * Lets the user pick a new picture for the slot whose change button fired; the choice only
     * reaches the settings through grabValuesToSettings.
     */
    public void jButton_change_actionPerformed(ActionEvent e) {
    	System.out.println("Change...");
    	int i = -1;
    	
    	if(e.getSource().equals(jButton_change[0])) {
    		i = 0;
    	} else if(e.getSource().equals(jButton_change[1])) {
    		i = 1;
    	} else if(e.getSource().equals(jButton_change[2])) {
    		i = 2;
    	} else if(e.getSource().equals(jButton_change[3])) {
    		i = 3;
    	} else {
    		i = -1;
    	}
    	System.out.println("#"+i);

    	ImageFileChooser ifc = null;
    	
    	// The chooser opens in the folder of the slot's current picture, or at its default
    	// location when the slot is empty.
    	if(iconFile[i] != null) {
    		// start in the directory of the current image
    		ifc = new ImageFileChooser(FileTool.getPathWithoutFilename(iconFile[i].getAbsolutePath()));
    	} else {
    		ifc = new ImageFileChooser();
    	}
        FontTool.setComponentFont(ifc.getComponents(), main.fontDefault);
	  	
	  	// The approve button uses the localized text; only APPROVE_OPTION replaces the slot, so
	  	// cancelling keeps the old picture.
	  	int ans = ifc.showDialog(this, main.lang.getStr("|.SOFFIMG4|"));
	  	if(ans == JFileChooser.APPROVE_OPTION) {
	  		iconFile[i] = ifc.getSelectedFile();
	  		updateImage(i);
	  	}
	  	// Clears the chooser's selection after the dialog closes.
	  	ifc.setSelectedFile(null);
    }

    /**
     * Empties the slot whose remove button fired and shows the placeholder; stored settings keep
     * the old path until grabValuesToSettings runs.
     */
    public void jButton_rem_actionPerformed(ActionEvent e) {
    	System.out.println("Remove");
    	int i = -1;
    	
    	if(e.getSource().equals(jButton_rem[0])) {
    		i = 0;
    	} else if(e.getSource().equals(jButton_rem[1])) {
    		i = 1;
    	} else if(e.getSource().equals(jButton_rem[2])) {
    		i = 2;
    	} else if(e.getSource().equals(jButton_rem[3])) {
    		i = 3;
    	} else {
    		i = -1;
    	}
    	System.out.println("#"+i);
    	iconFile[i] = null;
    	updateImage(i);
    }
    
    /**
     * Dispatches on the action command, which for a JButton is its text. Preview runs only when
     * that text equals the localized preview label.
     */
    public void actionPerformed(ActionEvent e) {
    	System.out.println("KNAPP!!!");
    	System.out.println(e.getActionCommand());
    	String btn = e.getActionCommand();
        if(btn.equals(lang.getStr("|.SOVER33|"))) {
        	System.out.println("preview");
        	try {
            // Local arrays for the four text overlays and four image overlays passed to
            // ImageModifier; the local transp hides the field of the same name, which is why
            // this.transp is used further down.
            String[] text = new String[4];
            String[] pos_v = new String[4];
            String[] pos_h = new String[4];
            Color[] color = new Color[4];
            String[] font = new String[4];
            String[] type = new String[4];
            int[] fnt_size = new int[4];
            Color[] backColor = new Color[4];
            boolean[] isBackColor = new boolean[4];
            float[] transp = new float[4];
            int[] imgOverPosX = new int[4];
            int[] imgOverPosY = new int[4];
            int[] imgOverTransp = new int[4];
            Image[] imgOverArray = new Image[4];
            
            // Text overlay values are read from setPan_Over's live widgets, not from saved
            // settings, so the preview reflects unsaved edits.
            text[0] = main.gui.set.setPan_Over.jTextField_T1.getText();
            int idx = main.gui.set.setPan_Over.jComboBoxV1.getSelectedIndex();
            // Combo indexes 0/1/2 map to "u"/"c"/"d" vertically and, below, to "l"/"c"/"r"
            // horizontally. Any other index leaves the entry null, so charAt at the setText call
            // throws and the outer catch shows an error dialog.
            switch(idx) {
            case 0:
                pos_v[0] = "u";
                break;
            case 1:
                pos_v[0] = "c";
                break;
            case 2:
                pos_v[0] = "d";
                break;
            }
            idx = main.gui.set.setPan_Over.jComboBoxH1.getSelectedIndex();
            switch(idx) {
            case 0:
                pos_h[0] = "l";
                break;
            case 1:
                pos_h[0] = "c";
                break;
            case 2:
                pos_h[0] = "r";
                break;
            }
            color[0] = main.gui.set.setPan_Over.jboc[0].getBackground();
            font[0] = main.gui.set.setPan_Over.jComboBoxF1.getSelectedItem().toString().toLowerCase();
            type[0] = set.getType(main.gui.set.setPan_Over.jComboBox_Type1.getSelectedIndex());
            // The font size is parsed from the selected item's text; a non-numeric item throws
            // NumberFormatException, which the outer catch reports.
            fnt_size[0] = new Integer(main.gui.set.setPan_Over.jComboBoxS1.getSelectedItem().toString()).intValue();
            // The background colour is set only when the checkbox is ticked; otherwise it stays
            // null and isBackColor passes false.
            if(main.gui.set.setPan_Over.jCheckBox[0].isSelected()) {
            	backColor[0] = main.gui.set.setPan_Over.jbuc[0].getBackground();
            }
            isBackColor[0] = main.gui.set.setPan_Over.jCheckBox[0].isSelected();
            // Converts the transparency percent into opacity: clamped to 0..100, then 100-t over
            // 100. "30" gives 0.7, "130" gives 0.0, and unparseable text gives 0.5.
            try {
            	int t = new Integer(main.gui.set.setPan_Over.jText_transp[0].getText()).intValue();
                if(t > 100) t = 100;
                if(t < 0) t = 0;
                t = 100-t;
                transp[0] = (float)(t)/(float)100;
            } catch(Exception ee) {
                transp[0] = (float)50/(float)100;
            }
            
            // The same conversions repeat for the second, third and fourth text overlays, each
            // with its own numbered widgets.
            text[1] = main.gui.set.setPan_Over.jTextField_T2.getText();
            idx = main.gui.set.setPan_Over.jComboBoxV2.getSelectedIndex();
            switch(idx) {
            case 0:
                pos_v[1] = "u";
                break;
            case 1:
                pos_v[1] = "c";
                break;
            case 2:
                pos_v[1] = "d";
                break;
            }
            idx = main.gui.set.setPan_Over.jComboBoxH2.getSelectedIndex();
            switch(idx) {
            case 0:
                pos_h[1] = "l";
                break;
            case 1:
                pos_h[1] = "c";
                break;
            case 2:
                pos_h[1] = "r";
                break;
            }
            color[1] = main.gui.set.setPan_Over.jboc[1].getBackground();
            font[1] = main.gui.set.setPan_Over.jComboBoxF2.getSelectedItem().toString().toLowerCase();
            type[1] = set.getType(main.gui.set.setPan_Over.jComboBox_Type2.getSelectedIndex());
            fnt_size[1] = new Integer(main.gui.set.setPan_Over.jComboBoxS2.getSelectedItem().toString()).intValue();
            if(main.gui.set.setPan_Over.jCheckBox[1].isSelected()) {
            	backColor[1] = main.gui.set.setPan_Over.jbuc[1].getBackground();
            }
            isBackColor[1] = main.gui.set.setPan_Over.jCheckBox[1].isSelected();
            try {
            	int t = new Integer(main.gui.set.setPan_Over.jText_transp[1].getText()).intValue();
                if(t > 100) t = 100;
                if(t < 0) t = 0;
                t = 100-t;
                transp[1] = (float)(t)/(float)100;
            } catch(Exception ee) {
                transp[1] = (float)50/(float)100;
            }
            
            text[2] = main.gui.set.setPan_Over.jTextField_T3.getText();
            idx = main.gui.set.setPan_Over.jComboBoxV3.getSelectedIndex();
            switch(idx) {
            case 0:
                pos_v[2] = "u";
                break;
            case 1:
                pos_v[2] = "c";
                break;
            case 2:
                pos_v[2] = "d";
                break;
            }
            idx = main.gui.set.setPan_Over.jComboBoxH3.getSelectedIndex();
            switch(idx) {
            case 0:
                pos_h[2] = "l";
                break;
            case 1:
                pos_h[2] = "c";
                break;
            case 2:
                pos_h[2] = "r";
                break;
            }
            color[2] = main.gui.set.setPan_Over.jboc[2].getBackground();
            font[2] = main.gui.set.setPan_Over.jComboBoxF3.getSelectedItem().toString().toLowerCase();
            type[2] = set.getType(main.gui.set.setPan_Over.jComboBox_Type3.getSelectedIndex());
            fnt_size[2] = new Integer(main.gui.set.setPan_Over.jComboBoxS3.getSelectedItem().toString()).intValue();  
            if(main.gui.set.setPan_Over.jCheckBox[2].isSelected()) {
            	backColor[2] = main.gui.set.setPan_Over.jbuc[2].getBackground();
            }
            isBackColor[2] = main.gui.set.setPan_Over.jCheckBox[2].isSelected();
            try {
            	int t = new Integer(main.gui.set.setPan_Over.jText_transp[2].getText()).intValue();
                if(t > 100) t = 100;
                if(t < 0) t = 0;
                t = 100-t;
                transp[2] = (float)(t)/(float)100;
            } catch(Exception ee) {
                transp[2] = (float)50/(float)100;
            }

            text[3] = main.gui.set.setPan_Over.jTextField_T4.getText();
            idx = main.gui.set.setPan_Over.jComboBoxV4.getSelectedIndex();
            switch(idx) {
            case 0:
                pos_v[3] = "u";
                break;
            case 1:
                pos_v[3] = "c";
                break;
            case 2:
                pos_v[3] = "d";
                break;
            }
            idx = main.gui.set.setPan_Over.jComboBoxH4.getSelectedIndex();
            switch(idx) {
            case 0:
                pos_h[3] = "l";
                break;
            case 1:
                pos_h[3] = "c";
                break;
            case 2:
                pos_h[3] = "r";
                break;
            }
            color[3] = main.gui.set.setPan_Over.jboc[3].getBackground();
            font[3] = main.gui.set.setPan_Over.jComboBoxF4.getSelectedItem().toString().toLowerCase();
            type[3] = set.getType(main.gui.set.setPan_Over.jComboBox_Type4.getSelectedIndex());
            fnt_size[3] = new Integer(main.gui.set.setPan_Over.jComboBoxS4.getSelectedItem().toString()).intValue();
            if(main.gui.set.setPan_Over.jCheckBox[3].isSelected()) {
            	backColor[3] = main.gui.set.setPan_Over.jbuc[3].getBackground();
            }
            isBackColor[3] = main.gui.set.setPan_Over.jCheckBox[3].isSelected();
            try {
            	int t = new Integer(main.gui.set.setPan_Over.jText_transp[3].getText()).intValue();
                if(t > 100) t = 100;
                if(t < 0) t = 0;
                t = 100-t;
                transp[3] = (float)(t)/(float)100;
            } catch(Exception ee) {
                transp[3] = (float)50/(float)100;
            }
            
            //
            //  Image Overlay settings
            //
            for(int i = 0; i < 4; ++i) {
            	try {
            		int x = Integer.parseInt(xpos[i].getText());
            		imgOverPosX[i] = x;
            	} catch (NumberFormatException ex) {
            		imgOverPosX[i] = 0;
            	}
            	
            	try {
            		int y = Integer.parseInt(ypos[i].getText());
            		imgOverPosY[i] = y;
            	} catch (NumberFormatException ex) {
            		imgOverPosY[i] = 0;
            	}
            	
            	try {
            		int num = Integer.parseInt(this.transp[i].getText());
            		if(num < 0) {
            			num = 0;
            		}
            		if(num > 100) {
            			num = 100;
            		}
            		imgOverTransp[i] = num;
            	} catch (NumberFormatException ex) {
            		imgOverTransp[i] = 0;
            	}

                if(iconFile[i] != null) {
                	// The picture is reloaded from iconFile; empty slots are passed on as null.
                	imgOverArray[i] = (new ImageIcon(iconFile[i].getPath())).getImage();
                } else {
                	imgOverArray[i] = null;
                }
            }
            
            // Draws the camera frame into a new image of type main.biType, so the overlays are
            // drawn on a copy and not on the camera manager's image.
            BufferedImage imgOrg = main.camMan.getBufferedImage_();
            BufferedImage img = new BufferedImage(imgOrg.getWidth(), imgOrg.getHeight(), main.biType);
            Graphics g = img.getGraphics();
            g.drawImage(main.camMan.getBufferedImage_(), 0, 0, null);
            g.dispose();
            
            ImageModifier imgMod = new ImageModifier(img, main);
                       
            for(int j = 0; j < 4; ++j) {
            	// Case-insensitive mapping of the style name; anything other than "italic" or
            	// "bold" becomes plain.
            	int fontStyle = 0;
            	if("italic".equalsIgnoreCase(type[j])) {
            		fontStyle = Font.ITALIC;
            	} else if("bold".equalsIgnoreCase(type[j])) {
            		fontStyle = Font.BOLD;
            	} else {
            		fontStyle = Font.PLAIN;
            	}
            	// The font is set before each setText call, so each text overlay uses its own
            	// font, style and size.
            	imgMod.setFont(new Font(font[j], fontStyle, fnt_size[j]));
            	imgMod.setText(text[j], pos_h[j].charAt(0), pos_v[j].charAt(0), color[j], backColor[j], isBackColor[j], transp[j]);
            }
            // Called after all four text overlays, with positions and transparency as parallel
            // arrays indexed by slot.
            imgMod.addImgOver(imgOverArray, imgOverPosX, imgOverPosY, imgOverTransp);
            // The finished image is taken from the modifier before makeNull is called on it.
            img = imgMod.getBufImage();
            imgMod.makeNull();
            imgMod = null;
            img.flush();
            
            OverlayPreviewDialog dlg = new OverlayPreviewDialog(main.gui.set, "", true, main, img);
            dlg.setTitle(lang.getStr("|.SOVER33|"));
            dlg.pack();
            // Centres the dialog over the settings window before it is shown.
            MainGui.centerWindowOverWindow(dlg, main.gui.set);
            dlg.setVisible(true);
            dlg.invalidate();
            dlg.validate();
            dlg.repaint();
            // The rendered image is handed to the dialog's image panel after setVisible returns.
            dlg.imgPan.setImage(img);
            
        	} catch(Exception ee) {
        		ee.printStackTrace();
        		JOptionPane.showMessageDialog(this, lang.getStr("|.SOVER33|")+":\n"+ee, lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
        	}            
        }        
    }
}
