package dordalix;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Debug and err logging
 *
 */

public class Logger {

	int logNR = 0;
	File file;
	PrintWriter out;
	
	GregorianCalendar cal = new GregorianCalendar(); //(default: system timezone)
	
	public Logger(String base_path)
	{
		//Create log file with the first unused number
		do {
			logNR++;
			// replace acts only on the literal, so base_path is used unchanged and needs a
			// trailing separator. Example: log1 and log2 exist, so log3.txt is created.
			file = new File(base_path+"logs/log{logNR}.txt".replace("{logNR}", ""+logNR));
		} while(file.exists());
		
		try {
			// out is only set when the file opens; without it write and close do nothing.
			out = new PrintWriter(new BufferedWriter(new FileWriter(file)));
			
			out.println("--------------------------------------");
			out.println(" Dordalix log file, ("+cal.get(Calendar.YEAR)+"-"+StrTool.fixZero( Integer.toString( cal.get(Calendar.MONTH)+1 ) )+ "-" + StrTool.fixZero( Integer.toString( cal.get(Calendar.DAY_OF_MONTH) ) ) +"  "+ StrTool.fixZero( Integer.toString( cal.get(Calendar.HOUR_OF_DAY) ) )+ ":" + StrTool.fixZero( Integer.toString( cal.get(Calendar.MINUTE) ) ) + ") ");
			out.println("--------------------------------------");
			out.println("");
			
			out.flush();
			
		} catch(Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Write text to log file
	 */
	public synchronized void write(String text)
	{
		if (out == null) return;
		out.println(text);
		// Flushing each line keeps the file current if the program ends abruptly.
		out.flush();
	}
	
	/**
	 * Close the log file
	 */
	public synchronized void close()
	{
		if (out != null) out.close();
		
	}
}
