/*
 * Wraps console output behind the STATE switch and builds the text fragments callers put into
 * messages; the three-argument console puts a function-and-task header before the message and then
 * goes through the StringBuilder overload.
 */
package pdp.scrabble.utility;

import pdp.scrabble.game.Letter;

/**
 * <b>Debug</b> class is a facilitator class for information display
 */
public class Debug 
{
	/**
	 * While false, every console overload prints nothing, though the format helpers still build
	 * and return their strings.
	 */
	public static final boolean STATE = false;
	private static final String MESSAGE = "<DEBUG> ";
	
	private Debug() {}
	
	public static void console(String msg)
	{
		if(STATE)
			System.out.println(MESSAGE + msg);
	}
	
	public static void console(StringBuilder msg)
	{
		if(STATE)
			System.out.println(MESSAGE + msg);
	}
	
	/**
	 * Example: ("load", "reading", "ok") prints "<DEBUG> In 'load', reading: ok" when STATE is
	 * true.
	 */
	public static void console(String function, String task, String msg)
	{
		console(Debug.formatFunction(function, task).append(msg));
	}
	
	public static String formatCoord(int row, int col)
	{
		return new StringBuilder("(").append(row).append(", ").append(col).append(")").toString();
	}
	
	/**
	 * Reads name, value and joker char from the letter, so a null letter throws
	 * NullPointerException.
	 */
	public static String formatLetter(Letter l)
	{
		return new StringBuilder("letter [name=").append(l.getName()).append(", value=").append(l.getValue())
										  .append(", joker=").append(l.getJokerChar()).append("]").toString();
	}
	
	public static StringBuilder formatFunction(String name, String action)
	{
		return new StringBuilder("In '").append(name).append("', ").append(action).append(": ");
	}
}
