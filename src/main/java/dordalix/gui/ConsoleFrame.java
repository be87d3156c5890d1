/*
 * Window that shows main.console2's visual component with a localized title and the application's
 * always-on-top setting. The close button is routed to kill, which removes the frame from
 * main.gui.frames and unticks the console menu item. kill then stores the window position, saves
 * settings to XML, and disposes the frame. setOnTop and changeLang let the GUI update the frame
 * after it is created.
 */
package dordalix.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import dordalix.Main;

public class ConsoleFrame extends JFrame implements YFrame {
	

	
	private static final long serialVersionUID = -1949886250346355047L;

	Main main;
	
	
	
	public ConsoleFrame(Main main) {
		this.main = main;
		
        if (main.iconImage != null) this.setIconImage(main.iconImage);
		
		System.out.println("&&&&&&&&&&&&&& ConsoleFrame: SwingUtilities.isEventDispatchThread(): "+SwingUtilities.isEventDispatchThread());
		
		setTitle(main.appInstanceName+" - "+main.lang.getStr("|.MAINW1|"));
	    // The default close action is disabled so that closing always goes through kill and its
	    // bookkeeping.
	    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	    
	    WindowListener l = new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	        kill();
	      }
	    };
	    
	    addWindowListener(l);
	    
	    getContentPane().add(main.console2.getVisualComponent());
	    
	    setSize(300,250);
	    
	    setAlwaysOnTop(main.setHldr.getAlwaysOnTop());
	    
	}
	
	
	@Override
	public String getFrameType() {
		// Fixed type tag that identifies this frame kind to YFrame callers.
		return "cons";
	}
	
	
	@Override
	public void kill() {
		main.gui.frames.remove(this);
		main.gui.jM_W_Console.setSelected(false);
		
		// The position is read before dispose and saved to disk right away, so the next console
		// window can reopen at the same place.
		main.setHldr.setPos_cons(this.getLocation());
		main.setHldr.savetoXML(main.base_path);
		
		dispose();
		System.out.println("Removed: "+this.toString());
		System.out.println("frames: "+main.gui.frames.size());
	}
	
	
	@Override
	public void setOnTop(boolean b) {
		setAlwaysOnTop( b );
		System.out.println("ConsoleFrame OnTop: "+b);
	}
	
	
	@Override
	public void changeLang() {
		// Same title as the constructor gives, in the new language.
		setTitle(main.appInstanceName+" - "+main.lang.getStr("|.MAINW1|"));
	}

}
