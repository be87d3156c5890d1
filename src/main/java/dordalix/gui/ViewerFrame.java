package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import dordalix.Main;
import dordalix.Viewer;

public class ViewerFrame extends JFrame implements YFrame {

  /*Class that displays current viewers/successful logins */

  private static final long serialVersionUID = -4672059738980640702L;

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  public JLabel jLabel_count = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTable jTable1;
  JPanel jPanel2 = new JPanel();
  JButton jButton_blist = new JButton();
  JButton jButton_ban = new JButton();
  JButton jButton_stop = new JButton();
  JButton jButton_close = new JButton();

  Main main;
  ViewerFrameUpdate update;
  TableModel tm;
  public Vector<String> cols = new Vector<String>();

  public ViewerFrame(Main main) {
    //Constructor
    this.main = main;
    if (main.iconImage != null) {
      setIconImage(main.iconImage);
    }
    System.out
        .println("&&&&&&&&&&&&&& SwingUtilities.isEventDispatchThread(): "
            + SwingUtilities.isEventDispatchThread());
    // The window close button must not dispose directly, so that kill() runs and saves the
    // position and stops the update thread.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    WindowListener l = new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        kill();
      }
    };
    addWindowListener(l);

    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * cols must be filled before the TableModel is built, since the model is given this same vector
   * for its column names.
   */
  private void jbInit() throws Exception {
    //Init GUI
    cols.add(main.lang.getStr("|.VIEWF1|"));
    cols.add(main.lang.getStr("|.VIEWF2|"));
    cols.add(main.lang.getStr("|.VIEWF3|"));
    cols.add(main.lang.getStr("|.VIEWF4|"));
    tm = new TableModel(main, cols);
    jTable1 = new JTable(tm);
    // Rows are two pixels taller than the default font size, so text is not clipped.
    jTable1.setRowHeight(main.fontDefault.getSize() + 2);
    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    getContentPane().setLayout(borderLayout1);
    jLabel_count.setText(main.lang.getStr("|.VIEWF0|") + " "
        + main.viewers.size());
    jLabel_count.setFont(main.fontDefault.deriveFont(Font.BOLD));
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    jScrollPane1.setPreferredSize(new Dimension(450, 250));
    jButton_blist.setText(main.lang.getStr("|.VIEWF7|"));
    jButton_blist.addActionListener(new ViewerFrame_jButton_blist_actionAdapter(
        this));
    jButton_ban.setText(main.lang.getStr("|.VIEWF8|"));
    jButton_ban.addActionListener(new ViewerFrame_jButton_ban_actionAdapter(
        this));
    jButton_stop.setText(main.lang.getStr("|.VIEWF6|"));
    jButton_stop.addActionListener(new ViewerFrame_jButton_stop_actionAdapter(
        this));
    jButton_close.setText(main.lang.getStr("|.IMGW2|"));
    jButton_close
        .addActionListener(new ViewerFrame_jButton_close_actionAdapter(this));
    getContentPane().add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jLabel_count, null);
    getContentPane().add(jScrollPane1, BorderLayout.CENTER);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jButton_stop, null);
    jPanel2.add(jButton_blist, null);
    jPanel2.add(jButton_ban, null);
    jPanel2.add(jButton_close, null);
    jScrollPane1.getViewport().add(jTable1, null);
    jScrollPane1.getViewport().setOpaque(true);
    jScrollPane1.getViewport().setBackground(Color.WHITE);
    // The update thread starts here, only after jTable1, jLabel_count and cols exist, because its
    // loop reads them.
    update = new ViewerFrameUpdate(this);
    setTitle(main.appInstanceName + " - " + main.lang.getStr("|.VIEWF5|"));
    pack();
    setAlwaysOnTop(main.setHldr.getAlwaysOnTop());
  }

  void jButton_stop_actionPerformed(ActionEvent e) {
    //Kill user
    System.out.println("Killing user :-)");
    // Row index is used directly as an index into main.viewers, so table order must match the
    // viewers vector; -1 means no selection.
    int pos = jTable1.getSelectedRow();
    if (pos != -1) {
      main.viewers.elementAt(pos).kill();
    }
  }

  void jButton_ban_actionPerformed(ActionEvent e) {
    //Kill user and ban him
    int pos = jTable1.getSelectedRow();
    if (pos != -1) {
      // The viewer is taken before the dialog, since the rows can change while it is open.
      Viewer v = main.viewers.elementAt(pos);
      // Nothing is banned unless the user answers yes.
      int ans = JOptionPane.showConfirmDialog(this, main.lang.getStr("|.VIEWF9b|"), main.lang.getStr("|.VIEWF9a|"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      if(ans == JOptionPane.YES_OPTION) {
        // The IP is read before kill() so it is still taken from the selected viewer.
        String ip = v.getIP();
        main.banList.addBannedIP(ip);
        v.kill();
        System.out.println("Banned user: " + ip);
      }
    }
  }

  void jButton_blist_actionPerformed(ActionEvent e) {
    //Display bannedlist
    BanListDialog dlg = new BanListDialog(this, main.lang.getStr("|.VIEWF7|"), true, main);
    dlg.pack();
    MainGui.centerWindow(dlg);
    dlg.setVisible(true);
  }

  void jButton_close_actionPerformed(ActionEvent e) {
    //Close dialog
    kill();
  }

  /**
   * Shared by the close button and the window close box. Unregisters the frame, unchecks its menu
   * item, stores the window position and writes settings to XML before disposing. The update
   * thread is stopped last.
   */
  public void kill() {
    //Remove frame
    main.gui.frames.remove(this);
    main.gui.jM_W_Viewers.setSelected(false);
    main.setHldr.setPos_viewf(getLocation());
    main.setHldr.savetoXML(main.base_path);
    this.dispose();
    update.kill();
    System.out.println("Removed: "+toString());
    System.out.println("frames: "+main.gui.frames.size());
  }

  public void changeLang() {
    //Change language
    cols.removeAllElements();
    cols.add(main.lang.getStr("|.VIEWF1|"));
    cols.add(main.lang.getStr("|.VIEWF2|"));
    cols.add(main.lang.getStr("|.VIEWF3|"));
    cols.add(main.lang.getStr("|.VIEWF4|"));
    jLabel_count.setText(main.lang.getStr("|.VIEWF0|") + " " + main.viewers.size());
    // A fresh model is needed, since the table header does not pick up changed names in the
    // existing one.
    jTable1.setModel(new TableModel(main, cols));
    setTitle(main.appInstanceName + " - " + main.lang.getStr("|.VIEWF5|"));
    jButton_blist.setText(main.lang.getStr("|.VIEWF7|"));
    jButton_ban.setText(main.lang.getStr("|.VIEWF8|"));
    jButton_stop.setText(main.lang.getStr("|.VIEWF6|"));
    jButton_close.setText(main.lang.getStr("|.IMGW2|"));
  }

  public void setOnTop(boolean b) {
    //Set On Top
    setAlwaysOnTop(b);
    System.out.println("ViewerFrame OnTop: " + b);
  }

  public String getFrameType() {
    //Return class identifier
    return "viewers";
  }
}
