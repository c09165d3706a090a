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
   * @param letters1
   *          The placed by on the board letters.
   * @param letters2
   *          The rack letters.
   * @return Best found placement.
   */
  Placement find(Player player, AIConfig config, List<Letter> letters1, List<Letter> letters2);

}
