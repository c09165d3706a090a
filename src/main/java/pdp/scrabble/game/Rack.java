package pdp.scrabble.game;

import java.util.Iterator;
import java.util.List;

import pdp.scrabble.Externalizable;

/**
 * This interface decorates the letters rack of a player. A rack is an entity
 * that contains letters and methods that manage them.
 * 
 * 
 */
public interface Rack extends Externalizable {
  /**
   * Maximum number of letters for a rack.
   */
  int MAX_RACK_LETTERS = 7;

  /**
   * Adds the given letter to the letters rack.
   * 
   * @param letter
   *          The letter to add.
   */
  void addLetter(Letter letter);

  /**
   * Removes the given letter to the letters rack.
   * 
   * @param letter
   *          The letter to remove.
   */
  void removeLetter(Letter letter);

  /**
   * Fills the empty spaces in the rack with letters. The number of added
   * letters are defined regarding the number in the full bag.
   * 
   * @param bag
   *          The bag from where the letters are picked.
   * @return The number of added letters.
   */
  int fill(Bag bag);

  /**
   * Clears the rack and puts all letters in the given iterator.
   * 
   * @param confList
   *          A letters iterator in which the method will put back the rack game
   *          letters.
   * @param bag
   *          Undrop the letter inside the given bag.
   */
  void clear(Iterator<Letter> confList, Bag bag);

  /**
   * Indicates whether the rack is empty or not.
   * 
   * @return True if the rack is empty, false if not.
   */
  boolean isEmpty();

  /**
   * Reset the given rack indexes indicated by the give list.
   * 
   * @param selected
   *          A list containing one or more rack letters indexes.
   * @param bag
   *          Undrop the letter inside the given bag.
   * @return The number of reseted letters.
   */
  int resetSelectedLetters(List<Integer> selected, Bag bag);

  /**
   * Gets a letter from the rack with the given index.
   * 
   * @param index
   *          The index of the letter to get.
   * @return A reference to the letter with the given index, if it exists.
   */
  Letter getLetter(int index);

  /**
   * Gets the "friendly" name of the letters stored in the rack.
   * 
   * @return The names of the letters of the rack, as a string.
   */
  String getLetters();

  /**
   * Switches the first letter with the second letter in the rack. The numbers
   * indicate the indexes of the letters to move, starting at 0.
   * 
   * @param letter1
   *          First letter index to switch.
   * @param letter2
   *          Second letter index to switch.
   */
  void switchLetters(int letter1, int letter2);

  /**
   * Gets the number of letters in the rack.
   * 
   * @return The number of letters in the rack.
   */
  int getNumberOfLetters();

  /**
   * Gets the number of free spaces in the rack.
   * 
   * @return The number of free spaces in the rack. If the rack is full, the
   *         system returns 0.
   */
  int getNumberOfFreeSpaces();

  /**
   * Changes the letter of the given index, replacing it with the given new one.
   * <br>
   * <br>
   * Note that this is called especially when a player drops a jocker.
   * 
   * @param index
   *          The index of the letter to replace.
   * @param newLetter
   *          The new letter to replace the old letter with.
   */
  void changeLetter(int index, Letter newLetter);

  /**
   * Generate a new rack object based on the current one, replicating all letters.
   * 
   * @return cloned rack object.
   */
  Rack clone();
}
