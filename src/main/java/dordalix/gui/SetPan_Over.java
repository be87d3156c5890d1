/*
 * Builds a settings panel with four tabs, one per text overlay, where the user sets the overlay
 * text, vertical and horizontal position, text colour, an optional background colour with
 * transparency, font style, size and family. The constructor fills the localized choice arrays and
 * the font list, and then jbInit builds the widgets and loads their starting values from the
 * SettingsHolder. A picked colour is kept only as the background of its colour button, and the
 * preview reads it back from there. The preview button gathers all four tabs plus the
 * image-overlay fields of the sibling image panel, renders them onto a copy of the current camera
 * frame through ImageModifier, and shows the result in a dialog.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

import dordalix.ImageModifier;
import dordalix.LangXMLParser;
import dordalix.Main;
import dordalix.SettingsHolder;

/**
 * The panel is the ActionListener only for the info and preview buttons. The per-tab colour
 * buttons and check boxes instead use the static adapter classes below, each of which is bound to
 * one fixed index.
 */
public class SetPan_Over extends JPanel implements ActionListener {
	private static final long serialVersionUID = 8788408282412952929L;
	/**
	 * Source of the stored values, read when the widgets are built and again when a background
	 * check box is ticked; the code here only calls its getters and never writes back.
	 */
	SettingsHolder setHldr;
	LangXMLParser lang;
	/**
	 * Parent settings object, used in the preview for getType, which turns a style index into a
	 * style name, and for its setPan_ImgOver fields.
	 */
	Settings set;
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout9 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JPanel jPanel3 = new JPanel();
	JLabel jLabel2 = new JLabel();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	/**
	 * Localized position labels filled in the constructor. Their index order must match getHPos,
	 * getVPos and the switch statements in actionPerformed, so index 0 is left or up, 1 is centre
	 * and 2 is right or down.
	 */
	String hor[]  = new String[3];
	String ver[]  = new String[3];
	String col[] = new String[8];
	/**
	 * Placeholder only: the constructor replaces it with the installed font family names before
	 * any combo box model is built from it.
	 */
	String font[] = { "Arial", "Lucida Console", "Monospaced",
			"Times New Roman", "Verdana" };
	/**
	 * Offered point sizes. A stored size not in this list, such as 22, leaves the size box on its
	 * first entry, because a non-editable JComboBox ignores setSelectedItem for an item it does
	 * not hold.
	 */
	String pt[] = { "6", "8", "10", "12", "14", "16", "18", "20", "24", "28",
			"32", "36", "40" };
	/**
	 * Localized style labels in the order getTPos returns: regular, italic, bold.
	 */
	String type []  = new String[3];
	Border border1;
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel jPanel_T1 = new JPanel();
	JPanel jPanel17 = new JPanel();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	JTextField jTextField_T1 = new JTextField();
	JLabel jLabel_T1 = new JLabel();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout7 = new BorderLayout();
	BorderLayout borderLayout6 = new BorderLayout();
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout10 = new BorderLayout();
	JPanel jPanel8 = new JPanel();
	JComboBox<String> jComboBoxV1;
	JLabel jLabel6 = new JLabel();
	JComboBox<String> jComboBoxH1;
	JPanel jPanel10 = new JPanel();
	JLabel jLabel_C1 = new JLabel();
	JComboBox<String> jComboBoxF1;
	JComboBox<String> jComboBoxC1;
	JPanel jPanel9 = new JPanel();
	JLabel jLabel_F1 = new JLabel();
	BorderLayout borderLayout11 = new BorderLayout();
	JPanel jPanel11 = new JPanel();
	JPanel jPanel12 = new JPanel();
	BorderLayout borderLayout12 = new BorderLayout();
	JPanel jPanel13 = new JPanel();
	BorderLayout borderLayout13 = new BorderLayout();
	JComboBox<String> jComboBoxS1;
	JLabel jLabel_S1 = new JLabel();
	JLabel jLabel_Type1 = new JLabel();
	JComboBox<String> jComboBox_Type1;
	JLabel jLabel_pos1 = new JLabel();
	JPanel jPanel14 = new JPanel();
	JTextArea jTextArea1 = new JTextArea();
	JTextArea jTextArea2 = new JTextArea();
	JLabel jLabel_Type2 = new JLabel();
	JLabel jLabel_C2 = new JLabel();
	JPanel jPanel15 = new JPanel();
	JPanel jPanel16 = new JPanel();
	JLabel jLabel_F2 = new JLabel();
	JComboBox<String> jComboBoxV2;
	JPanel jPanel18 = new JPanel();
	BorderLayout borderLayout14 = new BorderLayout();
	BorderLayout borderLayout15 = new BorderLayout();
	JComboBox<String> jComboBoxH2;
	JLabel jLabel_pos2 = new JLabel();
	BorderLayout borderLayout16 = new BorderLayout();
	JPanel jPanel19 = new JPanel();
	JPanel jPanel110 = new JPanel();
	BorderLayout borderLayout17 = new BorderLayout();
	JComboBox<String> jComboBoxC2;
	JComboBox<String> jComboBoxS2;
	JPanel jPanel111 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	JPanel jPanel20 = new JPanel();
	JLabel jLabel_S2 = new JLabel();
	JComboBox<String> jComboBox_Type2;
	JPanel jPanel_T2 = new JPanel();
	BorderLayout borderLayout18 = new BorderLayout();
	JPanel jPanel112 = new JPanel();
	JPanel jPanel21 = new JPanel();
	BorderLayout borderLayout19 = new BorderLayout();
	JPanel jPanel22 = new JPanel();
	BorderLayout borderLayout20 = new BorderLayout();
	JLabel jLabel7 = new JLabel();
	JTextField jTextField_T2 = new JTextField();
	JLabel jLabel_T2 = new JLabel();
	BorderLayout borderLayout21 = new BorderLayout();
	JPanel jPanel23 = new JPanel();
	JComboBox<String> jComboBoxF2;
	JPanel jPanel113 = new JPanel();
	BorderLayout borderLayout110 = new BorderLayout();
	JPanel jPanel114 = new JPanel();
	BorderLayout borderLayout111 = new BorderLayout();
	FlowLayout flowLayout3 = new FlowLayout();
	JPanel jPanel115 = new JPanel();
	JLabel jLabel_C3 = new JLabel();
	BorderLayout borderLayout112 = new BorderLayout();
	BorderLayout borderLayout22 = new BorderLayout();
	BorderLayout borderLayout23 = new BorderLayout();
	JComboBox<String> jComboBoxC3;
	JPanel jPanel_T3 = new JPanel();
	JComboBox<String> jComboBoxF3;
	JComboBox<String> jComboBoxS3;
	JComboBox<String> jComboBox_Type3;
	JLabel jLabel_pos3 = new JLabel();
	BorderLayout borderLayout113 = new BorderLayout();
	JLabel jLabel_Type3 = new JLabel();
	JComboBox<String> jComboBoxV3;
	JPanel jPanel24 = new JPanel();
	BorderLayout borderLayout114 = new BorderLayout();
	JLabel jLabel8 = new JLabel();
	JPanel jPanel116 = new JPanel();
	JPanel jPanel25 = new JPanel();
	JPanel jPanel117 = new JPanel();
	JLabel jLabel_T3 = new JLabel();
	JComboBox<String> jComboBoxH3;
	JPanel jPanel26 = new JPanel();
	JPanel jPanel118 = new JPanel();
	JPanel jPanel119 = new JPanel();
	JLabel jLabel_F3 = new JLabel();
	JPanel jPanel27 = new JPanel();
	JTextField jTextField_T3 = new JTextField();
	BorderLayout borderLayout115 = new BorderLayout();
	JLabel jLabel_S3 = new JLabel();
	JLabel jLabel9 = new JLabel();
	JComboBox<String> jComboBoxF4;
	JLabel jLabel_F4 = new JLabel();
	JPanel jPanel1110 = new JPanel();
	JPanel jPanel28 = new JPanel();
	BorderLayout borderLayout116 = new BorderLayout();
	JLabel jLabel_pos4 = new JLabel();
	JPanel jPanel29 = new JPanel();
	JPanel jPanel1111 = new JPanel();
	JLabel jLabel_S4 = new JLabel();
	JLabel jLabel_C4 = new JLabel();
	JPanel jPanel210 = new JPanel();
	JPanel jPanel1112 = new JPanel();
	JComboBox<String> jComboBoxH4;
	JPanel jPanel211 = new JPanel();
	JPanel jPanel1113 = new JPanel();
	BorderLayout borderLayout117 = new BorderLayout();
	JTextField jTextField_T4 = new JTextField();
	JPanel jPanel1114 = new JPanel();
	BorderLayout borderLayout118 = new BorderLayout();
	JComboBox<String> jComboBoxC4;
	JComboBox<String> jComboBoxS4;
	BorderLayout borderLayout24 = new BorderLayout();
	JComboBox<String> jComboBox_Type4;
	JLabel jLabel_T4 = new JLabel();
	JPanel jPanel1115 = new JPanel();
	JLabel jLabel_Type4 = new JLabel();
	FlowLayout flowLayout4 = new FlowLayout();
	BorderLayout borderLayout119 = new BorderLayout();
	BorderLayout borderLayout25 = new BorderLayout();
	JPanel jPanel1116 = new JPanel();
	JPanel jPanel_T4 = new JPanel();
	BorderLayout borderLayout1110 = new BorderLayout();
	JComboBox<String> jComboBoxV4;
	BorderLayout borderLayout1111 = new BorderLayout();
	JPanel jPanel_N1 = new JPanel();
	JPanel jPanel_N2 = new JPanel();
	JPanel jPanel_N3 = new JPanel();
	JPanel jPanel_N4 = new JPanel();
	JPanel jPanel_N1b = new JPanel();
	JPanel jPanel_N2b = new JPanel();
	JPanel jPanel_N3b = new JPanel();
	JPanel jPanel_N4b = new JPanel();
	JButton infoBtn=new JButton();
	JButton prevBtn=new JButton();

	/**
	 * Per-overlay widget arrays where index i belongs to tab #i+1. All of them are filled by the
	 * first loop in jbInit, so they are null until it runs.
	 */
	JCheckBox jCheckBox[]=new JCheckBox[4];
	JButton jbuc[]=new JButton[4]; /// background color
	JLabel sep[]=new JLabel[4];
	JLabel tLbl[]=new JLabel[4];
	JButton jboc[]=new JButton[4]; //overlay (text) color
	/**
	 * Shows opacity in percent, which is the inverse of the stored transparency fraction.
	 */
	JTextField jText_transp[]=new JTextField[4];
	JLabel jLabel_proc[]=new JLabel[4];
	/**
	 * Gives the preview the owner window for its dialogs, the camera manager and the image type to
	 * draw into.
	 */
	Main main;
	/**
	 * Blank labels placed above the text row of each tab to add vertical space.
	 */
	private final JLabel lblSpacer1 = new JLabel("   ");
	private final JLabel lblSpacer2 = new JLabel("   ");
	private final JLabel lblSpacer3 = new JLabel("   ");
	private final JLabel lblSpacer4 = new JLabel("   ");

	/**
	 * Order matters: the label arrays and the font list must be filled before jbInit, which builds
	 * the combo box models from them. Any exception from jbInit is printed and swallowed, so the
	 * caller still gets a panel, possibly only partly built.
	 */
	public SetPan_Over(Main main, Settings set, SettingsHolder setHldr, LangXMLParser lang) {
		this.setHldr = setHldr;
		this.lang = lang;
		this.main=main;
		this.set=set;
		hor[0] = lang.getStr("|.SOVER17|");
		hor[1] = lang.getStr("|.SOVER18|");
		hor[2] = lang.getStr("|.SOVER19|");
		ver[0] = lang.getStr("|.SOVER14|");
		ver[1] = lang.getStr("|.SOVER15|");
		ver[2] = lang.getStr("|.SOVER16|");
		
		type[0] = lang.getStr("|.SOVER28|");
		type[1] = lang.getStr("|.SOVER29|");
		type[2] = lang.getStr("|.SOVER30|");
		
	     col[0]=lang.getStr("|.SOVER20|");
	     col[1]=lang.getStr("|.SOVER21|");
	     col[2]=lang.getStr("|.SOVER22|");
	     col[3]=lang.getStr("|.SOVER23|");
	     col[4]=lang.getStr("|.SOVER24|");
	     col[5]=lang.getStr("|.SOVER25|");
	     col[6]=lang.getStr("|.SOVER26|");
	     col[7]=lang.getStr("|.SOVER27|");
		
		// Lists every font family installed on this system, so the font boxes offer only what can
		// be rendered here.
		GraphicsEnvironment ge=GraphicsEnvironment.getLocalGraphicsEnvironment();
		font=ge.getAvailableFontFamilyNames();
		
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Builds every widget, loads each one's starting value from setHldr, wires the listeners and
	 * lays out the four tabs in one GridBag column below a black title bar.
	 */
	void jbInit() throws Exception {
	    border1 = BorderFactory.createLineBorder(SystemColor.controlText,1);
	    
	     //Creat comboboxes for color selection
	    jComboBoxC1=new JComboBox<String>();
	    jComboBoxC1.setModel(new DefaultComboBoxModel<String>(col));
	    jComboBoxC2=new JComboBox<String>();
	    jComboBoxC2.setModel(new DefaultComboBoxModel<String>(col));
	    jComboBoxC3=new JComboBox<String>();
	    jComboBoxC3.setModel(new DefaultComboBoxModel<String>(col));
	    jComboBoxC4=new JComboBox<String>();
	    jComboBoxC4.setModel(new DefaultComboBoxModel<String>(col));
	    
	    //Stuff for the new backgroundcolor
			for(int i=0; i<4; i++){
				//Create new components
				jCheckBox[i]=new JCheckBox();
				// Each pass builds the colour row of one tab. Every control is created before the
				// adapters below are attached by index, because those calls need the array slots
				// filled.
				jCheckBox[i].setText(":");
				sep[i]=new JLabel("");
				tLbl[i]=new JLabel(lang.getStr("|.SOVER31|"));
				jbuc[i]=new JButton(" ");
				// With the content area unfilled and the button opaque, the face shows the
				// button's background colour. That makes the button a swatch, and the swatch is
				// the only place the chosen colour is kept.
				jbuc[i].setContentAreaFilled(false);
				jbuc[i].setOpaque(true);
				// The same hover cursor listener is attached to both colour buttons of every tab.
				jbuc[i].addMouseListener(new SetPan_Over_Button_MouseListener());
				jboc[i]=new JButton(" ");
				jboc[i].setContentAreaFilled(false);
				jboc[i].setOpaque(true);
				jboc[i].addMouseListener(new SetPan_Over_Button_MouseListener());
				// The text colour always comes from setHldr, whatever the background setting is.
				jboc[i].setBackground(setHldr.getColor()[i]);
				//Set text and dimensions
				jCheckBox[i].setText(lang.getStr("|.SOVER32|"));
				jText_transp[i]=new JTextField();
				jText_transp[i].setColumns(3);
				// Converts the stored transparency fraction to an opacity percent: a stored 0.25
				// becomes 100 - 25 = 75. The int cast truncates, so 0.333 gives 100 - 33 = 67.
				jText_transp[i].setText(""+(100-(int)(setHldr.getTransp()[i]*100)));
				jLabel_proc[i]=new JLabel("%");
				// When the stored background is off, the swatch shows light grey instead of the
				// stored colour. Ticking the box later restores the stored colour through the
				// check box handler.
				if(setHldr.getIsBackColor()[i]){
					jbuc[i].setBackground(setHldr.getBackColor()[i]);
				}
				else{
					jbuc[i].setBackground(Color.LIGHT_GRAY);
				}
				// The swatch, the transparency field, its label and the percent sign are enabled
				// only while the check box is ticked. Each jCheckBox_uN_actionPerformed toggles
				// the same four together.
				jbuc[i].setEnabled(setHldr.getIsBackColor()[i]);
				jCheckBox[i].setSelected(setHldr.getIsBackColor()[i]);
				jText_transp[i].setEnabled(setHldr.getIsBackColor()[i]);
				tLbl[i].setEnabled(setHldr.getIsBackColor()[i]);
				jLabel_proc[i].setEnabled(setHldr.getIsBackColor()[i]);
				
			}
			//Add actioneventlisteners
			jbuc[0].addActionListener(new SetPan_Over_jButton_u1_actionAdapter(this));
			jbuc[1].addActionListener(new SetPan_Over_jButton_u2_actionAdapter(this));
			jbuc[2].addActionListener(new SetPan_Over_jButton_u3_actionAdapter(this));
			jbuc[3].addActionListener(new SetPan_Over_jButton_u4_actionAdapter(this));
			jCheckBox[0].addActionListener(new SetPan_Over_jCheckBox_u1_actionAdapter(this));
			jCheckBox[1].addActionListener(new SetPan_Over_jCheckBox_u2_actionAdapter(this));
			jCheckBox[2].addActionListener(new SetPan_Over_jCheckBox_u3_actionAdapter(this));
			jCheckBox[3].addActionListener(new SetPan_Over_jCheckBox_u4_actionAdapter(this));
			jboc[0].addActionListener(new SetPan_Over_jButton_o1_actionAdapter(this));
			jboc[1].addActionListener(new SetPan_Over_jButton_o2_actionAdapter(this));
			jboc[2].addActionListener(new SetPan_Over_jButton_o3_actionAdapter(this));
			jboc[3].addActionListener(new SetPan_Over_jButton_o4_actionAdapter(this));

	    
	    // Console trace of the font stored for the first overlay.
	    System.out.println("Font lagrad: "+setHldr.getFont()[0]);
	    
		this.setLayout(borderLayout1);
		// Black header bar with white title text across the top of the panel.
		jPanel1.setBackground(Color.black);
		jPanel1.setLayout(borderLayout2);
		jLabel5.setText("     ");
		jLabel1.setForeground(Color.white);
		jLabel1.setText(" "+lang.getStr("|.SOVER0c|"));
		jLabel2.setText("     ");
		
		jPanel2.setLayout(borderLayout3);
		// One-pixel black line around the whole panel.
		this.setBorder(BorderFactory.createLineBorder(Color.BLACK,1));
		
		 //Info text for the time placeholders
		 jTextArea2.setOpaque(false);
		 // Fixed preferred size so that the placeholder help does not grow with its text.
		 jTextArea2.setPreferredSize(new Dimension(140, 85));
		 jTextArea2.setEditable(false);
		 // Lists the time placeholders and their localized meanings. This panel only shows them;
		 // it does not replace them in the text.
		 jTextArea2.setText("%hh = "+lang.getStr("|.SOVER11|")+"\n%mm = "+lang.getStr("|.SOVER12|")+
				 "\n%ss = "+lang.getStr("|.SOVER13|")+"\n%vv = "+lang.getStr("|.SOVER13b|"));
		 jTextArea2.setRows(5);
		 jTextArea2.setLineWrap(true);
		 jTextArea2.setWrapStyleWord(true);
		 
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, BorderLayout.CENTER);
		this.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jLabel2, BorderLayout.WEST);
		jPanel2.add(jPanel3, BorderLayout.CENTER);
		// One column of three rows: the spacer label at row 0, the tab pane at row 1, and the help
		// text with the buttons at row 2. The sizes are minimums in pixels.
		GridBagLayout gbl_jPanel3 = new GridBagLayout();
		gbl_jPanel3.columnWidths = new int[]{408, 0};
		gbl_jPanel3.rowHeights = new int[]{16, 162, 104, 0};
		// Only the column gets real weight, so extra width goes to the content. The three content
		// rows weigh zero, so extra height goes to the added empty row below them and the content
		// stays at the top.
		gbl_jPanel3.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_jPanel3.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		jPanel3.setLayout(gbl_jPanel3);
		jLabel3.setText(" ");
		GridBagConstraints gbc_jLabel3 = new GridBagConstraints();
		gbc_jLabel3.anchor = GridBagConstraints.NORTH;
		gbc_jLabel3.fill = GridBagConstraints.HORIZONTAL;
		gbc_jLabel3.insets = new Insets(0, 0, 5, 0);
		gbc_jLabel3.gridx = 0;
		gbc_jLabel3.gridy = 0;
		jPanel3.add(jLabel3, gbc_jLabel3);
		
		//Create and set comboboxes
		jComboBoxV1=new JComboBox<String>();
		jComboBoxV1.setModel(new DefaultComboBoxModel<String>(ver));
		jComboBoxH1=new JComboBox<String>();
		jComboBoxH1.setModel(new DefaultComboBoxModel<String>(hor));
		jComboBoxF1=new JComboBox<String>();
		jComboBoxF1.setModel(new DefaultComboBoxModel<String>(font));
		jComboBoxS1=new JComboBox<String>();
		jComboBoxS1.setModel(new DefaultComboBoxModel<String>(pt));
		jComboBox_Type1=new JComboBox<String>();
		jComboBox_Type1.setModel(new DefaultComboBoxModel<String>(type));
		jComboBoxV2=new JComboBox<String>();
		jComboBoxV2.setModel(new DefaultComboBoxModel<String>(ver));
		jComboBoxH2=new JComboBox<String>();
		jComboBoxH2.setModel(new DefaultComboBoxModel<String>(hor));
		jComboBoxF2=new JComboBox<String>();
		jComboBoxF2.setModel(new DefaultComboBoxModel<String>(font));
		jComboBoxS2=new JComboBox<String>();
		jComboBoxS2.setModel(new DefaultComboBoxModel<String>(pt));
		jComboBox_Type2=new JComboBox<String>();
		jComboBox_Type2.setModel(new DefaultComboBoxModel<String>(type));
		jComboBoxV3=new JComboBox<String>();
		jComboBoxV3.setModel(new DefaultComboBoxModel<String>(ver));
		jComboBoxH3=new JComboBox<String>();
		jComboBoxH3.setModel(new DefaultComboBoxModel<String>(hor));
		jComboBoxF3=new JComboBox<String>();
		jComboBoxF3.setModel(new DefaultComboBoxModel<String>(font));
		jComboBoxS3=new JComboBox<String>();
		jComboBoxS3.setModel(new DefaultComboBoxModel<String>(pt));
		jComboBox_Type3=new JComboBox<String>();
		jComboBox_Type3.setModel(new DefaultComboBoxModel<String>(type));
		jComboBoxV4=new JComboBox<String>();
		jComboBoxV4.setModel(new DefaultComboBoxModel<String>(ver));
		jComboBoxH4=new JComboBox<String>();
		jComboBoxH4.setModel(new DefaultComboBoxModel<String>(hor));
		jComboBoxF4=new JComboBox<String>();
		jComboBoxF4.setModel(new DefaultComboBoxModel<String>(font));
		jComboBoxS4=new JComboBox<String>();
		jComboBoxS4.setModel(new DefaultComboBoxModel<String>(pt));
		jComboBox_Type4=new JComboBox<String>();
		jComboBox_Type4.setModel(new DefaultComboBoxModel<String>(type));
		
		//----------Box 1---------
		jComboBoxV1.setSelectedIndex(getVPos(setHldr.getPos_v()[0]));
		jComboBoxH1.setSelectedIndex(getHPos(setHldr.getPos_h()[0]));
		// setSelectedItem needs an exact match, so a stored font that is not installed leaves the
		// box on the first family in the list.
		jComboBoxF1.setSelectedItem(setHldr.getFont()[0]);
		// The size is turned into a String because the size model holds Strings; a stored 12
		// matches "12".
		jComboBoxS1.setSelectedItem(""+setHldr.getFnt_size()[0]);
		// Concatenation turns a null style into "null", which getTPos maps to 0 like any other
		// unknown value.
		jComboBox_Type1.setSelectedIndex(getTPos(""+setHldr.getType()[0]));
		jTextField_T1.setText(setHldr.getText()[0]);
		//----------Box 2---------
		jComboBoxV2.setSelectedIndex(getVPos(setHldr.getPos_v()[1]));
		jComboBoxH2.setSelectedIndex(getHPos(setHldr.getPos_h()[1]));
		jComboBoxF2.setSelectedItem(setHldr.getFont()[1]);
		jComboBoxS2.setSelectedItem(""+setHldr.getFnt_size()[1]);
		jComboBox_Type2.setSelectedIndex(getTPos(""+setHldr.getType()[1]));
		jTextField_T2.setText(setHldr.getText()[1]);
		//----------Box 3---------
		jComboBoxV3.setSelectedIndex(getVPos(setHldr.getPos_v()[2]));
		jComboBoxH3.setSelectedIndex(getHPos(setHldr.getPos_h()[2]));
		jComboBoxF3.setSelectedItem(setHldr.getFont()[2]);
		jComboBoxS3.setSelectedItem(""+setHldr.getFnt_size()[2]);
		jComboBox_Type3.setSelectedIndex(getTPos(""+setHldr.getType()[2]));
		jTextField_T3.setText(setHldr.getText()[2]);
		//----------Box 4---------
		jComboBoxV4.setSelectedIndex(getVPos(setHldr.getPos_v()[3]));
		jComboBoxH4.setSelectedIndex(getHPos(setHldr.getPos_h()[3]));
		jComboBoxF4.setSelectedItem(setHldr.getFont()[3]);
		jComboBoxS4.setSelectedItem(""+setHldr.getFnt_size()[3]);
		jComboBox_Type4.setSelectedIndex(getTPos(""+setHldr.getType()[3]));
		jTextField_T4.setText(setHldr.getText()[3]);

//	*********************TAB pans*****************
		jPanel_T1.setLayout(borderLayout5);
		jPanel17.setLayout(flowLayout1);
		jPanel7.setLayout(borderLayout8);
		jPanel6.setLayout(borderLayout6);
		// Twenty columns sets the preferred width of each overlay text field.
		jTextField_T1.setColumns(20);
		jLabel_T1.setToolTipText("");
		jLabel_T1.setText("#1:");
		jPanel5.setLayout(borderLayout7);
		jPanel4.setLayout(borderLayout10);
		jLabel6.setText(" ");
		jLabel_C1.setText(lang.getStr("|.SOVER2|"));
		jLabel_F1.setText(lang.getStr("|.SOVER3|"));
		jPanel10.setLayout(borderLayout11);
		jPanel11.setLayout(borderLayout12);
		jPanel12.setLayout(borderLayout13);
		jLabel_S1.setText(lang.getStr("|.SOVER5|"));
		jLabel_Type1.setText(lang.getStr("|.SOVER4|"));
		jLabel_pos1.setText(lang.getStr("|.SOVER1|"));
		jLabel_Type2.setText(lang.getStr("|.SOVER4|"));
		jLabel_C2.setText(lang.getStr("|.SOVER2|"));
		jPanel15.setLayout(borderLayout14);
		jLabel_F2.setText(lang.getStr("|.SOVER3|"));
		jPanel18.setLayout(borderLayout18);
		jLabel_pos2.setText(lang.getStr("|.SOVER1|"));
		jPanel19.setLayout(borderLayout16);
		jPanel110.setLayout(borderLayout19);
		jPanel111.setLayout(borderLayout17);
		jLabel_S2.setText(lang.getStr("|.SOVER5|"));
		jPanel_T2.setLayout(borderLayout20);
		jPanel112.setLayout(flowLayout2);
		jPanel21.setLayout(borderLayout15);
		jPanel22.setLayout(borderLayout21);
		jLabel7.setText(" ");
		jTextField_T2.setColumns(20);
		jLabel_T2.setToolTipText("");
		jLabel_T2.setText("#2:");
		jPanel114.setLayout(borderLayout113);
		jPanel115.setLayout(borderLayout115);
		jLabel_C3.setText(lang.getStr("|.SOVER2|"));
		jPanel_T3.setLayout(borderLayout22);
		jLabel_pos3.setText(lang.getStr("|.SOVER1|"));
		jLabel_Type3.setText(lang.getStr("|.SOVER4|"));
		jPanel24.setLayout(borderLayout23);
		jLabel8.setText(" ");
		jPanel116.setLayout(borderLayout114);
		jPanel25.setLayout(borderLayout110);
		jPanel117.setLayout(borderLayout111);
		jLabel_T3.setToolTipText("");
		jLabel_T3.setText("#3:");
		jPanel118.setLayout(borderLayout112);
		jPanel119.setLayout(flowLayout3);
		jLabel_F3.setText(lang.getStr("|.SOVER3|"));
		jTextField_T3.setColumns(20);
		jLabel_S3.setText(lang.getStr("|.SOVER5|"));
		jLabel9.setText(" ");
		jLabel_F4.setText(lang.getStr("|.SOVER3|"));
		jPanel1110.setLayout(borderLayout117);
		jLabel_pos4.setText(lang.getStr("|.SOVER1|"));
		jPanel29.setLayout(borderLayout118);
		jPanel1111.setLayout(borderLayout1111);
		jLabel_S4.setText(lang.getStr("|.SOVER5|"));
		jLabel_C4.setText(lang.getStr("|.SOVER2|"));
		jPanel210.setLayout(borderLayout25);
		jPanel1112.setLayout(borderLayout1110);
		jPanel1113.setLayout(borderLayout116);
		jTextField_T4.setColumns(20);
		jPanel1114.setLayout(flowLayout4);
		jLabel_T4.setToolTipText("");
		jLabel_T4.setText("#4:");
		jPanel1115.setLayout(borderLayout119);
		jLabel_Type4.setText(lang.getStr("|.SOVER4|"));
		jPanel_T4.setLayout(borderLayout24);
		
		
		//-------------------------------------jPanel3//
		GridBagConstraints gbc_jTabbedPane1 = new GridBagConstraints();
		gbc_jTabbedPane1.fill = GridBagConstraints.BOTH;
		gbc_jTabbedPane1.insets = new Insets(0, 0, 5, 0);
		gbc_jTabbedPane1.gridx = 0;
		gbc_jTabbedPane1.gridy = 1;
		jPanel3.add(jTabbedPane1, gbc_jTabbedPane1);
		// Tabs are added in order #1 to #4, here and further down, so the tab order matches the
		// array index plus one.
		jTabbedPane1.add(jPanel_T1,lang.getStr("|.SOVER6|")+" #1 ");	
		jPanel17.add(jLabel_T1, null);
		jPanel17.add(jTextField_T1, null);
		// Tab 1 nests its rows as follows: the text row goes north, and below it sit the position
		// row, the colour row, the style and size row, and then the font row.
		jPanel_T1.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jPanel6, BorderLayout.CENTER);
		
		jPanel_T1.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jPanel17, BorderLayout.WEST);
		jPanel5.add(lblSpacer1, BorderLayout.NORTH);
		
		jPanel7.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(jPanel8, BorderLayout.WEST);
		jPanel8.add(jLabel_pos1, null);
		jPanel8.add(jComboBoxV1, null);
		
		jPanel8.add(jLabel6, null);
		jPanel8.add(jComboBoxH1, null);
		
		jPanel6.add(jPanel10, BorderLayout.NORTH);
		jPanel10.add(jPanel9, BorderLayout.WEST);
		jPanel9.add(jLabel_C1, null);
		// Colour row order: label, text colour swatch, separator, background check box, background
		// swatch, transparency label, percent field, percent sign.
		jPanel9.add(jboc[0]);
		jPanel9.add(sep[0]);
		jPanel9.add(jCheckBox[0]);
		jPanel9.add(jbuc[0]);
		jPanel9.add(tLbl[0]);
		jPanel9.add(jText_transp[0]);
		jPanel9.add(jLabel_proc[0]);
		

		jPanel6.add(jPanel11, BorderLayout.CENTER);
		jPanel11.add(jPanel12, BorderLayout.NORTH);
		jPanel12.add(jPanel13, BorderLayout.WEST);
		// The font row goes in its own panel at the south of the style row, so a long font box
		// does not widen the style and size row.
		jPanel12.add(jPanel_N1b, java.awt.BorderLayout.SOUTH);
		jPanel_N1b.setLayout(new BorderLayout());
		jPanel_N1b.add(jPanel_N1, BorderLayout.WEST);
		jPanel_N1.add(jLabel_F1, null);
		jPanel_N1.add(jComboBoxF1, null);

		jPanel13.add(jLabel_Type1, null);
		jPanel13.add(jComboBox_Type1, null);
		jPanel13.add(jLabel_S1, null);
		jPanel13.add(jComboBoxS1, null);
	
		jPanel23.add(jLabel_C2, null);
		jPanel23.add(jboc[1]);
		jPanel23.add(sep[1]);
		jPanel23.add(jCheckBox[1]);
		jPanel23.add(jbuc[1]);
		jPanel23.add(tLbl[1]);
		jPanel23.add(jText_transp[1]);
		jPanel23.add(jLabel_proc[1]);
		jPanel110.add(jPanel_N2b, BorderLayout.CENTER);
		jPanel_N2b.setLayout(new BorderLayout());
		jPanel_N2b.add(jPanel_N2, BorderLayout.WEST);
		jPanel_N2.add(jLabel_F2, null);
		jPanel_N2.add(jComboBoxF2, null);

		// Tabs 2 and 3 are added to the pane before their children are filled in; the children
		// added afterwards still show, because Swing lays them out when the panel is displayed.
		jTabbedPane1.add(jPanel_T2,lang.getStr("|.SOVER6|")+" #2 ");
		jTabbedPane1.add(jPanel_T3,lang.getStr("|.SOVER6|")+" #3 ");
		jPanel119.add(jLabel_T3, null);
		jPanel119.add(jTextField_T3, null);
		jPanel_T3.add(jPanel25, java.awt.BorderLayout.CENTER);
		jPanel_T3.add(jPanel114, java.awt.BorderLayout.NORTH);
		jPanel114.add(jPanel119, java.awt.BorderLayout.WEST);
		jPanel114.add(lblSpacer3, BorderLayout.NORTH);
		jPanel26.add(jLabel_pos3, null);
		jPanel26.add(jComboBoxV3, null);
		jPanel26.add(jLabel8, null);
		jPanel26.add(jComboBoxH3, null);
		jPanel25.add(jPanel24, java.awt.BorderLayout.CENTER);
		jPanel25.add(jPanel118, java.awt.BorderLayout.NORTH);
		jPanel118.add(jPanel26, java.awt.BorderLayout.WEST);
		jPanel113.add(jLabel_Type3, null);
		jPanel113.add(jComboBox_Type3, null);
		jPanel113.add(jLabel_S3, null);
		jPanel113.add(jComboBoxS3, null);
		jPanel24.add(jPanel116, java.awt.BorderLayout.NORTH);
		jPanel116.add(jPanel27, java.awt.BorderLayout.WEST);
		jPanel24.add(jPanel115, java.awt.BorderLayout.CENTER);
		jPanel115.add(jPanel117, java.awt.BorderLayout.NORTH);
		jPanel117.add(jPanel113, java.awt.BorderLayout.WEST);
		jPanel27.add(jLabel_C3, null);
		jPanel27.add(jboc[2]);
		jPanel27.add(sep[2]);
		jPanel27.add(jCheckBox[2]);
		jPanel27.add(jbuc[2]);
		jPanel27.add(tLbl[2]);
		jPanel27.add(jText_transp[2]);
		jPanel27.add(jLabel_proc[2]);
		jPanel115.add(jPanel_N3b, BorderLayout.CENTER);
		jPanel_N3b.setLayout(new BorderLayout());
		jPanel_N3b.add(jPanel_N3, BorderLayout.WEST);
		jPanel_N3.add(jLabel_F3, null);
		jPanel_N3.add(jComboBoxF3, null);
		jTabbedPane1.add(jPanel_T4,lang.getStr("|.SOVER6|")+" #4 ");
		
		jPanel211.add(jLabel_C4, null);
		jPanel211.add(jboc[3]);
		jPanel211.add(sep[3]);
		jPanel211.add(jCheckBox[3]);
		jPanel211.add(jbuc[3]);
		jPanel211.add(tLbl[3]);
		jPanel211.add(jText_transp[3]);
		jPanel211.add(jLabel_proc[3]);
		
		jPanel1110.add(jPanel_N4b, BorderLayout.CENTER);
		jPanel_N4b.setLayout(new BorderLayout());
		jPanel_N4b.add(jPanel_N4, BorderLayout.WEST);
		jPanel_N4.add(jLabel_F4, null);
		jPanel_N4.add(jComboBoxF4, null);
		
		// Builds tab 4 from the inside out: the colour row and font row go into the centre area,
		// and the position row and text row are added on top.
		jPanel210.add(jPanel1110, java.awt.BorderLayout.CENTER);
		jPanel1110.add(jPanel1112, java.awt.BorderLayout.NORTH);
		jPanel1112.add(jPanel1116, java.awt.BorderLayout.WEST);
		jPanel210.add(jPanel1113, java.awt.BorderLayout.NORTH);
		jPanel1113.add(jPanel211, java.awt.BorderLayout.WEST);

	
		jPanel1116.add(jLabel_Type4, null);
		jPanel1116.add(jComboBox_Type4, null);
		jPanel1116.add(jLabel_S4, null);
		jPanel1116.add(jComboBoxS4, null);
		jPanel29.add(jPanel1111, java.awt.BorderLayout.NORTH);
		jPanel1111.add(jPanel28, java.awt.BorderLayout.WEST);
		jPanel29.add(jPanel210, java.awt.BorderLayout.CENTER);
		jPanel28.add(jLabel_pos4, null);
		jPanel28.add(jComboBoxV4, null);
		jPanel28.add(jLabel9, null);
		jPanel28.add(jComboBoxH4, null);
		jPanel_T4.add(jPanel1115, java.awt.BorderLayout.NORTH);
		jPanel1115.add(jPanel1114, java.awt.BorderLayout.WEST);
		jPanel_T4.add(jPanel29, java.awt.BorderLayout.CENTER);
		jPanel1114.add(jLabel_T4, null);
		jPanel1114.add(jTextField_T4, null);
		jPanel1115.add(lblSpacer4, BorderLayout.NORTH);
//		********************Tab 2 layout******************
		jPanel22.add(jPanel110, BorderLayout.CENTER);
		jPanel110.add(jPanel111, BorderLayout.NORTH);
		jPanel111.add(jPanel16, BorderLayout.WEST);
		jPanel22.add(jPanel18, BorderLayout.NORTH);
		jPanel18.add(jPanel23, BorderLayout.WEST);
		jPanel16.add(jLabel_Type2, null);
		jPanel16.add(jComboBox_Type2, null);
		jPanel16.add(jLabel_S2, null);
		jPanel16.add(jComboBoxS2, null);
		jPanel21.add(jPanel15, BorderLayout.NORTH);
		jPanel15.add(jPanel20, BorderLayout.WEST);
		jPanel21.add(jPanel22, BorderLayout.CENTER);
		jPanel20.add(jLabel_pos2, null);
		jPanel20.add(jComboBoxV2, null);
		jPanel20.add(jLabel7, null);
		jPanel20.add(jComboBoxH2, null);
		jPanel_T2.add(jPanel19, BorderLayout.NORTH);
		jPanel19.add(jPanel112, BorderLayout.WEST);
		jPanel_T2.add(jPanel21, BorderLayout.CENTER);
		jPanel112.add(jLabel_T2, null);
		jPanel112.add(jTextField_T2, null);
		jPanel19.add(lblSpacer2, BorderLayout.NORTH);
		
//		********************Date info panel******************
		jTextArea1.setOpaque(false);
		jTextArea1.setColumns(15);
		jTextArea1.setRows(4);
		jTextArea1.setEditable(false);
		// Lists the date placeholders. The leading line break lines this text up under the time
		// help beside it.
		jTextArea1.setText("\n%YY = "+lang.getStr("|.SOVER8|")+"\n%MM = "+lang.getStr("|.SOVER9|")+"\n%DD = "+lang.getStr("|.SOVER10|"));
		jTextArea1.setRows(5);
		jTextArea1.setLineWrap(true);
		jTextArea1.setWrapStyleWord(true);
		GridBagConstraints gbc_jPanel14 = new GridBagConstraints();
		gbc_jPanel14.anchor = GridBagConstraints.NORTH;
		gbc_jPanel14.fill = GridBagConstraints.HORIZONTAL;
		gbc_jPanel14.gridx = 0;
		gbc_jPanel14.gridy = 2;
		// Row 2 of jPanel3 holds the two help texts and the button column side by side in the
		// panel's default flow layout.
		jPanel3.add(jPanel14, gbc_jPanel14);
		jPanel14.add(jTextArea1, null);
		jPanel14.add(jTextArea2, null);
		// The button texts also serve as their action commands. actionPerformed compares the
		// command against the same language strings to tell the two buttons apart.
		infoBtn.setText(lang.getStr("|.SOVER34|"));
		prevBtn.setText(lang.getStr("|.SOVER33|"));
		infoBtn.addActionListener(this);
		prevBtn.addActionListener(this);
		JPanel btnPan=new JPanel();
		btnPan.setLayout(new BorderLayout());
		
		// The preview button sits above the info button in a small border-layout column.
		btnPan.add(prevBtn, BorderLayout.NORTH);
		btnPan.add(infoBtn, BorderLayout.SOUTH);
		
		jPanel14.add(btnPan, null);
		// Blank labels on the west and east sides of jPanel2 leave margins around the content.
		jPanel2.add(jLabel5, BorderLayout.EAST);

	}
	
	
	/**
	 * Maps a stored horizontal code to a combo index, ignoring case: "L" gives 0, "R" gives 2, and
	 * anything else, null included, gives the centre index 1. The preview maps the indexes back to
	 * "l", "c" and "r".
	 */
	private int getHPos(String value) {

		if("L".equalsIgnoreCase(value)){
			
			return 0;
		}
		else
		if("R".equalsIgnoreCase(value)){
			
			return 2;
		}
		return 1;
	}

	/**
	 * Maps a stored vertical code to a combo index, ignoring case: "U" gives 0, "D" gives 2, and
	 * anything else, null included, gives 1. The preview maps back to "u", "c" and "d", which this
	 * method also accepts.
	 */
	private int getVPos(String value) {
		
		if("U".equalsIgnoreCase(value)){
			
			return 0;
		}
		else
		if("D".equalsIgnoreCase(value)){
			
			return 2;
		}
		return 1;
	}
	/**
	 * Maps a stored style name to an index in the order of the type array: "REGULAR" gives 0,
	 * "ITALIC" gives 1, "BOLD" gives 2, in any case. Any other value falls back to 0, the regular
	 * entry.
	 */
	private int getTPos(String value) {
		if("REGULAR".equalsIgnoreCase(value)){
			return 0;
		}
		else
		if("ITALIC".equalsIgnoreCase(value)){
			return 1;
		}
		else
		if("BOLD".equalsIgnoreCase(value)){
			return 2;
		}
		return 0;
	}
	/**
	 * Handles only the info and preview buttons, told apart by comparing the action command with
	 * their localized labels. Any other command only produces the console prints.
	 */
	public void actionPerformed(ActionEvent e) {
		System.out.println("KNAPP!!!");
		System.out.println(e.getActionCommand());
		String btn=e.getActionCommand();
		if(btn.equals(lang.getStr("|.SOVER34|"))){
			System.out.println("info");
			// Opens the placeholder info dialog, owned by and centred over main.gui.set.
			JDialog dlg=new OverlayInfoDialog(main.gui.set, "", true, main);
			MainGui.centerWindowOverWindow(dlg, main.gui.set);
			dlg.setVisible(true);
		}
		if(btn.equals(lang.getStr("|.SOVER33|"))){
			System.out.println("preview");
			// The whole preview runs inside one try block. Any exception, from a missing camera
			// frame to an unparsable value, ends in an error dialog instead of escaping to the
			// event thread.
			try{

				// Parallel arrays where index i is overlay i+1, in the shapes that
				// ImageModifier.setText and addImgOver take. backColor stays null for every
				// overlay whose background box is off.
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
				
				int[] imgOverPosX=new int[4];
				int[] imgOverPosY=new int[4];
				int[] imgOverTransp=new int[4];
				// An image slot stays null when the image-overlay panel has no file for it.
				Image[] imgOverArray={null, null, null, null};
				
		    		// Reads tab 1 into index 0. The three blocks that follow repeat the same steps
		    		// for tabs 2 to 4 with their own widgets.
		    		text[0]=jTextField_T1.getText();
			      int p=jComboBoxV1.getSelectedIndex();
					// Turns the combo index back into a position code, the reverse of getVPos:
					// index 2 gives "d". The three-entry box can only yield 0 to 2, so one case
					// always sets the code.
					switch(p){
					case 0: pos_v[0]="u"; break;
					case 1: pos_v[0]="c"; break;
					case 2: pos_v[0]="d"; break;
					} 
			      p=jComboBoxH1.getSelectedIndex();
					switch(p){
					case 0: pos_h[0]="l"; break;
					case 1: pos_h[0]="c"; break;
					case 2: pos_h[0]="r"; break;
					} 
					// The text colour is read back from the swatch's background, where the colour
					// chooser left it.
					color[0] = jboc[0].getBackground();
					font[0]=jComboBoxF1.getSelectedItem().toString();
					// set.getType turns the style index into the name that the drawing loop below
					// compares against "italic" and "bold".
					type[0]=set.getType(jComboBox_Type1.getSelectedIndex());
					// The size list holds only digit strings and the box is not editable, so a
					// listed entry always parses.
					fnt_size[0]=new Integer(jComboBoxS1.getSelectedItem().toString()).intValue();
					//Set additional value
					if(jCheckBox[0].isSelected()){
						backColor[0] = jbuc[0].getBackground();
					}
					isBackColor[0] = jCheckBox[0].isSelected();
					// The field holds opacity in percent; it is clamped to 0..100 and turned into
					// a transparency fraction. Typing 80 gives (100 - 80) / 100 = 0.2, 150 is
					// clamped to 100 and gives 0.0, and text that is not a whole number, such as
					// "50%" or an empty field, lands in the catch and gives 0.5.
					try{
						int t = Integer.valueOf(jText_transp[0].getText()).intValue();
						if(t>100){
							t=100;
						}
						if(t<0){
							t=0;
						}
						t=100-t;
						transp[0] = t/(float)100;
					}
					catch(Exception ee){
						transp[0]=0.5f;
					}
					
					
					// Tab 2 into index 1, with the same mappings, clamping and 0.5 default as tab
					// 1.
					text[1]=jTextField_T2.getText();
				      p=jComboBoxV2.getSelectedIndex();
						switch(p){
						case 0: pos_v[1]="u"; break;
						case 1: pos_v[1]="c"; break;
						case 2: pos_v[1]="d"; break;
						} 
				      p=jComboBoxH2.getSelectedIndex();
						switch(p){
						case 0: pos_h[1]="l"; break;
						case 1: pos_h[1]="c"; break;
						case 2: pos_h[1]="r"; break;
						} 
						color[1] = jboc[1].getBackground();
						font[1]=jComboBoxF2.getSelectedItem().toString();
						type[1]=set.getType(jComboBox_Type2.getSelectedIndex());
						fnt_size[1]=new Integer(jComboBoxS2.getSelectedItem().toString()).intValue();
						//Set additional value
						if(jCheckBox[1].isSelected()){
							backColor[1] = jbuc[1].getBackground();
						}
						isBackColor[1] = jCheckBox[1].isSelected();
						try{
							int t = Integer.valueOf(jText_transp[1].getText()).intValue();
							if(t>100){
								t=100;
							}
							if(t<0){
								t=0;
							}
							t=100-t;
							transp[1] = t/(float)100;
						}
						catch(Exception ee){
							transp[1]=0.5f;
						}

					// Tab 3 into index 2, with the same steps as tab 1.
					text[2]=jTextField_T3.getText();
				      p=jComboBoxV3.getSelectedIndex();
						switch(p){
						case 0: pos_v[2]="u"; break;
						case 1: pos_v[2]="c"; break;
						case 2: pos_v[2]="d"; break;
						} 
				      p=jComboBoxH3.getSelectedIndex();
						switch(p){
						case 0: pos_h[2]="l"; break;
						case 1: pos_h[2]="c"; break;
						case 2: pos_h[2]="r"; break;
						} 
						color[2] = jboc[2].getBackground();
						font[2]=jComboBoxF3.getSelectedItem().toString();
						type[2]=set.getType(jComboBox_Type3.getSelectedIndex());
						fnt_size[2]=new Integer(jComboBoxS3.getSelectedItem().toString()).intValue();
						//Set additional value
						if(jCheckBox[2].isSelected()){
							backColor[2] = jbuc[2].getBackground();
						}
						isBackColor[2] = jCheckBox[2].isSelected();
						try{
							int t = Integer.valueOf(jText_transp[2].getText()).intValue();
							if(t>100){
								t=100;
							}
							if(t<0){
								t=0;
							}
							t=100-t;
							transp[2] = t/(float)100;
						}
						catch(Exception ee){
							transp[2]=0.5f;
						}
					// Tab 4 into index 3, with the same steps as tab 1.
					text[3]=jTextField_T4.getText();
				      p=jComboBoxV4.getSelectedIndex();
						switch(p){
						case 0: pos_v[3]="u"; break;
						case 1: pos_v[3]="c"; break;
						case 2: pos_v[3]="d"; break;
						} 
				      p=jComboBoxH4.getSelectedIndex();
						switch(p){
						case 0: pos_h[3]="l"; break;
						case 1: pos_h[3]="c"; break;
						case 2: pos_h[3]="r"; break;
						} 
						color[3] = jboc[3].getBackground();
						font[3]=jComboBoxF4.getSelectedItem().toString();
						type[3]=set.getType(jComboBox_Type4.getSelectedIndex());
						fnt_size[3]=new Integer(jComboBoxS4.getSelectedItem().toString()).intValue();
						//Set additional value
						if(jCheckBox[3].isSelected()){
							backColor[3] = jbuc[3].getBackground();
						}
						isBackColor[3] = jCheckBox[3].isSelected();
						try{
							int t = Integer.valueOf(jText_transp[3].getText()).intValue();
							if(t>100){
								t=100;
							}
							if(t<0){
								t=0;
							}
							t=100-t;
							transp[3] = t/(float)100;
						}
						catch(Exception ee){
							transp[3]=0.5f;
						}
						
						//Image overlay
						for(int i=0; i<4; i++){
							try{
								int x=Integer.parseInt(set.setPan_ImgOver.xpos[i].getText());
								imgOverPosX[i]=x;
							}
							catch(NumberFormatException ex){
								imgOverPosX[i]=0;
							}
							try{
								int y=Integer.parseInt(set.setPan_ImgOver.ypos[i].getText());
								imgOverPosY[i]=y;
							}
							catch(NumberFormatException ex){
								imgOverPosY[i]=0;
							}
							try{
								int num=Integer.parseInt(set.setPan_ImgOver.transp[i].getText());
								if(num<0){
									num=0;
								}
								if(num>100){
									num=100;
								}
								imgOverTransp[i]=num;
							}
							catch(NumberFormatException ex){
								
								imgOverTransp[i]=0;
							}
							// Each image is loaded from its file's path; a slot without a file
							// stays null.
							if(set.setPan_ImgOver.iconFile[i]!=null){
								imgOverArray[i]=new ImageIcon(set.setPan_ImgOver.iconFile[i].getPath()).getImage();
							}
							else{
								imgOverArray[i]=null;
							}
						}
	
					// Creates a new image with the frame's size and main.biType and draws the
					// camera manager's buffered frame onto it, so the overlays are painted onto
					// this new image rather than onto the one the camera manager returned.
					BufferedImage imgOrg=main.camMan.getBufferedImage_();
					BufferedImage img=new BufferedImage(imgOrg.getWidth(),imgOrg.getHeight(), main.biType);
					
					Graphics g=img.getGraphics();
					g.drawImage(main.camMan.getBufferedImage_(), 0, 0, null);	
					// Releases the Graphics as soon as the copy is drawn; ImageModifier does its
					// own drawing.
					g.dispose();
					
					
					// A single ImageModifier draws all four text overlays in index order and then
					// adds the image overlays, so images end up on top of the text.
					ImageModifier imgMod=new ImageModifier(img, main);
					for(int j = 0; j<4; j++){
						
						// Turns the style name into an AWT style: "italic" and "bold" match in any
						// case, and anything else, null included, draws plain.
						int type_ = 0;
						if("italic".equalsIgnoreCase(type[j])){
							type_=Font.ITALIC;
						}						
						else
						if("bold".equalsIgnoreCase(type[j])){
							type_=Font.BOLD;
						}
						else{
							type_=Font.PLAIN;
						}
						imgMod.setFont(new Font(font[j], type_, fnt_size[j])); //FONT_STYLE must be an int (PLAIN, BOLD, ITALIC, BOLD | ITALIC)
						// charAt(0) passes one position letter per axis, and each switch above
						// always sets a code for the indexes the boxes offer. Transparency is the
						// fraction computed earlier, and the background arguments are null and
						// false when the box is off.
						imgMod.setText(text[j], pos_h[j].charAt(0), pos_v[j].charAt(0), color[j], 
								backColor[j], isBackColor[j], transp[j]);
					}
					
					imgMod.addImgOver(imgOverArray, imgOverPosX, imgOverPosY, imgOverTransp);
					
					// Takes the finished image back from the modifier before releasing it.
					img=imgMod.getBufImage();
					imgMod.makeNull();
					imgMod=null;
					img.flush();
					// The dialog receives the rendered image in its constructor, is sized with
					// pack and centred over main.gui.set, and its image panel is handed the same
					// image again after setVisible.
					OverlayPreviewDialog dlg=new OverlayPreviewDialog(main.gui.set, "", true, main, img);
					dlg.setTitle(lang.getStr("|.SOVER33|"));
					dlg.pack();
					MainGui.centerWindowOverWindow(dlg, main.gui.set);
					dlg.setVisible(true);
					dlg.invalidate();
					dlg.validate();
					dlg.repaint();
					dlg.imgPan.setImage(img);
				
			}
			//End try-statement
			catch(Exception ee){
				ee.printStackTrace();
				// Shows the exception text under the preview label, so the user sees why the
				// preview failed, then leaves the panel unchanged.
				JOptionPane.showMessageDialog(this, lang.getStr("|.SOVER33|")+":\n"+ee, lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Forwards clicks on tab 1's background swatch to jButton_u1_actionPerformed. Each adapter
	 * class below does the same for one fixed tab and control, holding a reference to this panel.
	 */
	static class SetPan_Over_jButton_u1_actionAdapter implements ActionListener{
		SetPan_Over adaptee;
		SetPan_Over_jButton_u1_actionAdapter(SetPan_Over adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
	        adaptee.jButton_u1_actionPerformed(e);
	    }
	}
	
	/**
	 * Method to bring up colorwindow for user background.
	 */
	void jButton_u1_actionPerformed(ActionEvent e) {
		System.out.println("Välj färg!");
		// The chooser starts at black, not at the swatch's current colour. Cancel returns null and
		// leaves the swatch unchanged, and a picked colour is kept only as the button background,
		// which the preview reads.
		Color colchoose=JColorChooser.showDialog(this, "Choose color", Color.BLACK);	
		if(colchoose!=null){
			jbuc[0].setBackground(colchoose);
		}
		

   }
	
	/**
	 * Forwards clicks on tab 2's background swatch.
	 */
	static class SetPan_Over_jButton_u2_actionAdapter implements ActionListener{
		SetPan_Over adaptee;
		SetPan_Over_jButton_u2_actionAdapter(SetPan_Over adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
			adaptee.jButton_u2_actionPerformed(e);
		}
	}
	
	/**
	 * Method to bring up colorwindow for user background.
	 */
	void jButton_u2_actionPerformed(ActionEvent e) {
		System.out.println("Välj färg!");
		// Same as tab 1, for index 1: black starting colour, and cancel keeps the current swatch.
		Color colchoose=JColorChooser.showDialog(this, "Choose color", Color.BLACK);	
		if(colchoose!=null){
			jbuc[1].setBackground(colchoose);
		}
   }
	
	/**
	 * Forwards clicks on tab 3's background swatch.
	 */
	static class SetPan_Over_jButton_u3_actionAdapter implements ActionListener{
		SetPan_Over adaptee;
		SetPan_Over_jButton_u3_actionAdapter(SetPan_Over adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
			adaptee.jButton_u3_actionPerformed(e);
		}
	}
	
	/**
	 * Method to bring up colorwindow for user background.
	 */
	void jButton_u3_actionPerformed(ActionEvent e) {
		System.out.println("Välj färg!");
		// Same as tab 1, for index 2.
		Color colchoose=JColorChooser.showDialog(this, "Choose color", Color.BLACK);	
		if(colchoose!=null){
			jbuc[2].setBackground(colchoose);
		}
   }

	
	/**
	 * Forwards clicks on tab 4's background swatch.
	 */
	static class SetPan_Over_jButton_u4_actionAdapter implements ActionListener{
		SetPan_Over adaptee;
		SetPan_Over_jButton_u4_actionAdapter(SetPan_Over adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
			adaptee.jButton_u4_actionPerformed(e);
		}
	}
	
	/**
	 * Method to bring up colorwindow for user background.
	 */
	void jButton_u4_actionPerformed(ActionEvent e) {
		System.out.println("Välj färg!");
		// Same as tab 1, for index 3.
		Color colchoose=JColorChooser.showDialog(this, "Choose color", Color.BLACK);	
		if(colchoose!=null){
			jbuc[3].setBackground(colchoose);
		}
   }
	
	
	/**
	 * Forwards tab 1's background check box to jCheckBox_u1_actionPerformed.
	 */
	static class SetPan_Over_jCheckBox_u1_actionAdapter implements ActionListener{
		SetPan_Over adaptee;
		SetPan_Over_jCheckBox_u1_actionAdapter(SetPan_Over adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
	        adaptee.jCheckBox_u1_actionPerformed(e);
	    }
	}

	
	/**
	 * Method to select background color for text.
	 */
	void jCheckBox_u1_actionPerformed(ActionEvent e) {	
		// Unticking greys the swatch, and ticking again restores the colour stored in setHldr, so
		// a colour picked before unticking is not kept. The transparency field, the swatch button
		// and both labels then follow the box's new state.
		if(!jCheckBox[0].isSelected()){
			jbuc[0].setBackground(Color.LIGHT_GRAY);
		}
		else{
			jbuc[0].setBackground(setHldr.getBackColor()[0]);
		}
		jText_transp[0].setEnabled(jCheckBox[0].isSelected());
		jbuc[0].setEnabled(jCheckBox[0].isSelected());
		tLbl[0].setEnabled(jCheckBox[0].isSelected());
		jLabel_proc[0].setEnabled(jCheckBox[0].isSelected());

   }
	
	/**
	 * Forwards tab 2's background check box.
	 */
	static class SetPan_Over_jCheckBox_u2_actionAdapter implements ActionListener{
		SetPan_Over adaptee;
		SetPan_Over_jCheckBox_u2_actionAdapter(SetPan_Over adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
			adaptee.jCheckBox_u2_actionPerformed(e);
		}
	}
	
	/**
	 * Method to select background color for text.
	 */
	void jCheckBox_u2_actionPerformed(ActionEvent e) {
		// Same as tab 1, for index 1: grey when unticked, the stored colour from setHldr when
		// ticked.
		if(!jCheckBox[1].isSelected()){
			jbuc[1].setBackground(Color.LIGHT_GRAY);
		}
		else{
			jbuc[1].setBackground(setHldr.getBackColor()[1]);
		}
		jText_transp[1].setEnabled(jCheckBox[1].isSelected());
		jbuc[1].setEnabled(jCheckBox[1].isSelected());
		tLbl[1].setEnabled(jCheckBox[1].isSelected());
		jLabel_proc[1].setEnabled(jCheckBox[1].isSelected());

   }
	
	/**
	 * Forwards tab 3's background check box.
	 */
	static class SetPan_Over_jCheckBox_u3_actionAdapter implements ActionListener{
		SetPan_Over adaptee;
		SetPan_Over_jCheckBox_u3_actionAdapter(SetPan_Over adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
			adaptee.jCheckBox_u3_actionPerformed(e);
		}
	}
	
	/**
	 * Method to select background color for text.
	 */
	void jCheckBox_u3_actionPerformed(ActionEvent e) {
		// Same as tab 1, for index 2.
		if(!jCheckBox[2].isSelected()){
			jbuc[2].setBackground(Color.LIGHT_GRAY);
		}
		else{
			jbuc[2].setBackground(setHldr.getBackColor()[2]);
		}
		jText_transp[2].setEnabled(jCheckBox[2].isSelected());
		jbuc[2].setEnabled(jCheckBox[2].isSelected());
		tLbl[2].setEnabled(jCheckBox[2].isSelected());
		jLabel_proc[2].setEnabled(jCheckBox[2].isSelected());

   }
	
	/**
	 * Forwards tab 4's background check box.
	 */
	static class SetPan_Over_jCheckBox_u4_actionAdapter implements ActionListener{
		SetPan_Over adaptee;
		SetPan_Over_jCheckBox_u4_actionAdapter(SetPan_Over adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
			adaptee.jCheckBox_u4_actionPerformed(e);
		}
	}
	
	/**
	 * Method to select background color for text.
	 */
	void jCheckBox_u4_actionPerformed(ActionEvent e) {
		// Same as tab 1, for index 3.
		if(!jCheckBox[3].isSelected()){
			jbuc[3].setBackground(Color.LIGHT_GRAY);
		}
		else{
			jbuc[3].setBackground(setHldr.getBackColor()[3]);
		}
		jText_transp[3].setEnabled(jCheckBox[3].isSelected());
		jbuc[3].setEnabled(jCheckBox[3].isSelected());
		tLbl[3].setEnabled(jCheckBox[3].isSelected());
		jLabel_proc[3].setEnabled(jCheckBox[3].isSelected());

   }
	
	/**
	 * Forwards clicks on tab 1's text colour swatch to jButton_o1_actionPerformed.
	 */
	static class SetPan_Over_jButton_o1_actionAdapter implements ActionListener{
		SetPan_Over adaptee;
		SetPan_Over_jButton_o1_actionAdapter(SetPan_Over adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
	        adaptee.jButton_o1_actionPerformed(e);
	    }
	}
	
	/**
	 * Method to bring up colorwindow for the text color.
	 */
	void jButton_o1_actionPerformed(ActionEvent e) {
		System.out.println("Välj färg!");
		// The chooser starts at white. Cancel returns null and leaves the text colour as it was,
		// and the picked colour lives only in the button background until the preview reads it.
		Color colchoose=JColorChooser.showDialog(this, "Choose color", Color.WHITE);	
		if(colchoose!=null){
			jboc[0].setBackground(colchoose);
		}
		

	}
	/**
	 * Forwards clicks on tab 2's text colour swatch.
	 */
	static class SetPan_Over_jButton_o2_actionAdapter implements ActionListener{
		SetPan_Over adaptee;
		SetPan_Over_jButton_o2_actionAdapter(SetPan_Over adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
	        adaptee.jButton_o2_actionPerformed(e);
	    }
	}
	
	/**
	 * Method to bring up colorwindow for the text color.
	 */
	void jButton_o2_actionPerformed(ActionEvent e) {
		System.out.println("Välj färg!");
		// Same as tab 1, for index 1.
		Color colchoose=JColorChooser.showDialog(this, "Choose color", Color.WHITE);	
		if(colchoose!=null){
			jboc[1].setBackground(colchoose);
		}
		

	}
	/**
	 * Forwards clicks on tab 3's text colour swatch.
	 */
	static class SetPan_Over_jButton_o3_actionAdapter implements ActionListener{
		SetPan_Over adaptee;
		SetPan_Over_jButton_o3_actionAdapter(SetPan_Over adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
	        adaptee.jButton_o3_actionPerformed(e);
	    }
	}
	
	/**
	 * Method to bring up colorwindow for the text color.
	 */
	void jButton_o3_actionPerformed(ActionEvent e) {
		System.out.println("Välj färg!");
		// Same as tab 1, for index 2.
		Color colchoose=JColorChooser.showDialog(this, "Choose color", Color.WHITE);	
		if(colchoose!=null){
			jboc[2].setBackground(colchoose);
		}

	}
	/**
	 * Forwards clicks on tab 4's text colour swatch.
	 */
	static class SetPan_Over_jButton_o4_actionAdapter implements ActionListener{
		SetPan_Over adaptee;
		SetPan_Over_jButton_o4_actionAdapter(SetPan_Over adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
	        adaptee.jButton_o4_actionPerformed(e);
	    }
	}
	
	/**
	 * Method to bring up colorwindow for the text color.
	 */
	void jButton_o4_actionPerformed(ActionEvent e) {
		System.out.println("Välj färg!");
		// Same as tab 1, for index 3.
		Color colchoose=JColorChooser.showDialog(this, "Choose color", Color.WHITE);	
		if(colchoose!=null){
			jboc[3].setBackground(colchoose);
		}
	
	}
	
	/**
	 * Not static, so that it can reach the enclosing panel. While the pointer is over a colour
	 * button, the hand cursor is set on the whole panel, which the button shows because it sets no
	 * cursor of its own; the default cursor returns when the pointer leaves.
	 */
	class SetPan_Over_Button_MouseListener extends MouseAdapter{
		public void mouseEntered(MouseEvent e) {
			SetPan_Over.this.setCursor(new Cursor(java.awt.Cursor.HAND_CURSOR));
		}
		public void mouseExited(MouseEvent e) {
			SetPan_Over.this.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		}
	}
}
