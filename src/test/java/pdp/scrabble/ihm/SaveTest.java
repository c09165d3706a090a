/*
 * Saves, loads and replays solo games through the menu, and checks the board, rack, score and turn
 * that come back. Each test starts a frame and plays through helpers that fill a rack, place a
 * word and validate it. It finds the file just written as the newest XML in a resources folder.
 * `letters` turns the board into a 225-character string so two states compare in one assertion.
 * The `@After` method closes the frame and deletes the file recorded in `written`.
 */
package pdp.scrabble.ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.After;
import org.junit.Test;

import pdp.scrabble.Game;
import pdp.scrabble.Gui;
import pdp.scrabble.Language;
import pdp.scrabble.game.Board;
import pdp.scrabble.game.BoardCaseState;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.Player;

public class SaveTest {
  private MainFrame f = null;
  private File written = null;

  @After
  public void end() {
    Gui.end(f);
    // Every test must set `written`, since it is deleted here without a null check.
    written.delete();
  }

  /** The board's letters, one char a square, '.' where it is free. */
  private static String letters(Board board) {
    StringBuilder s = new StringBuilder();
    // Rows v outer and columns h inner give 15 * 15 = 225 characters in row order.
    for (int v = 0; v < 15; v++)
      for (int h = 0; h < 15; h++) {
        Letter l = board.getCase(v, h).getLetter();
        s.append(l == null ? '.' : l.getName());
      }
    return s.toString();
  }

  /**
   * Keeps the XML file with the latest modification time; with `>=`, a tie goes to the file listed
   * later.
   */
  private static File newest(String folder) {
    File newest = null;
    for (File file : new File("ressources/" + folder).listFiles())
      if (file.getName().endsWith(".xml") && (newest == null || file.lastModified() >= newest.lastModified()))
        newest = file;
    return newest;
  }

  private void play(Player p, String rack, String word, int v, int h, boolean vertical) {
    Gui.rack(f.game(), p, rack);
    Gui.place(f, p, word, v, h, vertical);
    Gui.click(f, "Validate");
  }

  /** Plays B above and T below the A of CAT on the centre, making BAT. */
  private void batThroughTheCentre(Player p) {
    Gui.rack(f.game(), p, "BT");
    Gui.place(f, p, "B", 6, 7, false);
    Gui.place(f, p, "T", 8, 7, false);
    Gui.click(f, "Validate");
  }

  @Test
  public void savedGameLoadsBack() throws Exception {
    f = Gui.solo("English", "alice", false);
    Game game = f.game();
    Player p = game.getPlayer(0);
    // The rack holds a joker '?', which stays on the rack because CAT uses only C, A and T.
    play(p, "CAT?BIL", "CAT", 7, 6, false);
    Gui.edt(() -> f.getMenubar().getItem("Save Game").doClick());
    written = newest("saves");
    String board = letters(game.board()), rack = p.getRackLettersName();
    int turn = game.getPlayerTurn();

    // The game is ended first, so each load below starts from a finished game.
    Gui.gameOver(f);
    // a file that is not a saved game is refused and leaves the ended game alone
    Gui.ANSWERS.add(new File("ressources/saves/missing.xml"));
    Gui.edt(() -> f.getMenubar().getItem("Load Game").doClick());
    assertTrue(Gui.said(Language.getMessagesLang("An error occured during loading !")));
    assertEquals(board, letters(game.board()));

    Gui.ANSWERS.add(written);
    Gui.edt(() -> f.getMenubar().getItem("Load Game").doClick());
    p = game.getPlayer(0);
    assertEquals(1, game.getPlayersNumber());
    assertEquals(board, letters(game.board()));
    assertEquals(BoardCaseState.OLD, game.board().getCase(7, 7).getState());
    assertEquals(rack, p.getRackLettersName());
    // The joker count must equal the number of '?' in the rack name, for example 1 for a rack
    // holding one '?'.
    assertEquals(rack.length() - rack.replace("?", "").length(), p.getJokerNumber());
    assertEquals(10, p.getScore());
    assertEquals(turn, game.getPlayerTurn());

    // a word through the loaded centre: its double word is not counted again, 3 + 1 + 1
    batThroughTheCentre(p);
    assertEquals(Gui.MESSAGES.toString(), 15, p.getScore());
    // the turns go on from the saved one
    Gui.edt(() -> f.getMenubar().getItem("Save Game").doClick());
    // The game is saved again over the same file. Its Turn element records a global turn of 2
    // after two played turns.
    Element saved = new SAXBuilder().build(written).getRootElement().getChild("Game").getChild("Turn");
    assertEquals("2", saved.getAttributeValue("GlobalTurn"));
  }

  @Test
  public void autosavedTurnsReplay() {
    // With autosave on, each validated turn is appended to a replay file under ressources/replays.
    f = Gui.solo("English", "alice", true);
    Game game = f.game();
    assertTrue(game.isAutoSave());
    Player p = game.getPlayer(0);
    play(p, "CATEBIL", "CAT", 7, 6, false);
    String first = letters(game.board());
    batThroughTheCentre(p);
    String second = letters(game.board());
    assertFalse(first.equals(second));
    written = newest("replays");
    // The save file matching this replay is derived from its path and deleted, so only the replay
    // file is left for `written` to remove.
    new File(written.getPath().replace("replays", "saves").replace("_replay", "")).delete();

    Gui.gameOver(f);
    Gui.ANSWERS.add(written);
    Gui.edt(() -> f.getMenubar().getItem("Replay").doClick());
    // Replay locks the player panel and opens on the first turn's board. `next` and `previous` on
    // the options action step between the two recorded states.
    assertTrue(f.getPlayerPanel().isLocked());
    assertEquals(first, letters(game.board()));
    Gui.edt(() -> f.getOptionsPanel().getAction().next());
    assertEquals(second, letters(game.board()));
    Gui.edt(() -> f.getOptionsPanel().getAction().previous());
    assertEquals(first, letters(game.board()));
  }

  @Test
  public void unreadableReplayIsLeftAlone() throws Exception {
    f = Gui.solo("English", "alice", true);
    Game game = f.game();
    Player p = game.getPlayer(0);
    play(p, "CATEBIL", "CAT", 7, 6, false);
    written = newest("replays");
    // The replay is overwritten with XML that is cut short, so the next autosave cannot parse it.
    Files.write(written.toPath(), "<Scrabble><Game>".getBytes());
    batThroughTheCentre(p);
    // the turn goes through, the error is shown and the file keeps what it held
    assertEquals(15, p.getScore());
    assertTrue(Gui.said(Language.getMessagesLang("An error occured during saving to XML !")));
    assertEquals("<Scrabble><Game>", new String(Files.readAllBytes(written.toPath())));
    new File(written.getPath().replace("replays", "saves").replace("_replay", "")).delete();
  }
}
