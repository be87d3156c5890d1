/*
 * Builds a small dialog for progress while a video is saved: a localized message above a progress
 * bar, with blank labels giving padding on each side.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import dordalix.Main;

/**
 * <p>
 * For displaying a progressbar when the video is saved.
 * </p>
 *
 */
public class MovProgBar extends JDialog{
	
	private static final long serialVersionUID = -2660369134817448235L;
	
	public JProgressBar bar = new JProgressBar();
	public JLabel info = new JLabel();
	Main main;
	
	/**
	 * Passing modal as true makes the dialog block input to its owner while it is shown.
	 */
	public MovProgBar(Dialog owner, String title, boolean modal, Main main){
		super(owner, title, modal);
		this.main = main;
		
		if (main.iconImage != null){
			this.setIconImage(main.iconImage);
		}
		
		this.getContentPane().setLayout(new BorderLayout());
		
		info.setText("      "+ main.lang.getStr("|.IMGTM18|"));
		
		// This replaces the bar made by the field initializer, so callers should take the public
		// bar field only after construction.
		bar = new JProgressBar();
		bar.setMinimumSize(new Dimension(30,10));
		
		JPanel pan = new JPanel();
		pan.setLayout(new BorderLayout());
		// Blank labels north and south of the message add vertical space around it.
		pan.add(new JLabel(" "), BorderLayout.NORTH);
		pan.add(info, BorderLayout.CENTER);
		pan.add(new JLabel(" "), BorderLayout.SOUTH);
		this.getContentPane().add(pan, BorderLayout.NORTH);
		this.getContentPane().add(bar, BorderLayout.CENTER);
		this.getContentPane().add(new JLabel(" "), BorderLayout.SOUTH);
		
		//Side padding using empty labels.
		this.getContentPane().add(new JLabel("     "), BorderLayout.WEST);
		this.getContentPane().add(new JLabel("     "), BorderLayout.EAST);
		
		this.setSize(300, 130);
		MainGui.centerWindow(this);
	}
	
}
