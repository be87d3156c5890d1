package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import dordalix.LangXMLParser;
import dordalix.Main;
import dordalix.SettingsHolder;

/**
 * Help > Language: the language page of the settings in a dialog of its own. OK applies the chosen
 * file as the settings dialog does; Cancel changes nothing.
 */
public class LangFrame extends JDialog {
	private static final long serialVersionUID = 1L;

	SettingsHolder setHldr;
	LangXMLParser lang;
	Main main;
	SetPan_Lang setPan_Lang;
	JPanel panelButtons = new JPanel();
	JButton jButton_OK = new JButton();
	JButton jButton_Cancel = new JButton();

	public LangFrame(Frame owner, String title, boolean modal, SettingsHolder setHldr, LangXMLParser lang, Main main) {
		super(owner, title, modal);
		this.setHldr = setHldr;
		this.lang = lang;
		this.main = main;
		try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		if (main.iconImage != null) {
			setIconImage(main.iconImage);
		}
		setPan_Lang = new SetPan_Lang(setHldr, lang, main);
		jButton_OK.setText(lang.getStr("|.SBTN0|"));
		jButton_OK.addActionListener(new LangFrame_jButton_OK_actionAdapter(this));
		jButton_Cancel.setText(lang.getStr("|.SBTN1|"));
		jButton_Cancel.addActionListener(new LangFrame_jButton_Cancel_actionAdapter(this));
		panelButtons.add(jButton_OK);
		panelButtons.add(jButton_Cancel);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(setPan_Lang, BorderLayout.CENTER);
		getContentPane().add(panelButtons, BorderLayout.SOUTH);
	}

	void jButton_OK_actionPerformed(ActionEvent e) {
		String oldLang = setHldr.getLang();
		setHldr.setLang(setPan_Lang.langFile);
		if (!setHldr.getLang().equals(oldLang)) {
			main.lang.closeFile();
			main.lang = new LangXMLParser(setHldr.getLang(), main);
			main.cslPr(main.lang.getStr("|.CNSPR11|").replaceAll("@x", main.lang.getStr("|.L1|")), Color.GRAY, "Lucida Console", false);
			main.gui.changeLang();
		}
		setHldr.savetoXML(main.base_path);
		dispose();
	}

	void jButton_Cancel_actionPerformed(ActionEvent e) {
		dispose();
	}
}

/**
 * Forwards the OK button's action to the dialog.
 */
class LangFrame_jButton_OK_actionAdapter implements ActionListener {
	LangFrame adaptee;

	LangFrame_jButton_OK_actionAdapter(LangFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_OK_actionPerformed(e);
	}
}

/**
 * Forwards the Cancel button's action to the dialog.
 */
class LangFrame_jButton_Cancel_actionAdapter implements ActionListener {
	LangFrame adaptee;

	LangFrame_jButton_Cancel_actionAdapter(LangFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_Cancel_actionPerformed(e);
	}
}
