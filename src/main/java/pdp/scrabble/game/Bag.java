package pdp.scrabble.game;

import pdp.scrabble.Externalizable;

/**
 * The bag of tiles that the players draw from.
 */
public interface Bag extends Externalizable {
    /**
     * The name of the blank tile.
     */
    char JOKER = '?';
    /**
     * The joker char of a tile whose letter is not chosen: it lies outside A-Z.
     */
    char NON_JOKER = '-';
    /**
     * The letters a blank may stand for, tried in turn.
     */
    char[] AVAILABLE_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    /**
     * Every kind of tile: A to Z, then the blank.
     */
    Character[] GOD_LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
            'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', JOKER };

    void initWithLanguage(String language);

    void fill();

    int getWordValue(String word);

    int getLetterValue(String letter);

    void clear();

    boolean isEmpty();

    void addLetter(Letter letter);

    /**
     * @return A letter taken out of the bag, or null if it is empty.
     */
    Letter getRandomLetter();

    int getOriginalNumberOf(Character letter);

    int getRemainingLettersNumber();
}
