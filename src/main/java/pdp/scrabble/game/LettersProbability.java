package pdp.scrabble.game;

/**
 * This interface decorates the methods that are used to calculate probability
 * of letters. It can be used by the AI.<br>
 * <br>
 * Note that several game objects get a letters probability object in order to
 * create and play its turns.
 * 
 * 
 */
public interface LettersProbability {
  /**
   * Starts this object calculation.
   * 
   * @param board
   *          The current state of the board, which may give us an idea about
   *          the letters probability.
   * @param asker
   *          The player that is interested in letters probability.
   */
  void start(Board board, Player asker);

  /**
   * Gets the probability of the given letter.
   * 
   * @param letter
   *          The letter which the system will calculate the probability of.
   * @return The probability of the given letter.
   */
  float get(Character letter);
}
