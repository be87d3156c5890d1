/*
 * Shows a modal dialog of read-only, word-wrapped localized text that describes two placeholder
 * tokens, with a single button that closes it. The constructor stores Main and calls jbInit, which
 * takes the icon, title, button label and all text from Main. The button reaches
 * jButton1_actionPerformed through its own adapter class.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import dordalix.Main;

public class AnnounceInfoDialog extends JDialog {

	private static final long serialVersionUID = -3995132528523682243L;
	
	JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton jButton1 = new JButton();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea jTextArea1 = new JTextArea();
    BorderLayout borderLayout2 = new BorderLayout();
    
    Main main;
        
    /**
     * The owner is another dialog, so this one stays above it. jbInit replaces both the title and
     * the modal flag passed here.
     */
    public AnnounceInfoDialog(JDialog dialog, String title, boolean modal, Main main) {
        super(dialog, title, modal);
        this.main = main;
        try {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public AnnounceInfoDialog() {
        this(null, "", false, null);
    }
    
    private void jbInit() throws Exception {
        if(main.iconImage != null) {
            setIconImage(main.iconImage);
        }
        panel1.setLayout(borderLayout1);
        // Forces modality whatever the constructor received, so a caller's setVisible(true) blocks
        // until the button closes the dialog.
        setModal(true);
        setTitle(main.lang.getStr("|.SANN6|"));
        jButton1.setText(main.lang.getStr("|.SBTN0|"));
        jButton1.addActionListener(new AnnounceInfoDialog_jButton1_actionAdapter(this));
        // Labels holding only spaces give the west, east and north edges a small fixed gap around
        // the text; the south edge holds the button.
        jLabel1.setText("      ");
        jLabel2.setText("      ");
        jLabel3.setText(" ");
        
        jTextArea1.setEnabled(true);
        jTextArea1.setOpaque(false);
        jTextArea1.setEditable(false);
        
        // Columns and rows set the preferred size that pack uses, about 30 characters by 12 lines;
        // longer text scrolls.
        jTextArea1.setColumns(30);
        jTextArea1.setRows(12);
        // The first two strings are joined with no separator, so any spacing between them must
        // come from the localized text itself. Each of the next two parts is followed by a blank
        // line.
        String text = "";
        text += main.lang.getStr("|.SANN10|");
        
        text += main.lang.getStr("|.SANN11|")+"\n\n";
        
        text +=  main.lang.getStr("|.SANN12|")+"\n\n";
        
        // Each token line reads "token = localized description".
        text +=  "%url_h% = "+main.lang.getStr("|.SANN13|")+"\n";
        text +=  "%url_s% = "+main.lang.getStr("|.SANN14|")+"\n";
        jTextArea1.setText(text);
        
        
        // Wraps at word boundaries, so lines fit the area's width and only vertical scrolling is
        // needed.
        jTextArea1.setLineWrap(true);
        jTextArea1.setWrapStyleWord(true);
        
        
        
        // Caret at the start keeps the view at the top of the text.
        jTextArea1.setCaretPosition(0);
        jPanel2.setLayout(borderLayout2);
        jScrollPane1.setBorder(null);
        getContentPane().add(panel1);
        panel1.add(jPanel1, java.awt.BorderLayout.SOUTH);
        jPanel1.add(jButton1, null);
        panel1.add(jPanel2, java.awt.BorderLayout.CENTER);
        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTextArea1, null);

        panel1.add(jLabel1, java.awt.BorderLayout.WEST);
        panel1.add(jLabel2, java.awt.BorderLayout.EAST);
        panel1.add(jLabel3, java.awt.BorderLayout.NORTH);
        
        pack();
    }
    
    /**
     * Called through the adapter when the button is clicked; closes and releases the dialog.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        dispose();
    }
}
