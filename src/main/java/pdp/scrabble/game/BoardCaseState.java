package pdp.scrabble.game;

/**
 * Defines the state of a board case.
 * 
 * 
 */
public enum BoardCaseState {
  /**
   * Indicates that the case is free.
   */
  FREE,
  /**
   * Indicates that the case has just been set.
   */
  NEW,
  /**
   * Indicates that the case is already set.
   */
  OLD
}
