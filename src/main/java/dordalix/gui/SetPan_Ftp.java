/*
 * Builds the FTP upload settings panel. It covers image type and JPEG quality, upload interval,
 * server and port, user and password, target directory and file name, and the connection
 * checkboxes, all filled from the settings holder when the panel is built. The constructor
 * collects four localized label texts first, then jbInit builds a tree of nested BorderLayout
 * panels. Listener adapters call back into package-private handlers, which keep the quality slider
 * and text field in step, enable quality only for JPG, and tie the auth-error retry box to the
 * retry box. Two buttons open dialogs centred over main.gui.set.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

import dordalix.LangXMLParser;
import dordalix.Main;
import dordalix.SettingsHolder;
import dordalix.StrTool;

/**
 * Implements ActionListener itself only for the file-name wizard button; every other control is
 * wired through a separate adapter object that forwards to one of the handler methods below.
 */
public class SetPan_Ftp extends JPanel implements ActionListener {

  private static final long serialVersionUID = 3486446883226015024L;

  SettingsHolder setHldr;

  LangXMLParser lang;

  BorderLayout borderLayout1 = new BorderLayout();

  JPanel jPanel16 = new JPanel();

  BorderLayout borderLayout15 = new BorderLayout();

  JLabel jLabel_Quality = new JLabel();

  JPanel jPanel13 = new JPanel();

  BorderLayout borderLayout14 = new BorderLayout();

  JPanel jPanel10 = new JPanel();

  BorderLayout borderLayout8 = new BorderLayout();

  JTextField jTextField_Quality = new JTextField();

  BorderLayout borderLayout7 = new BorderLayout();

  BorderLayout borderLayout12 = new BorderLayout();

  JPanel jPanel12 = new JPanel();

  JPanel jPanel7 = new JPanel();

  JPanel jPanel1 = new JPanel();

  JPanel jPanel6 = new JPanel();

  JTextField jTextField_Interval = new JTextField();

  JPanel jPanel14 = new JPanel();

  /**
   * Combo entries are upper case, so the stored file type is upper-cased before it is selected in
   * jbInit.
   */
  String[] type_arg = {"JPG", "GIF", "PNG"};

  JComboBox<String> jComboBox1 = new JComboBox<String>();

  JLabel jLabel5 = new JLabel();

  JLabel jLabel_Seconds = new JLabel();

  JPanel jPanel4 = new JPanel();

  JLabel jLabel1 = new JLabel();

  JLabel jLabel3 = new JLabel();

  BorderLayout borderLayout17 = new BorderLayout();

  JLabel jLabel_Type = new JLabel();

  JPanel jPanel3 = new JPanel();

  JLabel jLabel_Interval = new JLabel();

  JLabel jLabel2 = new JLabel();

  BorderLayout borderLayout10 = new BorderLayout();

  BorderLayout borderLayout4 = new BorderLayout();

  JPanel jPanel2 = new JPanel();

  JPanel jPanel5 = new JPanel();

  BorderLayout borderLayout13 = new BorderLayout();

  JPanel jPanel11 = new JPanel();

  JLabel jLabel_Percent = new JLabel();

  /**
   * Created in jbInit rather than here, with range 1 to 100 and an initial 50, matching the 1 to
   * 100 clamp in the quality key handler.
   */
  JSlider jSlider1;

  BorderLayout borderLayout16 = new BorderLayout();

  BorderLayout borderLayout2 = new BorderLayout();

  BorderLayout borderLayout3 = new BorderLayout();

  BorderLayout borderLayout11 = new BorderLayout();

  JPanel jPanel17 = new JPanel();

  BorderLayout borderLayout5 = new BorderLayout();

  JPanel jPanel15 = new JPanel();

  BorderLayout borderLayout6 = new BorderLayout();

  JPanel jPanel9 = new JPanel();

  JPanel jPanel8 = new JPanel();

  JPanel jPanel18 = new JPanel();

  BorderLayout borderLayout9 = new BorderLayout();

  BorderLayout borderLayout18 = new BorderLayout();

  JPanel jPanel19 = new JPanel();

  JPanel jPanel20 = new JPanel();

  JLabel jLabel_Server = new JLabel();

  BorderLayout borderLayout19 = new BorderLayout();

  JTextField jTextField_Server = new JTextField();

  JLabel jLabel_Port = new JLabel();

  JTextField jTextField_Port = new JTextField();

  JPanel jPanel22 = new JPanel();

  JLabel jLabel_User = new JLabel();

  /**
   * Overrides createToolTip so the password hint set in jbInit is drawn by JMultiLineToolTip at a
   * fixed width of 200; the password field below does the same with the same hint.
   */
  JLabel jLabel_Pass = new JLabel() {
    private static final long serialVersionUID = 1L;

    public JToolTip createToolTip() {
      JMultiLineToolTip tt = new JMultiLineToolTip();
      tt.setFixedWidth(200);
      return tt;
    }
  };

  JTextField jTextField_User = new JTextField();

  JPanel jPanel21 = new JPanel();

  BorderLayout borderLayout20 = new BorderLayout();

  JPanel jPanel23 = new JPanel();

  BorderLayout borderLayout21 = new BorderLayout();

  JPanel jPanel25 = new JPanel();

  BorderLayout borderLayout22 = new BorderLayout();

  JTextField jTextField_Dir = new JTextField();

  JPanel jPanel24 = new JPanel();

  JLabel jLabel_Dir = new JLabel();

  JPanel jPanel26 = new JPanel();

  JPanel jPanel27 = new JPanel();

  BorderLayout borderLayout23 = new BorderLayout();

  BorderLayout borderLayout24 = new BorderLayout();

  JPanel jPanel28 = new JPanel();

  BorderLayout borderLayout25 = new BorderLayout();

  JPanel jPanel29 = new JPanel();

  JTextField jTextField_File = new JTextField();

  JLabel jLabel_File = new JLabel();

  JPasswordField jPasswordField_Pass = new JPasswordField() {
    private static final long serialVersionUID = 1L;

    public JToolTip createToolTip() {
      JMultiLineToolTip tt = new JMultiLineToolTip();
      tt.setFixedWidth(200);
      return tt;
    }
  };

  /**
   * Holds four label texts used only to find the longest one, so that the left-hand labels for
   * interval, server, user, directory and file can be padded to a common length.
   */
  String[] list = new String[4];

  public JCheckBox jBox_retry = new JCheckBox();

  public JCheckBox jBox_retryOnAuthError = new JCheckBox();

  public JCheckBox jBox_stayConnected = new JCheckBox();

  public JCheckBox jBox_chmod = new JCheckBox();

  public JTextField jTextField_chmod = new JTextField();

  public JButton jButton_advanced = new JButton();

  private Main main;

  /**
   * The list must be filled before jbInit, because jbInit pads labels against its longest entry.
   * Any exception from jbInit is printed and swallowed, which can leave the panel only partly
   * built.
   */
  public SetPan_Ftp(Main main, SettingsHolder setHldr, LangXMLParser lang) {
    this.setHldr = setHldr;
    this.lang = lang;
    this.main = main;

    list[0] = lang.getStr("|.SOFTP1|") + " ";
    list[1] = lang.getStr("|.SOFTP2|") + " ";
    list[2] = lang.getStr("|.SOFTP4|") + " ";
    list[3] = lang.getStr("|.SOFTP5|") + " ";

    try {
      this.jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    // The slider must exist before its listener is attached and before setValue is called further
    // down.
    jSlider1 = new JSlider(SwingConstants.HORIZONTAL, 1, 100, 50);
    this.setLayout(borderLayout1);
    jLabel_Quality.setText(lang.getStr("|.SOUT2|") + " ");
    jPanel13.setLayout(borderLayout14);
    jPanel10.setLayout(borderLayout13);
    jTextField_Quality.setColumns(3);

    // Quality as a whole percent, rounded: 0.53f * 100 is 52.999996, which shows as 53.
    int qval = Math.round(setHldr.getFtp_quality() * 100);
    jTextField_Quality.setText("" + qval);

    // Typing in the quality field is parsed on each key release and pushed back into the slider.
    jTextField_Quality.addKeyListener(new SetPan_Ftp_jTextField_Quality_keyAdapter(this));
    jPanel7.setLayout(borderLayout8);
    jPanel1.setBackground(Color.black);
    jPanel1.setLayout(borderLayout2);
    jPanel6.setLayout(borderLayout17);
    jTextField_Interval.setPreferredSize(new Dimension(35, 21));
    // The interval is stored in milliseconds and shown in whole seconds by long division, so 90500
    // is shown as 90 and anything under 1000 as 0.
    jTextField_Interval.setText("" + (setHldr.getFtp_int() / 1000L));
    jTextField_Interval.setColumns(4);
    jTextField_Interval.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel14.setLayout(borderLayout15);
    jLabel5.setText("     ");
    jLabel_Type.setText(lang.getStr("|.SOUT1|") + " ");
    jLabel_Seconds.setText(lang.getStr("|.SOUT4|"));
    jPanel4.setLayout(borderLayout5);
    jLabel1.setForeground(Color.white);
    jLabel1.setText(" " + lang.getStr("|.SOFTP0|"));
    jLabel3.setText(" ");
    jPanel3.setLayout(borderLayout4);

    // Passes the label text together with the longest list entry, so the interval, server, user,
    // directory and file labels come out with matching lengths and their fields line up.
    jLabel_Interval.setText(
        StrTool.adjustLength(lang.getStr("|.SOFTP6|") + " ", StrTool.getLongest(list), false));
    jLabel2.setText("     ");
    jPanel2.setLayout(borderLayout3);
    jPanel5.setLayout(borderLayout7);
    jPanel11.setLayout(borderLayout11);
    jLabel_Percent.setText("%");
    jPanel17.setLayout(borderLayout6);
    jPanel15.setLayout(borderLayout16);
    jPanel9.setLayout(borderLayout10);
    this.setBorder(BorderFactory.createLineBorder(SystemColor.controlText, 1));
    jPanel8.setLayout(borderLayout9);
    jPanel18.setLayout(borderLayout18);

    jLabel_Server.setText(
        StrTool.adjustLength(lang.getStr("|.SOFTP1|") + " ", StrTool.getLongest(list), false));
    jPanel19.setLayout(borderLayout19);
    jTextField_Server.setColumns(18);
    jTextField_Server.setText(setHldr.getFtp_adr());

    jLabel_Port.setText("  " + lang.getStr("|.SOUT5|") + " ");
    jTextField_Port.setPreferredSize(new Dimension(32, 21));
    jTextField_Port.setText("" + (setHldr.getFtp_port()));
    jTextField_Port.setHorizontalAlignment(SwingConstants.RIGHT);

    jLabel_User.setText(
        StrTool.adjustLength(lang.getStr("|.SOFTP2|") + " ", StrTool.getLongest(list), false));

    jLabel_Pass.setText("  " + lang.getStr("|.SOFTP3|") + " ");
    jLabel_Pass.setToolTipText(lang.getStr("|.SOFTP7|"));
    jTextField_User.setText(setHldr.getFtp_user());
    jTextField_User.setPreferredSize(new Dimension(100, 21));
    jPanel22.setLayout(borderLayout20);
    jPanel23.setLayout(borderLayout21);
    jPanel25.setLayout(borderLayout22);
    jTextField_Dir.setPreferredSize(new Dimension(140, 21));
    jTextField_Dir.setText(setHldr.getFtp_dir());

    jLabel_Dir.setText(
        StrTool.adjustLength(lang.getStr("|.SOFTP4|") + " ", StrTool.getLongest(list), false));
    jPanel26.setLayout(borderLayout23);
    jPanel27.setLayout(borderLayout24);
    jPanel28.setLayout(borderLayout25);
    jTextField_File.setPreferredSize(new Dimension(140, 21));
    jTextField_File.setText(setHldr.getFtp_fileName());

    jLabel_File.setText(
        StrTool.adjustLength(lang.getStr("|.SOFTP5|") + " ", StrTool.getLongest(list), false));
    jPasswordField_Pass.setPreferredSize(new Dimension(50, 21));
    // The stored password is copied into the field as plain text, and the field masks it on
    // screen.
    jPasswordField_Pass.setText(setHldr.getFtp_pass());
    jPasswordField_Pass.setToolTipText(lang.getStr("|.SOFTP7|"));

    // Items are added before any listener is attached, so the automatic first selection does not
    // run the combo handler.
    for (String type : type_arg) jComboBox1.addItem(type);

    jComboBox1.addActionListener(new SetPan_Ftp_jComboBox1_actionAdapter(this));
    // The change listener is attached before setValue. Setting a stored quality that differs from
    // 50 therefore writes the slider's value back into the text field. The slider model clamps to
    // its range, so a stored 0.0 gives qval 0, the slider goes to 1 and the field then shows 1.
    jSlider1.addChangeListener(new SetPan_Ftp_jSlider1_changeAdapter(this));
    jSlider1.setValue(qval);

    // The combo listener is already attached, so this selection runs jComboBox1_actionPerformed
    // and sets the quality controls' enabled state. A type not in type_arg leaves JPG selected.
    jComboBox1.setSelectedItem(setHldr.getFtp_fileType().toUpperCase());

    // Runs after the combo handler and disables the quality controls whenever the stored type is
    // not exactly the lower-case string jpg.
    if (!"jpg".equals(setHldr.getFtp_fileType())) {
      jTextField_Quality.setEnabled(false);
      jSlider1.setEnabled(false);
      jTextField_Quality.setEditable(false);
      jLabel_Quality.setEnabled(false);
      jLabel_Percent.setEnabled(false);
    }

    // A black title strip with white text goes at the top; all the settings sit in jPanel2 below
    // it, between two blank spacer labels.
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jLabel1, BorderLayout.CENTER);

    this.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jLabel2, BorderLayout.WEST);
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jLabel3, BorderLayout.NORTH);
    jPanel3.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(jPanel5, BorderLayout.NORTH);
    jPanel5.add(jPanel6, BorderLayout.CENTER);
    jPanel6.add(jPanel17, BorderLayout.WEST);
    jPanel17.add(jLabel_Type, BorderLayout.WEST);
    jPanel17.add(jComboBox1, BorderLayout.CENTER);
    jPanel4.add(jPanel7, BorderLayout.CENTER);
    jPanel7.add(jPanel9, BorderLayout.NORTH);
    jPanel9.add(jPanel10, BorderLayout.NORTH);
    jPanel10.add(jPanel11, BorderLayout.NORTH);
    jPanel11.add(jLabel_Quality, BorderLayout.WEST);
    jPanel11.add(jSlider1, BorderLayout.CENTER);
    jPanel11.add(jPanel12, BorderLayout.EAST);
    jPanel12.add(jTextField_Quality, null);
    jPanel12.add(jLabel_Percent, null);
    jPanel10.add(jPanel13, BorderLayout.SOUTH);
    jPanel13.add(jPanel14, BorderLayout.CENTER);
    jPanel14.add(jPanel15, BorderLayout.NORTH);
    jPanel15.add(jPanel16, BorderLayout.WEST);
    jPanel16.add(jLabel_Interval, null);
    jPanel16.add(jTextField_Interval, null);
    jPanel16.add(jLabel_Seconds, null);
    // Connection option checkboxes and the advanced button, stacked vertically
    JPanel boxPanel = new JPanel();
    boxPanel.setLayout(new BoxLayout(boxPanel, BoxLayout.Y_AXIS));
    // The stay-connected box is placed first in the vertical stack, with a tooltip taken from the
    // language file.
    this.jBox_stayConnected.setSelected(setHldr.isFtp_stayConnected());
    this.jBox_stayConnected.setText(lang.getStr("|.SOFTP11|"));
    this.jBox_stayConnected.setToolTipText(lang.getStr("|.SOFTP12|"));
    this.jBox_stayConnected.setAlignmentX(Component.LEFT_ALIGNMENT);
    boxPanel.add(this.jBox_stayConnected);
    // The retry box gets its own listener, so unchecking it later disables and clears the
    // auth-error box.
    this.jBox_retry.setSelected(setHldr.getFtp_retry());
    this.jBox_retry.setText(lang.getStr("|.SOFTP8|"));
    this.jBox_retry.setAlignmentX(Component.LEFT_ALIGNMENT);
    this.jBox_retry.addActionListener(new SetPan_Ftp_jBox_retry_actionAdapter(this));
    boxPanel.add(this.jBox_retry);

    this.jBox_retryOnAuthError.setSelected(setHldr.isFtp_retryOnAuthError());
    this.jBox_retryOnAuthError.setText(lang.getStr("|.SOFTP10|"));
    this.jBox_retryOnAuthError.setAlignmentX(Component.LEFT_ALIGNMENT);
    // Disabled at startup when retry is off, but its stored selection is kept here; only the retry
    // handler clears it.
    if (!setHldr.getFtp_retry()) this.jBox_retryOnAuthError.setEnabled(false);
    boxPanel.add(this.jBox_retryOnAuthError);

    // Vertical struts put five pixels above and below the advanced button.
    boxPanel.add(Box.createVerticalStrut(5));

    this.jButton_advanced.addActionListener(new SetPan_Ftp_jButton_advanced_actionAdapter(this));
    this.jButton_advanced.setAlignmentX(Component.LEFT_ALIGNMENT);
    this.jButton_advanced.setText(lang.getStr("|.SOFTP18|"));
    boxPanel.add(this.jButton_advanced);
    boxPanel.add(Box.createVerticalStrut(5));
    // Wrapping boxPanel at SOUTH of its own BorderLayout panel keeps the checkboxes and button at
    // the bottom of jPanel13 at their preferred height.
    JPanel jPanel_x = new JPanel();
    jPanel_x.setLayout(new BorderLayout());
    jPanel_x.add(boxPanel, BorderLayout.SOUTH);
    jPanel13.add(jPanel_x, BorderLayout.SOUTH);

    // User, password, directory and file rows are nested through a chain of NORTH and WEST slots,
    // so each row keeps its preferred size instead of stretching.
    jPanel10.add(jPanel8, BorderLayout.CENTER);
    jPanel8.add(jPanel18, BorderLayout.CENTER);
    jPanel18.add(jPanel22, BorderLayout.NORTH);
    jPanel22.add(jPanel21, BorderLayout.WEST);
    jPanel21.add(jLabel_User, null);
    jPanel21.add(jTextField_User, null);
    jPanel21.add(jLabel_Pass, null);
    jPanel21.add(jPasswordField_Pass, null);
    jPanel18.add(jPanel23, BorderLayout.CENTER);
    jPanel23.add(jPanel25, BorderLayout.NORTH);
    jPanel25.add(jPanel24, BorderLayout.WEST);
    jPanel24.add(jLabel_Dir, null);
    jPanel24.add(jTextField_Dir, null);
    jPanel23.add(jPanel26, BorderLayout.CENTER);
    jPanel26.add(jPanel27, BorderLayout.NORTH);
    jPanel27.add(jPanel28, BorderLayout.WEST);
    jPanel28.add(jPanel29, BorderLayout.CENTER);
    jPanel29.add(jLabel_File, null);
    jPanel29.add(jTextField_File, null);

    // File name wizard button next to the file name field
    jPanel29.add(new JLabel("  "), null);
    JButton arrBut = new JButton();
    arrBut.setText(main.lang.getStr("|.SOFTP9|"));
    // Registers this panel as the listener, so a click reaches actionPerformed at the end of the
    // class.
    arrBut.addActionListener(this);
    jPanel29.add(arrBut, null);

    // The server and port row goes at the top of jPanel8, above the user and password row.
    jPanel8.add(jPanel19, BorderLayout.NORTH);
    jPanel19.add(jPanel20, BorderLayout.WEST);
    jPanel20.add(jLabel_Server, null);
    jPanel20.add(jTextField_Server, null);
    jPanel20.add(jLabel_Port, null);
    jPanel20.add(jTextField_Port, null);
    jPanel2.add(jLabel5, BorderLayout.EAST);
  }

  /**
   * If nothing is selected, getSelectedIndex is -1 and getItemAt returns null, which falls into
   * the disabling branch. Only JPG enables the slider, the quality field and their labels.
   */
  void jComboBox1_actionPerformed(ActionEvent e) {
    String value = jComboBox1.getItemAt(jComboBox1.getSelectedIndex());
    if ("JPG".equals(value)) {
      jTextField_Quality.setEnabled(true);
      jSlider1.setEnabled(true);
      jTextField_Quality.setEditable(true);
      jLabel_Quality.setEnabled(true);
      jLabel_Percent.setEnabled(true);
    } else {
      jTextField_Quality.setEnabled(false);
      jSlider1.setEnabled(false);
      jTextField_Quality.setEditable(false);
      jLabel_Quality.setEnabled(false);
      jLabel_Percent.setEnabled(false);
    }
  }

  /**
   * Unchecking retry both disables and clears the auth-error box, so it can never be left selected
   * while retry is off; checking retry re-enables it without selecting it.
   */
  void jBox_retry_actionPerformed(ActionEvent e) {
    System.out.println("Retry: " + jBox_retry.isSelected());
    if (jBox_retry.isSelected()) jBox_retryOnAuthError.setEnabled(true);
    else {
      jBox_retryOnAuthError.setEnabled(false);
      jBox_retryOnAuthError.setSelected(false);
    }
  }

  /**
   * Builds the advanced-settings dialog with main.gui.set as owner and the holder and language
   * objects passed through, then centres it over that window before showing it.
   */
  void jButton_advanced_actionPerformed(ActionEvent e) {
    System.out.println("Advanced ftp settings...");
    SetPan_Ftp_Advanced dialog =
        new SetPan_Ftp_Advanced(main.gui.set, lang.getStr("|.SOFTP24|"), true, setHldr, lang, main);
    MainGui.centerWindowOverWindow(dialog, main.gui.set);
    dialog.setVisible(true);
  }

  /**
   * Copies the slider value into the quality field, which keeps the two in step when the slider is
   * dragged and when jbInit or the key handler sets the slider.
   */
  void jSlider1_stateChanged(ChangeEvent e) {
    JSlider source = (JSlider) e.getSource();
    int value = source.getValue();
    jTextField_Quality.setText("" + value);
  }

  /**
   * Parses the whole field after each key release. Values above 100 are rewritten as 100 and
   * values below 1 as 1, so 250 becomes 100 and 0 or -5 become 1. The result is then sent to the
   * slider, whose change handler writes the same number back into the field.
   */
  void jTextField_Quality_keyReleased(KeyEvent e) {
    String text = jTextField_Quality.getText();
    int value = 0;
    boolean ok = true;

    try {
      // Empty or non-numeric text makes the Integer constructor throw, which marks the input as
      // not ok and leaves the slider unchanged.
      value = new Integer(text);
    } catch (Exception ex) {
      // Drops only the last character, which assumes the bad character was the one just typed:
      // with 7x the field becomes 7. An empty field is left alone, and substring on it would
      // throw.
      if (!"".equals(text)) jTextField_Quality.setText(text.substring(0, text.length() - 1));

      ok = false;
    }

    if (ok) {
      if (value > 100) {
        value = 100;
        jTextField_Quality.setText("100");
      }

      if (value < 1) {
        value = 1;
        jTextField_Quality.setText("1");
      }

      System.out.println("Wrote: " + value);
      jSlider1.setValue(value);
    }
  }

  /**
   * Only the wizard button is registered with this listener. It opens a FileWiz in ftp mode, packs
   * it first so it has a size, centres it over main.gui.set, and then shows it.
   */
  public void actionPerformed(ActionEvent e) {
    System.out.println("Button: " + e.getActionCommand());
    FileWiz fw = new FileWiz(main.gui.set, "Wizard...", true, main, "ftp", "");
    fw.pack();
    MainGui.centerWindowOverWindow(fw, main.gui.set);
    fw.setVisible(true);
  }
}
