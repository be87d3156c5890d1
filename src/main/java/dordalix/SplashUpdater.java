/*
 * Shows loading progress on the splash screen. A background thread redraws a spinner image every
 * 50 ms while the splash stays visible, and updateText replaces a status line at a fixed position.
 * When no splash screen is given, no graphics are set up and the thread is not started.
 */
package dordalix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.SplashScreen;

import javax.swing.ImageIcon;

public class SplashUpdater extends Thread
{
	private SplashScreen splash;
	
	private Graphics2D g = null;
	
	private int xPos = 30;
	private int yPos = 162;
	
	private String lastText = "";
	
	
	
	public SplashUpdater (SplashScreen splash)
	{
		this.splash = splash;
		
		if(this.splash != null)
		{
			this.g = splash.createGraphics();
			if(this.g != null)
			{
				this.g.setFont(new Font("verdana", Font.PLAIN, 10));
				this.g.setColor(Color.BLACK);
			}
			
			start();
		}
		else
		{
			System.out.println("No splashscreen visible!");
		}
	}
	
	

	public void updateText (String text, Boolean addDots)
	{
		if(g != null && splash != null && splash.isVisible())
		{
			g.setColor(Color.WHITE);
			// Redrawing the previous text in white erases it before the new text is drawn in
			// black.
			g.drawString(lastText, xPos, yPos);
			g.setColor(Color.BLACK);
			g.drawString(text, xPos, yPos);
			
			lastText = text;
			
			splash.update();
		}
	}
	
	
	
	
	
	@Override
	public void run ()
	{
		try
		{
			// Loaded once; each pass draws the image's current frame scaled to 16 by 16.
			ImageIcon img = new ImageIcon("img/ajax-loader.gif");
			
			while(splash != null && splash.isVisible())
			{
				if(g != null)
				{
					g.drawImage(img.getImage(), 10, 150, 16, 16, Color.WHITE, null);
					
					if(splash.isVisible())
					{
						splash.update();
					}
				}
				
				Thread.sleep(50);
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			// The splash screen was closed between the visibility check and update.
		}
	}
	
}
