package pdp.scrabble.game;

import java.util.List;
import java.util.Observer;

import org.jdom.Element;

import pdp.scrabble.Externalizable;
import pdp.scrabble.game.exception.BoardWrongWordPlace;

/**
 * This interface decorates the most useful methods the game board must have.
 * The board is the most important part of the game, where all words are written
 * and validated.
 * 
 * 
 */
public interface Board extends Externalizable {
    /**
     * The number of horizontal cases.
     */
    int HORI_DIM = 15;
    /**
     * The number of vertical cases.
     */
    int VERT_DIM = 15;

    /**
     * Prepares the current turn.
     */
    void prepareTurn();

    /**
     * Validates the current turn.
     * 
     * @param confirm
     *            Indicates if the new letters are fixed on the board or only
     *            checked.
     * @throws BoardWrongWordPlace
     */
    void validate(boolean confirm) throws BoardWrongWordPlace;

    /**
     * Validates the current AI turn.
     * 
     * @return True if the action is validated, false if not.
     * 
     */
    boolean validateAI();

    /**
     * Cancels the current turn. The letters are returned to their players.
     */
    void cancel(Player player);

    /**
     * Clears board cases.
     */
    void clear();

    /**
     * Places a letter on the board.
     * 
     * @param v
     *            The vertical (line) index where the letter should be put.
     * @param h
     *            The horizontal (row) index where the letter should be put.
     * @param letter
     *            The letter to place.
     * @param check
     *            Also sets the case to be checked.
     */
    void setCaseLetter(int v, int h, Letter letter, boolean check);

    /**
     * Sets a board case to a certain position on the board.
     * 
     * @param v
     *            The vertical (line) index where the letter should be put.
     * @param h
     *            The horizontal (row) index where the letter should be put.
     * @param boardCase
     *            The board case to set.
     */
    void setCase(int v, int h, BoardCase boardCase);

    /**
     * Gets the board case that has the given indexes.
     * 
     * @param v
     *            The vertical (line) index where the wanted case is.
     * @param h
     *            The horizontal (row) index where the wanted case is.
     * @return A reference to the wanted case.
     */
    BoardCase getCase(int v, int h);

    /**
     * Resets a given board case to its free state.
     * 
     * @param v
     *            The vertical (line) index where the case to reset is.
     * @param h
     *            The horizontal (row) index where the case to reset is.
     */
    void resetCase(int v, int h);

    /**
     * Resets this case to free, if it is marked as new.
     * 
     * @param boardCase
     *            The case to remove.
     */
    void removeCaseNew(BoardCase boardCase);

    /**
     * Gets the number of new cases.
     */
    int numberOfNewCases();

    /**
     * Indicates whether the saving mode is set to auto, which means that real
     * action are done.
     * 
     * @return The saving mode.
     */
    boolean isAutoSave();

    /**
     * Sets the saving mode.
     * 
     * @param autoSave
     *            Whether this board is in auto saving mode or not.
     */
    void setAutoSave(boolean autoSave);

    /**
     * Switches between two board cases letter.
     * 
     * @param v1
     *            The vertical (line) index where the first letter is.
     * @param h1
     *            The horizontal (row) index where the first letter is.
     * @param v2
     *            The vertical (line) index where the second letter is.
     * @param h2
     *            The horizontal (row) index where the second letter is.
     */
    void switchCasesLetter(int v1, int h1, int v2, int h2);

    /**
     * Sets the dictionary that the board uses to validate words.
     * 
     * @param dictionary
     *            The dictionary to set.
     */
    void setDictionary(Dictionary dictionary);

    /**
     * Sets the number of points the last moved word is worth.
     * 
     * @param points
     *            The number of points the last moved word is worth.
     */
    void setWordPoints(int points);

    /**
     * Gets the last moved word points.
     * 
     * @return The number of points the last moved word is worth.
     */
    int getWordPoints();

    /**
     * Sets the last moved word length.
     * 
     * @param length
     *            The length of the last moved word.
     */
    void setWordLength(int length);

    /**
     * Gets the last moved word length.
     * 
     * @return The length of the last moved word.
     */
    int getWordLength();

    /**
     * Creates an {@link ArrayList} of the formed words from the last action.
     * For example, if we consider the word "grande" formed in the following
     * way:
     * 
     * <pre>
     * grand . . 
     *    es . h . ou
     * ficell e
     * </pre>
     * 
     * this method will return "grande", "espace" and "ficelle".
     * 
     * @return The formed words after the last action.
     */
    List<String> getFormedWords();

    /**
     * Gets the number of letters that the last player should receive.
     * 
     * @return The number of dropped letters.
     */
    int getNumberOfDroppedLetters();

    /**
     * Returns the syntax how to arrange the game data to store it in the save
     * file in an {@link Element}.
     * 
     * @param turn
     *            The syntax where to store the turn.
     */
    void saveTurn(Element turn);

    /**
     * Resets the board cases CHECK state to false.
     */
    void resetCheckMultiplicator();

    /**
     * Notifies the observers. See {@link Observable} for details.
     * 
     * @param object
     *            An object that will give more details when notifying
     *            observers.
     */
    void notifyObservers(Object object);

    /**
     * Adds an observer to the list of observers. See {@link Observable} for
     * details.
     * 
     * @param o
     *            An observer object which to add to the list.
     */
    void addObserver(Observer o);

    /**
     * Removes the given observer from the list. See {@link Observable} for
     * details.
     * 
     * @param o
     *            The observer to remove from the list.
     */
    void deleteObserver(Observer o);

    /**
     * Removes all observers of the list. See {@link Observable} for details.
     */
    void deleteObservers();

    /**
     * Resets needed parts and store data.
     * 
     * @param centerUsed
     *            Indicates if a validated word has covered the center case.
     * @param score
     *            The score given to the turn.
     * @param length
     *            The length of the formed words.
     * @param actualWords
     *            The formed words.
     */
    void setData(boolean centerUsed, int score, int length, List<String> actualWords);

    /**
     * Generate a new board object based on the current one, replicating all
     * cases data.
     * 
     * @return cloned board object.
     */
    Board clone();
}
