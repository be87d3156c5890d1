/*
 * Keeps a count of open stream connections behind the instance lock; decCon stops at zero, so
 * decrements after zeroCon do nothing.
 */
package dordalix;

public class Stream {

	private int curcon = 0;

	public Stream(Main main_){
		System.out.println("Stream-server started...");
	}

	public synchronized void incCon(){
		curcon++;
	}

	public synchronized void decCon(){
		if (curcon > 0){
			curcon--;
		}
	}

	public synchronized int getCon(){
		return curcon;
	}

	public synchronized void zeroCon(){
		curcon = 0;
	}
}
