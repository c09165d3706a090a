package pdp.scrabble.game;

/**
 * Defines the index of a board case.
 * 
 * 
 */
public enum BoardCaseIndex {
  /**
   * Indicates that the case is in the first position of a word.
   */
  FIRST,
  /**
   * Indicates that the case is in the middle position of a word.
   */
  MIDDLE,
  /**
   * Indicates that the case is in the last position of a word.
   */
  LAST,
  /**
   * Indicates that the case does not have an index.
   */
  NONE
}
