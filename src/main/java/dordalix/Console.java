package dordalix;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import dordalix.gui.LookAndFeelDordalix;

/**
 * Provides access to the GUI console.
 */
public class Console {

	private JTextPane textPane;
	private int entries = 0;
	/**
	 * Trimming runs only while entries exceeds this, so the pane settles at maxEntries + 1 lines
	 * (201).
	 */
	private static int maxEntries = 200;
	private JScrollPane scroll;
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d/M HH:mm");
	Main main;
	
	public Console(Main main){
		this.main = main;
		textPane = new JTextPane();
		textPane.setEditable(false);
		scroll = new JScrollPane();
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scroll.setAutoscrolls(false);
		scroll.setBorder(null);
		scroll.getViewport().add(textPane);
	}
	
	/**
	 * Add a new line of text to the console.
	 * @param str String of text to be written
	 * @param col Color of text
	 * @param fnt Name of font (unused, the default monospace font is used)
	 * @param bold whether the text is bold
	 * @param log whether this line of text should be written to the log file
	 */
	public synchronized void addText(String str, Color col, String fnt, boolean bold, boolean log){
		
		// The console font is the default monospace size minus 2 points, or minus 1 with the Java
		// look and feel.
		int fontScaleConsole = -2;
		if(main.getLookAndFeel().equals(LookAndFeelDordalix.JAVA)){ fontScaleConsole = -1; }
		
		// Timestamp
		MutableAttributeSet timeAttributes = new SimpleAttributeSet();
		StyleConstants.setFontSize(timeAttributes, main.fontDefaultMonospace.getSize() + fontScaleConsole);
		StyleConstants.setFontFamily(timeAttributes, main.fontDefaultMonospace.getFamily());
		StyleConstants.setBold(timeAttributes, false);
		StyleConstants.setForeground(timeAttributes, Color.BLACK);
		String time = "";
		time = "["+simpleDateFormat.format(new Date())+"] ";
		// Log if set so
		if (log) {
			// The logger is created lazily on the first line that must be logged.
			if (main.log == null){
				main.log = new Logger(main.base_path);
			}
			// The log gets the same timestamp prefix as the console line.
			main.log.write(time + str);
		}
		
		// Text
		MutableAttributeSet textAttributes = new SimpleAttributeSet();
		StyleConstants.setFontSize(textAttributes, main.fontDefaultMonospace.getSize() + fontScaleConsole);
		StyleConstants.setFontFamily(textAttributes, main.fontDefaultMonospace.getFamily());
		StyleConstants.setBold(textAttributes, bold);
		StyleConstants.setForeground(textAttributes, col);
		
		Document doc = textPane.getDocument();
	    try {
			// Drop the oldest line once the history is full
			if(entries > maxEntries){
				String tmp = doc.getText(0, doc.getLength());
				// Relies on each entry adding exactly one '\n', so cutting up to the first newline
				// removes the oldest entry.
				int place = tmp.indexOf('\n');
				doc.remove(0,(place+1));
				entries--;
			}
		    // Append console text
			doc.insertString(doc.getLength(), time, timeAttributes);
			doc.insertString(doc.getLength(), str+"\n", textAttributes);
			entries++;
		} catch (BadLocationException e) { e.printStackTrace(); }
		
		textPane.repaint();
		textPane.revalidate();
		scrollDown();
		
	}
	
	public synchronized void clearText(){
		Document doc = textPane.getDocument();
		try { doc.remove(0, doc.getLength()); entries = 0; }
		catch (Exception e) { }
	}
	
	public synchronized JScrollPane getVisualComponent(){
		return scroll;
	}
	
	public void scrollDown(){
		// Autoscroll is off, so moving the caret to the end is what keeps the newest line visible.
		textPane.setCaretPosition(textPane.getDocument().getLength());
	}
	
}
