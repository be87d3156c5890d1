/*
 * Refreshes the public IP in the settings in a loop until kill is called. Each cycle sleeps for
 * the configured interval, raised to at least 15 minutes, then resolves the IP again.
 */
package dordalix;

import javax.swing.JOptionPane;

public class IpDetectThread extends Thread {
	
	Main main;
	boolean alive = true;
	
	
	/**
	 * A thread that detects public ip at a reasonable rate
	 */
	public IpDetectThread(Main main_)
	{
		main = main_;
		
		setName("IpDetectThread");
	}
	
	
	public void run()
	{
		System.out.println("IpDetectThread starting...");
		while(alive)
		{
			try {
				
				// Minutes to milliseconds, read again each cycle: 5 gives 300000, which is then
				// raised to 900000.
				final long time = (main.setHldr.getConIPintervalMin()*1000*60L);
				
				// never more often than every 15 minutes
				Thread.sleep( (time<(60*1000*15))? (60*1000*15) : time );
				
				// The flag may have been cleared during the sleep; the interrupt from kill lands
				// in the outer catch, and the loop exits.
				if(alive)
				{
					try { 
						System.out.println("Resolving public ip now...");
						main.setHldr.setConPublicIP(main.getPublicIP());
					}
					catch(Exception ee) 
					{
						System.out.println("Failed to auto detect public ip in IpDetectThread!");
						
						// A failure shows a dialog on every cycle where resolving fails.
						JOptionPane.showMessageDialog(null, main.lang.getStr("|.POPERSTRM0|"));
					}
				}
				
			} catch (Exception e) {}
		}
		System.out.println("IpDetectThread killed...");
	}
	
	public void kill()
	{
		alive = false;
		// The interrupt wakes a sleeping thread at once instead of after the interval.
		this.interrupt();
	}
}
