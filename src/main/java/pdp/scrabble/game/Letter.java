package pdp.scrabble.game;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import pdp.scrabble.Externalizable;

/**
 * A tile: its name, its value, and for a blank the letter it stands for.
 */
public interface Letter extends Externalizable {
    /**
     * The colour of a tile that no player owns.
     */
    Color BACKGROUND_COLOR = new Color(240, 220, 170);
    /**
     * The font of the letter drawn on a tile.
     */
    Font FONT_LETTER = new Font(Font.SANS_SERIF, Font.BOLD, 16);
    /**
     * The font of the value drawn on a tile, and of the premium squares.
     */
    Font FONT_VALUE = new Font(Font.SANS_SERIF, Font.PLAIN, 10);

    void render(Graphics g, int x, int y);

    void clear();

    void setJokerChar(char name);

    char getJokerChar();

    void setName(char name);

    /**
     * @return The letter a blank stands for once chosen, the tile's name otherwise.
     */
    char getName();

    void setValue(int value);

    int getValue();

    int getID();

    void setColor(Color color);

    boolean equals(Letter letter);

    Letter clone();
}
