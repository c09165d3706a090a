/*
 * Decodes save-file lines by taking the text between the first occurrence of one delimiter and the
 * next occurrence of another. It then converts that text to a string, boolean, int or float.
 */
package pdp.scrabble.utility;

/**
 * <b>Instruction</b> class is a facilitator class for Save/Load purpose
 */
public class Instruction
{
	public final static String	EMPTY = "0",
								TRUE = "true",
								FALSE = "false",
								NONE = "NONE";

	public static String decodeString(String line, char a, char z)
	{
		return getSubsequenceFromCharInterval(line, a, z);
	}

	public static boolean decodeBoolean(String line, char a, char z)
	{
		String name = getSubsequenceFromCharInterval(line, a, z);
		// Only the exact lowercase text true gives true; a missing field yields EMPTY and
		// therefore false.
		if(name.equals("true"))
			return true;
		else
			return false;
	}

	public static int decodeInt(String line, char a, char z)
	{
		String name = getSubsequenceFromCharInterval(line, a, z);
		// A missing field returns EMPTY, which parses to 0; any other non-numeric text throws
		// NumberFormatException.
		return Integer.parseInt(name);
	}

	public static float decodeFloat(String line, char a, char z)
	{
		String name = getSubsequenceFromCharInterval(line, a, z);
		return Float.parseFloat(name);
	}

	public static int searchChar(String string, char c, int start)
	{
		for (int i = start; i<string.length(); i++)
		{
			if (string.charAt(i)==c)
				return i;
		}
		return -1;
	}

	public static String getSubsequenceFromCharInterval(String line, char a, char z)
	{
		// A missing a gives s = 0 and fails the check. For example, "x[ab]" with '[' and ']' gives
		// s=2, e=4 and returns "ab".
		int s = searchChar(line, a, 0)+1, e = searchChar(line, z, s);
		if (s > 0 && e > 0)
			return new StringBuilder(line.subSequence(s, e)).toString();
		else
			return EMPTY;
	}
		
}
