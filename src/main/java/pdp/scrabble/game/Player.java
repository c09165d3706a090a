package pdp.scrabble.game;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;

import pdp.scrabble.Externalizable;
import pdp.scrabble.game.exception.BoardWrongWordPlace;

/**
 * The player object is a virtual being that plays the game. This interface
 * decorates some methods that a player object can have, whether it is a human
 * or an AI.<br>
 * Note that a player is related to the letters rack and so get several methods
 * that use its arguments.
 * 
 * @see Rack
 * 
 */
public interface Player extends Externalizable {
    /**
     * Player colors used to display their turn.
     */
    Color[] COLORS = { new Color(228, 202, 132), new Color(208, 182, 152), new Color(158, 242, 152),
            new Color(248, 242, 152) };

    /**
     * Initializes this player object for a new game.
     */
    void initialize();

    /**
     * Adds the given letter to the player's letters rack.
     * 
     * @param letter
     *            The letter to add.
     */
    void addLetter(Letter letter);

    /**
     * Removes the given letter from the rack.
     * 
     * @param letter
     *            The letter to remove.
     */
    void removeLetter(Letter letter);

    /**
     * Fills the player's rack with letters. The player receives additional
     * letters regarding the number in the full bag.
     */
    void fillRack();

    /**
     * Clears the player's rack and puts all letters in the given iterator.
     * 
     * @param letters
     *            A letters iterator in which the method will put back the
     *            player's game letters.
     */
    void clearRack(Iterator<Letter> letters);

    /**
     * Reset the player's letters rack indexes indicated by the given list.
     * 
     * @param selected
     *            A list containing one or more letters indexes.
     */
    void resetSelectedLettersRack(List<Integer> selected);

    /**
     * Validates the player's turn.
     * 
     * @throws BoardWrongWordPlace
     */
    void validate() throws BoardWrongWordPlace;

    /**
     * Cancels the player's moves.
     */
    void cancel();

    /**
     * Checks the rack and return letters that are dropped on the board. If an
     * empty case remains on the board, the system will call the 'cancel' method
     * and the turn will be canceled. If this method is called in dicretMode, it
     * won't do anything.
     * 
     * @param discretMode
     *            Inidcates whether this modifies the game.
     */
    void endTurn(boolean discretMode);

    /**
     * Stores the turn of this player.
     */
    void saveTurn();

    /**
     * Manages the game end for this player.
     */
    void gameOver();

    /**
     * Gets a letter from this player's rack with the given index.
     * 
     * @param index
     *            The index of the letter to get.
     * @return A reference to the letter with the given index, if it exists.
     */
    Letter getLetter(int index);

    /**
     * Returns a reference to a player's letter that has the given value.
     * 
     * @param letter
     *            The value of the letter to get.
     * @return A reference to the letter, if it exists, null if not.
     */
    Letter getLetter(char letter);

    /**
     * Gets a list containing the player's letters.
     * 
     * @return A list containing the player's letters.
     */
    List<Letter> getLetters();

    /**
     * Gets the "friendly" name of the letters stored in the rack of this
     * player.
     * 
     * @return The names of the letters of this rack, as a string.
     */
    String getRackLettersName();

    /**
     * Switches the first letter with the second letter in the player's rack.
     * The numbers indicate the indexes of the letters to move, starting at 0.
     * 
     * @param letter1
     *            First letter to switch.
     * @param letter2
     *            Second letter to switch.
     */
    void switchLetters(int letter1, int letter2);

    /**
     * Sets a reference to the selected letter.
     * 
     * @param letter
     *            The selected letter.
     */
    void setSelectedLetter(Letter letter);

    /**
     * Sets the selected letter index.
     * 
     * @param selected
     *            The selected letter index.
     */
    void setSelection(int selected);

    /**
     * Gets the selected letter index.
     * 
     * @return The selected letter index.
     */
    int getSelection();

    /**
     * Gets the selected letter.
     * 
     * @return A reference to the selected letter.
     */
    Letter getSelectedLetter();

    /**
     * Sets the player's name.
     * 
     * @param name
     *            The player's name.
     */
    void setName(String name);

    /**
     * Gets the player's name.
     * 
     * @return The name of the player.
     */
    String getName();

    /**
     * Gets the player's ID.
     * 
     * @return The ID of the player.
     */
    int getID();

    /**
     * Sets the player's color. This color is used to display informations about
     * its turn.
     * 
     * @see Board#prepareTurn()
     * @param color
     *            The color of the player.
     */
    void setColor(Color color);

    /**
     * Gets the player's color.
     * 
     * @return The player's color.
     */
    Color getColor();

    /**
     * Gets the player's score.
     * 
     * @return The player's score.
     */
    int getScore();

    /**
     * Sets the player's score.
     * 
     * @param value
     *            The new value of the player's score.
     */
    void setScore(int value);

    /**
     * Adds the given value to the player's score.
     * 
     * @param value
     *            The value to add to the player's score.
     */
    void addScore(int value);

    /**
     * Subtracts the given value to the player's score.
     * 
     * @param value
     *            The value to subtract to the player's score.
     */
    void subtractScore(int value);

    /**
     * Gets the player's jockers number.
     * 
     * @return The number of jockers the player is actually owning.
     */
    int getJokerNumber();

    /**
     * Indicates whether this player is an AI or not.
     * 
     * @return True if the player is an AI, false if not.
     */
    boolean isAI();

    /**
     * Gets the player's turn.
     * 
     * @return The player's turn, as a global number.
     */
    int getTurn();

    /**
     * Sets debug mode.
     * 
     * @param debug
     *            If set to true, the system will find suggestion elements and
     *            will display them.
     */
    void setDebug(boolean debug);

    /**
     * Indicates whether to display debug information or not.
     * 
     * @return Whether to display debug information or not.
     */
    boolean showDebug();

    /**
     * Sets the AI timer for thinking time. After this amount of time, the AI
     * player will stop thinking, whatever the result is.
     * 
     * @param timer
     *            The timer in seconds.
     */
    void setAITimer(long timer);

    /**
     * The resolution object is the most important part of the AI. It can handle
     * game objects to find words and suggestions, and is called every time the
     * player has to play.<br>
     * You can get this resolution object to show many details about a resolved
     * search.<br>
     * <br>
     * Note that if the player is not an AI, this method will always return
     * null.
     * 
     * @return A reference to the resolution object of the AI, or null if the
     *         player is not an AI.
     */
    Resolution resolution();

    /**
     * Sets the player's ID. This ID corresponds to the player's turn, so player
     * number 3 will have the ID 2 and so on.
     * 
     * @param id
     *            The player's ID.
     */
    void setId(int id);

    /**
     * Starts a performance-time test. This method can have different effects,
     * and its main objective is to calculate how much is necessary to execute
     * an action. For example, for an AI player, it is a list of ID-Words that
     * will be resolved.
     */
    void simulate();

    /**
     * Checks whether this player can make a valid action or not.
     * 
     * @return True if it can play a valid move, false if not.
     */
    boolean canPlay();

    /**
     * Changes the letter of the given index, replacing it with the given new
     * one.<br>
     * <br>
     * Note that this is called especially when a player drops a jocker.
     * 
     * @param index
     *            The index of the letter to replace.
     * @param newLetter
     *            The new letter to replace the old letter with.
     */
    void changeLetter(int index, Letter newLetter);

    /**
     * Sets the rack of this player. Use this with caution, because it will
     * clear the current one and replace it with the given one.
     * 
     * @param rack
     *            The rack to set to this player.
     */
    void setRack(Rack rack);

    /**
     * Indicates whether this player should be in simulation mode.
     * 
     * @param simulation
     *            The new simulation mode of this player.
     */
    void setSimulation(boolean simulation);

    /**
     * Generate a new player object based on the current one, replicating all
     * players data.
     * 
     * @return cloned player object.
     */
    Player clone();
}
