package pdp.scrabble;

import pdp.scrabble.game.AIConfig;
import pdp.scrabble.game.Bag;
import pdp.scrabble.game.Board;
import pdp.scrabble.game.BoardCase;
import pdp.scrabble.game.DicMap;
import pdp.scrabble.game.Dictionary;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.LettersProbability;
import pdp.scrabble.game.Location;
import pdp.scrabble.game.Placement;
import pdp.scrabble.game.Player;
import pdp.scrabble.game.Rack;
import pdp.scrabble.game.Resolution;
import pdp.scrabble.game.impl.FactoryImpl;
import pdp.scrabble.ihm.MainFrame;
import pdp.scrabble.multiplayer.Client;
import pdp.scrabble.multiplayer.Server;

/**
 * Creates every game object, so each implementation is chosen in one place.
 */
public interface Factory {
  /**
   * The factory that every caller uses.
   */
  Factory FACTORY = FactoryImpl.getInstance();

  Game createGame(String language, MainFrame mainFrame);

  Bag createBag();

  Board createBoard();

  BoardCase createBoardCase(int letterMult, int wordMult, int v, int h);

  Rack createRack();

  Letter createLetter(char name, int value, int id);

  Player createPlayer(Game game, String name, int id, boolean ai, AIConfig config);

  Dictionary createDictionary();

  Resolution createResolution(Game game);

  Placement createPlacement();

  LettersProbability createLettersProbability(Bag bag);

  Location createLocation(int v, int h);

  DicMap createDicMap(boolean array);

  /**
   * @return The server, or null if it cannot be created.
   */
  Server createServer(int port, String language);

  /**
   * @return The client, or null if it cannot be created.
   */
  Client createClient(MainFrame mainFrame, String name);
}
