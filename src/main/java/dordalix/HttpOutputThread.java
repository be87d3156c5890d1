/*
 * Holds one camera-user reference while HTTP output is active. run increments main.camUsers, polls
 * the volatile alive flag once a second, and decrements after stopOutput clears the flag.
 */
package dordalix;

import java.awt.Color;

public class HttpOutputThread extends Thread implements OutputThread {

	Main main;
        volatile boolean alive = false;

    public HttpOutputThread(Main main) {
        this.main = main;
        setName("HttpOutputThread");
        alive = true;
    }

    @Override
    @SuppressWarnings({"SleepWhileInLoop", "UseSpecificCatch"})
    public void run() {
			main.camUsers.inc();
			main.cslPr(main.lang.getStr("|.CNSPR7|"), Color.GRAY, "Lucida Console", false);
			while (alive) {
				// stopOutput sends no interrupt, so shutdown can take up to one second.
				try {Thread.sleep(1000);} catch (Exception e) {e.printStackTrace();}
			}
			main.camUsers.dec();
    }


        @Override
	public String getType() {
		return "http";
	}

        @Override
    public void stopOutput() {
            main.cslPr(main.lang.getStr("|.CNSPR8|"), Color.GRAY, "Lucida Console", false);
            this.alive = false;
    }

}
