/*
 * Trie node backed by a 27-slot array indexed by Tool.getNumericValue of a character; absent
 * children are null, and setLast marks a node where a word ends.
 */
package pdp.scrabble.game.impl;

import pdp.scrabble.game.DicMap;
import pdp.scrabble.utility.Tool;

public class DicMapArrayImpl implements DicMap
{
	private DicMap map[] = null;
	private boolean end = false;
	
	public DicMapArrayImpl()
	{
		map = new DicMap[27];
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
		return map[Tool.getNumericValue(character)];
	}
	
	// i is already in numeric value
	public DicMap get(int i)
	{
		return map[i];
	}
	
	public void put(Character character, DicMap content)
	{ 
		map[Tool.getNumericValue(character)] = content;
	}
}
