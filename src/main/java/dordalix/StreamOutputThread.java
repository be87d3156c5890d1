/*
 * Output handler of type "stream" that only idles: run prints a localized console line and sleeps
 * in one-second steps until stopOutput prints another line and clears alive. The constructor sets
 * alive but does not start the thread.
 */
package dordalix;

import java.awt.Color;

public class StreamOutputThread extends Thread implements OutputThread {

	Main main; 
	boolean alive = false;

	public StreamOutputThread(Main main_){
		main = main_;
		setName("StreamOutputThread");
		alive = true;
	}

	@Override
	public void run(){
		main.cslPr(main.lang.getStr("|.CNSPR17|"), Color.GRAY, "Lucida Console", false);
		while (alive){
			try {Thread.sleep(1000);} catch (Exception e) {e.printStackTrace();}
		}
	}

	@Override
	public String getType(){
		return "stream";
	}

	@Override
	public void stopOutput(){
		main.cslPr(main.lang.getStr("|.CNSPR18|"), Color.GRAY, "Lucida Console", false);
		alive = false;
	}

}
