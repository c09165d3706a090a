package pdp.scrabble;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import pdp.scrabble.utility.Display;

/**
 * This class handles the available languages of this program. <br>
 * It doesn't contain any constructor and all its methods are static.
 * 
 * 
 */
public class Language {
  /**
   * Path to the folder of available languages.
   */
  public static final String LANGUAGES_PATH = Main.RESSOURCES_PATH + "lang" + Main.SEPARATOR;
  /**
   * The default language.
   */
  public static final String DEFAULT_LANGUAGE = "Francais";

  /**
   * The languages names.
   */
  private static String[] list = new String[0];

  /**
   * Used language strings.
   */
  private static TreeMap<String, String> gameLang = null, messagesLang = null, rulesLang = null;

  /**
   * This class only has static members and is never instantiated.
   */
  private Language() {
  }

  /**
   * This method can also be used to initialize the static Language class if
   * needed.
   * 
   * @param lang
   *          The wanted language name. If null, the list of available languages
   *          will be shown for the user to choose one.
   * @return The name of the actually used language.
   */
  public static String init(String lang) {
    // Exits when the languages folder is missing; otherwise returns the name of the loaded
    // language, or null when loading fails or no language folder is found.
    File file = new File(LANGUAGES_PATH);
    File[] files = file.listFiles();

    if (!file.exists()) {// If there is no folder that contains the
      // folders for available languages
      Display.fatal("Language", "No available language !");
      System.exit(0);
    }

    int dirs = 0;
    // Counts first so the names array can be sized exactly. Entries that are not folders, or whose
    // name starts with a dot, are not languages.
    for (int i = 0; i < files.length; i++)
      if (files[i].isDirectory() && files[i].getName().charAt(0) != '.')
        dirs++;

    if (dirs == 0) {// If the languages folder remains without any
      // language dir
      Display.fatal("Language", "No available translations !");
    } else {
      String[] languages = new String[dirs];
      // Uses the same filter as the counting loop, so j stops at dirs and every slot is filled.
      for (int i = 0, j = 0; i < files.length; i++)
        if (files[i].isDirectory() && files[i].getName().charAt(0) != '.')
          languages[j++] = files[i].getName();

      list = languages;

      String language = DEFAULT_LANGUAGE;

      // Without a preset language the user picks one. Cancelling the dialog ends the program
      // instead of falling back to the default.
      if (lang == null) {// If no predefined language is set
        ImageIcon icon = new ImageIcon(Main.RESSOURCES_PATH + "langs.png");
        Object result = JOptionPane.showInputDialog(null, "Choose your language: ", "Language", JOptionPane.QUESTION_MESSAGE, icon,
                getList(), DEFAULT_LANGUAGE);
        if (result != null) {
          language = (String) result;
        } else {
          System.exit(0);
        }
      } else {
        language = lang;
      }

      // Only succeeds when all three files were read; any missing file makes init return null.
      if (load(language)) {
        return language;
      }
    }

    return null;
  }

  /**
   * Gets the list of available languages.
   * 
   * @return The list of available languages.
   */
  private static String[] getList() {
    return list;
  }

  /**
   * Loads strings from the given language name.
   * 
   * @param language
   *          The name of the language to load.
   * @return True if the languages are loaded, false if not.
   */
  private static boolean load(String language) {
    // All three files are attempted even after a failure, so every missing file gets its own
    // error.
    gameLang = load(language, "game.txt");
    messagesLang = load(language, "messages.txt");
    rulesLang = load(language, "rules.txt");

    return (gameLang != null && messagesLang != null && rulesLang != null);
  }

  /**
   * Loads the given file from an available language.
   * 
   * @param language
   *          The name of the used language.
   * @param fileName
   *          The name of the file to load.
   * @return A {@link TreeMap} that contains all the loaded strings, or null if
   *         the system can't find them.
   */
  private static TreeMap<String, String> load(String language, String fileName) {
    StringBuilder fname = new StringBuilder(LANGUAGES_PATH);
    fname = fname.append(language).append(Main.SEPARATOR).append(fileName);
    // Keys come from the file at the root of the languages folder, and values from the matching
    // file in the language folder. They are paired line by line.
    StringBuilder original = new StringBuilder(LANGUAGES_PATH).append(fileName);

    TreeMap<String, String> lang = new TreeMap<String, String>();

    try {
      BufferedReader translation = new BufferedReader(new InputStreamReader(new FileInputStream(new File(fname.toString())),
              "UTF-8"));
      BufferedReader key = new BufferedReader(
              new InputStreamReader(new FileInputStream(original.toString()), "UTF-8"));
      String keyLine = key.readLine();
      String line = translation.readLine();

      while (keyLine != null) {
        // A "%" key line is skipped but still consumes one translation line, which keeps the two
        // files aligned. Keys a, %, b against lines x, y, z give a=x and b=z. A translation file
        // shorter than the key file stores null values, and a repeated key keeps its last value.
        if (!keyLine.equals("%")) {
          lang.put(keyLine, line);
        }
        keyLine = key.readLine();
        line = translation.readLine();
      }

      translation.close();
      key.close();
      return lang;
    } catch (FileNotFoundException e) {
      Display.fatal("Load Strings Error", "Translations not found: " + fname.toString());
      return null;
    } catch (IOException e) {
      Display.fatal("Load Strings Error", "Can't load strings: " + fname.toString());
      return null;
    }
  }

  /**
   * Gets the string whose key is given as a parameter. If the key is not
   * found, the method displays a fatal error and returns a placeholder.
   * 
   * @param string
   *          The name of the string to get.
   * @return A reference to the string.
   */
  public static String getGameLang(String string) {
    // Requires init to have loaded the strings; before that the map is null.
    return get(gameLang.get(string), string, "Game lang");
  }

  /**
   * Gets the string whose key is given as a parameter. If the key is not
   * found, the method displays a fatal error and returns a placeholder.
   * 
   * @param string
   *          The name of the string to get.
   * @return A reference to the string.
   */
  public static String getMessagesLang(String string) {
    return get(messagesLang.get(string), string, "Messages lang");
  }

  /**
   * Gets the string whose key is given as a parameter. If the key is not
   * found, the method displays a fatal error and returns a placeholder.
   * 
   * @param string
   *          The name of the string to get.
   * @return A reference to the string.
   */
  public static String getRulesLang(String string) {
    return get(rulesLang.get(string), string, "Rules lang");
  }

  /**
   * Returns the given string. If it is missing, the method displays a fatal
   * error and returns a placeholder.
   * 
   * @param msg
   *          The string to get.
   * @param str
   *          The key of the string to get.
   * @param title
   *          The title to print if the string is missing.
   * @return A reference to the string.
   */
  private static String get(String msg, String str, String title) {
    if (msg == null) {
      Display.fatal(title, "Missing: [" + str + "]");
      // Returns a placeholder rather than null so callers can always display something.
      return "@missing!";
    } else {
      return msg;
    }
  }

}
