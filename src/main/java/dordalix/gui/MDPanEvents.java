/*
 * Shows the recorded motion events from main.motionEventList in a single-selection table, with a
 * preview image and a monospace text summary of the selected event beneath it. Table clicks, the
 * up and down keys and the << and >> buttons all change the selected row and then call
 * updateMotionEventInfo, which pulls the row index back into the list's range and redraws the
 * preview and the text. The Delete button, the Delete key and Clear remove events' image files and
 * list entries and then save the list to main.base_path. Clicking the preview opens a modal dialog
 * with the full-size image.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import dordalix.Main;
import dordalix.MotionEventTableModel;

public class MDPanEvents extends JPanel {
 
  private static final long serialVersionUID = -7810008694303380591L;

  GridBagLayout gridBagLayout1 = new GridBagLayout();

  JScrollPane jScrollPane1 = new JScrollPane();
  JScrollPane jScrollPane_text = new JScrollPane();

  public JTable jTable1;

  JButton jButton_left = new JButton();
  JButton jButton_right = new JButton();
  JButton jButton_clear = new JButton();
  
  JPanel jPanel_northContainer = new JPanel();
  JPanel jPanel_btnHldr = new JPanel();

  JTextArea jTextArea1 = new JTextArea();
  ImagePanelFlickerFree imgPan;

  JButton jButton_del = new JButton();
  /**
   * Column headers handed to the table model, in the order Date, Time, Motion (%).
   */
  Vector<String> colNames = new Vector<String>();
  MotionEventTableModel model;
  
  /**
   * Fixed preview height in pixels. The width is derived from the image's aspect ratio in
   * calculatePreviewImageSize.
   */
  private final static int PREVIEW_IMAGE_HEIGHT = 120;

  Main main;

  /**
   * Any exception thrown while building the layout is printed and swallowed, so construction never
   * fails but the panel may be only partly built.
   */
  public MDPanEvents(Main main) {
    this.main = main;
    try {
      jbInit();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }


  /**
   * Row height is the default font size plus two pixels, so a 12-point font gives 14-pixel rows.
   */
  private void jbInit() throws Exception {
    colNames.add("Date");
    colNames.add("Time");
    colNames.add("Motion (%)");
    model = new MotionEventTableModel(main, colNames);
    jTable1 = new JTable(model);
    jTable1.addMouseListener(new MDPanEvents_jTable1_mouseAdapter(this));
    jTable1.addKeyListener(new MDPanEvents_jTable1_keyAdapter(this));
    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jTable1.setRowHeight(main.fontDefault.getSize() + 2);

    this.setLayout(new BorderLayout());
    this.add(jPanel_northContainer, BorderLayout.NORTH);

    jPanel_northContainer.setLayout(gridBagLayout1);
    jButton_left.setText("<<");
    jButton_left.addActionListener(new MDPanEvents_jButton_left_actionAdapter(this));
    jButton_right.setText(">>");
    jButton_right.addActionListener(new MDPanEvents_jButton_right_actionAdapter(this));
    jButton_clear.setText("Clear");
    jButton_clear.addActionListener(new MDPanEvents_jButton_clear_actionAdapter(this));
    
    jTextArea1.setFont(main.fontDefaultMonospace);
    jTextArea1.setText("");
    jTextArea1.setLineWrap(true);
    jTextArea1.setWrapStyleWord(true);
    jTextArea1.setEditable(false);
    jTextArea1.setMargin(new Insets(2,2,2,2));

    jButton_del.setText("Delete");
    jButton_del.addActionListener(new MDPanEvents_jButton_del_actionAdapter(this));
    	
    jPanel_btnHldr.add(jButton_left);
    jPanel_btnHldr.add(jButton_right);
    jPanel_btnHldr.add(jButton_clear);
    // Grid rows in the north container are: 0 the table, 1 the button row, 2 the preview, 3 the
    // text area, 4 the Delete button.
    jPanel_northContainer.add(jPanel_btnHldr,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    
    // jButton_settings is initialised at its declaration, so it already exists here even though it
    // is declared further down. The dialog is modal over the "motion" frame, so setVisible blocks
    // until it is closed.
    jButton_settings.addActionListener(new ActionListener() {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			System.out.println("Settings!");
			MDPanEventsSettingsDialog dlg = new MDPanEventsSettingsDialog((Frame) main.gui
			        .getFrame("motion"), "Limit list size", true, main);
			dlg.pack();
			MainGui.centerWindow(dlg);
			dlg.setVisible(true);
			
		}
	});
    jPanel_btnHldr.add(jButton_settings);
    
    
    // setting default image
    imgPan= new ImagePanelFlickerFree(getWhiteImage(), 160, 120);
    imgPan.addMouseListener(new MDPanEvents_imgPan_mouseAdapter(this));
    jPanel_northContainer.add(imgPan, 
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    jScrollPane1.setViewportView(jTable1);
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.getViewport().setBackground(Color.WHITE);

    // The size is derived from the default font: 30 font sizes wide and 14 high, so a 12-point
    // font gives 360 by 168 pixels.
    jScrollPane1.setPreferredSize(new Dimension(main.fontDefault.getSize()*30,
        main.fontDefault.getSize()*14 ));
    
    jScrollPane_text.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane_text.setViewportView(jTextArea1);

    jScrollPane_text.setPreferredSize(new Dimension(main.fontDefault.getSize()*30,
        main.fontDefault.getSize()*12 ));
        
    
    jTextArea1.setRows(8);

    jPanel_northContainer.add(jScrollPane_text, 
        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));

    jPanel_northContainer.add(jButton_del, 
        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 10, 0), 0, 0));
    // The table goes in grid row 0, above the buttons, even though it is added last.
    jPanel_northContainer.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));

    jTable1.revalidate();
    // The first event is preselected when the list is not empty, so the preview and text are
    // filled at startup rather than blank.
    if(main.motionEventList.size()>0) {
      jTable1.setRowSelectionInterval(0, 0);
      updateMotionEventInfo(0);
    }
  }
  
  
  /**
   * Moves the selection one row up. With nothing selected it jumps to the last row, so with 5
   * events it selects row 4. On row 0 it stays put but still scrolls and refreshes.
   */
  public void jButton_left_actionPerformed(ActionEvent e) {
    System.out.println("left");
    int sel=jTable1.getSelectedRow();
    int pos=sel;
    System.out.println("sel row: " + pos);
    System.out.println("data size: " + main.motionEventList.size());
    if(sel==-1) {
      int i=main.motionEventList.size();
      if(i<=0) return;
      jTable1.setRowSelectionInterval(i-1, i-1);      
      pos=i-1;
    }
    else if(sel>=1) {
      jTable1.setRowSelectionInterval(sel-1, sel-1);
      pos=sel-1;
    }
    
    // Scrolls the table so the newly selected row is in view.
    Rectangle rect=jTable1.getCellRect(pos, 0, true);
    jTable1.scrollRectToVisible(rect);
    updateMotionEventInfo(pos);
    
  }

  /**
   * Moves the selection one row down. With nothing selected it jumps to row 0. On the last row the
   * selection stays where it is.
   */
  public void jButton_right_actionPerformed(ActionEvent e) {
    System.out.println("right");
    int sel=jTable1.getSelectedRow();
    int pos=sel;
    System.out.println("sel row: " + pos);
    System.out.println("data size: " + main.motionEventList.size());
    if(sel==-1) {
      int i=main.motionEventList.size();
      if(i<=0) return;
      jTable1.setRowSelectionInterval(0, 0);
      pos=0;
    }
    else if(sel<main.motionEventList.size()-1) {
      jTable1.setRowSelectionInterval(sel+1, sel+1);
      pos=sel+1;
    }
    Rectangle rect=jTable1.getCellRect(pos, 0, true);
    jTable1.scrollRectToVisible(rect);
    updateMotionEventInfo(pos);
  }
  
  /**
   * Call after the list has changed elsewhere. updateMotionEventInfo adjusts the selected row to
   * fit the list, so a shrunk list or a -1 selection still ends on a valid event.
   */
  public void updateMotionEventTable() {
    
    
    jTable1.revalidate();
    jTable1.repaint();
    updateMotionEventInfo(jTable1.getSelectedRow());
    
  }

  private final JButton jButton_settings = new JButton("Settings...");
  
  /**
   * An empty list gives the white placeholder and empty text. A pos below 0 becomes 0, and a pos
   * past the end becomes the last index, with the table selection moved to match. For example,
   * with 3 events, pos 5 selects and shows row 2.
   */
  private void updateMotionEventInfo(int pos) {
    if(main.motionEventList.size()==0) {      
      imgPan.setImage(getWhiteImage());
      jTextArea1.setText("");
      return;
    }
    
    if(pos<0) {
      pos=0;
      if(main.motionEventList.size()>0)
        jTable1.setRowSelectionInterval(0, 0);
    }
    if (pos >= main.motionEventList.size() && main.motionEventList.size() > 0) {
      pos = main.motionEventList.size() - 1;
      jTable1.setRowSelectionInterval(pos, pos);
    }

    File ff = new File(main.motionEventList.elementAt(pos).getImage());

    // If the event's image file no longer exists, the white placeholder is shown instead of a
    // broken image.
    if (ff.exists()) {
      ImageIcon imgico = new ImageIcon(main.motionEventList.elementAt(pos)
          .getImage());
      // The preview is scaled to PREVIEW_IMAGE_HEIGHT, with the width keeping the image's
      // proportions.
      Dimension imageSize = calculatePreviewImageSize(imgico.getImage());
      imgPan.setImage(imgico.getImage(), imageSize.width, imageSize.height);
      this.revalidate();
    }
    else {
      imgPan.setImage(getWhiteImage());
    }
    String text = "";     
    text += "Date:               " + main.motionEventList.elementAt(pos).getDate() + "\n";
    text += "Time:               " + main.motionEventList.elementAt(pos).getTime() + "\n";
    text += "Duration:           " + main.motionEventList.elementAt(pos).getDuration() + "ms\n";
    text += "Motion:             " + main.motionEventList.elementAt(pos).getMotion() + "%\n";
    text += "Tolerance:          " + main.motionEventList.elementAt(pos).getTolerance() + "%\n";
    text += "Sensitivity:        " + main.motionEventList.elementAt(pos).getSensitivity()+"%\n";
    text += "------------------------------\n";

    text += "Actions taken:\n";
    text += main.motionEventList.elementAt(pos).getActionString();

    jTextArea1.setText(text);
    // Moves the caret to the start so the text area shows the top of the summary and not its end
    // after setText.
    jTextArea1.setCaretPosition(0);
  }
  
  /**
   * The width is the height divided by the height-to-width ratio. A 640x480 image gives a ratio of
   * 0.75, and 120 / 0.75 = 160, so the result is 160x120.
   */
  private Dimension calculatePreviewImageSize(Image img) {
    float ratio = ((float)img.getHeight(null))/((float)img.getWidth(null));
    int width = Math.round(PREVIEW_IMAGE_HEIGHT / ratio);
    System.out.println("calculatePreviewImageSize() width: " + width);
    return new Dimension(width, PREVIEW_IMAGE_HEIGHT);
  }

  private BufferedImage getWhiteImage() {
    return getWhiteImage(160,120);
  }

  private BufferedImage getWhiteImageBig() {
    return getWhiteImage(320,240);
  }
  

  /**
   * Builds a white image of main.biType with a one-pixel black border. drawRect spans width - 1
   * and height - 1 so the border stays inside the image.
   */
  private BufferedImage getWhiteImage(int width, int height) {
    BufferedImage bimg = new BufferedImage(width, height, main.biType);
    Graphics g = bimg.getGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, width, height);
    g.setColor(Color.BLACK);
    g.drawRect(0, 0, width - 1, height - 1);
    

    return bimg;
  }
  
  /**
   * After a Yes answer, it deletes each event's image file, empties the list, saves the empty list
   * and resets the preview and text. The results of File.delete are not checked, so a file that
   * cannot be removed is left behind while the list is still cleared.
   */
  public void jButton_clear_actionPerformed(ActionEvent e) {
    System.out.println("clear");   
    int ans = JOptionPane.showConfirmDialog(this,
        "Are you sure you want to clear the list of events?", "Sure?",
        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    if (ans == JOptionPane.YES_OPTION) {
      for (int i = 0; i < main.motionEventList.size(); i++) {
        String file=main.motionEventList.elementAt(i).getImage();
        File f=new File(file);
        f.delete();
      }
      main.motionEventList.clear();
      jTable1.clearSelection();
      jTable1.revalidate();
      main.motionEventList.saveToFile(main.base_path);
      imgPan.setImage(getWhiteImage());
      jTextArea1.setText("");
      
    }
       
  
  }


  /**
   * A selected row beyond the end is pulled back to the last index before deleting. A selection of
   * -1 is left as it is and ignored by delete.
   */
  public void jButton_del_actionPerformed(ActionEvent e) {
    System.out.println("del");
    int sel = jTable1.getSelectedRow();
    System.out.println("sel row: " + sel);
    System.out.println("data size: " + main.motionEventList.size());
    if (sel > main.motionEventList.size() - 1) {
      sel = main.motionEventList.size() - 1;
      System.out.println("adjusting sel to : " + sel);
    }
    delete(sel);
  }


  /**
   * Deletes the event's image file, removes the entry and saves the list. It then reads the table
   * selection again, and if that selection is at or past the new last index it selects the last
   * row. For example, deleting row 2 of 3 leaves 2 events, so row 1 is selected.
   * updateMotionEventInfo handles the remaining cases, including an empty list.
   */
  public void delete(int pos) {

    // -1 is the table's value for no selection, so nothing is deleted.
    if (pos == -1) return;
   
    
    String file=main.motionEventList.elementAt(pos).getImage();
    File f=new File(file);
    f.delete(); // delete event image
    
    main.motionEventList.removeElementAt(pos);
    jTable1.revalidate();
    main.motionEventList.saveToFile(main.base_path);
    pos = jTable1.getSelectedRow();
    if (pos >= main.motionEventList.size() - 1) {
      pos = main.motionEventList.size() - 1;
      System.out.println("-1");
      if (pos >= 0)
        if(main.motionEventList.size()>0)
          jTable1.setRowSelectionInterval(pos, pos);
      
    }
    updateMotionEventInfo(pos);
  }

  /**
   * Reads the selection the table has already set for this click and shows that event.
   */
  public void jTable1_mousePressed(MouseEvent e) {
    int pos = jTable1.getSelectedRow();
    updateMotionEventInfo(pos);
  }

  /**
   * The handler listens for key release, so an arrow key has already moved the selection. The
   * Delete key removes the selected event directly, without the end-of-list check done for the
   * Delete button.
   */
  public void jTable1_keyReleased(KeyEvent e) { 
    System.out.println("Key: "+ e.getKeyCode());
    if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
      int pos = jTable1.getSelectedRow();
      updateMotionEventInfo(pos);
    } else if (e.getKeyCode() == KeyEvent.VK_DELETE) { 
      int pos = jTable1.getSelectedRow();
      delete(pos);
    }
    
  }

  /**
   * The dialog shows the selected event's full image. With no selection, an empty list or a
   * missing file it shows a 320x240 placeholder instead. An IOException from ImageIO.read is
   * caught below and printed, and no dialog appears.
   */
  public void imgPan_mousePressed(MouseEvent e) {
    System.out.println("mouse on image");
    try {
      final JDialog dlg = new JDialog();
  
      int pos = jTable1.getSelectedRow();
      BufferedImage bimg = null;
      if(pos==-1 || main.motionEventList.size()<=0)
        bimg=getWhiteImageBig();
      else {
        File ff = new File(main.motionEventList.elementAt(pos).getImage());
  
        if(ff.exists())
          bimg = ImageIO.read(new File(main.motionEventList.elementAt(pos).getImage()));
        else
          bimg = getWhiteImageBig();
      }
      // The Close button and the window's close box both call discard and then dispose.
      // DO_NOTHING_ON_CLOSE makes closing go through the listener so discard is never skipped.
      final ImagePanel imagePanel = new ImagePanel(bimg);
      if (main.iconImage != null) dlg.setIconImage(main.iconImage);
      dlg.getContentPane().setLayout(new BorderLayout());
      dlg.getContentPane().add(imagePanel, BorderLayout.CENTER);
      
      JButton btn=new JButton("Close");
      btn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ee) {
          imagePanel.discard();
          dlg.dispose();
        }
      });
      dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      dlg.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) {
          imagePanel.discard();
          dlg.dispose();
        }
      });
      
      dlg.getContentPane().add(btn, BorderLayout.SOUTH);
      if(pos!=-1 && main.motionEventList.size()>0) {
        dlg.setTitle(main.motionEventList.elementAt(pos).getDate() + " " +
          main.motionEventList.elementAt(pos).getTime());
      }
      dlg.pack();
          
      MainGui.centerWindowOverWindow(dlg, (JFrame)main.gui.getFrame("motion"));
      // The dialog is made modal before setVisible, so setVisible blocks until the dialog is
      // closed.
      dlg.setModal(true);
      // Whether the dialog stays on top follows the always-on-top setting in setHldr.
      dlg.setAlwaysOnTop(main.setHldr.getAlwaysOnTop());
      
      dlg.toFront();
      dlg.setVisible(true);
      
      
    
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
