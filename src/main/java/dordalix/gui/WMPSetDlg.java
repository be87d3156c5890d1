package dordalix.gui;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import dordalix.Main;
import dordalix.StrTool;

/**
 * Edits the WMP port, maximum connections and profile path. Settings are written only on OK;
 * cancel and the close box discard edits.
 */
public class WMPSetDlg extends JDialog {

  /*WMP settings dialog */

  private static final long serialVersionUID = 1L;

  JPanel panel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JLabel jLabel2 = new JLabel();
  JTextField jTextField2 = new JTextField();
  JPanel jPanel1 = new JPanel();
  JButton jButton_cancel = new JButton();
  JButton jButton_ok = new JButton();
  JButton jButton_change = new JButton();
  JLabel jLabel_wm_info = new JLabel();
  JLabel jLabel_wm_value = new JLabel();

  String wm_profile = null;

  Main main;
  Font fnt = null;

  public WMPSetDlg(Dialog owner, String title, boolean modal, Main main) {
    //Constructor
    super(owner, title, modal);
    this.main = main;
    try {
      this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    //Init GUI
    panel1.setLayout(gridBagLayout1);
    jLabel1.setText("Windows Media Port:");
    // These literal defaults are overwritten further down with the stored settings.
    jTextField1.setText("8083");
    jLabel2.setText("Maximum connections:");
    jTextField2.setText("10");
    jLabel_wm_info.setText("Windows Media Profile:");
    //Keep the current profile unless a new one is chosen
    wm_profile = main.setHldr.getStream_wmp_profile();
    String text = "none";
    // A null profile shows as "none"; otherwise only the file name is shown, not the full path.
    if(main.setHldr.getStream_wmp_profile() != null) {
      text = new File(main.setHldr.getStream_wmp_profile()).getName();
    }
    jLabel_wm_value.setText(text);
    jButton_change.setText("Change...");
    jButton_change.addActionListener(new WMPSetDlg_jButton_change_actionAdapter(this));
    jButton_cancel.setText("Cancel");
    jButton_cancel.addActionListener(new WMPSetDlg_jButton_cancel_actionAdapter(this));
    jButton_ok.setText("OK");
    jButton_ok.addActionListener(new WMPSetDlg_jButton_ok_actionAdapter(this));
    //set layout
    this.getContentPane().add(panel1);
    jPanel1.add(jButton_ok);
    jPanel1.add(jButton_cancel);
    panel1.add(jLabel1,
               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 20, 0, 0), 0, 0));
    panel1.add(jLabel2,
               new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
    panel1.add(jPanel1,
               new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(30, 20, 10, 20), 0, 0));
    panel1.add(jTextField2,
               new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
    panel1.add(jTextField1,
               new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(20, 0, 0, 20), 0, 0));
    panel1.add(jLabel_wm_info,
               new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 20, 0, 20), 0, 0));
    panel1.add(jLabel_wm_value,
               new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 20), 0, 0));
    panel1.add(jButton_change,
               new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 0, 20), 0, 0));
    //Fill gfx
    jTextField1.setText(main.setHldr.getStream_wmp_port() + "");
    jTextField2.setText(main.setHldr.getStream_wmp_maxcon() + "");
    jTextField1.setColumns(4);
    jTextField2.setColumns(2);
    jTextField1.setHorizontalAlignment(JTextField.RIGHT);
    jTextField2.setHorizontalAlignment(JTextField.RIGHT);
  }

  public void jButton_ok_actionPerformed(ActionEvent e) {
    //Save settings
    System.out.println("OK");
    try {
      // Ports below 1 become 1; unparsable text falls back to 8083. No upper bound is applied.
      int p = Integer.parseInt(jTextField1.getText());
      if (p < 1) { p = 1; }
      main.setHldr.setStream_wmp_port(p);
    }
    catch (NumberFormatException ex) { main.setHldr.setStream_wmp_port(8083); }
    try {
      // Clamped to 1..50, so 0 becomes 1 and 80 becomes 50; unparsable text falls back to 5, not
      // to the field's initial 10.
      int p = Integer.parseInt(jTextField2.getText());
      if (p < 1) { p = 1; }
      if (p > 50) { p = 50; }
      main.setHldr.setStream_wmp_maxcon(p);
    }
    catch (NumberFormatException ex) { main.setHldr.setStream_wmp_maxcon(5); }
    main.setHldr.setStream_wmp_profile(wm_profile);
    this.dispose();
  }

  public void jButton_cancel_actionPerformed(ActionEvent e) {
    //Cancel
    System.out.println("cancel");
    this.dispose();
  }

  public void jButton_change_actionPerformed(ActionEvent e) {
    //Open custom profile
    System.out.println("Change!");
    // Starts in a "wm_profiles" directory relative to the working directory.
    JFileChooser chooser = new JFileChooser("wm_profiles");
    chooser.setDialogTitle("Select profile");
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    //Set filter
    chooser.setFileFilter(new PrxFileFilter());
    // Applies the app font only to the chooser's top-level components.
    FontTool.setComponentFont(chooser.getComponents(), main.fontDefault);
    int returnVal = chooser.showOpenDialog(this);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      System.out.println("You chose to open this file: " +
                         chooser.getSelectedFile().getName());
      wm_profile = chooser.getSelectedFile().getAbsolutePath();
      // The stored path is passed through StrTool.addSlash after taking the absolute path.
      wm_profile = StrTool.addSlash(wm_profile);
      System.out.println("Hepp: " + wm_profile);
      jLabel_wm_value.setText(chooser.getSelectedFile().getName());
      // Re-packs because the new file name can change the label width.
      pack();
    }
  }
}
