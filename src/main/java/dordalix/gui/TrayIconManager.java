package dordalix.gui;

import java.awt.CheckboxMenuItem;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;

import com.ctreber.aclib.image.ico.ICOFile;

import dordalix.Main;

/**
 * The tray icon and its popup menu. The toggles are AWT CheckboxMenuItems: their setState fires
 * no ItemEvent, so the main window can keep them in step without calling back in here. The items
 * are always built; only adding the icon to the tray is skipped where no tray is supported.
 */
public class TrayIconManager {

	Main main;
	public TrayIcon icon = null;
	PopupMenu popup = new PopupMenu();
	MenuItem showhide = new MenuItem();
	public CheckboxMenuItem file = new CheckboxMenuItem();
	public CheckboxMenuItem ftp = new CheckboxMenuItem();
	public CheckboxMenuItem http = new CheckboxMenuItem();
	public CheckboxMenuItem stream = new CheckboxMenuItem();
	public CheckboxMenuItem motion = new CheckboxMenuItem();
	public CheckboxMenuItem scheduler = new CheckboxMenuItem();
	public CheckboxMenuItem ontop = new CheckboxMenuItem();
	MenuItem settings = new MenuItem();
	MenuItem help = new MenuItem();
	MenuItem exit = new MenuItem();

	public TrayIconManager(Main main) {
		this.main = main;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		changeLang();
		ontop.setState(main.setHldr.getAlwaysOnTop());

		showhide.addActionListener(new TrayIconManager_showhide_actionAdapter(this));
		file.addItemListener(new TrayIconManager_file_actionAdapter(this));
		ftp.addItemListener(new TrayIconManager_ftp_actionAdapter(this));
		http.addItemListener(new TrayIconManager_http_actionAdapter(this));
		stream.addItemListener(new TrayIconManager_stream_actionAdapter(this));
		motion.addItemListener(new TrayIconManager_motion_actionAdapter(this));
		scheduler.addItemListener(new TrayIconManager_scheduler_actionAdapter(this));
		ontop.addItemListener(new TrayIconManager_ontop_actionAdapter(this));
		settings.addActionListener(new TrayIconManager_settings_actionAdapter(this));
		help.addActionListener(new TrayIconManager_help_actionAdapter(this));
		exit.addActionListener(new TrayIconManager_exit_actionAdapter(this));

		popup.add(showhide);
		popup.addSeparator();
		popup.add(file);
		popup.add(ftp);
		popup.add(http);
		popup.add(stream);
		popup.add(motion);
		popup.addSeparator();
		popup.add(scheduler);
		popup.add(ontop);
		popup.addSeparator();
		popup.add(settings);
		popup.add(help);
		popup.addSeparator();
		popup.add(exit);

		if (SystemTray.isSupported()) {
			Image image = new ICOFile("img/dordalix.ico").getDescriptor(0).getImageRGB();
			icon = new TrayIcon(image, main.appInstanceName, popup);
			icon.setImageAutoSize(true);
			icon.addMouseListener(new MouseListener(this));
			SystemTray.getSystemTray().add(icon);
		}
	}

	public void changeLang() {
		showhide.setLabel(main.lang.getStr("|.MV1|"));
		file.setLabel(main.lang.getStr("|.MF1|"));
		ftp.setLabel(main.lang.getStr("|.MF2|"));
		http.setLabel(main.lang.getStr("|.MF3|"));
		stream.setLabel(main.lang.getStr("|.MF4|"));
		motion.setLabel(main.lang.getStr("|.MF7|"));
		scheduler.setLabel(main.lang.getStr("|.SSCHED0|"));
		ontop.setLabel(main.lang.getStr("|.MV5|"));
		settings.setLabel(main.lang.getStr("|.MS2|"));
		help.setLabel(main.lang.getStr("|.MH1|"));
		exit.setLabel(main.lang.getStr("|.MF5|"));
		if (icon != null) {
			icon.setToolTip(main.appInstanceName);
		}
	}

	public void kill() {
		if (icon != null) {
			SystemTray.getSystemTray().remove(icon);
		}
	}

	/**
	 * A left press brings the windows back; the popup menu handles the right press itself.
	 */
	public void mouseClickEvent(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1) {
			main.gui.showAllFrames();
		}
	}

	void showhide_actionPerformed(ActionEvent e) {
		if (main.gui.isVisible()) {
			main.gui.hideAllFrames();
		} else {
			main.gui.showAllFrames();
		}
	}

	// The outputs toggle as their main window buttons do; those set the item states again.
	void file_actionPerformed(ItemEvent e) {
		main.gui.jButton_File_actionPerformed(null);
	}

	void ftp_actionPerformed(ItemEvent e) {
		main.gui.jButton_Ftp_actionPerformed(null);
	}

	void http_actionPerformed(ItemEvent e) {
		main.gui.jButton_Http_actionPerformed(null);
	}

	void stream_actionPerformed(ItemEvent e) {
		main.gui.jButton_Stream_actionPerformed(null);
	}

	void motion_actionPerformed(ItemEvent e) {
		main.gui.startStopMotionNoThreaded();
	}

	void scheduler_actionPerformed(ItemEvent e) {
		main.setHldr.setSchedEnable(scheduler.getState());
		main.gui.startStopSchedNoThreaded();
	}

	void ontop_actionPerformed(ItemEvent e) {
		boolean b = ontop.getState();
		main.setHldr.setAlwaysOnTop(b);
		main.gui.setAllFramesOnTop(b);
		main.gui.jM_V_OnTop.setSelected(b);
	}

	void settings_actionPerformed(ActionEvent e) {
		main.gui.showSettingsGUI();
		main.gui.set.setVisible(true);
	}

	void help_actionPerformed(ActionEvent e) {
		main.gui.jM_H_Cont_actionPerformed(e);
	}

	void exit_actionPerformed(ActionEvent e) {
		main.gui.exitPrg(0, false);
	}
}
