package pdp.scrabble.game;

import org.jdom.Element;

import pdp.scrabble.Main;

/**
 * This interface decorates the important methods of a game dictionary. A
 * dictionary is an object that can be loaded from a file encoded in UTF8. It
 * can be used by the AI.<br>
 * <br>
 * Note that several game objects get a game dictionary in order to use it to
 * validate or suggest words.
 * 
 * 
 */
public interface Dictionary {
	/**
	 * Dictionaries path.
	 */
	String PATH = Main.RESSOURCES_PATH + "dictionary" + Main.SEPARATOR;
	/**
	 * Dictionaries extension.
	 */
	String EXTENSION = ".txt";

	/**
	 * Initializes this dictionary with its words and possibilities for a
	 * specific language.
	 * 
	 * @param language
	 *            The used language.
	 */
	void initWithLanguage(String language);

	/**
	 * Adds a given word to the dictionary and updates needed possibilities.
	 * 
	 * @param xml
	 *            The element where the possibilities of the word can be
	 *            extracted.
	 * @param word
	 *            The word to add.
	 */
	void addWord(Element xml, String word);

	/**
	 * Indicates whether the given word exists in the dictionary or not. The
	 * search is case insensitive.
	 * 
	 * @param word
	 *            The word to look for.
	 * @return True if the dictionary contains the word, false if not.
	 */
	boolean contains(StringBuilder word);

	/**
	 * Indicates whether the given word ends in the dictionary or not.
	 * 
	 * @param word
	 *            The word to look for.
	 * @return True if the dictionary has the word as last part, false if not.
	 */
	boolean isLast(String word);

	/**
	 * This function loads the words completely defines on the given file, using
	 * the UTF8 encoding.
	 * 
	 * @param File
	 *            The file name that contains words, one per line.
	 */
	void load(String File);
}
