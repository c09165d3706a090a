package pdp.scrabble.game;

/**
 * Defines the priority of the search.
 * 
 * 
 */
public enum SearchPriority {
  /**
   * Indicates that the AI system has to search for the maximum possible score.
   */
  HIGHER_SCORE,
  /**
   * Indicates that the AI system has to search for the lower possible score.
   */
  LOWER_SCORE,
  /**
   * Indicates that the AI system has to search for the longest possible word.
   */
  LONGEST_WORD,
  /**
   * Indicates that the AI system has to search for the shortest possible word.
   */
  SHORTEST_WORD
}
