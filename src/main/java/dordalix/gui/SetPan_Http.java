/*
 * A panel for HTTP server settings: a port field, an image quality slider, and read-only text
 * showing the URLs built from the local address and the port, plus the path of the www folder. The
 * constructor stores its collaborators and then builds everything in jbInit. A background thread
 * looks up the local IP and refreshes the URL text on the Swing event thread. Each key release in
 * the port field refreshes that text as well. The slider only updates its percent label. The
 * settings holder is read here but never written, and the port field and slider are public fields.
 */
package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.regex.Matcher;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

import dordalix.LangXMLParser;
import dordalix.Main;
import dordalix.SettingsHolder;
import dordalix.StrTool;

public class SetPan_Http extends JPanel {
	private static final long serialVersionUID = 3041344432243794097L;
	SettingsHolder setHldr;
	LangXMLParser lang;
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout12 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JLabel jLabel1 = new JLabel();
	BorderLayout borderLayout2 = new BorderLayout();
	/**
	 * Volatile because the lookup thread writes it and updateText reads it on the event thread. It
	 * holds the loopback address until the lookup succeeds.
	 */
	volatile String adr = "127.0.0.1";
	Main main;

	private final JPanel content = new JPanel();
	private final JLabel jLabel_Port = new JLabel("Port:");
	public final JTextField jTextField_Port = new JTextField();
	private final JLabel jLabel_Quality = new JLabel("Image quality:");
	/**
	 * The JSlider arguments are orientation (horizontal), minimum 1, maximum 100 and initial
	 * value 50.
	 */
	public final JSlider jSlider1 = new JSlider(JSlider.HORIZONTAL, 1, 100, 50);
	private final JLabel jLabel_Percent = new JLabel("70 %");
	private final JTextArea jTextArea1 = new JTextArea("The URL will be:");
	private final Component rigidArea = Box.createRigidArea(new Dimension(10, 10));
	private final Component rigidArea_1 = Box.createRigidArea(new Dimension(10, 10));
	private final JScrollPane scrollPane = new JScrollPane();

	/**
	 * setHldr, lang and main must be assigned before jbInit, because jbInit and updateText read
	 * all three. Any exception from jbInit is printed and leaves the panel partly built.
	 */
	public SetPan_Http(Main main, SettingsHolder setHldr, LangXMLParser lang) {
		jTextField_Port.setColumns(10);
		this.setHldr = setHldr;
		this.lang = lang;
		this.main = main;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the header, loads the values from the holder, starts the IP lookup, and lays out the
	 * grid. The URL text is filled once here with the loopback address.
	 */
	void jbInit() throws Exception {
		this.setLayout(borderLayout1);

		jPanel1.setBackground(Color.black);
		jPanel1.setLayout(borderLayout2);
		jLabel1.setForeground(Color.white);
		jLabel1.setText(" " + lang.getStr("|.SOHTTP0|"));

		jLabel_Quality.setText(lang.getStr("|.SOUT2|") + " ");
		// Converts the stored quality to a whole percent, rounded. For example 0.53f * 100f is
		// 52.999996, giving 53.
		int qval = Math.round(setHldr.getHttp_quality() * 100f);
		jLabel_Percent.setText(qval + " %");

		// Shows the stored port as text. The key listener then keeps the URL text in step with
		// whatever the user types, which is not checked as a number here.
		jTextField_Port.setText("" + setHldr.getHttp_port());
		jTextField_Port.addKeyListener(new SetPan_Http_jTextField_Port_keyAdapter(this));
		updateText();
		// Looks up the local IP off the calling thread so building the panel does not wait on it.
		// If the lookup fails, the old address stays in use. The follow-up updateText is handed to
		// the Swing event thread.
		new Thread(new Runnable() {

			public void run() {
				try {
					adr = main.getLocalIP();
				} catch (Exception e) {
					e.printStackTrace();
				}
				SwingUtilities.invokeLater(() -> updateText());
			}
		}).start();

		jLabel_Port.setText(lang.getStr("|.SOUT5|"));
		this.setBorder(BorderFactory.createLineBorder(SystemColor.controlText, 1));
		// The listener is attached before setValue, so a value other than 50 fires a change and
		// rewrites the label. For example, quality 0.7 gives 70, and the label reads "70 %". A
		// stored 0 is clamped by the slider model to its minimum of 1, so the label shows "1 %".
		jSlider1.addChangeListener(new SetPan_Http_jSlider1_changeAdapter(this));
		jSlider1.setValue(qval);

		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, BorderLayout.CENTER);
		this.add(content, BorderLayout.CENTER);
		
		// Uses five columns and four rows. Only column 2 gets extra width, so the port field and
		// slider stretch. Only row 3 gets extra height, which goes to the URL text.
		GridBagLayout gbl_content = new GridBagLayout();
		gbl_content.columnWidths = new int[6];
		gbl_content.rowHeights = new int[5];
		gbl_content.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_content.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		content.setLayout(gbl_content);
		
		// Fixed 10-pixel blocks in columns 0 and 4 of the top row give the content a margin on
		// both sides.
		GridBagConstraints gbc_rigidArea = new GridBagConstraints();
		gbc_rigidArea.insets = new Insets(0, 0, 5, 5);
		gbc_rigidArea.gridx = 0;
		gbc_rigidArea.gridy = 0;
		content.add(rigidArea, gbc_rigidArea);
		
		GridBagConstraints gbc_rigidArea_1 = new GridBagConstraints();
		gbc_rigidArea_1.insets = new Insets(0, 0, 5, 0);
		gbc_rigidArea_1.gridx = 4;
		gbc_rigidArea_1.gridy = 0;
		content.add(rigidArea_1, gbc_rigidArea_1);
		
		GridBagConstraints gbc_jLabel_Port = new GridBagConstraints();
		gbc_jLabel_Port.anchor = GridBagConstraints.WEST;
		gbc_jLabel_Port.insets = new Insets(0, 0, 5, 5);
		gbc_jLabel_Port.gridx = 1;
		gbc_jLabel_Port.gridy = 1;
		content.add(jLabel_Port, gbc_jLabel_Port);
		
		GridBagConstraints gbc_jTextField_Port = new GridBagConstraints();
		gbc_jTextField_Port.insets = new Insets(0, 0, 5, 5);
		gbc_jTextField_Port.fill = GridBagConstraints.HORIZONTAL;
		gbc_jTextField_Port.gridx = 2;
		gbc_jTextField_Port.gridy = 1;
		content.add(jTextField_Port, gbc_jTextField_Port);
		
		GridBagConstraints gbc_jLabel_Quality = new GridBagConstraints();
		gbc_jLabel_Quality.anchor = GridBagConstraints.WEST;
		gbc_jLabel_Quality.insets = new Insets(0, 0, 5, 5);
		gbc_jLabel_Quality.gridx = 1;
		gbc_jLabel_Quality.gridy = 2;
		content.add(jLabel_Quality, gbc_jLabel_Quality);
		
		GridBagConstraints gbc_jSlider1 = new GridBagConstraints();
		gbc_jSlider1.fill = GridBagConstraints.HORIZONTAL;
		gbc_jSlider1.insets = new Insets(0, 0, 5, 5);
		gbc_jSlider1.gridx = 2;
		gbc_jSlider1.gridy = 2;
		content.add(jSlider1, gbc_jSlider1);
		
		GridBagConstraints gbc_jLabel_Percent = new GridBagConstraints();
		gbc_jLabel_Percent.insets = new Insets(0, 0, 5, 5);
		gbc_jLabel_Percent.anchor = GridBagConstraints.WEST;
		gbc_jLabel_Percent.gridx = 3;
		gbc_jLabel_Percent.gridy = 2;
		content.add(jLabel_Percent, gbc_jLabel_Percent);
		
		// The URL text spans columns 1 to 3 below the slider, with a 20-pixel gap above it, and
		// fills the growing row.
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridwidth = 3;
		gbc_scrollPane.insets = new Insets(20, 0, 0, 5);
		gbc_scrollPane.gridx = 1;
		gbc_scrollPane.gridy = 3;
		content.add(scrollPane, gbc_scrollPane);
		jTextArea1.setColumns(20);
		
		scrollPane.setViewportView(jTextArea1);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		jTextArea1.setText("The URL will be:");
		// Read-only, transparent and word-wrapped, so the text reads like a multi-line label but
		// can still be selected and copied.
		jTextArea1.setEditable(false);
		jTextArea1.setOpaque(false);
		jTextArea1.setLineWrap(true);
		jTextArea1.setWrapStyleWord(true);
	}

	void updateText() {
		System.out.println("Updating text in http settings.");
		// The www folder is resolved under main.base_path and made absolute, so the displayed path
		// does not depend on how base_path was written.
		File t = new File(main.base_path + "www");
		String path = t.getAbsolutePath();
		path = StrTool.addSlash(path);
		// The quoted path replaces the first "@x" in the translated sentence, on a line of its
		// own. quoteReplacement keeps backslashes or dollar signs in the path from being read as
		// replacement syntax.
		jTextArea1.setText(lang.getStr("|.SOHTTP1|") + "\n" + "http://" + adr + ":" + jTextField_Port.getText() + "/" + "\n" + lang.getStr("|.SOHTTP2|") + "\n" + 
				"http://" + adr + ":" + jTextField_Port.getText() + "/" + "update.html" + "\n\n" + lang.getStr("|.SOHTTP3|").replaceFirst("@x", Matcher.quoteReplacement("\n" + "\"" + path + "\"\n")));
	}

	/**
	 * Shows the slider's current value as a percent while it moves. This is the only thing the
	 * slider change does.
	 */
	void jSlider1_stateChanged(ChangeEvent e) {
		JSlider source = (JSlider) e.getSource();
		int value = source.getValue();
		jLabel_Percent.setText(value + " %");
	}

	/**
	 * Refreshes the URL text on every key release, so the shown URLs follow the port as it is
	 * typed.
	 */
	void jTextField_Port_keyReleased(KeyEvent e) {
		updateText();
	}
}
