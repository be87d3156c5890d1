/*
 * Builds the password settings panel: a checkbox for the stream-password setting, a
 * single-selection table backed by PassTableModel, and clear, delete and add buttons. jbInit
 * creates the model and table first, because the layout and fixEnable both use the table.
 * fixEnable then enables or greys the table and buttons according to the checkbox, and the
 * checkbox handler reruns it on every toggle. Clear and delete change main.passHldr after a yes/no
 * confirmation, and add shows PassAddDialog over the settings window. Each handler then
 * revalidates the table so it redraws from the model. The checkbox state is not written back to
 * settings here.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import dordalix.Main;
import dordalix.PassTableModel;

/**
 * This is the password panel on the "Settings" dialogue.
 */
public class SetPan_Pass extends JPanel {
	private static final long serialVersionUID = -358190761542748096L;
	
	BorderLayout borderLayout1 = new BorderLayout();
  JLabel jLabel4 = new JLabel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  JCheckBox jCheckBox1 = new JCheckBox();
  JPanel jPanel5 = new JPanel();
  JTable jTable1;
  JButton jButton_add = new JButton();
  JButton jButton_del = new JButton();
  JButton jButton_clear = new JButton();
  JLabel jLabel3 = new JLabel();
  JScrollPane jScroll = new JScrollPane();
  
  PassTableModel ptm;
  Main main;
  
  public SetPan_Pass(Main main) {
  	this.main = main;
    try {
      jbInit();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  void jbInit() throws Exception {
  	ptm = new PassTableModel(main);
    jTable1 = new JTable(ptm);
    // Row height is the default font size plus 2, so a 12-point font gives 14-pixel rows.
    jTable1.setRowHeight(main.fontDefault.getSize()+2);
    
    jLabel4.setText(" ");
    this.setLayout(borderLayout1);
    jLabel1.setForeground(Color.white);
    jLabel1.setText(" " + main.lang.getStr("|.SPASS0|"));
    jPanel3.setLayout(borderLayout3);
    jPanel1.setBackground(Color.black);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(borderLayout4);
    this.setBorder(BorderFactory.createLineBorder(Color.black));
    jLabel2.setText("       ");
    jPanel4.setLayout(borderLayout6);
    jCheckBox1.setText(main.lang.getStr("|.SPASS1|"));
    // The checkbox starts from setHldr.getUseStreamPassword(), and fixEnable at the end of jbInit
    // follows it.
    jCheckBox1.setSelected(main.setHldr.getUseStreamPassword());
    jCheckBox1.addActionListener(new SetPan_Pass_jCheckBox1_actionAdapter(this));
    jButton_add.setText(main.lang.getStr("|.SBTN2|"));
    jButton_add.addActionListener(new SetPan_Pass_jButton_add_actionAdapter(this));
    jButton_del.setText(main.lang.getStr("|.SBTN3|"));
    jButton_del.addActionListener(new SetPan_Pass_jButton_add_del_actionAdapter(this));
    jButton_clear.setText(main.lang.getStr("|.SBTN4|"));
    jButton_clear.addActionListener(new SetPan_Pass_jButton_add_clear_actionAdapter(this));
    jLabel3.setText("       ");
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jLabel1,  BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel3,  BorderLayout.CENTER);
    jPanel3.add(jLabel2,  BorderLayout.WEST);
    jPanel3.add(jPanel4,  BorderLayout.CENTER);
    
    JPanel jPan = new JPanel();
    jPan.setLayout(new BorderLayout());
    jPan.add(jCheckBox1, BorderLayout.NORTH);
    jPan.add(new JLabel(" "), BorderLayout.CENTER);
    jPanel4.add(jPan,  BorderLayout.NORTH);    
    
    jPanel4.add(jPanel5,  BorderLayout.SOUTH);
    jPanel5.add(jButton_clear,  null);
    jPanel5.add(jButton_del,  null);
    jPanel5.add(jButton_add,  null);
    // The table is placed in the scroll pane's viewport, so its header and scrolling come from
    // jScroll.
    jScroll.getViewport().add(jTable1);
    jPanel4.add(jScroll, BorderLayout.CENTER);
    jPanel4.add(jLabel3, BorderLayout.EAST);
    jPanel2.add(jLabel4, BorderLayout.NORTH);
    
    jScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);    
    // The viewport is made opaque and white so the empty area below the rows matches the table;
    // fixEnable switches both colours together.
    jScroll.getViewport().setOpaque(true);
    jScroll.getViewport().setBackground(Color.WHITE);
    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);      
    jTable1.setPreferredScrollableViewportSize(new Dimension(330, 180));
    // Called last, once every button and the table exist, so the first enabled state matches the
    // checkbox.
    fixEnable();
  }
  
  /**
   * Enables/disables components according to if password should be used.
   */
  void fixEnable() {
  	// Both the table and the viewport background change, so the empty area under the rows greys
  	// out together with the rows.
  	boolean b = jCheckBox1.isSelected();
  	jButton_add.setEnabled(b);
  	jButton_clear.setEnabled(b);
  	jButton_del.setEnabled(b);
  	jTable1.setEnabled(b);
  	if(b == true) {
  		jTable1.setBackground(Color.WHITE);
  		jScroll.getViewport().setBackground(Color.WHITE);
  	}
  	else {
  		jTable1.setBackground(Color.LIGHT_GRAY);
  		jScroll.getViewport().setBackground(Color.LIGHT_GRAY);
  	}
  }
  
  
  
  void jCheckBox1_actionPerformed(ActionEvent e) {
    System.out.println("Checkbox!!!");
    fixEnable();
  }
  
  void jButton_add_clear_actionPerformed(ActionEvent e) {
    System.out.println("Clear!");
    int ans = JOptionPane.showConfirmDialog(this,
        main.lang.getStr("|.SPASS3|")+"\n"+main.lang.getStr("|.SPASS4|"),
        main.lang.getStr("|.SPASS2|"), JOptionPane.YES_NO_OPTION);
    System.out.println("ans: "+ans);
    // Only YES clears; NO or closing the dialog leaves the passwords untouched.
    if(ans == JOptionPane.YES_OPTION) {
      //Clear
      main.passHldr.clearAll();
      // Relies on revalidate to make the table redraw after the holder changed.
      jTable1.revalidate();
    }
  }
  
  void jButton_add_del_actionPerformed(ActionEvent e) {
  	System.out.println("Delete!");
  	int index = jTable1.getSelectedRow();
  	int num = jTable1.getRowCount();
  	System.out.println("got num: "+num);
  	System.out.println("got index: "+index);
  	// Proceeds only when a row is selected; getSelectedRow returns -1 otherwise. A valid selection
  	// runs from 0 to num-1, which satisfies index+1 <= num.
  	if(index != -1 && (index+1)>=0 && (index+1)<=num) {
  		//Selected a row, delete it
  		String user = main.passHldr.getUser(index);
  		int ans = JOptionPane.showConfirmDialog(this,
  				main.lang.getStr("|.SPASS5|").replaceAll("@x", "   "+user+"   ")+"\n"+main.lang.getStr("|.SPASS4|"),
  				main.lang.getStr("|.SPASS2|"), JOptionPane.YES_NO_OPTION);
  		System.out.println("ans: "+ans);
  		if(ans == JOptionPane.YES_OPTION) {
  			//Delete
  			main.passHldr.delPass(index);
    		jTable1.revalidate();
  		}
  	}
  	else {
  		//Didn't select row, message
  		JOptionPane.showMessageDialog(this, 
  				main.lang.getStr("|.SPASS6|")+"\n"+
  				main.lang.getStr("|.SPASS7|").replaceAll("@x", main.lang.getStr("|.SBTN3|")),
  				main.lang.getStr("|.SPASS8|"),
  				JOptionPane.INFORMATION_MESSAGE);
  	}
  }
  
  void jButton_add_actionPerformed(ActionEvent e) {
    System.out.println("knapp1");
    // Open a dialog to choose user and pass
    PassAddDialog pad = new PassAddDialog(
    		main.gui.set, 
        "hello", 
        true,
        main
    );
    MainGui.centerWindowOverWindow(pad, main.gui.set);
    pad.setVisible(true);
    
    // Revalidates once setVisible returns, so a newly added entry can appear in the table.
    jTable1.revalidate();
  }
}
