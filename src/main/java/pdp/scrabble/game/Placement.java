package pdp.scrabble.game;

import java.util.Iterator;
import java.util.List;

/**
 * This interface decorates a valid action for a given turn. A placement is an
 * element that contains the locations of all used letters by a player and some
 * syntax to store the formed words, the placement score and other useful data.
 * 
 * 
 */
public interface Placement extends Comparable<Placement> {
    /**
     * Adds an action to this placement.
     * 
     * @param location
     *            An object that contains the coordinate where the letter was
     *            put on the board.
     * @param letter
     *            The letter to place.
     */
    void addAction(Location location, Letter letter);

    /**
     * Applies all actions of this placement to the given one.
     * 
     * @param source
     *            The source player.
     * @param dest
     *            The destination board.
     */
    void applyActions(Player source, Board dest);

    /**
     * Removes all placed actions from this placement.
     */
    void clearActions();

    /**
     * Sets the data of this word. The actions list must have been set before
     * because this method will use it to search for jockers.
     * 
     * @param words
     *            The formed words by this placement action.
     * @param points
     *            The actual score of this placement action.
     * @param length
     *            The length of the formed words.
     */
    void set(List<String> words, int points, int length);

    /**
     * Gets an iterator that will allow the caller to run through all formed
     * words.
     * 
     * @return An iterator on all formed words.
     */
    Iterator<String> getWords();

    /**
     * Gets the placed letters list.
     * 
     * @return The placed letters list.
     */
    List<Letter> getLetters();

    /**
     * Gets the score of this placement.
     * 
     * @return The score of this placement.
     */
    int getScore();

    /**
     * Gets the length of this placement.
     * 
     * @return The length of this placement.
     */
    int getLength();

    /**
     * Gets the resulting used jockers number of this placement.
     * 
     * @return The resulting used jockers number of this placement.
     */
    int getJokersNumber();

    /**
     * Sets the resulting reliquats number of this placement.
     * 
     * @param reliquat
     *            The resulting reliquats number of this placement.
     */
    void setReliquatNum(int reliquat);

    /**
     * Gets the resulting reliquats number of this placement.
     * 
     * @return The resulting reliquats number.
     */
    int getReliquatNum();

    /**
     * Gets the first word of this placement.
     * 
     * @return The first word of this placement.
     */
    String getFirstWord();

    /**
     * Sets the word ID. Before displaying it, each word has an integer ID that
     * is used as a hint key.
     * 
     * @param wordID
     *            The word ID.
     */
    void setID(int wordID);

    /**
     * Gets the word ID.
     * 
     * @return The word ID.
     */
    int getID();
}
