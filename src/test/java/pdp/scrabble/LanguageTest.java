package pdp.scrabble;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LanguageTest {

  @Test
  public void keysPairWithTheirTranslations() {
    // the key files open with a "%" line, skipped with the translation line it faces
    assertEquals("English", Language.init("English"));
    assertEquals("AI Battle", Language.getGameLang("AI Battle"));
    assertEquals("Exchange", Language.getMessagesLang("Reset"));
    assertEquals("Francais", Language.init("Francais"));
    assertEquals("Bataille d'IA", Language.getGameLang("AI Battle"));
    assertEquals("Nouvelle partie", Language.getGameLang("New Game"));
    assertEquals("Échange", Language.getMessagesLang("Reset"));
    assertEquals("joue.", Language.getGameLang("turn."));
  }
}
