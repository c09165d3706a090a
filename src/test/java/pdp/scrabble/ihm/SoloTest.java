/*
 * Plays single-player games in an English frame through mouse clicks and buttons, and checks board
 * states, rack size, score and statistics. `start` opens a solo game for alice and fixes her rack
 * to CATEBIL. Slot 0 then holds C and slot 1 holds A. The `Gui` helpers place letters, click
 * squares and rack slots, press panel buttons, and check shown messages. Answers queued in
 * `Gui.ANSWERS` are taken by the dialogs the clicks open, in queue order.
 */
package pdp.scrabble.ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pdp.scrabble.Gui.click;
import static pdp.scrabble.Gui.place;
import static pdp.scrabble.Gui.said;
import static pdp.scrabble.Gui.slot;
import static pdp.scrabble.Gui.square;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JTextField;

import org.jdom.Element;
import org.junit.After;
import org.junit.Test;

import pdp.scrabble.Game;
import pdp.scrabble.Gui;
import pdp.scrabble.Language;
import pdp.scrabble.game.BoardCaseState;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.Player;

public class SoloTest {
  private MainFrame f = null;

  @After
  public void end() {
    Gui.end(f);
  }

  private Player start() {
    f = Gui.solo("English", "alice", false);
    Player p = f.game().getPlayer(0);
    Gui.rack(f.game(), p, "CATEBIL");
    return p;
  }

  @Test
  public void soloGameNeedsAValidName() {
    f = new MainFrame("English");
    Gui.edt(() -> f.getMenubar().getItem("New Game").doClick());
    Window selection = Gui.window(Language.getGameLang("New Game"));
    Gui.edt(() -> Gui.button(selection, Language.getGameLang("Select")).doClick());
    Window dialog = Gui.window(Language.getGameLang("Player name"));
    JTextField name = Gui.find(dialog, JTextField.class);
    Gui.edt(() -> {
      name.setText("ab");
      Gui.button(dialog, Language.getGameLang("Done")).doClick();
    });
    assertTrue(said(Language.getMessagesLang("Use character and numbers. Length : 3-15")));
    assertEquals(0, f.game().getPlayersNumber());

    Gui.edt(() -> {
      name.setText("alice");
      Gui.button(dialog, Language.getGameLang("Done")).doClick();
    });
    assertEquals(1, f.game().getPlayersNumber());
    Player p = f.game().getPlayer(0);
    assertEquals("alice", p.getName());
    assertFalse(p.isAI());
    assertEquals(7, p.getLetters().size());
    // Seven letters dealt to the only player leave 100 - 7 = 93 in the bag.
    assertEquals(93, f.game().bag().getRemainingLettersNumber());
  }

  @Test
  public void playAWord() {
    Player p = start();
    Game game = f.game();

    // off the centre: refused, the letters go back to the rack
    place(f, p, "CAT", 0, 0, false);
    // A placed letter stays NEW until validation; refusal turns its square FREE again and returns
    // the letter to the rack.
    assertEquals(BoardCaseState.NEW, game.board().getCase(0, 0).getState());
    click(f, "Validate");
    assertTrue(said(Language.getMessagesLang("Word must use center case !")));
    assertEquals(BoardCaseState.FREE, game.board().getCase(0, 0).getState());
    assertEquals(7, p.getLetters().size());

    // not a word
    place(f, p, "TCA", 7, 6, false);
    click(f, "Validate");
    assertTrue(said(Language.getMessagesLang("This word doesn't exist:")));
    assertEquals(7, p.getLetters().size());

    // Cancel takes the letters back
    place(f, p, "CA", 7, 7, false);
    assertTrue(f.getPlayerPanel().getButton("Cancel").isEnabled());
    click(f, "Cancel");
    assertEquals(BoardCaseState.FREE, game.board().getCase(7, 7).getState());
    assertEquals(7, p.getLetters().size());

    // a dragged letter moves, a right click takes it back
    place(f, p, "C", 7, 6, false);
    // Press and release points are the middle of a square: x = column * 40 + 20 and y = row * 40 +
    // 20. This drags the C from (7,6) to (7,5).
    Gui.mouse(f.getPanel("board"), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 6 * 40 + 20, 7 * 40 + 20);
    Gui.mouse(f.getPanel("board"), MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 5 * 40 + 20, 7 * 40 + 20);
    assertEquals(BoardCaseState.FREE, game.board().getCase(7, 6).getState());
    assertEquals('C', game.board().getCase(7, 5).getLetter().getName());
    square(f, 7, 5, MouseEvent.BUTTON3);
    assertEquals(BoardCaseState.FREE, game.board().getCase(7, 5).getState());
    // With no new letters left on the board, Validate is disabled.
    assertFalse(f.getPlayerPanel().getButton("Validate").isEnabled());
    assertEquals(7, p.getLetters().size());

    // CAT across the centre's double word: (3 + 1 + 1) * 2
    place(f, p, "CAT", 7, 6, false);
    click(f, "Validate");
    // Validation also adds one statistics row holding the score 10 and the word list "[CAT]".
    assertEquals(10, p.getScore());
    assertEquals(BoardCaseState.OLD, game.board().getCase(7, 7).getState());
    assertEquals(7, p.getLetters().size());
    assertEquals(1, game.stats().getRowCount());
    assertEquals(10, game.stats().getValueAt(0, 2));
    assertEquals("[CAT]", game.stats().getValueAt(0, 3));
  }

  @Test
  public void exchangeMarkedLetters() {
    Player p = start();
    Game game = f.game();
    Letter[] before = { p.getLetter(0), p.getLetter(1), p.getLetter(2) };
    int remaining = game.bag().getRemainingLettersNumber();
    // Right clicks on slots 0 and 1 mark them, and the action lists the indexes as [0, 1]. Reset
    // swaps them, which ends the turn and leaves the bag count unchanged (two out, two in).
    slot(f, 0, MouseEvent.BUTTON3);
    slot(f, 1, MouseEvent.BUTTON3);
    assertEquals(Arrays.asList(0, 1), f.getPlayerPanel().action().getLettersToReset());
    click(f, "Reset");

    assertEquals(1, p.getTurn());
    assertEquals(7, p.getLetters().size());
    assertEquals(remaining, game.bag().getRemainingLettersNumber());
    // The unmarked slot 2 keeps the very same Letter object.
    assertSame(before[2], p.getLetter(2));
    Element root = new Element("root");
    game.bag().save(root);
    // Each exchanged letter is found in exactly one place, the saved bag or the rack. It may have
    // been drawn straight back, so the test does not demand the bag.
    for (int i = 0; i < 2; i++) {
      boolean inBag = false;
      for (Object e : root.getChild("Bag").getChildren())
        inBag |= Integer.parseInt(((Element) e).getAttributeValue("id")) == before[i].getID();
      assertTrue(inBag != p.getLetters().contains(before[i]));
    }
  }

  @Test
  public void middleClickRenamesARackLetter() {
    Player p = start();
    // The queued 'Z' answers the prompt opened by a middle click, which renames only slot 1.
    Gui.ANSWERS.add('Z');
    slot(f, 1, MouseEvent.BUTTON2);
    assertEquals('Z', p.getLetter(1).getName());
    assertEquals('C', p.getLetter(0).getName());
  }

  @Test
  public void helpListsWordsAndSuggestsAPlacement() {
    Player p = start();
    // Help is answered twice: first with the word-list option, then with Cancel to close the list.
    Gui.ANSWERS.add(Language.getGameLang("Display rack word list"));
    Gui.ANSWERS.add(Gui.CANCEL);
    click(f, "Help");
    // The last choice list shown holds entries such as "05 - CAT", a two-digit score, " - " and
    // the word. `substring(5)` keeps the word, and each must be in the dictionary.
    Object[] words = Gui.CHOICES.get(Gui.CHOICES.size() - 1);
    assertTrue(Arrays.asList(words).contains("05 - CAT"));
    for (Object w : words)
      assertTrue(w.toString(), f.game().dictionary().contains(new StringBuilder(w.toString().substring(5))));

    // The second Help run picks a suggestion at level Normal with strategy Automatic, then cancels
    // twice. A placement is left on the board, and validating it scores without any new message.
    Gui.ANSWERS.addAll(Arrays.asList(Language.getGameLang("Suggest on board location"), "Normal", "Automatic", Gui.CANCEL, Gui.CANCEL));
    click(f, "Help");
    assertTrue(Gui.MESSAGES.toString(), f.game().board().numberOfNewCases() > 0);
    assertTrue(f.getPlayerPanel().getButton("Validate").isEnabled());
    int messages = Gui.MESSAGES.size();
    click(f, "Validate");
    assertEquals(messages, Gui.MESSAGES.size());
    assertTrue(p.getScore() > 0);
    assertNotNull(f.game().board().getCase(7, 7).getLetter());
  }
}
