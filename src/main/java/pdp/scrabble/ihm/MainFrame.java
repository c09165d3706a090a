package pdp.scrabble.ihm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import pdp.scrabble.Background;
import pdp.scrabble.Factory;
import pdp.scrabble.Game;
import pdp.scrabble.InfiniteProgressPanel;
import pdp.scrabble.Language;
import pdp.scrabble.Main;
import pdp.scrabble.game.AIConfig;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.Player;
import pdp.scrabble.game.SearchLevel;
import pdp.scrabble.game.SearchPriority;
import pdp.scrabble.game.SearchStrategy;
import pdp.scrabble.game.impl.AIConfigImpl;
import pdp.scrabble.game.impl.SearchPlacementImpl;
import pdp.scrabble.utility.Display;
import pdp.scrabble.utility.Tool;

/**
 * Class that create and manage the main frame
 * Contains all information about game (see {@link Game}
 * 
 * @see JFrame
 */
public class MainFrame extends JFrame {
	/**
	 * Version id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Contains all the panels used by the application
	 */
	private TreeMap<String, JPanel> panels = null;
	/**
	 * Reference to the menubar class
	 */
	private MenuBar menuBar = null;
	/**
	 * Contains all informations about the current game
	 * @see Game
	 */
	private Game game = null;
	/**
	 * Contains the background displayed at application start up
	 */
	private JPanel background = null;
	/**
	 * Contains the application current language
	 */
	private String lang = null;
	/**
	 * Reference to the component "infinite progress panel"
	 */
	private InfiniteProgressPanel progress = null;
	/**
	 * Panel where is inserted the main panel and options, multiplayer, board panels 
	 * @see #panels
	 */
	private JPanel centerPanel = null;
	/**
	 * Reference to the option panel: see {@link OptionsPanel}
	 */
	private JPanel options = null;
	/**
	 * Set when the AI battle simulation has to stop
	 */
	private boolean stopSimulation = false;
	/**
	 * Contain the type of game is selected
	 * - 0 for solo game
	 * - 1 for turn based game
	 * - 2 for multiplayer game
	 * - 3 for AI battle game 
	 * @see #reset()
	 * @see #getGameSelection()
	 * @see #createSoloBasedGame(String)
	 * @see #createTurnBasedGame(int, List, List, List, List, List, List)
	 * @see #createMultiplayerBasedGame(String)
	 * @see #createAIBattleGame(int, JComboBox[])
	 */
	private int gameType = 0;
	/**
	 * File where the game will be saved
	 */
	private File saveFile = null;
	
	/**
	 * Mainframe constructor
	 * Initialize the application visual
	 * 
	 * @param language to use for the game
	 */
	public MainFrame(String language) {
		super(Main.PROGRAM_NAME + " " + Main.PROGRAM_VERSION);
		// The close button must not hide the frame, because the window listener routes closing
		// through exit() and its confirmation.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setLayout(new BorderLayout());
		setResizable(false);
		background = new Background();
		add(background);
		pack();
		progress = new InfiniteProgressPanel();
		// The glass pane covers the whole frame, so the animation overlays the background while
		// initialize builds the panels.
		this.setGlassPane(progress);
		validate();
		setLocationRelativeTo(null); // center the frame on the screen
		setVisible(true);
		initialize(language);
	}

	/**
	 * Initialize and launch the mainframe and some other application process
	 * Create all elements needed for the application to work correctly
	 * @param language to use by game
	 */
	private void initialize(String language) {
		Tool.pause(250);
		if(language == null) lang = Language.init(null);
		else lang = Language.init(language);
		progress.start();
		Tool.pause(250);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		SearchPlacementImpl.initAnagrams();
		panels = new TreeMap<String, JPanel>();
		game = Factory.FACTORY.createGame(lang, this);
		menuBar = new MenuBar(this);
		menuBar.create();
		centerPanel = new JPanel();
		centerPanel.setLayout(new FlowLayout());
		add(centerPanel, BorderLayout.CENTER);
		JPanel boardpanel = new BoardPanel(this, game);
		centerPanel.add(boardpanel);
		// These keys are the ones the typed getters cast from; a missing key yields null and a
		// wrong panel type throws ClassCastException.
		panels.put("board", boardpanel);
		options = new OptionsPanel(this, game);
		options.setVisible(false);
		centerPanel.add(options);
		panels.put("options", options);
		JPanel multiplayer = new MultiplayerPanel(this, game);
		multiplayer.setVisible(false);
		centerPanel.add(multiplayer);
		panels.put("multiplayer", multiplayer);
		JPanel downPanel = new JPanel();
		downPanel.setLayout(new BorderLayout());
		add(downPanel, BorderLayout.SOUTH);
		JPanel player = new PlayerPanel(game);
		downPanel.add(player, BorderLayout.CENTER);
		panels.put("player", player);
		JPanel stats = new StatsPanel();
		downPanel.add(stats, BorderLayout.SOUTH);
		panels.put("stats", stats);
		// This stops the progress animation once every panel is built.
		progress.interrupt();
	}

	/**
	 * Start the game
	 * "Remove" the background displayed, hide the mainframe, resize it and display it and show the welcome dialog
	 */
	public void start() {
		setVisible(false);
		Tool.pause(250);
		// The background only set the pack size for the start-up window; it is removed before the
		// fixed game size is applied.
		remove(background);
		// The frame is not resizable, so this size is final.
		setSize(new Dimension(1024,768));
		setLocationRelativeTo(null);
		validate();
		repaint();
		setVisible(true);
		WelcomeDialog welcome = new WelcomeDialog(this);
		welcome.start();
	}

	/**
	 * Create and initialize a solo-based game
	 * @param name of the player
	 * @see Factory#createGame(String, MainFrame)
	 */
	public void createSoloBasedGame(String name) {
		this.gameType = 0;
		game.create();
		reset();
		getOptionsPanel().setVisible(true);
		Player player = Factory.FACTORY.createPlayer(game, name, 0, false, null);
		player.fillRack();
		player.initialize();
		game.addPlayer(player);
		getPlayerPanel().createScores();
		PlayerPanel ppanel = getPlayerPanel();
		ppanel.getButton("Validate").setEnabled(false);
		ppanel.getButton("Cancel").setEnabled(false);
		ppanel.getButton("Reset").setEnabled(false);
		ppanel.action().clearLettersToReset();
		setEnabled(true);
		game.start(false);
	}

	/**
	 * Create and initialize a turn-based game 
	 * @param number the number of players
	 * @param names of all the players
	 * @param AIs contains informations of all the players are AI or not
	 * @param AItime contains informations of all the players are auto-timed of not
	 * @param debug contains informations of all the players are debugged or not
	 * @param levels contains informations to all the players are AI lvl
	 * @param strategies contains informations to all the players are AI strategy
	 * @see Factory#createGame(String, MainFrame)
	 */
	public void createTurnBasedGame(int number, List<JTextField> names, List<JCheckBox> AIs, List<JCheckBox> AItime, List<JCheckBox> debug, List<JComboBox> levels, List<JComboBox> strategies){
		this.gameType = 1;
		game.create();
		reset();
		getOptionsPanel().setVisible(true);
		for(int i = 0; i < number;i++) {
			// The selected text, upper-cased, must equal a constant name, otherwise valueOf throws
			// IllegalArgumentException. Every list must hold at least number entries.
			SearchLevel level = SearchLevel.valueOf(((String) levels.get(i).getSelectedItem()).toUpperCase());
			SearchStrategy strategy = SearchStrategy.valueOf(((String) strategies.get(i).getSelectedItem()).toUpperCase());
			SearchPriority priority = SearchPriority.HIGHER_SCORE;
			AIConfig config = new AIConfigImpl(level, strategy, priority);
			Player player = Factory.FACTORY.createPlayer(game, names.get(i).getText(), i, AIs.get(i).isSelected(), config);
			player.fillRack();
			// number must not exceed the length of Player.COLORS.
			player.setColor(Player.COLORS[i]);
			if(AItime.get(i).isSelected()) {
				player.setAITimer(0);
			}
			player.setDebug(debug.get(i).isSelected());
			player.initialize();
			game.addPlayer(player);
		}
		// The caller's names, AIs and debug lists are emptied, while AItime, levels and strategies
		// keep their entries.
		names.clear();
		AIs.clear();
		debug.clear();
		PlayerPanel ppanel = getPlayerPanel();
		ppanel.getButton("Validate").setEnabled(false);
		ppanel.getButton("Cancel").setEnabled(false);
		ppanel.getButton("Reset").setEnabled(false);
		ppanel.getButton("Game Over").setEnabled(true);
		ppanel.action().clearLettersToReset();
		ppanel.createScores();
		setEnabled(true);
		game.start(false);
	}
	
	/**
	 * Create and initialize a multiplayer-based game
	 * @param name of the player
	 * @see Factory#createGame(String, MainFrame)
	 */
	public void createMultiplayerBasedGame(String name) {
		this.gameType = 2;
		reset();
		getOptionsPanel().setVisible(false);
		MultiplayerPanel mpanel = getMultiplayerPanel();
		mpanel.setVisible(true);
		mpanel.getButton("Create").setEnabled(true);
		mpanel.getButton("Connect").setEnabled(true);
		mpanel.getButton("Disconnect").setEnabled(false);
		mpanel.getButton("Ready").setEnabled(false);
		PlayerPanel ppanel = getPlayerPanel();
		ppanel.getButton("Validate").setEnabled(false);
		ppanel.getButton("Cancel").setEnabled(false);
		ppanel.getButton("Help").setEnabled(false);
		ppanel.getButton("Game Over").setEnabled(false);
		ppanel.getButton("Reset").setEnabled(false);
		ppanel.action().clearLettersToReset();
		ppanel.createScores();
		game.reset();
		Player player = Factory.FACTORY.createPlayer(game, name, 0, false, null);
		player.initialize();
		game.addPlayer(player);
		// The local player is always index 0; getTurn compares incoming names against this player.
		game.setPlayerTurn(0);
		mpanel.getAction().setPlayer(player);
	}

	/**
	 * Create and initialize a AI battle game
	 * @param num the number of games
	 * @param levels combobox which contains AI levels
	 * @see Factory#createGame(String, MainFrame)
	 */
	public void createAIBattleGame(final int num, JComboBox[] levels) {
		this.gameType = 3;
		reset();
		// These are running totals shared with the listener and the thread: each game adds its
		// score divided by num using integer division. For example, with num = 4 and a score
		// of 253, each game adds 63.
		final int[] scores = new int[2];
		final JProgressBar prgs = new JProgressBar();
		prgs.setMinimum(0);
		// The loop sets values 0 to num - 1, so the last game fills the bar.
		prgs.setMaximum(num - 1);
		prgs.setStringPainted(true);
		prgs.setIndeterminate(false);
		prgs.setPreferredSize(new Dimension(256, 48));
		final JDialog frame = new JDialog(this, Language.getGameLang("Progress ..."));
		frame.setSize(new Dimension(256, 192));
		frame.setLayout(new BorderLayout());
		// The dialog cannot be closed from its title bar; only Stop ends the run and disposes it.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.setResizable(false);
		frame.add(prgs, BorderLayout.SOUTH);
		frame.setLocationRelativeTo(null); // center the frame on the screen
		frame.setVisible(true);
		final JButton button = new JButton("Stop");
		this.stopSimulation = false;
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Skipping the dialog still applies the end-of-game rack adjustments to the
				// scores.
				gameOver(true);
				StringBuilder txt = new StringBuilder(Language.getGameLang("Simulation results:"));
				txt = txt.append("\n");
				txt = txt.append(Language.getGameLang("On")).append(" ");
				txt = txt.append(num).append(" ");
				txt = txt.append(Language.getGameLang("games, the average scores are:"));
				txt = txt.append("\n");
				txt = txt.append(game.getPlayer(0).getName()).append(": ");
				txt = txt.append(scores[0]).append("\n");
				txt = txt.append(game.getPlayer(1).getName()).append(": ");
				txt = txt.append(scores[1]).append("\n");
				// This lets the simulation thread leave its loop after the current game.
				stopSimulation = true;
				game.terminate();
				frame.dispose();
				JOptionPane.showConfirmDialog(MainFrame.this, txt, Language.getGameLang("Results:"), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
				MainFrame.this.setEnabled(true);
			}
		});
		frame.add(button, BorderLayout.NORTH);
		JProgressBar waiter = new JProgressBar();
		waiter.setIndeterminate(true);
		frame.add(waiter, BorderLayout.CENTER);
		frame.validate();
		game.create();
		for(int i = 0; i< 2; i++) {
			// Here the combo items must be SearchLevel objects, unlike the turn-based setup, which
			// parses strings.
			SearchLevel lvl = (SearchLevel) levels[i].getSelectedItem();
			SearchStrategy strategy = SearchStrategy.AUTOMATIC;
			SearchPriority priority = SearchPriority.HIGHER_SCORE;
			AIConfig cfg = new AIConfigImpl(lvl,strategy,priority);
			StringBuilder name = new StringBuilder("AI ");
			name = name.append(i).append(" (").append(lvl).append(")");
			Player player = Factory.FACTORY.createPlayer(game, name.toString(), i, true, cfg);
			player.setAITimer(-1);
			game.addPlayer(player);
		}
		getOptionsPanel().setVisible(false);
		// During a battle no player is attached to the player panel.
		setPlayerPanelPlayer(null);
		// The frame stays disabled until the Stop handler re-enables it.
		setEnabled(false);
		// The simulation runs off the event thread so the dialog and its Stop button keep
		// responding.
		new Thread(){
			public void run() {
				setName("Simulation");
				for(int i = 0; i < num;i++) {
					prgs.setValue(i);
					// Every game restarts from an empty board, a refilled bag and fresh racks for
					// both AIs.
					game.board().clear();
					game.bag().clear();
					game.bag().fill();
					for(int j = 0; j < 2;j++) {
						Player player = game.getPlayer(j);
						List<Letter> list = player.getLetters();
						player.clearRack(list.iterator());
						list.clear();
						player.fillRack();
						player.initialize();
						player.setSimulation(true);
					}
					// Scores are read as soon as start(true) returns.
					game.start(true);
					scores[0] += game.getPlayer(0).getScore() / num;
					scores[1] += game.getPlayer(1).getScore() / num;
					// The flag is checked only after a full game, so a Stop takes effect once the
					// current game finishes.
					if(stopSimulation) 
						break;
				}
				// If no Stop was pressed, clicking the button programmatically reuses its handler
				// to end the game and show the results.
				if(!stopSimulation) 
					button.doClick();
				frame.dispose();
			}
		}.start();
	}

	/**
	 * Exit the game
	 */
	public void exit() {
		// With a null parent the dialog is centered on the screen. Only YES ends the process; NO
		// or closing the dialog returns.
		int answer = JOptionPane.showConfirmDialog(null, Language.getMessagesLang("Do you really want to exit ?"), Language.getGameLang("Exit"), JOptionPane.YES_NO_OPTION);

		if(answer == JOptionPane.YES_OPTION)
			System.exit(0);
	}

	/**
	 * Save only one turn from the current game
	 * @param root element of the xml file, where the game is saved
	 * @see #save(Element)
	 * @see Game#saveTurn(Element)
	 */
	public void saveTurn(Element root) {
		game.saveTurn(root);
	}

	/**
	 * Save all the current game data to an xml file (see {@link Element})
	 * @param root element of the xml file, where the game is saved
	 * @see #saveTurn(Element)
	 * @see Game#save(Element)
	 */
	public void save(Element root) {
		game.save(root);
	}

	/**
	 * Load one turn of the game
	 * @param filename where informations are saved
	 * @param turn to load
	 */
	public void loadTurn(File filename, int turn) {
		Document gamesave = null;
		SAXBuilder sxb = new SAXBuilder();
		// do not resolve external entities from the loaded file
		sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Element root = null;
		try{
			gamesave = sxb.build(filename);
			root = gamesave.getRootElement();
		} catch(Exception e){
			// On a parse failure root stays null and game.loadTurn is skipped below.
			Display.information("Load", "An error occured during loading !");
		}
		PlayerPanel ppanel = getPlayerPanel();
		ppanel.getButton("Validate").setEnabled(false);
		ppanel.getButton("Cancel").setEnabled(false);
		ppanel.getButton("Help").setEnabled(false);
		ppanel.getButton("Game Over").setEnabled(false);
		ppanel.getButton("Reset").setEnabled(false);
		if(root != null)
			game.loadTurn(root, turn);
		repaint();
	}

	/**
	 * Load all the game data from an XML file
	 * @param filename where the game is saved
	 */
	public void load(File filename) {
		Document gamesave = null;
		SAXBuilder sxb = new SAXBuilder();
		// do not resolve external entities from the loaded file
		sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Element root = null;
		try{
			gamesave = sxb.build(filename);
			root = gamesave.getRootElement();
		} catch(Exception e){
			Display.information("Load", "An error occured during loading !");
			return;
		}
		PlayerPanel ppanel = getPlayerPanel();
		ppanel.getButton("Validate").setEnabled(false);
		ppanel.getButton("Cancel").setEnabled(false);
		ppanel.getButton("Help").setEnabled(true);
		ppanel.getButton("Game Over").setEnabled(true);
		ppanel.getButton("Reset").setEnabled(false);
		// The game is recreated and flagged as loading before the saved data is applied.
		game.create();
		game.setIsLoading(true);
		game.load(root);
		getPlayerPanel().createScores();
		getPlayerPanel().updateScores();
		// The panel's current player is the one whose turn was saved.
		setPlayerPanelPlayer(game.getPlayer(game.getPlayerTurn()));
		repaint();
		game.start(false);
	}

	/**
	 * modify the file where game is saved
	 * @param saveFile file where game is saved
	 */
	public void setSaveFile(File saveFile) {
		this.saveFile = saveFile;
	}

	/**
	 * Retrieve the file where the current game is saved
	 * @return the file where the current game is saved
	 */
	public File getSaveFile() {
		return saveFile;
	}

	/**
	 * Retrieve the player panel (see {@link PlayerPanel}
	 * @return the player panel
	 */
	public PlayerPanel getPlayerPanel() {
		return (PlayerPanel) getPanel("player");
	}

	/**
	 * Retrieve the multiplayer panel
	 * @return the multiplayer panel
	 */
	public MultiplayerPanel getMultiplayerPanel() {
		return (MultiplayerPanel) getPanel("multiplayer");
	}

	/**
	 * Retrieve the Statistic panel
	 * @return the stats panel
	 */
	public StatsPanel getStatsPanel() {
		return (StatsPanel) getPanel("stats");
	}

	/**
	 * Retrieve the options panel (see {@link OptionsPanel}
	 * @return the options panel
	 */
	public OptionsPanel getOptionsPanel() {
		return (OptionsPanel) getPanel("options");
	}

	/**
	 * Modify the player who play
	 * @param player current player
	 */
	public void setPlayerPanelPlayer(Player player) {
		getPlayerPanel().action().setPlayer(player);
	}

	/**
	 * Retrieve the selected panel
	 * @param name of the panel
	 * @return requested panel
	 */
	public JPanel getPanel(String name) {
		return this.panels.get(name);
	}

	/**
	 * Retrieve the current menubar element
	 * @return the current menubar
	 */
	public MenuBar getMenubar() {
		return menuBar;
	}

	/**
	 * Give the turn to the local player if the name is his
	 * @param name of the player to set
	 */
	public void getTurn(String name) {
		// Only a name equal to the local player's unlocks the panel; any other name leaves the
		// state unchanged.
		if(name.equals(game.getPlayer(0).getName())) {
			game.mainFrame().getPlayerPanel().setEnabled(true);
			game.mainFrame().getPlayerPanel().unlock();
			game.setPlayerTurn(0);
			getMultiplayerPanel().getAction().setMyTurn();
			setPlayerPanelPlayer(game.getPlayer(0));
		}
	}

	/**
	 * Call when the game is over
	 * Calculate the score of each player, display a dialog with result
	 * @param skip true to skip the result dialog
	 */
	public void gameOver(boolean skip) {
		this.getMenubar().getItem("New Game").setEnabled(true);
		this.getMenubar().getItem("Load Game").setEnabled(true);
		this.getMenubar().getItem("Replay").setEnabled(true);
		this.getMenubar().getItem("Load Game").setEnabled(true);
		Iterator<Player> itr = game.getPlayersList();
		while(itr.hasNext()) {
			Player player = itr.next();
			// A player with an empty rack gains the values of all letters still held by the
			// other players, who each lose their own letters' values in their turn of this loop.
			if(player.getLetters().isEmpty()) {
				Iterator<Player> others = game.getPlayersList();
				while(others.hasNext()) {
					Player othersPlayers = others.next();
					Iterator<Letter> let = othersPlayers.getLetters().iterator();
					while(let.hasNext()) 
						player.addScore(let.next().getValue());
				}
			} else {
				Iterator<Letter> let = player.getLetters().iterator();
				while(let.hasNext()) 
					player.subtractScore(let.next().getValue());
			}
		}
		if(!skip) {
			itr = game.getPlayersList();
			StringBuilder msg = new StringBuilder(Language.getGameLang("Game result:") + "\n");
			while(itr.hasNext()) {
				Player player = itr.next();
				msg = msg.append(player.getName()).append(": ");
				msg = msg.append(player.getScore()).append("\n");
			}
			msg = msg.append("\n").append(Language.getGameLang("Letters used:")).append(" ");
			msg = msg.append(game.board().getNumberOfDroppedLetters());
			Object[] choices = {Language.getGameLang("New Game"), Language.getGameLang("Close")};  
			int choice = JOptionPane.showOptionDialog(null, msg, Language.getGameLang("Game Over"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, choices, choices[0]);
			// showOptionDialog returns the index of the chosen button, and OK_OPTION is 0, so this
			// matches the first choice, "New Game". Closing the dialog returns CLOSED_OPTION and
			// does nothing.
			if(choice == JOptionPane.OK_OPTION) {
				this.getMenubar().getAction().newGame();
			}
		}
	}

	/**
	 * Retrieve reference to the current game
	 * @return reference to the current game
	 * @see Game
	 */
	public Game game() {
		return game;
	}

	/**
	 * @return current type of game
	 * @see #gameType
	 */
	public int getGameSelection() {
		return this.gameType;
	}

	/**
	 * Replace the options panel by a new visible one
	 */
	public void reset() {
		// The old panel is removed from both the container and the map before the new one is
		// added, so each holds exactly one options panel and the field matches the map.
		centerPanel.remove(options);
		panels.remove("options");
		options = new OptionsPanel(this, game);
		options.setVisible(true);
		centerPanel.add(options);
		panels.put("options", options);
		centerPanel.validate();
	}
}
