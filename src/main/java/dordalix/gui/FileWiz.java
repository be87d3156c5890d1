/*
 * Runs a seven-page dialog that walks the user through naming an output file series, then writes
 * the resulting name pattern into the settings panels. The pages are built once in jbInit and kept
 * in pan. Only the page indexed by panid sits in the center of backPan, and the forward and back
 * handlers swap it. The route depends on the storage type: page 2, the directory page, is skipped
 * for "ftp". It also depends on the option chosen on page 1: page 5, the count page, is visited
 * only with optLast. Going forward from page 6 calls finishWiz, which builds the pattern, stores
 * it and closes the dialog.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import dordalix.Main;

/**
 * The FileWiz is a wizard that helps to specify output file array entries.
 */
public class FileWiz extends JDialog {
	
    private static final long serialVersionUID = -4114284024299468195L;
    
    /**
     * Supplies the language strings, icon, default font and the settings panels that finishWiz
     * writes into; it must be set before jbInit runs.
     */
    Main main;
    
    /**
     * Root panel: the black header sits on top, the buttons at the bottom and the current wizard
     * page in the center.
     */
    JPanel backPan = new JPanel();
    
    JPanel headPan = new JPanel();
    JLabel head = new JLabel();
    
    /**
     * Ranges from 0 to 6 and indexes pan; both navigation handlers remove the page it points to
     * before they change it.
     */
    private int panid = 0;           // current panel id    
    
    JButton btn_fwd = new JButton();
    JButton btn_rew = new JButton(); 
    JButton btn_cancel = new JButton();    
    JPanel btnHolder = new JPanel();
    JPanel btnRight = new JPanel();
    
    /**
     * Wizard pages 0 to 6: pages 0 and 6 show text only, 1 holds the options, 2 the directory, 3
     * the file name, 4 the format and 5 the count.
     */
    JPanel[] pan = new JPanel[7];
    
    /**
     * Shows the chosen directory; the browse handler rebuilds its text whenever it changes path.
     */
    JTextArea dirInf = new JTextArea();    
  
    JTextField fileName = new JTextField();    
    JComboBox<String> typeBox;    
    /**
     * Count written between the braces of the pattern; finishWiz uses it only when optLast is
     * selected.
     */
    JTextField num = new JTextField();
    /**
     * Three exclusive options that decide both the page route and what finishWiz puts between the
     * braces.
     */
    JRadioButton optLast = new JRadioButton();
    JRadioButton optUn = new JRadioButton();
    JRadioButton optDate = new JRadioButton();
    
    /**
     * Prefix of the pattern for the "file" type; the constructor overwrites this default, and the
     * browse handler may replace it.
     */
    String path = "c:/temp";     // default path
    /**
     * Compared only to "file" and "ftp"; any other value visits page 2 and makes finishWiz write
     * to neither settings panel.
     */
    String type;                  // storage type: file or ftp
    
    /**
     * Column width for the text beside each radio button; singleTextColumns sizes the full-width
     * text areas on the other pages.
     */
    int selectTextColumns = 20;
    int singleTextColumns = 32;
    
    
    /**
     * Constructor
     */
    public FileWiz(JDialog dialog, String title, boolean modal, Main main, String type, String path) {
        
    	super(dialog, title, modal);

    	this.type = type;
    	this.main = main;
    	this.path = path;
        
        try {
        	
            // Needs main, type and path assigned above, because it reads main.lang and
            // main.iconImage and shows path.
            jbInit();
            
            // pack runs first so that getWidth returns the laid-out width of the first page; the
            // preferred width adds 20 pixels to it, and the height comes from the font.
            pack();
            
            setPreferredSize(new Dimension(getWidth()+20, getNormalizedWindowHeight()));
            
            System.out.println("Actual size: " + getPreferredSize());
            
        } catch (Exception ex) {
            // A failure while building is only printed; the dialog is still constructed, possibly
            // with pages left incomplete.
            ex.printStackTrace();
        } 
    }
    
    
    /**
     * Initialize GUI
     * throws Exception
     */
    private void jbInit() throws Exception {
    	
        if (main.iconImage != null) setIconImage(main.iconImage);
        
        // Every page must exist before the sections below fill them in and before the navigation
        // handlers swap them.
        for (int i=0;i<7;i++) pan[i] = new JPanel();
        
        head.setText(main.lang.getStr("|.SOFILE4|"));
        head.setForeground(Color.WHITE);
        
    	this.getContentPane().add(backPan);
        backPan.setLayout(new BorderLayout());   
        headPan.setBackground(Color.BLACK);
        backPan.add(headPan, BorderLayout.NORTH);
        headPan.add(head);

        backPan.add(btnHolder, BorderLayout.SOUTH);
        btnHolder.setLayout(new BorderLayout());

        btn_fwd.setText(" >> ");
        btn_rew.setText(" << ");
        btn_cancel.setText(main.lang.getStr("|.SBTN1|"));
        
        btnRight.add(btn_rew);
        btnRight.add(btn_fwd);
        btnRight.add(new JLabel(" "));
        btnRight.add(btn_cancel);
        btnHolder.add(btnRight, BorderLayout.EAST);
        
        // Each button goes through a small adapter class that calls the matching handler method on
        // this dialog.
        btn_cancel.addActionListener(new FileWiz_btn_cancel_actionAdapter(this));
        btn_rew.addActionListener(new FileWiz_btn_rew_actionAdapter(this));
        btn_fwd.addActionListener(new FileWiz_btn_fwd_actionAdapter(this));

        
        // 0
        JTextArea infoText = new JTextArea();
        infoText.setOpaque(false);
        infoText.setWrapStyleWord(true);
        infoText.setLineWrap(true);
        infoText.setEditable(false);
        infoText.setColumns(singleTextColumns);
        infoText.setText("\n" + main.lang.getStr("|.SOFILEWIZ0|"));
        pan[0].add(infoText);
        
        
        // 1
        JTextArea spt = new JTextArea();
        spt.setOpaque(false);
        spt.setWrapStyleWord(true);
        spt.setLineWrap(true);
        spt.setEditable(false);
        spt.setText("\n   " + main.lang.getStr("|.SOFILEWIZ1|") + "\n");
        pan[1].setLayout(new BorderLayout());
        pan[1].add(spt, BorderLayout.NORTH);
        
        JPanel panel1 = new JPanel();
        panel1.setLayout(new BorderLayout());
        
        JPanel panel2 = new JPanel();
        GridBagLayout gbl_panel2 = new GridBagLayout();
        // Row 2 gets weight 1.0, so leftover height goes to panel_op3's row, where it is anchored
        // north, rather than spreading between the options.
        gbl_panel2.columnWidths = new int[]{0, 0};
        gbl_panel2.rowHeights = new int[]{0, 0, 0, 0};
        gbl_panel2.columnWeights = new double[]{1.0, Double.MIN_VALUE};
        gbl_panel2.rowWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
        panel2.setLayout(gbl_panel2);
        
        JPanel panel_op1 = new JPanel();
        GridBagConstraints gbc_panel_op1 = new GridBagConstraints();
        gbc_panel_op1.fill = GridBagConstraints.HORIZONTAL;
        gbc_panel_op1.anchor = GridBagConstraints.NORTH;
        gbc_panel_op1.insets = new Insets(0, 0, 5, 0);
        gbc_panel_op1.gridx = 0;
        gbc_panel_op1.gridy = 0;
        panel2.add(panel_op1, gbc_panel_op1);
        GridBagLayout gbl_panel_op1 = new GridBagLayout();
        gbl_panel_op1.columnWidths = new int[]{0, 0, 0};
        gbl_panel_op1.rowHeights = new int[]{0, 0, 0};
        // Column 1 takes all extra width, so the wrapping description grows while the radio button
        // keeps its natural size.
        gbl_panel_op1.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
        gbl_panel_op1.rowWeights = new double[]{0.0, Double.MIN_VALUE};
        panel_op1.setLayout(gbl_panel_op1);

        GridBagConstraints gbc_optLast = new GridBagConstraints();
        gbc_optLast.anchor = GridBagConstraints.NORTHWEST;
        gbc_optLast.insets = new Insets(0, 10, 0, 5);
        gbc_optLast.gridx = 0;
        gbc_optLast.gridy = 0;
        panel_op1.add(optLast, gbc_optLast);
        // optLast is the default, so an option is already selected before the user touches this
        // page.
        optLast.setSelected(true);

        JTextArea sop1 = new JTextArea();
        sop1.setColumns(selectTextColumns);
        sop1.setOpaque(false);
        sop1.setWrapStyleWord(true);
        sop1.setLineWrap(true);
        sop1.setEditable(false);
        sop1.setText(main.lang.getStr("|.SOFILEWIZ2|"));
        GridBagConstraints gbc_sop1 = new GridBagConstraints();
        gbc_sop1.fill = GridBagConstraints.HORIZONTAL;
        gbc_sop1.anchor = GridBagConstraints.NORTH;
        gbc_sop1.gridx = 1;
        gbc_sop1.gridy = 0;
        panel_op1.add(sop1, gbc_sop1);

        JPanel panel_op2 = new JPanel();
        GridBagConstraints gbc_panel_op2 = new GridBagConstraints();
        gbc_panel_op2.fill = GridBagConstraints.HORIZONTAL;
        gbc_panel_op2.anchor = GridBagConstraints.NORTH;
        gbc_panel_op2.insets = new Insets(0, 0, 5, 0);
        gbc_panel_op2.gridx = 0;
        gbc_panel_op2.gridy = 1;
        panel2.add(panel_op2, gbc_panel_op2);
        GridBagLayout gbl_panel_op2 = new GridBagLayout();
        gbl_panel_op2.columnWidths = new int[]{0, 0, 0};
        gbl_panel_op2.rowHeights = new int[]{0, 0, 0};
        gbl_panel_op2.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
        gbl_panel_op2.rowWeights = new double[]{0.0, Double.MIN_VALUE};
        panel_op2.setLayout(gbl_panel_op2);

        GridBagConstraints gbc_optUn = new GridBagConstraints();
        gbc_optUn.anchor = GridBagConstraints.NORTHWEST;
        gbc_optUn.insets = new Insets(0, 10, 0, 5);
        gbc_optUn.gridx = 0;
        gbc_optUn.gridy = 0;
        panel_op2.add(optUn, gbc_optUn);

        JTextArea sop2 = new JTextArea();
        sop2.setOpaque(false);
        sop2.setWrapStyleWord(true);
        sop2.setLineWrap(true);
        sop2.setEditable(false);
        sop2.setColumns(selectTextColumns);
        sop2.setText(main.lang.getStr("|.SOFILEWIZ3|"));
        GridBagConstraints gbc_sop2 = new GridBagConstraints();
        gbc_sop2.fill = GridBagConstraints.HORIZONTAL;
        gbc_sop2.anchor = GridBagConstraints.NORTH;
        gbc_sop2.gridx = 1;
        gbc_sop2.gridy = 0;
        panel_op2.add(sop2, gbc_sop2);

        // The group makes the three options exclusive; with optLast preselected, user clicks can
        // move the selection but not clear it.
        ButtonGroup selGroup = new ButtonGroup();
        selGroup.add(optUn);
        selGroup.add(optLast);
        selGroup.add(optDate);
        
        panel1.add(panel2, BorderLayout.NORTH);

        JPanel panel_op3 = new JPanel();
        GridBagConstraints gbc_panel_op3 = new GridBagConstraints();
        gbc_panel_op3.fill = GridBagConstraints.HORIZONTAL;
        gbc_panel_op3.anchor = GridBagConstraints.NORTH;
        gbc_panel_op3.gridx = 0;
        gbc_panel_op3.gridy = 2;
        panel2.add(panel_op3, gbc_panel_op3);
        GridBagLayout gbl_panel_op3 = new GridBagLayout();
        gbl_panel_op3.columnWidths = new int[]{0, 0, 0};
        gbl_panel_op3.rowHeights = new int[]{0, 0, 0};
        gbl_panel_op3.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
        gbl_panel_op3.rowWeights = new double[]{0.0, Double.MIN_VALUE};
        panel_op3.setLayout(gbl_panel_op3);

        GridBagConstraints gbc_optDate = new GridBagConstraints();
        gbc_optDate.anchor = GridBagConstraints.NORTHWEST;
        gbc_optDate.insets = new Insets(0, 10, 0, 5);
        gbc_optDate.gridx = 0;
        gbc_optDate.gridy = 0;
        panel_op3.add(optDate, gbc_optDate);

        JTextArea sop3 = new JTextArea();
        sop3.setOpaque(false);
        sop3.setWrapStyleWord(true);
        sop3.setLineWrap(true);
        sop3.setEditable(false);
        sop3.setColumns(selectTextColumns);
        sop3.setText(main.lang.getStr("|.SOFILEWIZ12|"));
        GridBagConstraints gbc_sop3 = new GridBagConstraints();
        gbc_sop3.fill = GridBagConstraints.HORIZONTAL;
        gbc_sop3.anchor = GridBagConstraints.NORTH;
        gbc_sop3.gridx = 1;
        gbc_sop3.gridy = 0;
        panel_op3.add(sop3, gbc_sop3);
        panel1.add(new JLabel(" "), BorderLayout.SOUTH);
        pan[1].add(panel1, BorderLayout.CENTER); 

        
        // 2
        pan[2].setLayout(new BorderLayout());
        dirInf.setOpaque(false);
        dirInf.setWrapStyleWord(true);
        dirInf.setLineWrap(true);
        dirInf.setEditable(false);
        dirInf.setColumns(singleTextColumns);                
        // Shows the initial path; btnDir_actionPerformed rebuilds the same text after a directory
        // is chosen.
        dirInf.setText("\n" + main.lang.getStr("|.SOFILEWIZ4|") + "\n\n" + main.lang.getStr("|.SOFILEWIZ5|") + "\n" + path);
        
        JButton btnDir = new JButton();
        btnDir.setText(main.lang.getStr("|.SOFILE2|"));
        btnDir.addActionListener(new FileWiz_btnDir_actionAdapter(this));
        
        JPanel panel3 = new JPanel();
        panel3.add(btnDir);
        
        JPanel panel4 = new JPanel();
        panel4.add(dirInf);
        
        pan[2].add(panel4, BorderLayout.NORTH);
        pan[2].add(panel3, BorderLayout.CENTER); 
        
        
        // 3
        pan[3].setLayout(new BorderLayout());        
        JTextArea ft = new JTextArea();
        ft.setOpaque(false);
        ft.setWrapStyleWord(true);
        ft.setLineWrap(true);
        ft.setEditable(false);
        ft.setColumns(singleTextColumns);
        ft.setText("\n" + main.lang.getStr("|.SOFILEWIZ6|") + "\n");
        
        // Default base name; finishWiz puts it as typed in front of the opening brace.
        fileName.setText("image");
        fileName.setColumns(15);
        
        JPanel panel5 = new JPanel();
        panel5.setLayout(new BorderLayout());
        JPanel panel7 = new JPanel();
        panel7.add(fileName);
        panel5.add(panel7, BorderLayout.NORTH);
        JPanel panel6 = new JPanel();
        panel6.add(ft);
        
        JPanel panel8 = new JPanel();
        JTextArea ft2 = new JTextArea();
        ft2.setOpaque(false);
        ft2.setWrapStyleWord(true);
        ft2.setLineWrap(true);
        ft2.setEditable(false);
        ft2.setColumns(singleTextColumns);
        ft2.setText("\n" + main.lang.getStr("|.SOFILEWIZ7|"));
        panel8.add(ft2);
        panel5.add(panel8, BorderLayout.CENTER);
        
        pan[3].add(panel6, BorderLayout.NORTH);
        pan[3].add(panel5, BorderLayout.CENTER);
        
        
        // 4        
        pan[4].setLayout(new BorderLayout());        
        JTextArea ta = new JTextArea();
        ta.setOpaque(false);
        ta.setWrapStyleWord(true);
        ta.setLineWrap(true);
        ta.setEditable(false);
        ta.setColumns(singleTextColumns);
        ta.setText("\n" + main.lang.getStr("|.SOFILEWIZ8|"));
        
        // Formats on offer; finishWiz lowercases the chosen one for the extension and also selects
        // it in the settings combo box.
        String[] types = {"JPG", "GIF", "PNG"}; 
        
        typeBox = new JComboBox<String>();
        for(String item: types) {
        	typeBox.addItem(item);
        }
        
        JPanel panel9 = new JPanel();
        panel9.add(typeBox);
        
        JPanel panel10 = new JPanel();
        panel10.add(ta);
        pan[4].add(panel10, BorderLayout.NORTH);
        pan[4].add(panel9, BorderLayout.CENTER);
        
        
        // 5
        pan[5].setLayout(new BorderLayout());        
        JTextArea na = new JTextArea();
        na.setOpaque(false);
        na.setWrapStyleWord(true);
        na.setLineWrap(true);
        na.setEditable(false);
        na.setColumns(singleTextColumns);
        na.setText("\n" + main.lang.getStr("|.SOFILEWIZ9|") + "\n");
        
        // Default count; finishWiz copies this text as typed into the pattern when optLast is
        // chosen.
        num.setText("10");
        num.setColumns(8);
        num.setHorizontalAlignment(SwingConstants.RIGHT);
        
        JPanel panel11 = new JPanel();
        panel11.add(num);
        
        JPanel panel12 = new JPanel();
        panel12.add(na);
        pan[5].add(panel12, BorderLayout.NORTH);
        pan[5].add(panel11, BorderLayout.CENTER);
        
        
        // 6
        JTextArea endText = new JTextArea();
        endText.setOpaque(false);
        endText.setWrapStyleWord(true);
        endText.setLineWrap(true);
        endText.setEditable(false);
        endText.setColumns(singleTextColumns);
        endText.setText("\n" + main.lang.getStr("|.SOFILEWIZ10|") + "\n\n" + main.lang.getStr("|.SOFILEWIZ11|"));
        pan[6].add(endText);
        
        // Only page 0 is shown at first; the navigation handlers swap in the others.
        backPan.add(pan[0], BorderLayout.CENTER);
        
        // Nothing comes before page 0, so the back button starts disabled.
        btn_rew.setEnabled(false);        
    }   
    
    
    /**
     * Cancel Button
     */
    void btn_cancel_actionPerformed(ActionEvent e) {
        // Closes without calling finishWiz, so no settings panel is changed.
        this.dispose();
    }
    

    /**
     * Forward Button
     */
    void btn_fwd_actionPerformed(ActionEvent e) {
        
    	// Leaving page 0 always goes to page 1, whatever option is chosen, and it is the only step
    	// that enables the back button.
    	if (panid == 0) {
        
    		//first panel!
            backPan.remove(pan[panid]);     	
            panid++;
            backPan.add(pan[panid], BorderLayout.CENTER);  
            btn_rew.setEnabled(true);
            backPan.revalidate();
            backPan.repaint();
            return;
        }                
    	           
        // The shown page is removed while panid still names it; the switch below then picks the
        // next index.
        backPan.remove(pan[panid]);
        
        
        
        // Unique route: page 1 goes to 3 for "ftp", else to 2, and page 4 jumps to 6, skipping the
        // count page. For example, ftp visits 1, 3, 4, 6 and then finishes.
        if (optUn.isSelected()) {
        	
        	
            // UNIQUE 
            switch(panid) {
	            case 1: if ("ftp".equals(type)) { panid = 3; } else panid = 2; break; 
	            case 4: panid = 6; break;
	            // Going forward from the summary page finishes; the return skips re-adding a page,
	            // because finishWiz disposes the dialog.
	            case 6: finishWiz(); return;
	            default: panid++; break;
            }
        } else if (optLast.isSelected()) {  
        	
            // LAST
            switch(panid) {
	            // Only this route visits page 5, because the count is needed: the file type goes
	            // 1, 2, 3, 4, 5, 6.
	            case 1: if ("ftp".equals(type)) { panid = 3; } else panid = 2; break; 
	            case 6: finishWiz(); return;
	            default: panid++;
            }  
            
        } else if (optDate.isSelected() == true) {    
        	
            // DATE
            switch(panid) {
	            // The date route matches the unique one; page 5 is skipped because no count is
	            // used.
	            case 1: if ("ftp".equals(type)) { panid = 3; } else panid = 2; break;
	            case 4: panid = 6; break;
	            case 6: finishWiz(); return;
	            default: panid++;
            }            
        } else {

        	// should never happen.
            System.out.println("No valid selection in image array wizard.");
            return;
        }  
            
        // revalidate and repaint make the BorderLayout lay out and draw the page just swapped in.
        backPan.add(pan[panid], BorderLayout.CENTER);
        
        backPan.revalidate();
        backPan.repaint(); 
        System.out.println("=> id: " + panid);
    }
    
    
    /**
     * Store Wizard configuration data.
     */
    private void finishWiz() {
 
    	// Builds name{X}.ext, with path and a slash in front for "file". For example, c:/temp,
    	// image, optLast with 10 and JPG give c:/temp/image{10}.jpg; ftp with optUn and PNG gives
    	// image{num}.png.
    	String result = "";
    	
    	if ("file".equals(type)) {
    		result += path + "/";
    	}
    	    	
    	// Name
        result += fileName.getText() + "{";
        
        // File Number
        if (optLast.isSelected()) {
        	result += num.getText();
    	} else if (optUn.isSelected()) {
        	result += "num";
    	} else {
        	// Date option: the braces close and reopen here, giving name{date}_{tstamp}.ext once
        	// the closing brace below is added.
        	result += "date}_{tstamp";
    	}
        
    	result += "}";
        
        // File Format
        result += "." + ((String)typeBox.getSelectedItem()).toLowerCase();        
        
            
        // Writes the pattern and the chosen format into the settings panel that matches type; any
        // other type writes nothing.
        if ("file".equals(type)) {
        	
        	// set settings panel for local file recording.
            main.gui.set.setPan_File.jTextField_Path.setText(result);                
            main.gui.set.setPan_File.jComboBox1.setSelectedItem(typeBox.getSelectedItem());
            
        } else if ("ftp".equals(type)) {
        	
        	// set settings panel for ftp file recording.
            main.gui.set.setPan_Ftp.jTextField_File.setText(result);
            main.gui.set.setPan_Ftp.jComboBox1.setSelectedItem(typeBox.getSelectedItem());
            
        } 
            
        // Closes the dialog in every case, including when no panel was written.
        this.dispose();  
    }
    

    /**
     * Reverse Button
     */
    void btn_rew_actionPerformed(ActionEvent e) {
        System.out.println("id before: " + panid);                
        // Removes the shown page before panid changes, just as the forward handler does.
        backPan.remove(pan[panid]);     
        // Unique route back: page 3 returns to 1 for "ftp", skipping the directory page, else to
        // 2; page 6 returns to 4 because page 5 was skipped.
        if (optUn.isSelected() == true) {
            
        	// UNIQUE 
            switch(panid) { 
	            case 3: if ("ftp".equals(type)) { panid = 1; } else panid = 2; break; 
	            case 6: panid = 4; break;   
	            default: panid--;
            }
        } else if (optLast.isSelected() == true) {
        	
            // LAST
            switch(panid) {
	            // The last route keeps page 5, so page 6 steps back to 5 through the default
	            // branch.
	            case 3: if ("ftp".equals(type)) { panid = 1; } else panid = 2; break;                 
	            default: panid--;
            }
		} else if (optDate.isSelected() == true) {   
			
            // DATE
            switch(panid) {
	            case 3: if ("ftp".equals(type)) { panid = 1; } else panid = 2; break;                    
	            case 6: panid = 4; break; 
	            default: panid--;
            }
		} else {
			// Should never happen.

            System.out.println("No valid selection in image array wizard.");
            return;
        }
            
        // On the first page there is nothing earlier, so back is disabled again; going forward
        // from 0 re-enables it.
        if (panid == 0)btn_rew.setEnabled(false);
    
        backPan.add(pan[panid], BorderLayout.CENTER);    
        backPan.revalidate();
        backPan.repaint();                
        System.out.println("id after: " + panid);
    }
    
    
    /**
     * Browse Button
     */
    void btnDir_actionPerformed(ActionEvent e) {
        System.out.println("Browse...");
        
		// The chooser opens in the current path and lets only directories be picked.
		JFileChooser chooser = new JFileChooser(path);		
		// Passes the chooser's components and main.fontDefault to FontTool before the dialog is
		// shown.
		FontTool.setComponentFont(chooser.getComponents(), main.fontDefault);		
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);		
		int ans = chooser.showOpenDialog(this);
		
		// Only an approved choice replaces path and refreshes dirInf; cancelling keeps the old
		// directory.
		if (ans == JFileChooser.APPROVE_OPTION) {                        
                        
            String file = chooser.getSelectedFile().getAbsolutePath();
            path = file;

            dirInf.setText("\n" + main.lang.getStr("|.SOFILEWIZ4|") + "\n\n" + main.lang.getStr("|.SOFILEWIZ5|") + "\n" + path);
            
		}		
		
    }
    
    
    /**
     * Creates a normalized FileWiz window height for matching the currently used font settings.
     * @return The normalized FileWiz height.  
     */
    private int getNormalizedWindowHeight(){
    	
    	// create image for analyzing the current font
    	BufferedImage img = new BufferedImage( 100, 100, BufferedImage.TYPE_3BYTE_BGR );
    	// The image exists only to get a Graphics whose font metrics can measure main.fontDefault;
    	// its size and pixels are unused.
    	int fontHeight = img.getGraphics().getFontMetrics(main.fontDefault).getMaxAscent();

    	// number of font rows that make up the window height
    	final int APPLIACATION_ROW_HEIGHT = 26;		
    	
    	// calculate normalized window height
    	int result = APPLIACATION_ROW_HEIGHT*fontHeight;
    	// For example, a max ascent of 12 pixels gives 26 * 12 = 312 pixels of window height.
    	System.out.println("getNormalizedWindowHeight(): " + result);
    	
    	return result;
    }
    
}
