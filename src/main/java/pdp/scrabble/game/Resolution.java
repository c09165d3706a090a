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
   * @param letters1
   *          The placed by on the board letters.
   * @param letters2
   *          The rack letters.
   * @return A suggested move for the given player.
   */
  Placement suggestPlacement(Player player, AIConfig config, List<Letter> letters1, List<Letter> letters2);

}
