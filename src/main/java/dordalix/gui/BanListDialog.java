/*
 * Lets the user view, add and remove the entries of main.banList, shown as a single-selection list
 * of strings. jbInit stacks a prompt label, the scrolling list and a row of buttons in three grid
 * rows. Each of the three buttons reaches its handler through its own adapter class. The add and
 * unban handlers change banList and then reload the list from getList, so after each change the
 * display is rebuilt from banList rather than edited in place.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import dordalix.Main;

public class BanListDialog extends JDialog {
    
    private static final long serialVersionUID = -8742272051451528136L;
    
    JPanel rootPanel = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel_info = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    
    
    JList<String> jList1 = new JList<String>();
    JPanel jPanel_btnhldr = new JPanel();
    JButton jButton_close = new JButton();
    JButton jButton_add = new JButton();
    JButton jButton_unban = new JButton();
    
    Main main;

    
    /**
     * Exceptions from jbInit are printed and swallowed, so the dialog may appear partly built.
     * DISPOSE_ON_CLOSE makes the close box behave like the close button.
     */
    public BanListDialog(Frame owner, String title, boolean modal, Main main) {
        super(owner, title, modal);
        this.main = main;
        try {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        }
        catch(Exception exception) {
            exception.printStackTrace();
        } 
    }
    
    private void jbInit() throws Exception {
        if(main.iconImage != null) {
            setIconImage(main.iconImage);
        }
        rootPanel.setLayout(gridBagLayout1);
        
        
        jButton_close.setText(main.lang.getStr("|.IMGW2|"));
        jButton_close.addActionListener(new BanListDialog_jButton_close_actionAdapter(this));
        
        jButton_add.setText(main.lang.getStr("|.SBTN2|"));
        jButton_add.addActionListener(new BanListDialog_jButton_add_actionAdapter(this));
        
        jButton_unban.setText(main.lang.getStr("|.VIEWF10|"));
        jButton_unban.addActionListener(new BanListDialog_jButton_unban_actionAdapter(this));

        getContentPane().add(rootPanel, BorderLayout.CENTER);
       

        jScrollPane1.getViewport().add(jList1);
        jPanel_btnhldr.add(jButton_unban);
        jPanel_btnhldr.add(jButton_add);
        jPanel_btnhldr.add(jButton_close);
        
        
        // Row 0 holds the prompt, anchored left with a larger top inset. Every weight is zero, so
        // no cell grows when the dialog is resized.
        rootPanel.add(jLabel_info, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 10, 0), 0, 0));
        
        rootPanel.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 0, 0));
        
        // Row 2 holds the button row, stretched to fill its whole cell.
        rootPanel.add(jPanel_btnhldr, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));
        
        jLabel_info.setText(main.lang.getStr("|.VIEWF12|"));
        
        
        // The fixed preferred size goes on the scroll pane, not the list, so long lists scroll.
        jScrollPane1.setPreferredSize(new Dimension(150, 200));
        // Single selection means unban always acts on at most one entry.
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Initial fill; the same call reloads the list after every add or unban.
        jList1.setListData( main.banList.getList() );
    }
    
    /**
     * Called through the adapter. getSelectedValue gives null when no row is selected, and the
     * value is handed to removeBannedIP as is.
     */
    public void jButton_unban_actionPerformed(ActionEvent e) {
        System.out.println("unban");
        String ip = jList1.getSelectedValue();
        
        main.banList.removeBannedIP( ip );
        
        jList1.setListData( main.banList.getList() );
    }
    
    public void jButton_add_actionPerformed(ActionEvent e) {
        System.out.println("add");
        // The input dialog returns null when the user cancels or closes it.
        String ans = JOptionPane.showInputDialog(
                this,
                main.lang.getStr("|.VIEWF11b|"),
                main.lang.getStr("|.VIEWF11a|"),
                JOptionPane.QUESTION_MESSAGE);
        
        if(ans == null)
            return;
        
        // An empty answer is ignored. Any other text, including spaces only, goes to addBannedIP
        // unchanged, because no checks are made here.
        if("".equals(ans))
            return;
        
        System.out.println("ans: " + ans);
        
        //add to list
        main.banList.addBannedIP( ans );
        jList1.setListData( main.banList.getList());
    }
    
    
    /**
     * Called through the adapter; closes and releases the dialog.
     */
    public void jButton_close_actionPerformed(ActionEvent e) {
        System.out.println("close");
        dispose();
    }
}
