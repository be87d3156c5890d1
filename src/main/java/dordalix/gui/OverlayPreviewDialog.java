/*
 * Shows a given image in an ImagePanel above a single close button, in a modal dialog. Both
 * closing routes end in kill. The close button goes through OverlayPreviewDialog_btn_actionAdapter
 * and the window's close box goes through the WindowAdapter. kill calls imgPan.discard before
 * disposing, so the panel is released whichever way the user leaves.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import dordalix.Main;

public class OverlayPreviewDialog extends JDialog {
	private static final long serialVersionUID = 4189479815719392320L;

	JPanel jPanel1 = new JPanel();
    JButton btn = new JButton();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    public ImagePanel imgPan = null;
    BorderLayout borderLayout2 = new BorderLayout();

    Main main;
    Image img;
    
    /**Constructor*/
    public OverlayPreviewDialog(JDialog frame, String title, boolean modal, Main main, Image img) {
        super(frame, title, modal);
        
        this.main = main;
        this.img = img;
        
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
    	
    	this.setModal(true);	
    	
    	// With DO_NOTHING_ON_CLOSE the close box no longer hides the dialog by itself. Closing
    	// happens only through windowClosing calling kill, so discard is never skipped.
    	this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    	this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                kill();
            }
        });    	
    	
      this.setLayout(new BorderLayout());
      imgPan = new ImagePanel(img);
      this.getContentPane().add(imgPan, BorderLayout.NORTH);

      btn.setText(main.lang.getStr("|.SBTN0|"));
      btn.addActionListener(new OverlayPreviewDialog_btn_actionAdapter(this));
      
      jPanel2.setLayout(borderLayout2);
      JPanel btnHolder = new JPanel();
      btnHolder.add(btn);
      this.getContentPane().add(btnHolder, BorderLayout.SOUTH);
      // The constructor packs again after this call, so the final size comes from the ImagePanel's
      // and the button holder's preferred sizes.
      this.pack();      
    }
    
    void btn_actionPerformed(ActionEvent e) {
    	kill();
    }
    
    /**
     * Relies on jbInit having created imgPan. It discards the panel first and then disposes the
     * window.
     */
    private void kill() {
    	imgPan.discard();
    	this.dispose();
    }

}
