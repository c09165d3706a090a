package pdp.scrabble.game;

import java.awt.Color;
import java.awt.Graphics;

import pdp.scrabble.Externalizable;

/**
 * This interface decorates the methods that a board case should have. A board
 * case is an entity board component, linked to a certain game board row and
 * line. It can be free or contain a letter.
 * 
 * 
 */
public interface BoardCase extends Externalizable {
    /**
     * The default board case size.
     */
    int CASE_SIZE = 40;
    /**
     * Normal case color.
     */
    Color NORMAL_CASE_COLOR = new Color(76, 176, 112);
    /**
     * Double letter case background color.
     */
    Color DOUBLE_LETTER_CASE_COLOR = new Color(112, 192, 240);
    /**
     * Triple letter case background color.
     */
    Color TRIPLE_LETTER_CASE_COLOR = new Color(32, 144, 224);
    /**
     * Double word case background color.
     */
    Color DOUBLE_WORD_CASE_COLOR = new Color(240, 160, 176);
    /**
     * Triple word case background color.
     */
    Color TRIPLE_WORD_CASE_COLOR = new Color(232, 72, 80);
    /**
     * Multiplicator indication font color inside the board case.
     */
    Color MULTIPLICATOR_FONT_COLOR = new Color(0, 0, 0, 192);

    /**
     * Renders this board case to the given coordinates.
     * 
     * @param g
     *            The graphics object that this method uses to draw the square.
     * @param x
     *            The X position on the graphics object to draw the
     *            square from.
     * @param y
     *            The Y position on the graphics object to draw the square
     *            from.
     */
    void render(Graphics g, int x, int y);

    /**
     * Sets the case letter.
     * 
     * @param letter
     *            The letter to set as case content.
     */
    void setLetter(Letter letter);

    /**
     * Gets the letter that is contained in this case.
     * 
     * @return A reference to the letter.
     */
    Letter getLetter();

    /**
     * Sets the case state.
     * 
     * @param state
     *            The state of this case.
     */
    void setState(BoardCaseState state);

    /**
     * Gets the state of this case.
     * 
     * @return A reference to the state.
     */
    BoardCaseState getState();

    /**
     * Sets the case index. Index may be FIRST, MIDDLE or LAST.
     * 
     * @param index
     *            The index to set.
     */
    void setIndex(BoardCaseIndex index);

    /**
     * Gets the index of this case.
     * 
     * @return A reference to the index.
     */
    BoardCaseIndex getIndex();

    /**
     * Sets the checked state, which indicates if a case is checked yet or not.
     * 
     * @param checked
     *            Indicates whether the case is checked yet or not.
     */
    void setChecked(boolean checked);

    /**
     * Indicates whether this case is marked as checked or not.
     * 
     * @return True if the case is marked as checked, false if not.
     */
    boolean isChecked();

    /**
     * Sets the ignorance, which indicates if a case should be ignored when
     * calculating validity or not.
     * 
     * @param ignore
     *            Indicates whether the case should be checked in case of
     *            adjacent validation calculation or not.
     */
    void setAdjacentIgnorance(boolean ignore);

    /**
     * Indicates whether this case should be ignored when calculating validity
     * or not.
     * 
     * @return True if the case is marked as ignored, false if not.
     */
    boolean getAdjacentIgnorance();

    /**
     * Gets the word multiplication factor of this case.
     * 
     * @return The word multiplication factor.
     */
    int getWordMult();

    /**
     * Gets the letter multiplication factor of this case.
     * 
     * @return The letter multiplication factor.
     */
    int getLetterMult();

    /**
     * Sets the used multiplicator.
     * 
     * @param used
     *            If set to true, the multiplicator will be applied only once.
     */
    void setMultUsed(boolean used);

    /**
     * Tells whether to apply the multiplicator, or to apply it only once.
     * 
     * @return The used multiplicator.
     */
    boolean getMultUsed();

    /**
     * Gets the vertical (line) index of the case.
     * 
     * @return The vertical (line) index of the case.
     */
    int getV();

    /**
     * Gets the horizontal (row) index of the case.
     * 
     * @return The horizontal (row) index of the case.
     */
    int getH();

    /**
     * Generate a new board case object based on the current one, replicating
     * all its data.
     * 
     * @return cloned board case object.
     */
    BoardCase clone();
}
