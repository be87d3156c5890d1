/*
 * Static text helpers, used without instances: weekday and month name tables, space padding,
 * backslash doubling and undoubling, zero padding, and replacement of brace placeholders such as
 * {date} or {tstampH} with fields of a calendar. parseVariables builds its values with fixZero and
 * indexes the name tables by Calendar fields. The tables must therefore stay in Calendar order,
 * with days starting at Sunday and months starting at January.
 */
package dordalix;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class StrTool {

	public static String days[]={"Sunday",
								"Monday",
								"Tuesday",
								"Wednesday",
								"Thursday",
								"Friday",
								"Saturday"};

	public static String months[]={"January",
								   "February",
								   "March",
								   "April",
								   "May",
								   "June",
								   "July",
								   "August",
								   "September",
								   "October",
								   "November",
								   "December"};

	public static String daysShort[]={"Sun",
									  "Mon",
									  "Tue",
									  "Wed",
									  "Thu",
									  "Fri",
									  "Sat"};

	public static String monthsShort[]={"Jan",
										"Feb",
										"Mar",
										"Apr",
										"May",
										"Jun",
										"Jul",
										"Aug",
										"Sep",
										"Oct",
										"Nov",
										"Dec"};

	/**
	 * Returns the length of the longest element, or 0 for an empty array; a null element throws
	 * NullPointerException. For example, {"May","June"} gives 4.
	 */
	public static int getLongest(String strings[]){
		int len = 0;
		for (int i=0; i<strings.length; i++){
			if (strings[i].length() > len){
				len = strings[i].length();
			}
		}
		return len;
	}

	/**
	 * Pads with spaces up to len, on the right when atEnd is true and on the left otherwise. A
	 * string of len characters or more comes back unchanged, never cut. For example, ("ab", 5,
	 * true) gives "ab   ".
	 */
	public static String adjustLength(String str, int len, boolean atEnd){
		if (str.length() >= len){
			return str;
		}
		int diff = len - str.length();
		for (int i=0; i<diff; i++){
			if (atEnd){
				str += " ";
			} else {
				str = " " + str;
			}
		}
		return str;
	}

	/**
	 * Doubles every backslash. Each recursive call copies the text before the first backslash,
	 * emits two backslashes and continues on the text after it, so the emitted pairs are never
	 * scanned again. For example, a\b\c becomes a\\b\\c.
	 */
	public static String addSlash(String str){
		int i = str.indexOf("\\");
		if (i == -1){
			return str;
		} else {
			return str.substring(0, i) + "\\\\" + addSlash(str.substring(i + 1));
		}
	}

	/**
	 * Reverses addSlash: each pair of backslashes collapses to one, and scanning resumes after the
	 * pair, so a lone backslash is kept. Three backslashes give two.
	 */
	public static String remSlash(String str){
		int i = str.indexOf("\\\\");
		if (i == -1){
			return str;
		} else {
			return str.substring(0, i) + "\\" + remSlash(str.substring(i + 2));
		}
	}

	/**
	 * Pads a one-character string with a leading zero, so "7" becomes "07"; strings of any other
	 * length, including empty, pass through unchanged.
	 */
	public static String fixZero(String str){
		if (str.length() == 1){
			str = "0" + str;
		}
		return str;
	}

	/**
	 * Left-pads with zeros to exactly length characters by prefixing length zeros and keeping the
	 * last length characters, so longer input loses its leading characters. For example, ("5", 3)
	 * gives "005" and ("1234", 3) gives "234".
	 */
	public static String fixZero(String str, int length){
		String tmp = "";
		for (int i=0; i<length; i++){
			tmp += "0";
		}
		tmp += str;
		return tmp.substring(tmp.length() - length, tmp.length());
	}

	public static String parseVariables(String str){
		return parseVariables(str, new GregorianCalendar());
	}

	/**
	 * Each placeholder is tested with (?s), so text spanning several lines still matches, and then
	 * every occurrence is replaced. The braces are literal, so {date} never matches inside
	 * {dateY}, and the order of the checks does not change the result. Replacement values hold
	 * only digits, dots, dashes and names, so replaceAll sees no group references.
	 */
	public static String parseVariables(String str, GregorianCalendar cal){
		String strdate = "";
		String strtime = "";

		//Parse date variables
		if (str.matches("(?s).*[{]date[}].*")){
			strdate = cal.get(Calendar.YEAR) + "-";
			// Calendar.MONTH is zero-based, so March (2) prints as 03.
			strdate += StrTool.fixZero(cal.get(Calendar.MONTH) + 1 + "") + "-";
			strdate += StrTool.fixZero(cal.get(Calendar.DAY_OF_MONTH) + "");
			str = str.replaceAll("[{]date[}]", strdate + "");
		}

		if (str.matches("(?s).*[{]dateY[}].*")){
			strdate = cal.get(Calendar.YEAR) + "";
			str = str.replaceAll("[{]dateY[}]", strdate + "");
		}

		if (str.matches("(?s).*[{]dateM[}].*")){
			strdate = StrTool.fixZero(cal.get(Calendar.MONTH) + 1 + "");
			str = str.replaceAll("[{]dateM[}]", strdate + "");
		}

		if (str.matches("(?s).*[{]dateD[}].*")){
			strdate = StrTool.fixZero(cal.get(Calendar.DAY_OF_MONTH) + "");
			str = str.replaceAll("[{]dateD[}]", strdate + "");
		}

		if (str.matches("(?s).*[{]tstamp[}].*")){
			strtime = StrTool.fixZero(cal.get(Calendar.HOUR_OF_DAY) + "") + ".";
			strtime += StrTool.fixZero(cal.get(Calendar.MINUTE) + "") + ".";
			strtime += StrTool.fixZero(cal.get(Calendar.SECOND) + "");
			str = str.replaceAll("[{]tstamp[}]", strtime + "");
		}

		if (str.matches("(?s).*[{]tstampH[}].*")){
			strtime = StrTool.fixZero(cal.get(Calendar.HOUR_OF_DAY) + "");
			str = str.replaceAll("[{]tstampH[}]", strtime + "");
		}

		if (str.matches("(?s).*[{]tstampM[}].*")){
			strtime = StrTool.fixZero(cal.get(Calendar.MINUTE) + "");
			str = str.replaceAll("[{]tstampM[}]", strtime + "");
		}

		if (str.matches("(?s).*[{]tstampS[}].*")){
			strtime = StrTool.fixZero(cal.get(Calendar.SECOND) + "");
			str = str.replaceAll("[{]tstampS[}]", strtime + "");
		}

		if (str.matches("(?s).*[{]tstampMS[}].*")){
			// Milliseconds span 0 to 999, so they get three digits: 7 gives 007.
			strtime = StrTool.fixZero(cal.get(Calendar.MILLISECOND) + "", 3);
			str = str.replaceAll("[{]tstampMS[}]", strtime + "");
		}

		//Parse Day and Month variables
		if (str.matches("(?s).*[{]day[}].*")){
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the minus one to index days.
			String tmp = days[cal.get(Calendar.DAY_OF_WEEK) - 1];
			str = str.replaceAll("[{]day[}]", tmp + "");
		}

		if (str.matches("(?s).*[{]month[}].*")){
			String tmp = months[cal.get(Calendar.MONTH)];
			str = str.replaceAll("[{]month[}]", tmp + "");
		}

		//short day
		if (str.matches("(?s).*[{]dayShort[}].*")){
			String tmp = daysShort[cal.get(Calendar.DAY_OF_WEEK) - 1];
			str = str.replaceAll("[{]dayShort[}]", tmp + "");
		}

		//short month
		if (str.matches("(?s).*[{]monthShort[}].*")){
			String tmp = monthsShort[cal.get(Calendar.MONTH)];
			str = str.replaceAll("[{]monthShort[}]", tmp + "");
		}
		return str;
	}
}
