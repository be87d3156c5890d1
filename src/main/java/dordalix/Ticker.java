/*
 * Current time in whole seconds, rounded to the nearest second: 1500 ms gives 2 and 1499 ms gives
 * 1.
 */
package dordalix;

public class Ticker{
	public long getTic(){ return Math.round(System.currentTimeMillis()/1000.0); }
}
