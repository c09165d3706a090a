/*
 * Creates every game object behind the Factory interface, so callers get concrete implementations
 * without naming them. One shared instance is built eagerly and returned by getInstance. Most
 * create methods are a direct constructor call. The exceptions are createDicMap, which picks
 * array- or tree-backed nodes by its flag, and the two network factories, which report
 * construction failures through Display and return null instead of throwing.
 */
package pdp.scrabble.game.impl;

import java.rmi.AlreadyBoundException;
import java.rmi.RemoteException;

import pdp.scrabble.Factory;
import pdp.scrabble.Game;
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
import pdp.scrabble.ihm.MainFrame;
import pdp.scrabble.multiplayer.Client;
import pdp.scrabble.multiplayer.Server;
import pdp.scrabble.multiplayer.impl.ClientImpl;
import pdp.scrabble.multiplayer.impl.ServerImpl;
import pdp.scrabble.utility.Display;

public class FactoryImpl implements Factory {
	/** Instance unique pré-initialisée */
	private static final Factory SINGLETON = new FactoryImpl();
	
	/** Constructeur privé */
	private FactoryImpl() {               
	}
	
	/** Point d'accès pour l'instance unique du singleton */
	public static Factory getInstance() {
		// Every call returns the same instance, and the private constructor prevents any other
		// from being made.
		return SINGLETON;
	}
	
	@Override
	public Game createGame(String language, MainFrame mainFrame) {
		return new GameImpl(language, mainFrame);
	}
	
	@Override
	public Bag createBag() {
		return new BagImpl();
	}
	
	@Override
	public Board createBoard() {
		return new BoardImpl();
	}

	@Override
	public BoardCase createBoardCase(int letterMult, int wordMult, int v,
			int h) {
		// The two multipliers come first, then the board position as v and h.
		return new BoardCaseImpl(letterMult, wordMult, v, h);
	}
	
	@Override
	public Rack createRack() {		
		return new RackImpl();
	}
	
	@Override
	public Letter createLetter(char name, int value, int id) {
		return new LetterImpl(name, value, id);
	}
	
	@Override
	public Player createPlayer(Game game, String name, int id, boolean ai, AIConfig config) {
		return new PlayerImpl(game, name, id, ai, config);
	}
	
	@Override
	public Dictionary createDictionary() {
		return new DictionaryImpl();
	}
	
	@Override
	public Resolution createResolution(Game game) {
		return new ResolutionImpl(game);
	}
	
	@Override
	public Placement createPlacement() {
		return new PlacementImpl();
	}
	
	@Override
	public LettersProbability createLettersProbability(Bag bag) {
		return new LettersProbabilityImpl(bag);
	}
	
	@Override
	public Location createLocation(int v, int h) {
		return new LocationImpl(v,h);
	}

	@Override
	public DicMap createDicMap(boolean array) {
		// DictionaryImpl always passes true, so its trees use DicMapArrayImpl nodes.
		if(array)
			return new DicMapArrayImpl();
		else
			return new DicMapTreeImpl();
	}
	
	@Override
	public Server createServer(int port, String language) {
		// RemoteException and AlreadyBoundException are handled the same way, and either leaves
		// the method returning null, so callers must check for null.
		try {
			return new ServerImpl(port, language);
		} catch (RemoteException ex) {
			Display.error("Server", "Cannot create Server");
		} catch (AlreadyBoundException ex) {
			Display.error("Server", "Cannot create Server");
		}
		
		return null;
	}
	
	@Override
	public Client createClient(MainFrame mainFrame, String name) {
		try {			
			// Only RemoteException is caught here; a failure shows an error and returns null.
			return new ClientImpl(mainFrame, name);
		} catch (RemoteException ex) {
			Display.error("Client", "Cannot create client");
		}
		
		return null;
	}
}
