package pdp.scrabble.utility;

import java.util.Comparator;

/**
 * <b>IntegerComparator</b> sorts table columns holding Integer values by number
 */
public class IntegerComparator implements Comparator<Integer>
{
	@Override
	public int compare(Integer a, Integer b)
	{
		return a.compareTo(b);
	}
}
