/*
 * Time units, each with its factor to milliseconds, English long and short names, and two keys in
 * the "|.…|" form that main.lang.getStr takes elsewhere; toString gives the English long name.
 */
package dordalix;

public enum TimeUnit {

	MILLISECONDS(1, "milliseconds", "ms", "|.STU0|", "|.STU1|"),
	SECONDS(1000, "seconds", "s", "|.STU2|", "|.STU3|"),
	MINUTES(1000 * 60, "minutes", "min", "|.STU4|", "|.STU5|"),
	HOURS(1000 * 60 * 60, "hours", "h", "|.STU6|", "|.STU7|"),
	DAYS(1000 * 60 * 60 * 24, "days", "d", "|.STU8|", "|.STU9|");

	private int millisMultiplier;
	private String name;
	private String shortName;
	private String nameKey;
	private String shortNameKey;

	TimeUnit(int millisMultiplier, String name, String shortName, String nameKey, String shortNameKey){
		this.millisMultiplier = millisMultiplier;
		this.name = name;
		this.shortName = shortName;
		this.nameKey = nameKey;
		this.shortNameKey = shortNameKey;
	}

	/**
	 * Multiply a count by this to get milliseconds, so 5 MINUTES is 300,000. The DAYS factor is
	 * 86,400,000, so an int product overflows past about 24 days.
	 */
	public int getMillisMultiplier(){
		return millisMultiplier;
	}

	public String getName(){
		return name;
	}

	public String getShortName(){
		return shortName;
	}

	public String getNameKey(){
		return nameKey;
	}

	public String getShortNameKey(){
		return shortNameKey;
	}

	@Override
	public String toString(){
		return getName();
	}
}
