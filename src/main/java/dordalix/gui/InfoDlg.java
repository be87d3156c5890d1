package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import dordalix.Main;
import dordalix.StrTool;

/**
 * Modal help dialog that lists the file name variables of StrTool.parseVariables, each with its
 * current value. File output (FileOutputThread) also knows the {N} and {num} counters; they are
 * left out when dateVarsOnly is true, as for the capture window and the motion videos, which only
 * run StrTool.parseVariables.
 */
public class InfoDlg extends JDialog {

	private static final long serialVersionUID = 3356071828432719854L;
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
    boolean dateVarsOnly;
    
    /**Constructor*/
    public InfoDlg(Dialog owner, String title, boolean modal, Main main, boolean dateVarsOnly) {
        super(owner, title, modal);
        
        this.main = main;
        this.dateVarsOnly = dateVarsOnly;
        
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
    	
      jButton1.setText(main.lang.getStr("|.SBTN0|"));
      jButton1.addActionListener(new InfoDlg_jButton1_actionAdapter(this));
      jLabel1.setText("      ");
      jLabel2.setText("      ");
      jLabel3.setText(" ");
      jTextArea1.setOpaque(true);
      jTextArea1.setMargin(new Insets(5,5,5,5));
      jTextArea1.setEditable(false);
      
      String text = "";
      text+=main.lang.getStr("|.INFODLG0|");
      text+="\n";
      text+="\n";
      text+=line("{date}", "|.INFODLG1|");
      text+=line("{dateY}", "|.INFODLG2|");
      text+=line("{dateM}", "|.INFODLG3|");
      text+=line("{dateD}", "|.INFODLG4|");
      text+="\n";
      text+=line("{tstamp}", "|.INFODLG5|");
      text+=line("{tstampH}", "|.INFODLG6|");
      text+=line("{tstampM}", "|.INFODLG7|");
      text+=line("{tstampS}", "|.INFODLG8|");
      text+=line("{tstampMS}", "|.INFODLG9|");
      text+="\n";
      text+=line("{day}", "|.INFODLG10|");
      text+=line("{month}", "|.INFODLG11|");
      text+=line("{dayShort}", "|.INFODLG12|");
      text+=line("{monthShort}", "|.INFODLG13|");
      
      if (!dateVarsOnly) {
    	  text+="\n";
    	  text+=main.lang.getStr("|.INFODLG14|");
    	  text+="\n";
    	  text+="\n";
    	  text+="{3} = "+main.lang.getStr("|.INFODLG15|")+"\n";
    	  text+="{num} = "+main.lang.getStr("|.INFODLG16|")+"\n";
    	  text+="{num3} = "+main.lang.getStr("|.INFODLG17|")+"\n";
      }
      
      jTextArea1.setText(text);
      jTextArea1.setLineWrap(true);
      jTextArea1.setWrapStyleWord(true);
      jTextArea1.setColumns(30);
      jTextArea1.setRows(18);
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
      
      jTextArea1.setCaretPosition(0);
    }
    
    /**
     * One variable with its description and, in brackets, its value now.
     */
    private String line(String var, String key) {
    	return var+" = "+main.lang.getStr(key)+" ("+StrTool.parseVariables(var)+")\n";
    }
    
    void jButton1_actionPerformed(ActionEvent e) {
    	this.dispose();
    }


}
