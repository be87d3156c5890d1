/*
 * Builds the settings panel that shows the current language and lets the user pick a language XML
 * file. The constructor stores the settings, the parser and Main, then jbInit copies the saved
 * language from SettingsHolder into langFile and lays out a black header, a button and a wrapped
 * help text. The button's adapter calls jButton1_actionPerformed. That method opens a file chooser
 * in the "lang" directory, stores the chosen absolute path in langFile, and parses the file only
 * to show its "|.L1|" string in jLabel3. This panel never writes langFile back to SettingsHolder;
 * callers read the public field.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import dordalix.LangXMLParser;
import dordalix.Main;
import dordalix.SettingsHolder;
import dordalix.StrTool;

/**
 * GUI Setting panel for setting the language.
 */
public class SetPan_Lang extends JPanel {
	private static final long serialVersionUID = -5439695670364548336L;
	
	SettingsHolder setHldr;
	LangXMLParser lang;
	
	BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JLabel jLabel2 = new JLabel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton jButton1 = new JButton();
  JPanel jPanel4 = new JPanel();
  JLabel jLabel3 = new JLabel();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jLabel4 = new JLabel();
  JTextArea jTextArea1 = new JTextArea();
  
  /**
   * Path of the selected language file. It starts as "", is set from setHldr.getLang() in jbInit,
   * and is replaced by the absolute path of any file approved in the chooser.
   */
  public String langFile = "";
  SetPan_Lang spl;
  Main main;

  
  public SetPan_Lang(SettingsHolder setHldr, LangXMLParser lang, Main main) {
  	this.main = main;
  	this.setHldr = setHldr;
  	this.lang = lang;
  	spl = this;
    // Exceptions from jbInit are only printed, so a failure leaves the panel partly built rather
    // than stopping construction.
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  void jbInit() throws Exception {
  	// Set the first langFile to the one in setHldr
  	langFile = setHldr.getLang();
  	
    this.setLayout(borderLayout1);
    jPanel1.setBackground(Color.black);
    jPanel1.setLayout(borderLayout2);
    jLabel1.setForeground(Color.white);
    // All visible text is looked up in lang by keys such as "|.SLANG0|", so the panel shows the
    // language loaded when it was built.
    jLabel1.setText(" " + lang.getStr("|.SLANG0|"));
    this.setBorder(BorderFactory.createLineBorder(SystemColor.controlText,1));
    jLabel2.setText(lang.getStr("|.SLANG1|")+" ");
    jButton1.addActionListener(new SetPan_Lang_jButton1_actionAdapter(this));
    jButton1.setText(lang.getStr("|.SLANG2|"));
    // jLabel3 first shows "|.L1|" from the current language; the button handler later fills it
    // with the same key read from the newly chosen file.
    jLabel3.setText(lang.getStr("|.L1|"));
    jPanel6.setLayout(flowLayout1);
    jPanel3.setLayout(borderLayout3);
    jPanel2.setLayout(borderLayout4);
    jLabel4.setText(" ");
    jTextArea1.setColumns(20);
    jTextArea1.setBorder(null);
    jTextArea1.setOpaque(false);
    jTextArea1.setEditable(false);
    // Every "@x" in the "|.SLANG3|" text becomes the "|.SBTN0|" text wrapped in double quotes.
    jTextArea1.setText(lang.getStr("|.SLANG3|").replaceAll("@x","\""+lang.getStr("|.SBTN0|") + "\""));
    jTextArea1.setRows(7);
    jTextArea1.setLineWrap(true);
    jTextArea1.setWrapStyleWord(true);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jLabel1,  BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel3,  BorderLayout.CENTER);
    jPanel6.add(jLabel2, null);
    jPanel6.add(jLabel3, null);
    jPanel3.add(jPanel4,  BorderLayout.CENTER);
    jPanel4.add(jButton1,  null);
    jPanel3.add(jPanel5, BorderLayout.SOUTH);
    jPanel5.add(jTextArea1,  null);
    jPanel2.add(jLabel4, BorderLayout.NORTH);
    jPanel3.add(jPanel6, BorderLayout.NORTH);
  }
  
  void jButton1_actionPerformed(ActionEvent e) {
    // Pick a file to load
    final JFileChooser chooser = new JFileChooser("lang");
    chooser.setDialogTitle(lang.getStr("|.SLANG4|"));
    chooser.setFileFilter(new XmlLangFileFilter());
    // Applies main.fontDefault to the chooser's components so the dialog matches the rest of the
    // GUI.
    FontTool.setComponentFont(chooser.getComponents(), main.fontDefault);
    int returnVal = chooser.showOpenDialog(this);
    if(returnVal == JFileChooser.APPROVE_OPTION) {
    	 System.out.println("You chose to open this file: " +
            chooser.getSelectedFile().getName());
    	 
    	 // langFile keeps the plain absolute path; only the local copy passed to the parser goes
    	 // through StrTool.addSlash.
    	 String file = chooser.getSelectedFile().getAbsolutePath();
    	 langFile = file;
    	 file = StrTool.addSlash(file);
    	 System.out.println("Hepp: "+file);
    	 // A separate parser is built just for the preview, so the panel's own lang and its labels
    	 // stay in the old language.
    	 LangXMLParser lp = new LangXMLParser(file, main);
    	 String str = lp.getStr("|.L1|");
    	 jLabel3.setText(str);
    }
  }
  
  
  /**
   * Forwards button clicks to jButton1_actionPerformed; it is static, so it reaches the panel
   * through the stored adaptee.
   */
  static class SetPan_Lang_jButton1_actionAdapter implements ActionListener {
    SetPan_Lang adaptee;

    SetPan_Lang_jButton1_actionAdapter(SetPan_Lang adaptee) {
      this.adaptee = adaptee;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
      adaptee.jButton1_actionPerformed(e);
    }
  }

}
