package dordalix;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class StrToolTest {

	@Test
	public void placeholdersAreFilledInTemplateWithLineBreaks() {
		GregorianCalendar cal = new GregorianCalendar(2024, Calendar.MARCH, 5, 9, 7, 3);
		assertEquals("Date: 2024-03-05\nTime: 09.07.03 Tuesday",
				StrTool.parseVariables("Date: {date}\nTime: {tstamp} {day}", cal));
	}
}
