package pdp.scrabble.game.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;

import pdp.scrabble.Factory;
import pdp.scrabble.Game;
import pdp.scrabble.Main;
import pdp.scrabble.game.Bag;
import pdp.scrabble.game.Board;
import pdp.scrabble.game.Dictionary;
import pdp.scrabble.game.Player;
import pdp.scrabble.ihm.GameStatisticsModel;
import pdp.scrabble.ihm.GameStatisticsModelImpl;
import pdp.scrabble.ihm.MainFrame;
import pdp.scrabble.ihm.PlayerPanel;
import pdp.scrabble.utility.Tool;

/**
 * Game is main class of this project.<br> 
 * Objects linking is done here.<br>
 * It manages board, players and bag.<br>
 * It also provides save/load functions.<br>
 */
public class GameImpl implements Game {

	/** Bag object. */
	private Bag bag = null;
	/** Board object. */
	private Board board = null;
	/** Statistics object. */
	private GameStatisticsModel stats = null;
	/** Player object list. */
	private List<Player> players = null;
	/** Dictionary object for all game (current language). */
	private Dictionary dictionary = null;
	/** The Language of the game. */
	private String language = null;
	/** MainFrame object. */
	private MainFrame mainFrame = null;
	/** Id of the actual played player. */
	private int playerTurn = 0;
	/** Id of the global turn in game (== Number of turns played in the game). */
	private int globalTurn = 0;
	/** Number max of global turn in game [USE FOR LOAD]. */
	private int globalTurnMax = 0;
	/** AutoSave [TRUE / FALSE]. */
	private boolean autoSave = false;
	/** Game Thread. */
	private Thread gameThread = null;
	/** Game is alive [moving / live]. */
	private boolean alive = false;
	/** Loading [TRUE / FALSE]. */
	private boolean isLoading = false;
		
	/** Game creation and dictionary loading. */
	public GameImpl(String language, MainFrame mainFrame) {
		// Bag and dictionary are loaded for the language right away. The board only receives the
		// dictionary in create().
		this.language = language;
		this.mainFrame = mainFrame;
		this.bag = Factory.FACTORY.createBag();
		bag.initWithLanguage(language);
		this.board = Factory.FACTORY.createBoard();		
		this.dictionary = Factory.FACTORY.createDictionary();
		dictionary.initWithLanguage(language);
		this.players = new ArrayList<Player>(1);
		// -1 means no turn has been given yet.
		this.playerTurn = -1;
		this.stats = new GameStatisticsModelImpl();
		this.gameThread = null;
		this.alive = false;
	}
	
	/**
	 * Reset the MainFrame, the bag, the board, the players and the stats.
	 */
	@Override
	public void reset() {
		// The frame may be absent, and then no UI is touched.
		if(mainFrame != null) {
			mainFrame.getMultiplayerPanel().getAction().setMyTurn();
		}
		bag.clear();
		board.clear();
		Iterator<Player> itr = players.iterator();
		while(itr.hasNext()) {
			Player p = itr.next();
			// Racks are emptied while the players are still listed, before the list itself is
			// cleared.
			p.clearRack(p.getLetters().iterator());
		}
		players.clear();
		stats.clear();
	}
	
	/**
	 * Create a new game : reset required elements. <br>
	 */
	@Override
	public void create() {
		// Reset comes first because it empties the bag, which is filled again afterwards.
		reset();
		board.setDictionary(dictionary);
		bag.fill();
		playerTurn = 0;
		globalTurn = 0;
	}
	
	/**
	 * Add new player in the game. <br>
	 * @param player : new Player 
	 */
	@Override
	public void addPlayer(Player player) {
		players.add(player);
	}

	/**
	 * Set it's the turn of "id" Player. <br>
	 * @param id : Player id 
	 */
	@Override
	public void setPlayerTurn(int id) {
		Player player = getPlayer(id);
		this.playerTurn = id;
		
		// A human gets the player panel and the Help and Game Over buttons. An AI turn clears the
		// panel.
		if(!player.isAI()) {
			mainFrame.setPlayerPanelPlayer(player);
			PlayerPanel ppanel = mainFrame.getPlayerPanel();
			ppanel.getButton("Help").setEnabled(true);
			ppanel.getButton("Game Over").setEnabled(true);
			
		} else {
			mainFrame.setPlayerPanelPlayer(null);
		}
	}
	
	/**
	 * @return Player id of current turn. <br>
	 */
	@Override
	public int getPlayerTurn() {
		return playerTurn;
	}
	
	/**
	 * Increase number of turn and change the id of Player's turn. <br>
	 */
	@Override
	public void increaseTurn() {
		// Wraps to the first player after the last one. For example, with 3 players turn 2 becomes
		// 0. The board is prepared after the new player is set.
		globalTurn++;
		playerTurn++;
		if(playerTurn < players.size()) {
			setPlayerTurn(playerTurn);					
		}
		else {
			setPlayerTurn(0);
		}
		board.prepareTurn();
	}
	
	/**
	 * Launch a game. <br>
	 */
	@Override
	public void start(boolean simulation) {
		// A new game starts with a random player from 0 to size-1. A loaded game reapplies the
		// saved turn to refresh the panel.
		if(!isLoading) {
			playerTurn = 0;
			globalTurn = 0;
			setPlayerTurn(Tool.random(0,players.size()-1));
		} else {
			setPlayerTurn(getPlayerTurn());
		}
		
		/** Disable any usefull's button. */
		mainFrame.getMenubar().getItem("New Game").setEnabled(false);
		mainFrame.getMenubar().getItem("Load Game").setEnabled(false);
		mainFrame.getMenubar().getItem("Replay").setEnabled(false);
		mainFrame.getMenubar().getItem("Load Game").setEnabled(false);
		
		/** Launch game thread. */
		gameThread = new Thread() {
			@Override
			public void run() {
				this.setName("Game");
				alive = true;
				GameImpl.this.repaint();
				play(simulation);
			};
		};
		gameThread.start();
		
		if(simulation) {
			try {
				gameThread.join();
			} catch (InterruptedException ex) {
				alive = false;
			}
		}
	}

	@Override
	public void terminate() {
		// Checked only between turns. A human turn waiting on MONITOR sees it only after being
		// notified.
		alive = false;
	}
	
	/**
	 * Active players repeat turns until they cannot play.<br>
	 * - If player is an AI, they simulate.<br>
	 * - Else, they wait (for action in {@link ActionPanel ActionPanel}).
	 */
	@Override
	public void play(boolean simulation) {
		// A human turn blocks on MONITOR until notified, then the loop re-reads playerTurn, which
		// may have changed meanwhile.
		while (getPlayer(playerTurn).canPlay() && alive) {
			if (getPlayer(playerTurn).isAI()) {
				getPlayer(playerTurn).simulate();				
				
			} else {
				synchronized(MONITOR) { 
					try {
						MONITOR.wait();
					} catch (InterruptedException ex) {
						alive = false;
					}
				}
			}
		}
		// Reached both when the current player cannot play and when alive was cleared.
		mainFrame().gameOver(simulation);
	}
	
	/**
	 * @param id: Index player in the Player Array List
	 * @return Player object. <br>
	 */
	@Override
	public Player getPlayer(int id) {
		// Null when there are no players. An id out of range throws from List.get.
		if(players.isEmpty())
			return null;
		else
			return players.get(id);
	}

	/**
	 * @return An nIterator for Player Array List. <br>
	 */
	@Override
	public Iterator<Player> getPlayersList() {
		return players.iterator();
	}
		
	/**
	 * @return Number of Player is the game. <br>
	 */
	@Override
	public int getPlayersNumber() {
		return players.size();
	}
	
	/**
	 * Repaint the main frame. <br>
	 */
	@Override
	public void repaint() {
		mainFrame.validate();
		mainFrame.repaint();
	}
	
	/**
	 * Clear players in the game. <br>
	 */
	@Override
	public void clearPlayers() {
		players.clear();		
	}

	/**
	 * Activate or desactivate AutoSave<br>
	 */
	@Override
	public void setAutoSave(boolean autoSave) {
		this.autoSave = autoSave;
		board().setAutoSave(autoSave);
	}
	
	/**
	 * @return if autoSave is activate. <br>
	 */
	@Override
	public boolean isAutoSave() {
		return autoSave;
	}
	
	/**
	 * Change the state of the game : isLoading or not. <br>
	 */
	@Override	
	public void setIsLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}
	
	/**
	 * @return if it's a loading Game. <br>
	 */
	@Override
	public boolean isLoading() {
		return isLoading;
	}

	/**
	 * @return globalTurnMax. <br>
	 */
	@Override
	public int getGlobalTurnMax() {
		return globalTurnMax;
	}

	/**
	 * @param globalTurnMax. <br>
	 */
	@Override
	public void setGlobalTurnMax(int globalTurnMax) {
		this.globalTurnMax = globalTurnMax;
	}
	
	/**
	 * @return the MainFrame. <br>
	 */
	@Override
	public MainFrame mainFrame() {
		return mainFrame;
	}

	/**
	 * @return the Board. <br>
	 */
	@Override
	public Board board() {
		return board;
	}

	/**
	 * @return the Bag. <br>
	 */
	@Override
	public Bag bag() {
		return bag;
	}

	/**
	 * @return the Dictionary. <br>
	 */
	@Override
	public Dictionary dictionary() {
		return dictionary;
	}

	@Override
	public GameStatisticsModel stats() {
		return stats;
	}

	/**
	 * @return game language. <br>
	 */
	@Override
	public String getLanguage() {
		return language;
	}

	/**
	 * Save turn in XML. <br>
	 */
	@Override
	public void saveTurn(Element root) {
		Element element = null, Eturn = null;
		
		// The first call creates the Game element with version and language. Later calls append
		// another Turn under it. Turns saved here carry no PlayerTurn and no bag.
		if(root.getChild("Game") != null) { //If the element already exists =======================
			element = root.getChild("Game");
			Eturn = new Element("Turn");
			element.addContent(Eturn);
		} else { //If it is the first turn ====================================================
			element = new Element("Game");
			root.addContent(element);
			element.setAttribute(new Attribute("version", Main.PROGRAM_VERSION));
			element.setAttribute(new Attribute("language", language));
			Eturn = new Element("Turn");
			element.addContent(Eturn);
		}
		saveElements(Eturn, false);
	}
	
	/**
	 * Save the game in XML. <br>
	 */
	@Override
	public void save(Element root) {
		Element element = new Element("Game");
		root.addContent(element);
		element.setAttribute(new Attribute("version", Main.PROGRAM_VERSION));
		element.setAttribute(new Attribute("language", language));
		
		Element Eturn = new Element("Turn");
		element.addContent(Eturn);
		// A full save holds a single Turn that includes PlayerTurn and the bag.
		Eturn.setAttribute(new Attribute("PlayerTurn", String.valueOf(getPlayerTurn())));
		
		saveElements(Eturn, true);
	}
	
	private void saveElements(Element Eturn, boolean saveBag) {
		// Written for both save kinds. loadTurn matches turns against this value.
		Eturn.setAttribute(new Attribute("GlobalTurn", String.valueOf(globalTurn)));
		
		if(saveBag) {
			bag.save(Eturn);
			board.save(Eturn);
		} else {
			board.saveTurn(Eturn);
		}
		
		stats.save(Eturn);
		
		Element Eplayers = new Element("Players");
		Eturn.addContent(Eplayers);
		Iterator<Player> itr = players.iterator();
		while(itr.hasNext()) {
			Player player = itr.next();
			player.save(Eplayers);
		}
	}

	/**
	 * Load turn in XML. <br>
	 */
	@Override
	public void loadTurn(Element root, int i) {
		Element element = prepareLoad(root);	
		
		Element elementTurn = null;
		List<Element> listElementTurn = element.getChildren("Turn");
		
		Iterator<Element> it = listElementTurn.iterator();

		while(it.hasNext()) {
			Element Eturn = it.next();
			
			// Every Turn must carry GlobalTurn, or parseInt throws NumberFormatException. All
			// turns are scanned to track the maximum.
			int EglobalTurn = Integer.parseInt(Eturn.getAttributeValue("GlobalTurn"));
			
			if(globalTurnMax <= EglobalTurn) {
				setGlobalTurnMax(EglobalTurn);
			}
			
			if(i == EglobalTurn) {
				elementTurn = Eturn;
			}
		}
		
		// If no turn equals i, nothing is loaded.
		if(elementTurn != null) {
			loadElements(elementTurn, false);
		}
		
		mainFrame.getOptionsPanel().update();
	}
	
	/**
	 * Load the game in XML. <br>
	 */
	@Override
	public void load(Element root) {

		Element element = prepareLoad(root);
		
		Element elementTurn = null;
		int playerTurnID;
		
		elementTurn = element.getChild("Turn");
		// Only the first Turn is read, and it must carry PlayerTurn and GlobalTurn.
		playerTurnID = Integer.parseInt(elementTurn.getAttributeValue("PlayerTurn"));
		globalTurn = Integer.parseInt(elementTurn.getAttributeValue("GlobalTurn"));
		
		loadElements(elementTurn, true);
		
		// Done after loading because setPlayerTurn looks up the loaded players.
		setPlayerTurn(playerTurnID);
		
		mainFrame.getOptionsPanel().update();
	}

	private Element prepareLoad(Element root) {
		Element element = root.getChild("Game");

		String lang = element.getAttributeValue("language");
		// Bag and dictionary are reloaded only when the saved language differs. The Game element
		// must exist.
		if(!language.equals(lang)) {
			language = lang;
			bag.initWithLanguage(language);
			dictionary.initWithLanguage(language);
			board.setDictionary(dictionary);
		}

		return element;
	}

	private void loadElements(Element elementTurn, boolean loadBag) {
		if(loadBag) {
			bag.load(elementTurn);
		}
		
		board.load(elementTurn);
		stats.load(elementTurn);
		
		Element Eplayers = elementTurn.getChild("Players");
		// Players are appended here, not replaced. Each is created with a null name, id 0 and no
		// config, and load then fills them in.
		Iterator<Element> itr = Eplayers.getChildren().iterator();
		while(itr.hasNext()) {
			Element Eplayer = itr.next();
			boolean isIA = Boolean.parseBoolean(Eplayer.getAttributeValue("isIA"));
			Player player = Factory.FACTORY.createPlayer(this, null, 0, isIA, null);
			player.initialize();
			player.load(Eplayer);
			addPlayer(player);
		}
		
		mainFrame.getOptionsPanel().update();
	}
}
