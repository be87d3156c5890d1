/*
 * Builds a modal dialog that shows, read-only and scrollable, a list of placeholder tokens such as
 * %YYYY, %hh and %apm, each followed by a description fetched from main.lang. The constructor
 * stores main before calling jbInit, because jbInit reads main.iconImage and main.lang. The close
 * button reaches jButton1_actionPerformed through OverlayInfoDialog_jButton1_actionAdapter, which
 * disposes the dialog.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import dordalix.Main;

public class OverlayInfoDialog extends JDialog {

	private static final long serialVersionUID = -4282078359295621804L;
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
    
    /**Constructor*/
    public OverlayInfoDialog(JDialog frame, String title, boolean modal, Main main) {
        super(frame, title, modal);
        
        // Must come before jbInit. If main is null, jbInit throws a NullPointerException, which
        // the catch below prints, and pack is skipped.
        this.main = main;
        
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
        	ex.printStackTrace();
        }
    }
    
    /**Component initialization*/
    private void jbInit() throws Exception {
      if (main.iconImage!=null) this.setIconImage(main.iconImage);
        
    	panel1.setLayout(borderLayout1);
    	// Forces modality regardless of the modal argument given to the constructor.
    	this.setModal(true);	 
    	this.setTitle(main.lang.getStr("|.SANN6|"));
    	
      jButton1.setText(main.lang.getStr("|.SBTN0|"));
      jButton1.addActionListener(new OverlayInfoDialog_jButton1_actionAdapter(this));
      // Labels holding only spaces serve as padding on the west, east and north edges of panel1.
      jLabel1.setText("      ");
      jLabel2.setText("      ");
      jLabel3.setText(" ");
      jTextArea1.setEnabled(true);
      jTextArea1.setOpaque(true);
      jTextArea1.setMargin(new Insets(5,5,5,5));
      jTextArea1.setEditable(false);
      
      String text = "";
      text+=main.lang.getStr("|.SOVER43|");
      text+="\n";
      text+="\n";
      text+=main.lang.getStr("|.SOVER44|");
      text+="\n";
      text+="\n";
      text+="%YYYY = "+main.lang.getStr("|.SOVER7|")+"\n";
      text+="%YY = "+main.lang.getStr("|.SOVER8|")+"\n";
      text+="%MM = "+main.lang.getStr("|.SOVER9|")+"\n";
      text+="%DD = "+main.lang.getStr("|.SOVER10|")+"\n";
      
      text+="\n";
      
      text+="%hh = "+main.lang.getStr("|.SOVER11|")+"\n";
      text+="%mm = "+main.lang.getStr("|.SOVER12|")+"\n";
      text+="%ss = "+main.lang.getStr("|.SOVER13|")+"\n";
      
      text+="%vv = "+main.lang.getStr("|.SOVER13b|")+"\n";
      
      text+="\n";
      
      text+="%HH = "+main.lang.getStr("|.SOVER40|")+"\n";
      // The am/pm descriptions are literal text and are not localized.
      text+="%apm = "+"am/pm"+"\n";
      text+="%APM = "+"AM/PM"+"\n";
      
      text+="%month = "+main.lang.getStr("|.SOVER41|")+"\n";
      text+="%day = "+main.lang.getStr("|.SOVER42|")+"\n";
      
      // replaceFirst treats "@x" as a regex and changes only its first occurrence. A '$' or '\' in
      // the substituted string is read as replacement syntax.
      text+="%monthLang = "+main.lang.getStr("|.SOVER45|").replaceFirst("@x", main.lang.getStr("|.L1|"))+"\n";
      text+="%dayLang = "+main.lang.getStr("|.SOVER46|").replaceFirst("@x", main.lang.getStr("|.L1|"))+"\n";
      
      jTextArea1.setText(text);
      jTextArea1.setLineWrap(true);
      jTextArea1.setWrapStyleWord(true);
      // These sizes set the text area's preferred size, which the constructor's pack call uses to
      // size the dialog.
      jTextArea1.setColumns(25);
      jTextArea1.setRows(15);
      jPanel2.setLayout(borderLayout2);
      jScrollPane1.setBorder(null);
      this.getContentPane().add(panel1);
      panel1.add(jPanel1,  BorderLayout.SOUTH);
      jPanel1.add(jButton1, null);
      panel1.add(jPanel2,   BorderLayout.CENTER);
      jPanel2.add(jScrollPane1,   BorderLayout.CENTER);
      jScrollPane1.getViewport().add(jTextArea1, null);
      panel1.add(jLabel1, BorderLayout.WEST);
      panel1.add(jLabel2, BorderLayout.EAST);
      panel1.add(jLabel3, BorderLayout.NORTH);
      
      // After setText the caret sits at the end of the text, so it is reset here to make the
      // scroll pane open at the top.
      jTextArea1.setCaretPosition(0);
    }
    
    void jButton1_actionPerformed(ActionEvent e) {
    	this.dispose();
    }


}
