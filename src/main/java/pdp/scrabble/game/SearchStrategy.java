package pdp.scrabble.game;

/**
 * Defines a search strategy.
 * 
 * 
 */
public enum SearchStrategy {
  /**
   * This defines a defensive strategy, where the game avoids to create words
   * for the next player.
   */
  DEFENSIVE,
  /**
   * This defines an offensive strategy, where the game creates words for the
   * next player.
   */
  OFFENSIVE,
  /**
   * This defines an automatic strategy, where the game chooses itself between
   * defensive and offensive strategies.
   */
  AUTOMATIC
}
