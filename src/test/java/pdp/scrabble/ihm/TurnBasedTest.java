/*
 * Runs turn-based games with human and AI players, and AI battles, and checks the moves, scores
 * and end tally. `start` builds the players dialog's widgets by hand, one set per entry of its
 * boolean array, and passes them to `createTurnBasedGame`. Players are named player0, player1 and
 * so on. Each entry says whether that player is an AI, and every player gets fast play, no debug,
 * level Normal and strategy Automatic. Other tests let an AI play a single move outside the game's
 * turns, force an end of game, or run a two-game AI battle.
 */
package pdp.scrabble.ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import pdp.scrabble.Factory;
import pdp.scrabble.Game;
import pdp.scrabble.Gui;
import pdp.scrabble.Language;
import pdp.scrabble.game.BoardCaseState;
import pdp.scrabble.game.Player;
import pdp.scrabble.game.SearchLevel;
import pdp.scrabble.game.SearchPriority;
import pdp.scrabble.game.SearchStrategy;
import pdp.scrabble.game.impl.AIConfigImpl;

public class TurnBasedTest {
  private MainFrame f = null;

  @After
  public void end() {
    Gui.end(f);
  }

  /** Starts a game as the Done button of the players dialog does. */
  private Game start(boolean... ai) {
    f = new MainFrame("English");
    List<JTextField> names = new ArrayList<JTextField>();
    List<JCheckBox> ais = new ArrayList<JCheckBox>(), fast = new ArrayList<JCheckBox>(), debug = new ArrayList<JCheckBox>();
    List<JComboBox> levels = new ArrayList<JComboBox>(), strategies = new ArrayList<JComboBox>();
    for (int i = 0; i < ai.length; i++) {
      names.add(new JTextField("player" + i));
      ais.add(new JCheckBox("", ai[i]));
      fast.add(new JCheckBox("", true));
      debug.add(new JCheckBox("", false));
      levels.add(new JComboBox(new String[] { "Normal" }));
      strategies.add(new JComboBox(new String[] { "Automatic" }));
    }
    Gui.edt(() -> f.createTurnBasedGame(ai.length, names, ais, fast, debug, levels, strategies));
    return f.game();
  }

  @Test
  public void aiAnswersWithValidWords() {
    // Player 0 is human and player 1 an AI. In each of two rounds the human exchanges slot 0, and
    // the test waits until the AI's turn count has grown and the turn is back at 0.
    Game game = start(false, true);
    Player human = game.getPlayer(0), ai = game.getPlayer(1);
    for (int turn = 0; turn < 2; turn++) {
      // the human passes by exchanging a letter, the AI plays
      Gui.until(() -> game.getPlayerTurn() == 0 && game.board().numberOfNewCases() == 0);
      pdp.scrabble.utility.Tool.pause(300);
      final int before = ai.getTurn();
      Gui.slot(f, 0, MouseEvent.BUTTON3);
      Gui.click(f, "Reset");
      Gui.until(() -> ai.getTurn() > before && game.getPlayerTurn() == 0);
    }
    assertTrue(ai.getScore() > 0);
    assertEquals(7, ai.getLetters().size());
    // Each AI statistics row holds its words as "[W1, W2]": the brackets are cut off and the text
    // split on ", ". Every word must be in the dictionary.
    int rows = 0;
    for (int i = 0; i < game.stats().getRowCount(); i++)
      if (ai.getName().equals(game.stats().getValueAt(i, 1))) {
        rows++;
        String words = (String) game.stats().getValueAt(i, 3);
        for (String w : words.substring(1, words.length() - 1).split(", "))
          assertTrue(w, game.dictionary().contains(new StringBuilder(w)));
      }
    assertTrue(rows >= 1);
    // No square may still be NEW, so every AI move was validated. The centre is taken, and the
    // human, who only exchanged, has 0 points.
    for (int v = 0; v < 15; v++)
      for (int h = 0; h < 15; h++)
        assertTrue(game.board().getCase(v, h).getState() != BoardCaseState.NEW);
    assertEquals(BoardCaseState.OLD, game.board().getCase(7, 7).getState());
    assertEquals(0, human.getScore());
  }

  /** An AI of the given level, out of the game's turns, playing once with these letters. */
  private Player play(Game game, SearchLevel level, String rack) {
    // A separate AI player with the given level, an offensive strategy and a higher-score
    // priority. It is not among the game's turns, and `simulate` runs its move at once.
    Player ai = Factory.FACTORY.createPlayer(game, level.name(), 2, true,
        new AIConfigImpl(level, SearchStrategy.OFFENSIVE, SearchPriority.HIGHER_SCORE));
    ai.setAITimer(-1);
    Gui.rack(game, ai, rack);
    ai.simulate();
    return ai;
  }

  @Test
  public void aiSearchLevels() {
    Game game = start(false, false);
    // HARD finds no first word worth 50: it exchanges all but its joker, and still counts it
    Player hard = play(game, SearchLevel.HARD, "?V");
    String rack = hard.getRackLettersName();
    assertEquals(rack, rack.length() - rack.replace("?", "").length(), hard.getJokerNumber());
    // NORMAL keeps to its band of 14 to 28 points
    Player normal = play(game, SearchLevel.NORMAL, "SIZABLE");
    assertTrue(String.valueOf(normal.getScore()), normal.getScore() > 0 && normal.getScore() <= 28);
  }

  @Test
  public void endTallyMovesTheLettersLeft() {
    Game game = start(false, false, false);
    Player[] p = { game.getPlayer(0), game.getPlayer(1), game.getPlayer(2) };
    Gui.rack(game, p[0], "AB");
    Gui.rack(game, p[1], "");
    Gui.rack(game, p[2], "C");
    // All three start at 10. A is 1 and B is 3, so player0 ends with 10 - 4 = 6 and player2 with
    // 10 - 3 = 7. Player1, with an empty rack, gets 10 + 4 + 3 = 17.
    for (Player player : p)
      player.setScore(10);
    Gui.gameOver(f);
    // letters left are deducted; the emptied rack gains them all: 1 + 3 and 3
    assertEquals(6, p[0].getScore());
    assertEquals(17, p[1].getScore());
    assertEquals(7, p[2].getScore());
    assertTrue(Gui.said("player1: 17"));
  }

  @Test
  public void simulationAveragesOverItsGames() {
    f = new MainFrame("English");
    // Both AIs are set to EASY. The result message must name 2 games, the count passed first to
    // `createAIBattleGame`, and list AI 0 as EASY.
    JComboBox[] levels = { new JComboBox(SearchLevel.values()), new JComboBox(SearchLevel.values()) };
    for (JComboBox level : levels)
      level.setSelectedItem(SearchLevel.EASY);
    Gui.edt(() -> f.createAIBattleGame(2, levels));
    Gui.until(() -> Gui.said(Language.getGameLang("Simulation results:")));
    assertTrue(Gui.said(Language.getGameLang("On") + " 2 " + Language.getGameLang("games, the average scores are:")));
    assertTrue(Gui.said("AI 0 (EASY): "));
  }
}
