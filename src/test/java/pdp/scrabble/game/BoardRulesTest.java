package pdp.scrabble.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

import pdp.scrabble.Factory;
import pdp.scrabble.game.exception.BoardWrongWordPlace;

public class BoardRulesTest {
  private static Dictionary dictionary = null;
  private static Bag bag = null;
  private int id = 0;

  @BeforeClass
  public static void load() {
    dictionary = Factory.FACTORY.createDictionary();
    dictionary.initWithLanguage("English");
    bag = Factory.FACTORY.createBag();
    bag.initWithLanguage("English");
  }

  private Board board() {
    Board board = Factory.FACTORY.createBoard();
    board.setDictionary(dictionary);
    return board;
  }

  private void put(Board board, String word, int v, int h, boolean vertical) {
    for (int i = 0; i < word.length(); i++) {
      char c = word.charAt(i);
      if (c != '.')
        board.setCaseLetter(vertical ? v + i : v, vertical ? h : h + i,
            Factory.FACTORY.createLetter(c, bag.getLetterValue(String.valueOf(c)), id++), true);
    }
  }

  /** Validates the new letters and returns the turn's points. */
  private int play(Board board, String word, int v, int h, boolean vertical) throws BoardWrongWordPlace {
    put(board, word, v, h, vertical);
    board.validate(true);
    return board.getWordPoints();
  }

  private void refused(Board board, String word, int v, int h, boolean vertical, String error) {
    try {
      play(board, word, v, h, vertical);
      fail(word + " accepted");
    } catch (BoardWrongWordPlace e) {
      assertEquals(error, e.getError());
    }
    board.cancel(null);
  }

  @Test
  public void placementRules() throws BoardWrongWordPlace {
    Board board = board();
    refused(board, "CAT", 0, 0, false, "Word must use center case !");
    refused(board, "TCA", 7, 6, false, "This word doesn't exist:");
    // a refused word on the centre does not lift the centre rule
    refused(board, "CAT", 0, 0, false, "Word must use center case !");
    assertEquals(10, play(board, "CAT", 7, 6, false));
    put(board, "B", 6, 6, false);
    refused(board, "T", 8, 8, false, "Letters must be aligned !");
    refused(board, "B.T", 9, 2, false, "Word letters must be horizontaly unified !");
    refused(board, "B.T", 2, 2, true, "Word letters must be verticaly unified !");
    refused(board, "DOG", 12, 0, false, "New word must be joined to an other one !");

    // a new game's board asks for the centre again
    board.clear();
    refused(board, "CAT", 0, 0, false, "Word must use center case !");
  }

  @Test
  public void scoring() throws BoardWrongWordPlace {
    Board board = board();
    // T on a double letter, the centre's double word: (2 + 1 + 3 + 1 + 1) * 2
    assertEquals(16, play(board, "TABLE", 7, 3, false));
    // SO with O on a double letter, and the cross word TABLES with its premiums already used
    assertEquals((1 + 2) + (1 + 1 + 3 + 1 + 1 + 1), play(board, "SO", 7, 8, true));
    assertEquals(Arrays.asList("SO", "TABLES"), board.getFormedWords());

    // X on a double letter counts double in XI and in the cross word OX: (16 + 1) + (1 + 16)
    Board cross = board();
    play(cross, "TO", 7, 7, false);
    assertEquals(34, play(cross, "XI", 8, 8, false));

    // seven letters bring 50 more: (3 + 1 + 2 + 1 + 1 + 1 + 1) * 2 + 50
    assertEquals(70, play(board(), "PLANETS", 7, 1, false));
  }

  @Test
  public void loadedPremiumCountsOnce() throws BoardWrongWordPlace {
    Board first = board();
    play(first, "TABLE", 7, 3, false);
    Element root = new Element("root");
    first.save(root);
    Board board = board();
    board.load(root);
    // BET through the loaded E on the centre: 3 + 1 + 1, its double word already used
    assertEquals(5, play(board, "B.T", 6, 7, true));
  }

  @Test
  public void blankTakesTheLetterThatMakesAWord() throws BoardWrongWordPlace {
    Board board = board();
    put(board, "C", 7, 6, false);
    Letter joker = Factory.FACTORY.createLetter(Bag.JOKER, 0, id++);
    board.setCaseLetter(7, 7, joker, true);
    put(board, "T", 7, 8, false);
    board.validate(true);
    assertEquals('A', joker.getJokerChar());
    assertEquals('A', joker.getName());
    assertEquals(Arrays.asList("CAT"), board.getFormedWords());
    assertEquals((3 + 0 + 1) * 2, board.getWordPoints());
  }
}
