package pdp.scrabble.game;

/**
 * This interface defines the functionality of a dictionary map that is used by
 * the dictionary class.
 * 
 * 
 */
public interface DicMap {
	/**
	 * Indicates whether at least one word ends with this character.
	 * 
	 * @return True if at least one word ends with this character, false if not.
	 */
	boolean isLast();

	/**
	 * Sets the "last" state of this character.
	 */
	void setLast();

	/**
	 * Gets the character following this one.
	 * 
	 * @param ch
	 *            The following character to get.
	 * @return The character following this one.
	 */
	DicMap get(Character ch);

	/**
	 * Gets a map that contains the character that have the given level.
	 * 
	 * @param level
	 *            The level of the map to get.
	 * @return A map that contains the character that have the given level, null
	 *         if such a map is not set.
	 */
	DicMap get(int level);

  /**
   * Stores a character followed by a dictionary map in this dictionary map.
   * 
   * @param ch
   *          The character to add.
   * @param map
   *          The next dictionary map after the character.
   */
	void put(Character ch, DicMap map);
}
