/*
 * Shows a fixed status message over a progress bar. jbInit builds the layout and the constructor
 * packs it. Clicking the window's close button does nothing, so the dialog stays until code hides
 * or disposes it. The progress bar is public so callers can drive it while the dialog is up.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import dordalix.Main;

public class CloseDialog extends JDialog {


	private static final long serialVersionUID = -5496549690397954947L;
	JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Public so code outside the dialog can set its value or mode.
     */
    public JProgressBar jProgressBar1 = new JProgressBar();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JPanel jPanel3 = new JPanel();
    JLabel status = new JLabel();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel jLabel7 = new JLabel();

    Main main;

    /**Construct the dialog*/
    public CloseDialog(Frame frame, String title, boolean modal, Main main) {
        super(frame, title, modal);
        this.main = main;
        // Prevents the user from closing the dialog through the title bar.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        try {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**Component initialization*/
    private void jbInit() throws Exception  {

    	// The window icon is set only when the application has one loaded.
    	if (main.iconImage != null) this.setIconImage(main.iconImage);


        panel1.setLayout(borderLayout1);
        // Blank labels used as fixed-width spacers; they are placed on the west and east edges
        // below.
        jLabel1.setText("      ");
        jLabel2.setText("      ");
        jPanel1.setLayout(borderLayout2);

        jLabel3.setText(" ");
        jLabel4.setText(" ");
        jLabel5.setText("");

        status.setText("Saving offline image for file output...");

        jPanel3.setLayout(borderLayout3);
        jLabel7.setText(" ");

        this.getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
        // The bar sits at the bottom of the central area, below the status text and the jPanel3
        // spacer.
        jPanel1.add(jProgressBar1, BorderLayout.SOUTH);

        jPanel1.add(status, BorderLayout.NORTH);
        jPanel1.add(jPanel3, BorderLayout.CENTER);

        jPanel3.add(jLabel7, BorderLayout.NORTH);

        panel1.add(jLabel1, BorderLayout.WEST);
        panel1.add(jLabel2, BorderLayout.EAST);
        panel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jLabel3, null);
        panel1.add(jLabel4, BorderLayout.NORTH);
    }

}
