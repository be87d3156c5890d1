/*
 * Builds the panel that chooses what happens on motion: video, image saving, FTP upload, e-mail,
 * running an executable and playing a sound. Each action gets a check box, whose state is read
 * from and written to main.setHldr, and a "Settings..." button, which opens that action's settings
 * dialog over the "motion" frame. Each widget is wired through its own small adapter class, which
 * forwards the event to a public handler here. The video check box alone also calls into
 * main.motionDetector once its setting is stored.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import dordalix.Main;

public class MDPanAction extends JPanel {

	private static final long serialVersionUID = 1913253013819580194L;

	/**
	 * The outer panel uses a BorderLayout and holds the grid panel jPanel1 in its NORTH slot, so
	 * the grid keeps its preferred height at the top and does not stretch when the panel grows.
	 */
	BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Each action has one check box and one Settings button, and both share the action name as a
   * suffix, which the adapter class names repeat.
   */
  JCheckBox jCheckBox_video = new JCheckBox();
  JButton jButton_video = new JButton();

  JCheckBox jCheckBox_file = new JCheckBox();
  JButton jButton_file = new JButton();

  JCheckBox jCheckBox_ftp = new JCheckBox();
  JButton jButton_ftp = new JButton();

  JCheckBox jCheckBox_email = new JCheckBox();
  JButton jButton_email = new JButton();

  JCheckBox jCheckBox_exe = new JCheckBox();
  JButton jButton_exe = new JButton();

  JCheckBox jCheckBox_sound = new JCheckBox();
  JButton jButton_sound = new JButton();
 

  Font font = new java.awt.Font("Lucida Console", Font.PLAIN, 11);
  /**
   * Shared application object; this panel reads main.setHldr, main.gui and main.motionDetector
   * from it at event time, not only at construction.
   */
  Main main;


  /**
   * If jbInit throws, the stack trace is printed and the constructor still returns, so the panel
   * may be only partly built.
   */
  public MDPanAction(Main main) {
    this.main = main;

    try {
      jbInit();
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Sets each label and adapter listener, lays the widgets out, then loads each check box's state
   * from the stored settings.
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridBagLayout1);

    jCheckBox_video.setText("Save video");
    jCheckBox_video.addActionListener(new MDPanAction_jCheckBox_video_actionAdapter(this));

    jButton_video.setText("Settings...");
    jButton_video.addActionListener(new MDPanAction_jButton_video_actionAdapter(this));

    jCheckBox_file.setText("Save image");
    jCheckBox_file.addActionListener(new MDPanAction_jCheckBox_file_actionAdapter(this));

    jButton_file.setText("Settings...");
    jButton_file.addActionListener(new MDPanAction_jButton_file_actionAdapter(this));

    jCheckBox_ftp.setText("Ftp upload");
    jCheckBox_ftp.addActionListener(new MDPanAction_jCheckBox_ftp_actionAdapter(this));

    jButton_ftp.setText("Settings...");
    jButton_ftp.addActionListener(new MDPanAction_jButton_ftp_actionAdapter(this));

    jCheckBox_email.setText("Send e-mail");
    jCheckBox_email.addActionListener(new MDPanAction_jCheckBox_email_actionAdapter(this));

    jButton_email.setText("Settings...");
    jButton_email.addActionListener(new MDPanAction_jButton_email_actionAdapter(this));

    jCheckBox_exe.setText("Run .exe");
    jCheckBox_exe.addActionListener(new MDPanAction_jCheckBox_exe_actionAdapter(this));

    jButton_exe.setText("Settings...");
    jButton_exe.addActionListener(new MDPanAction_jButton_exe_actionAdapter(this));

    jCheckBox_sound.setText("Play sound");
    jCheckBox_sound.addActionListener(new MDPanAction_jCheckBox_sound_actionAdapter(this));

    jButton_sound.setSelectedIcon(null);
    jButton_sound.setText("Settings...");
    jButton_sound.addActionListener(new MDPanAction_jButton_sound_actionAdapter(this));

    this.add(jPanel1, BorderLayout.NORTH);

    // GridBagConstraints places by gridx and gridy, not by the order of add calls: column 0 holds
    // the check boxes and column 1 the buttons, in rows 0 to 5 for video, file, ftp, email, exe
    // and sound.
    jPanel1.add(jButton_ftp, new GridBagConstraints(1, 2, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
    jPanel1.add(jButton_email, new GridBagConstraints(1, 3, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
    jPanel1.add(jButton_exe,new GridBagConstraints(1, 4, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
    jPanel1.add(jButton_sound, new GridBagConstraints(1, 5, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
    jPanel1.add(jButton_file, new GridBagConstraints(1, 1, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
    // Row 0 has a 30-pixel top inset against 10 for the other rows, which leaves extra space above
    // the first pair.
    jPanel1.add(jButton_video, new GridBagConstraints(1, 0, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(30, 5, 0, 0), 0, 0));

    // The check boxes anchor WEST so their labels line up on the left, while the buttons are
    // centred in their column.
    jPanel1.add(jCheckBox_sound, new GridBagConstraints(0, 5, 1, 1, 0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    jPanel1.add(jCheckBox_exe, new GridBagConstraints(0, 4, 1, 1, 0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    jPanel1.add(jCheckBox_email, new GridBagConstraints(0, 3, 1, 1, 0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    jPanel1.add(jCheckBox_ftp, new GridBagConstraints(0, 2, 1, 1, 0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    jPanel1.add(jCheckBox_file, new GridBagConstraints(0, 1, 1, 1, 0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    jPanel1.add(jCheckBox_video, new GridBagConstraints(0, 0, 1, 1, 0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30, 0, 0, 0), 0, 0));

    
    // Init check boxes
    jCheckBox_email.setSelected(main.setHldr.isMotionEmailAction());
    // Swing's setSelected does not fire an ActionEvent, so loading these stored values does not
    // call the handlers below, writes nothing back and does not trigger the video recorder call.
    jCheckBox_exe.setSelected(main.setHldr.isMotionExeAction());
    jCheckBox_file.setSelected(main.setHldr.isMotionFileAction());
    jCheckBox_video.setSelected(main.setHldr.isMotionVideoAction());
    jCheckBox_ftp.setSelected(main.setHldr.isMotionFtpAction());
    jCheckBox_sound.setSelected(main.setHldr.isMotionSoundAction());
  }



  /**
   * Each Settings handler follows the same steps: build the dialog with the "motion" frame as
   * owner, pack it so it has a size, centre it, then show it.
   */
  public void jButton_video_actionPerformed(ActionEvent e) {
    System.out.println("Video");
    // The getFrame result is cast to MotionFrame, so if the frame registered as "motion" is of
    // another type this throws ClassCastException.
    MDVideoSetDlg dlg = new MDVideoSetDlg((MotionFrame)main.gui.getFrame("motion"), "Video settings", true, main);
    dlg.pack();
    MainGui.centerWindow(dlg);
    dlg.setVisible(true);
  }
  

  public void jButton_file_actionPerformed(ActionEvent e) {
    System.out.println("File");
    MDFileSetDlg dlg = new MDFileSetDlg((MotionFrame)main.gui.getFrame("motion"), "File settings", true, main);   
    dlg.pack();
    MainGui.centerWindow(dlg);
    dlg.setVisible(true);
  }
  

  public void jButton_ftp_actionPerformed(ActionEvent e) {
    System.out.println("Ftp");
    MDFtpSetDlg dlg = new MDFtpSetDlg((MotionFrame)main.gui.getFrame("motion"), "Ftp settings", true, main);    
    dlg.pack();
    MainGui.centerWindow(dlg);
    dlg.setVisible(true);
  }
  

  public void jButton_email_actionPerformed(ActionEvent e) {
    System.out.println("email");
    MDEmailSetDlg dlg = new MDEmailSetDlg((MotionFrame)main.gui.getFrame("motion"), "Email settings", true, main);    
    dlg.pack();
    MainGui.centerWindow(dlg);
    // When the e-mail attach setting is off, the centred dialog is raised by 100 pixels before it
    // is shown; for example, a centred top edge at y=300 becomes y=200.
    if(!main.setHldr.isMotionEmailAttach()) {
      Point p = dlg.getLocation();
      p.y -= 100;
      dlg.setLocation(p);
    }
    dlg.setVisible(true);
  }
  

  public void jButton_exe_actionPerformed(ActionEvent e) {
    System.out.println("exe");
    MDExeSetDlg dlg = new MDExeSetDlg((MotionFrame)main.gui.getFrame("motion"), "Executable settings", true, main);     
    dlg.pack();
    MainGui.centerWindow(dlg);
    dlg.setVisible(true);
  }
  

  public void jButton_sound_actionPerformed(ActionEvent e) {
    System.out.println("sound");
    MDSoundSetDlg dlg = new MDSoundSetDlg((MotionFrame)main.gui.getFrame("motion"), "Sound settings", true, main);        
    dlg.pack();
    MainGui.centerWindow(dlg);
    dlg.setVisible(true);
  }
  

  /**
   * The setting is written before startOrStopVideoRecorderThread is called, so the recorder call
   * runs only after the new value is stored.
   */
  public void jCheckBox_video_actionPerformed(ActionEvent e) {
    System.out.println("checkbox video");
    main.setHldr.setMotionVideoAction(jCheckBox_video.isSelected());
    main.motionDetector.startOrStopVideoRecorderThread();
  }
  

  /**
   * The other check box handlers store only the new selected state, with no further call.
   */
  public void jCheckBox_file_actionPerformed(ActionEvent e) {
    main.setHldr.setMotionFileAction(jCheckBox_file.isSelected());
  }
  

  public void jCheckBox_ftp_actionPerformed(ActionEvent e) {
    main.setHldr.setMotionFtpAction(jCheckBox_ftp.isSelected());
  }
  

  public void jCheckBox_email_actionPerformed(ActionEvent e) {
    main.setHldr.setMotionEmailAction(jCheckBox_email.isSelected());
  }
  

  public void jCheckBox_exe_actionPerformed(ActionEvent e) {
    main.setHldr.setMotionExeAction(jCheckBox_exe.isSelected());
  }
  

  public void jCheckBox_sound_actionPerformed(ActionEvent e) {
    main.setHldr.setMotionSoundAction(jCheckBox_sound.isSelected());
  }


}
