package pdp.scrabble.game;

/**
 * Defines the level of the search.
 * 
 * 
 */
public enum SearchLevel {
  /**
   * This defines an easy level of search, where the game creates words with one
   * letter or two from rack.
   */
  EASY,
  /**
   * This defines a normal level of search, where the game creates words with
   * more than two letters from rack.
   */
  NORMAL,
  /**
   * This defines an hard level of search, where the game creates words with
   * several letters. Note that this level may take several minutes in order to
   * find the best placement possible.
   */
  HARD
}
