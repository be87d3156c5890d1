package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import dordalix.Main;

// The about window
public class About extends JDialog {
 
	private static final long serialVersionUID = 3401446276483565933L;
	/**
	 * Supplies the window icon, the version and build strings and the lang lookup used for every
	 * localized label; must be non-null before jbInit runs.
	 */
	Main main;
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel1 = new JPanel();
    JButton jButton_ok = new JButton();
    Border border1 = BorderFactory.createLineBorder(SystemColor.controlText, 2);
    JTextPane jTextPane = new JTextPane();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    
    /**
     * Any exception from jbInit, such as a BadLocationException from an insert, is printed and
     * swallowed, so the dialog still exists but may be only partly filled. DISPOSE_ON_CLOSE makes
     * the window's close button release the dialog just as the OK button does.
     */
    public About(Frame owner, String title, boolean modal, Main main) {
        super(owner, title, modal);
        
        // Prints whether construction runs on the Swing event thread; the result does not change
        // what follows.
        System.out.println("&&&&&&&&&&&&&& SwingUtilities.isEventDispatchThread(): " + SwingUtilities.isEventDispatchThread() );
        
        this.main = main;
       
        try {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        
    	// The icon is optional; when it is null the dialog keeps its default icon.
    	if(main.iconImage != null) {
    		setIconImage(main.iconImage);
    	}
    	getContentPane().setBackground(Color.white);
        
    	
        getContentPane().setLayout(borderLayout1);
        
        // This one mutable attribute set is changed between inserts, so each run of text takes
        // whatever font, size, weight and color were set just before its insertString call.
        MutableAttributeSet mas = new SimpleAttributeSet();
        
        StyleConstants.setFontFamily(mas,"Verdana");
        
        
        StyleConstants.setBold(mas, true);
        StyleConstants.setFontSize( mas, 16 );
        StyleConstants.setForeground(mas, Color.BLACK);
        jTextPane.setDocument(new DefaultStyledDocument(new StyleContext()));
        Document doc = jTextPane.getDocument();
        jTextPane.setEditable(false);
        // This replaces the size set just above before anything is inserted, so the "Version"
        // label is 12 point bold black and only the version number itself is 16 point.
        StyleConstants.setFontSize( mas, 12 );
        
        doc.insertString(doc.getLength(), "Version  ", mas);
        StyleConstants.setFontSize( mas, 16 );
        doc.insertString(doc.getLength(), main.appVer, mas);
        
        StyleConstants.setFontSize( mas, 12 );
        doc.insertString(doc.getLength(), "       built: " + main.buildDate, mas);
        // Bold is switched off before the blank lines, so the grey block that follows starts from
        // plain text.
        StyleConstants.setBold(mas, false);
        StyleConstants.setFontSize(mas, 12);
        doc.insertString(doc.getLength(), "\n\n", mas);
        
        
        StyleConstants.setFontSize( mas, 10 );
        StyleConstants.setBold(mas, false);
        StyleConstants.setForeground(mas, Color.GRAY);
        doc.insertString(doc.getLength(), "© ", mas);
         
        StyleConstants.setFontSize( mas, 10 );
        StyleConstants.setBold(mas, false);
        // The upper year comes from the system clock when the dialog is built, so the range
        // follows the current year without editing.
        doc.insertString(doc.getLength(), "2003-" + Calendar.getInstance().get(Calendar.YEAR) + "\n", mas);
        
        StyleConstants.setBold(mas, false);
        doc.insertString(doc.getLength(), "Alex Example\n", mas);
        
        // Only this line is bold and black; the color goes back to grey below.
        StyleConstants.setBold(mas, true);
        StyleConstants.setForeground(mas, Color.BLACK);
        doc.insertString(doc.getLength(), "www.webcam-app.example\n\n", mas);
        
      
        
        StyleConstants.setFontSize( mas, 10 );
        StyleConstants.setForeground(mas, Color.GRAY);
        StyleConstants.setBold(mas, true);
        // Heading built from two localized strings, the second shown in parentheses, followed by a
        // newline.
        doc.insertString(doc.getLength(), main.lang.getStr("|.ABW1|") + " (" + main.lang.getStr("|.L1|") + ")\n",mas);
        
        
        StyleConstants.setForeground(mas, Color.GRAY);
        StyleConstants.setBold(mas, false);
        
       
        // The localized string is a semicolon-separated list, and each entry goes on its own line:
        // "a;b" gives two lines. An empty string still yields one empty entry, and so one blank
        // line.
        String[] trans = main.lang.getStr("|.T1|").split(";");
        for(int i = 0; i < trans.length; i++) {
        	doc.insertString(doc.getLength(), trans[i] + "\n", mas);
        }
        doc.insertString(doc.getLength(), "\n", mas);
        doc.insertString(doc.getLength(), "Dordalix uses DSJ, a DirectShow Java wrapper, created by Humatic www.humatic.de/htools/dsj.htm", mas);
        doc.insertString(doc.getLength(), "\n\n", mas);
        doc.insertString(doc.getLength(), "Dordalix is based in part on the work of the Independent JPEG Group.", mas);
        doc.insertString(doc.getLength(), "\n\n", mas);
        doc.insertString(doc.getLength(), "Oracle and Java are registered trademarks of Oracle and/or its affiliates. Other names may be trademarks of their respective owners.", mas);
        
        

        // The adapter forwards clicks to jButton_ok_actionPerformed.
        jButton_ok.addActionListener(new About_jButton_ok_actionAdapter(this));
        getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        // The text pane sits inside the scroll pane's viewport, so a long credit list scrolls
        // vertically in the center region.
        jScrollPane1.getViewport().add(jTextPane);
     
        // With no horizontal scroll bar, the pane's lines wrap to the visible width instead of
        // scrolling sideways.
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        
        jButton_ok.setText(main.lang.getStr("|.ABW3|"));
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        
        
        // A plain string path is resolved as a file relative to the process working directory. If
        // the file is absent the label shows no image, and the text and button still appear.
        ImageIcon aboutimage = new javax.swing.ImageIcon( "img/abouttop.gif" );
        JLabel imgLbl = new JLabel();
        imgLbl.setIcon(aboutimage);
        getContentPane().add(imgLbl, BorderLayout.NORTH);
        
        jPanel1.setBorder(null);
        // Transparent so the white content-pane background shows behind the button.
        jPanel1.setOpaque(false);
        
        jPanel1.add(jButton_ok);

        jTextPane.setMargin( new Insets( 10, 10, 10, 10 ) );
        // Moves the caret to the start so the dialog opens showing the top of the text.
        jTextPane.setCaretPosition(0);
    }
      
    /**
     * Called through the adapter when OK is clicked; dispose closes the window and frees its
     * native resources.
     */
    public void jButton_ok_actionPerformed(ActionEvent e) {
        System.out.println("OK...");
        dispose();
    }
    
    
}
