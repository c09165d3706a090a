package pdp.scrabble;

import java.util.Iterator;

import org.jdom.Element;

import pdp.scrabble.game.Bag;
import pdp.scrabble.game.Board;
import pdp.scrabble.game.Dictionary;
import pdp.scrabble.game.Player;
import pdp.scrabble.ihm.GameStatisticsModel;
import pdp.scrabble.ihm.MainFrame;

/**
 * This interface decorates the most useful methods a game of scrabble can have.
 * Most of the graphical interface components use an object of the type of this
 * class.<br>
 * <br>
 * Note that a "game" can be a real scrabble game, or used for other several
 * purposes. ALL graphical components use an object of this type.
 * 
 * 
 */
public interface Game extends Externalizable {
  /**
   * A game monitor. All threads are synchronized on it.
   */
  static final Object MONITOR = new Object();
  /**
   * The number of bonus points a player receives when an action uses all the
   * rack letters. See the rules for more details.
   */
  int SCRABBLE_PTS = 50;

  /**
   * Initializes this object. Must be called when the game becomes ready.
   */
  void create();

  /**
   * Adds a player to the game. Calling this method when the game is in play
   * won't have any effect
   * 
   * @param player
   *          The player to add.
   */
  void addPlayer(Player player);

  /**
   * Sets the player turn.
   * 
   * @param playerTurn
   *          The turn of the player that is currently in possession of the
   *          clock.
   */
  void setPlayerTurn(int playerTurn);

  /**
   * Gets the actual turn of the game.
   * 
   * @return The actual turn of the game.
   */
  int getPlayerTurn();

  /**
   * Increases the player turn.
   */
  void increaseTurn();

  /**
   * Initializes the game, creates the players, initializes every part of the
   * system.
   * 
   * @param simulation
   *          Indicates whether the game is a simulation, which is waited for
   *          and ends without the game over dialog.
   */
  void start(boolean simulation);

  /**
   * Terminates this game.
   */
  void terminate();

  /**
   * Plays the turns until the current player can't play or the game is
   * terminated.
   * 
   * @param simulation
   *          Indicates whether the game is a simulation, which ends without
   *          the game over dialog.
   */
  void play(boolean simulation);

  /**
   * Gets the player that has the given ID.
   * 
   * @param index
   *          The ID of the player to get.
   * @return A reference to the player if it is found, null if not.
   */
  Player getPlayer(int index);

  /**
   * Gets a list that contains all the players of the game.
   * 
   * @return A list that contains all the players of the game.
   */
  Iterator<Player> getPlayersList();

  /**
   * Clears all the players of this game.
   */
  void clearPlayers();

  /**
   * Gets the playersNumber.
   * 
   * @return The playersNumber.
   */
  int getPlayersNumber();

  /**
   * Resets this game object in its initial mode. The game object can then be
   * used again.
   */
  void reset();

  /**
   * Ensures that the graphical components of the game are corrects.
   */
  void repaint();

  /**
   * Sets the autoSave.
   * 
   * @param autoSave
   *          If set to true, the game runs in a mode where the modifications
   *          are immediately visible.
   */
  void setAutoSave(boolean autoSave);

  /**
   * Indicates whether the auto saving mode is enabled or not.
   * 
   * @return True if the game runs in a mode where the modifications are
   *         immediately visible, false if not.
   */
  boolean isAutoSave();

  /**
   * Sets the loading mode.
   * 
   * @param isLoading
   *          Indicates whether the game logic should execute tasks at load time
   *          or not.
   */
  void setIsLoading(boolean isLoading);

  /**
   * Indicates whether the loading mode is enabled or not.
   * 
   * @return Whether the game logic should execute tasks at load time or not.
   */
  boolean isLoading();

  /**
   * Gets the global turn max.
   * 
   * @return The turn max.
   */
  int getGlobalTurnMax();

  /**
   * Sets the global turn max.
   * 
   * @param turnMax
   *          The turn max.
   */
  void setGlobalTurnMax(int turnMax);

  /**
   * Saves full turn data in the given element.
   * 
   * @param element
   *          An element to store the turn in.
   */
  void saveTurn(Element element);

  /**
   * Loads full turn data from the given element.
   * 
   * @param element
   *          The element that contains the turn data.
   * @param turn
   *          The number of the played turn to load.
   */
  void loadTurn(Element element, int turn);

  /**
   * Gets the main frame of the game.
   * 
   * @return The main frame of the game.
   */
  MainFrame mainFrame();

  /**
   * Gets the game board.
   * 
   * @return The game board.
   */
  Board board();

  /**
   * Gets the game bag.
   * 
   * @return The game bag.
   */
  Bag bag();

  /**
   * Gets the game stats.
   * 
   * @return The game stats.
   */
  GameStatisticsModel stats();

  /**
   * Gets the game used dictionary.
   * 
   * @return The game dictionary.
   */
  Dictionary dictionary();

  /**
   * Gets the game language.
   * 
   * @return The game language.
   */
  String getLanguage();

}
