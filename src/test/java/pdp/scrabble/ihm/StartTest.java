/*
 * Opens the main window in French and then in English. It checks that the named panels exist, that
 * the menu is localised, and that the welcome dialog blocks the frame until it is closed. A Rules
 * window is then built, and each of its six tabs must hold the rules text for its key in the
 * current language. Every frame is disposed at the end of its pass so the next language starts
 * fresh.
 */
package pdp.scrabble.ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pdp.scrabble.Gui.edt;
import static pdp.scrabble.Gui.find;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.junit.Test;

import pdp.scrabble.Gui;
import pdp.scrabble.Language;

public class StartTest {

  private void start(String language, String newGame, String presentation) {
    MainFrame f = new MainFrame(language);
    for (String panel : new String[] { "board", "player", "options", "multiplayer", "stats" })
      assertNotNull(panel, f.getPanel(panel));
    assertEquals(newGame, f.getMenubar().getItem("New Game").getText());
    assertNotNull(f.getMenubar().getItem("Replay"));
    f.start();
    // The dialog is searched among all open windows, and a one-element array lets the lambda
    // record it.
    final Window[] welcome = new Window[1];
    Gui.until(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof WelcomeDialog && w.isShowing())
          welcome[0] = w;
      return welcome[0] != null;
    });
    // closed by its window's close button, the welcome dialog gives the main window back
    assertFalse(f.isEnabled());
    edt(() -> welcome[0].dispatchEvent(new WindowEvent(welcome[0], WindowEvent.WINDOW_CLOSING)));
    assertTrue(f.isEnabled());

    // Rules: six tabs, each holding a rules text of this language
    String[] keys = { "PresentationRules", "LettersRules", "ExtraPointsRules", "StartRules", "EndRules", "WordsRules" };
    Rules rules = new Rules(f);
    JTabbedPane tabs = find(rules, JTabbedPane.class);
    assertEquals(6, tabs.getTabCount());
    assertEquals(presentation, tabs.getTitleAt(0));
    for (int i = 0; i < 6; i++) {
      String text = find(tabs.getComponentAt(i), JTextArea.class).getText();
      // The expected text is passed through `String.format`, as the tab's text is, so format
      // sequences in the rules string compare equal.
      assertEquals(String.format(Language.getRulesLang(keys[i])), text);
      assertTrue(text.length() > 100);
    }
    edt(f::dispose);
  }

  @Test
  public void startsInFrenchAndEnglish() {
    start("Francais", "Nouvelle partie", "Présentation");
    start("English", "New Game", "Presentation");
    // No message containing "Missing" may have been shown during either start.
    assertFalse(Gui.said("Missing"));
  }
}
