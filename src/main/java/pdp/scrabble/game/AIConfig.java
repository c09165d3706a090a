package pdp.scrabble.game;

/**
 * This interface decorates some of the AI configuration settings.
 * 
 * 
 */
public interface AIConfig {
  /**
   * Gets the level of this AI configuration.
   * 
   * @return The level of this AI configuration.
   */
  SearchLevel getLevel();

  /**
   * Gets the search strategy of this AI configuration.
   * 
   * @return search strategy of this AI configuration.
   */
  SearchStrategy getStrategy();

  /**
   * Gets the search priority of this AI configuration.
   * 
   * @return search priority of this AI configuration.
   */
  SearchPriority getPriority();
}
