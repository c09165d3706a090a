/*
 * Trie node with the same contract as the array version, but its children live in a TreeMap keyed
 * by Tool.getNumericValue, so only present letters take space and get returns null for absent
 * ones.
 */
package pdp.scrabble.game.impl;

import java.util.TreeMap;

import pdp.scrabble.game.DicMap;
import pdp.scrabble.utility.Tool;

public class DicMapTreeImpl implements DicMap
{
	private TreeMap<Integer, DicMap> map = null;
	private boolean end = false;

	public DicMapTreeImpl()
	{
		map = new TreeMap<Integer, DicMap>();
		end = false;
	}

	public boolean isLast()
	{
		return end;
	}
	
	public void setLast()
	{
		end = true;
	}
	
	public DicMap get(Character character)
	{
		return map.get(Tool.getNumericValue(character));
	}
	
	public DicMap get(int i)
	{
		return map.get(i);
	}
	
	public void put(Character character, DicMap content)
	{
		map.put(Tool.getNumericValue(character), content);
	}
	
}
