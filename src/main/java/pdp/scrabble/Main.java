package pdp.scrabble;

import java.io.File;

import pdp.scrabble.ihm.MainFrame;
import pdp.scrabble.utility.Theme;

/**
 * This is the main class of the game. It contains the annexed tools and classes,
 * and can also be used as a launcher.
 */
public class Main {
  private static final long serialVersionUID = 1L;
  /**
   * The name of the program.
   */
  public static final String PROGRAM_NAME = "JScrabble";
  /**
   * The version of the program.
   */
  public static final String PROGRAM_VERSION = "1.0.0";
  /**
   * The system path separator.
   */
  public static final String SEPARATOR = File.separator;
  /**
   * The path to the ressources folder.
   */
  public static final String RESSOURCES_PATH = "ressources" + SEPARATOR;
  /**
   * The number of CPU cores available. This constant is initialized once at
   * startup.
   */
  public static final int CPU_CORES_NUMBER = Runtime.getRuntime().availableProcessors();

  /**
   * @param args
   *          The program arguments. They are not used.
   */
  public static void main(String[] args) {
    // Sets the look and feel before any window is built, so the frame's Swing components pick it
    // up.
    Theme.initLookAndFeel("System", null);

    MainFrame mainFrame = new MainFrame(null);
    // Launching goes entirely through the frame; the program arguments are ignored.
    mainFrame.start();
  }
}
