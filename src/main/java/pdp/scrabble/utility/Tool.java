package pdp.scrabble.utility;

import java.util.Random;

import pdp.scrabble.game.Bag;

/**
 * <b>Tool</b> class is a toolbox of small helpers
 */
public class Tool
{
	private static final Random RANDOM = new Random();
	
	private Tool() {}
	
	/* A random number from min to max, both included */
	public static int random(int min, int max)
	{
		return min + RANDOM.nextInt(max - min + 1);
	}
	
	/* 'A'..'Z' in either case give 0..25, the joker gives 26, anything else -1 */
	public static int getNumericValue(Character c)
	{
		char letter = Character.toUpperCase(c);
		if (letter >= 'A' && letter <= 'Z')
			return letter - 'A';
		if (letter == Bag.JOKER)
			return 26;
		return -1;
	}
	
	/* The inverse of getNumericValue */
	public static char getCharacter(int i)
	{
		return Bag.GOD_LETTERS[i];
	}
	
	public static void pause(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
	
	/* Letters hard to place, which an AI tries to play first */
	public static boolean isReliquat(char c)
	{
		return c == 'Q' || c == 'W';
	}
	
	/* "EASY" gives "Easy" */
	public static String capitalize(String s)
	{
		if (s.isEmpty())
			return s;
		return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
	}
}
