/*
 * Exercises the dictionary and the letter bag directly, without any window. The dictionary part
 * loads English and French word lists and checks lookups, `isLast` answers, and words added one by
 * one. The bag part fills French and English bags and checks their counts and letter values. It
 * then draws letters, saves the bag to a JDOM element and loads it into a fresh bag. The copy must
 * hold the same remaining letters as the original.
 */
package pdp.scrabble.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jdom.Element;
import org.junit.Test;

import pdp.scrabble.Factory;

public class DictionaryBagTest {

  @Test
  public void dictionaryLookups() {
    Dictionary dictionary = Factory.FACTORY.createDictionary();
    dictionary.initWithLanguage("English");
    // The two lookups of JAZZ, in upper and lower case, both succeed, so `contains` ignores case.
    // JAZ is a prefix and JAZZX an extension, and neither counts as a word.
    assertTrue(dictionary.contains(new StringBuilder("JAZZ")));
    assertTrue(dictionary.contains(new StringBuilder("jazz")));
    assertFalse(dictionary.contains(new StringBuilder("JAZ")));
    assertFalse(dictionary.contains(new StringBuilder("JAZZX")));
    // `isLast` answers differently from `contains`: it is false for the word JAZZ and true for
    // JAZZY.
    assertFalse(dictionary.isLast("JAZZ"));
    assertTrue(dictionary.isLast("JAZZY"));
    assertFalse(dictionary.isLast("JAZ"));

    // a word added after its longer extension is found too
    Dictionary added = Factory.FACTORY.createDictionary();
    added.addWord(null, "CATS");
    added.addWord(null, "CAT");
    assertTrue(added.contains(new StringBuilder("CAT")));

    // Each language has its own list, so an English word is absent from the French dictionary.
    Dictionary french = Factory.FACTORY.createDictionary();
    french.initWithLanguage("Francais");
    assertTrue(french.contains(new StringBuilder("ECOLE")));
    assertFalse(french.contains(new StringBuilder("SCHOOL")));
  }

  /**
   * Draws until `getRandomLetter` returns null, so the bag is empty afterwards. Sorting makes two
   * bags comparable whatever order they deal in.
   */
  private static List<Character> names(Bag bag) {
    List<Character> names = new ArrayList<Character>();
    for (Letter l = bag.getRandomLetter(); l != null; l = bag.getRandomLetter())
      names.add(l.getName());
    Collections.sort(names);
    return names;
  }

  @Test
  public void bagCountsDrawsAndSaves() {
    Bag french = Factory.FACTORY.createBag();
    french.initWithLanguage("Francais");
    french.fill();
    // A full French bag holds 102 letters, including 15 E and 2 jokers; an English bag holds 100.
    assertEquals(102, french.getRemainingLettersNumber());
    assertEquals(15, french.getOriginalNumberOf('E'));
    assertEquals(2, french.getOriginalNumberOf(Bag.JOKER));
    assertEquals(10, french.getLetterValue("K"));

    Bag bag = Factory.FACTORY.createBag();
    bag.initWithLanguage("English");
    bag.fill();
    assertEquals(100, bag.getRemainingLettersNumber());
    assertEquals(5, bag.getLetterValue("K"));
    // C is worth 3, and A and T are worth 1 each, so CAT is worth 5.
    assertEquals(3 + 1 + 1, bag.getWordValue("CAT"));
    for (int i = 0; i < 10; i++)
      bag.getRandomLetter();
    // Ten letters were drawn before saving, so the reloaded bag must report 100 - 10 = 90.
    Element root = new Element("root");
    bag.save(root);
    Bag loaded = Factory.FACTORY.createBag();
    loaded.initWithLanguage("English");
    loaded.load(root);
    assertEquals(90, loaded.getRemainingLettersNumber());
    // Calling `names` drains both bags, which is why the original bag is empty on the next two
    // lines.
    assertEquals(names(bag), names(loaded));
    assertTrue(bag.isEmpty());
    assertNull(bag.getRandomLetter());
  }
}
