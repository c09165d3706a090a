/*
 * Formats the current moment with one shared pattern: date in parentheses, then time in square
 * brackets.
 */
package pdp.scrabble.utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateString
{
	private static DateFormat format = new SimpleDateFormat("(yyyy-MM-dd)[HH-mm-ss]");
	private DateString() {}
	
	public static String get()
	{return format.format(new Date());}
}
