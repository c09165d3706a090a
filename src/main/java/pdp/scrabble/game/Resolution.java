package pdp.scrabble.game;

import java.util.List;

/**
 * This interface decorates some methods that will be used to resolve step for a
 * player which one is an AI.
 * 
 * 
 */
public interface Resolution {
  /**
   * Computes an expert explanation of possibilities for the wanted word.
   * 
   * @param word
   *          The word that contains unknown letter(s).
   * @return An expert explanation of possibilities for the wanted word
   */
  String showPossibilities(String word);

  /**
   * Calculates a suggested move for the given player.
   * 
   * @param player
   *          The player for whom the AI makes the calculation.
   * @param config
   *          The AI configuration to use.
   * @param required
   *          The letters the placement must use, or null.
   * @param excluded
   *          The letters the placement must not use, or null.
   * @return A suggested move for the given player.
   */
  Placement suggestPlacement(Player player, AIConfig config, List<Letter> required, List<Letter> excluded);

}
