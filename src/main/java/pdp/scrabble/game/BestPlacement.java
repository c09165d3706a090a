package pdp.scrabble.game;

import java.util.List;

/**
 * Defines the best placement finding capabilities of a player.
 * 
 * 
 */
public interface BestPlacement {

  /**
   * Defines a method that usually try to find the best placement.
   * 
   * @param player
   *          The player that needs to find a placement.
   * @param config
   *          The AI configuration to use.
   * @param required
   *          The letters the placement must use, or null.
   * @param excluded
   *          The letters the placement must not use, or null.
   * @return Best found placement.
   */
  Placement find(Player player, AIConfig config, List<Letter> required, List<Letter> excluded);

}
