package pdp.scrabble.game;

/**
 * Decorates the coordinates system for element that may change their
 * location.<br>
 * <br>
 * Note that the board, the position of a letter in a rack, anything that is
 * somewhere may extend this class.
 * 
 * 
 */
public interface Location {
  /**
   * Sets the vertical (line) and horizontal (row) indexes.
   * 
   * @param v
   *          The wanted vertical index.
   * @param h
   *          The wanted horizontal index.
   */
  void setLocation(int v, int h);

  /**
   * Sets the vertical (line) index.
   * 
   * @param v
   *          The wanted vertical index.
   */
  void setV(int v);

  /**
   * Sets the horizontal (row) index.
   * 
   * @param h
   *          The wanted horizontal index.
   */
  void setH(int h);

  /**
   * Gets the vertical (line) index.
   * 
   * @return The vertical (line) index.
   */
  int getV();

  /**
   * Gets the horizontal (row) index.
   * 
   * @return The horizontal (row) index.
   */
  int getH();
}
