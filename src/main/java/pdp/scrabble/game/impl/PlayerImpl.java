package pdp.scrabble.game.impl;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;

import pdp.scrabble.Factory;
import pdp.scrabble.Game;
import pdp.scrabble.game.AIConfig;
import pdp.scrabble.game.Bag;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.LettersProbability;
import pdp.scrabble.game.Placement;
import pdp.scrabble.game.Player;
import pdp.scrabble.game.Rack;
import pdp.scrabble.game.Resolution;
import pdp.scrabble.game.SearchLevel;
import pdp.scrabble.game.SearchPriority;
import pdp.scrabble.game.SearchStrategy;
import pdp.scrabble.game.exception.BoardWrongWordPlace;
import pdp.scrabble.ihm.GameStatistics;
import pdp.scrabble.utility.Tool;

/**
 * Implementation of {@link Player}.
 */
public class PlayerImpl implements Player, Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Name of the player.
	 */
	private String name = null;

	/**
	 * Rack of the player.
	 */
	private Rack rack = null;

	/**
	 * Selected letter by the player.
	 */
	private Letter selectedLetter = null;

	/**
	 * Game handler.
	 */
	private Game game = null;

	/**
	 * Resolution handler.
	 */
	private Resolution resolution = null;

	/**
	 * The unique ID representing this player.
	 */
	private int id = 0;

	/**
	 * The color representing this player.
	 */
	private Color color = null;

	/**
	 * The currently selected position in-game.
	 */
	private int selection = 0;

	/**
	 * The current score.
	 */
	private int score = 0;

	/**
	 * The number of joker on his rack.
	 */
	private int jokerNum = 0;

	/**
	 * Define if the player is an AI.
	 */
	private boolean ai = false;

	/**
	 * Value used to print debugging information for the player's AI function.
	 */
	private boolean showDebug = false;

	/**
	 * Value used to configure the AI.
	 */
	private AIConfig config = null;

	/**
	 * Wait for testing AI.
	 */
	private long aiWaitTimer = 0L;

	/**
	 * The number of completed turn.
	 */
	private int turn = 0;

	/**
	 * Value used to check if the player can play.
	 */
	private boolean canPlay = false;

	/**
	 * Number of consecutive simulated turns without any placement found.
	 */
	private int failedTurns = 0;

	/**
	 * Indicate if the player make a simulation (don't take statistics).
	 */
	private boolean simulation = false;

	/**
	 * Constructor.
	 * @param ai Define if the player must be an AI.
	 * @param config Use to configure the AI.
	 */
	public PlayerImpl(Game game, String name, int id, boolean ai, AIConfig config) {
		this.game = game;
		this.name = name;
		this.id = id;
		this.ai = ai;
		this.config = config;
		// Each player owns its own rack and its own resolver.
		rack = Factory.FACTORY.createRack();
		resolution = Factory.FACTORY.createResolution(game);
		// simulate waits this many milliseconds before an AI turn. 0 means no pause, and -1 also
		// stops validate from repainting.
		aiWaitTimer = 2000;
		color = Letter.BACKGROUND_COLOR;
		simulation = false;
	}

	/**
	 * Initialize the player at the beginning of the game.
	 * Action performed:
	 * <ul>
	 * <li>The selected letter is set to null.</li>
	 * <li>The selection is set to 0.</li>
	 * </ul>
	 */
	@Override
	public void initialize() {
		selectedLetter = null;
		selection = 0;
		score = 0;
		turn = 0;
		// Callers fill the rack first, so its jokers are counted.
		countJokers();
		// This is the only place shown that sets canPlay back to true after simulate turned it
		// off.
		canPlay = true;
		simulation = false;
		failedTurns = 0;
	}

	/**
	 * Add a letter to the player.
	 * @param letter The letter to add.
	 */
	@Override
	public void addLetter(Letter letter) {
		// jokerNum is kept by hand beside the rack; every method that changes rack contents must
		// adjust it.
		if (letter.getName() == Bag.JOKER) jokerNum++;
		rack.addLetter(letter);
	}

	/**
	 * Get the current letter at the speified index.
	 * @param i Index position for the letter.
	 * @return The letter at the specified position.
	 */
	@Override
	public Letter getLetter(int i) {
		return rack.getLetter(i);
	}

	/**
	 * Get the current letter with the specified name.
	 * @param name Name of the letter.
	 * @return The letter that is on the rack or NULL if none found.
	 */
	@Override
	public Letter getLetter(char name) {
		Letter letter = null;
		// The rack has 7 fixed slots and empty ones are null; the first slot with that name wins.
		for (int i = 0; i < Rack.MAX_RACK_LETTERS; i++ ) {
			letter = getLetter(i);
			if (letter != null && letter.getName() == name) {
				return letter;
			}
		}
		return null;
	}

	/**
	 * Get all current letter on the rack.
	 * @return : The letters on the rack.
	 */
	@Override
	public List<Letter> getLetters() {
		List<Letter> letters = new ArrayList<Letter>(7);
		for (int i = 0; i < Rack.MAX_RACK_LETTERS; i++ ) {
			Letter letter = getLetter(i);
			if (letter != null) letters.add(letter);
		}
		return letters;
	}

	/**
	 * Get all current letter names on the rack.
	 * @return The rack as a String instead of letters.
	 */
	@Override
	public String getRackLettersName() {
		return rack.getLetters();
	}

	/**
	 * Remove a letter from the current word pool.
	 * @param letter Letter to remove.
	 */
	@Override
	public void removeLetter(Letter letter) {
		if (letter.getName() == Bag.JOKER) jokerNum--;
		rack.removeLetter(letter);
	}

	/**
	 * Set the current selected letter.
	 * @param letter The selected letter.
	 */
	@Override
	public void setSelectedLetter(Letter letter) {
		selectedLetter = letter;
	}

	/**
	 * Get the current selected letter.
	 * @return The selected letter.
	 */
	@Override
	public Letter getSelectedLetter() {
		return selectedLetter;
	}

	/**
	 * Fill the player's rack with random letters up to 7 letters.
	 */
	@Override
	public void fillRack() {
		// fill returns the number of jokers drawn, which keeps the count in step with the new
		// tiles.
		jokerNum += rack.fill(game.bag());
		// Only a human player's tiles take the player's color.
		if (!isAI()) { //Set the letter color
			Iterator<Letter> itr = getLetters().iterator();
			while (itr.hasNext()) itr.next().setColor(getColor());
		}
	}

	/**
	 * Sets jokerNum to the number of jokers on the rack.
	 */
	private void countJokers() {
		jokerNum = 0;
		for (char c : rack.getLetters().toCharArray()) if (c == Bag.JOKER) jokerNum++;
	}

	/**
	 * Clear the player's rack, resetting their letters to the game bag.
	 * @param letters Define letters to reset.
	 */
	@Override
	public void clearRack(Iterator<Letter> letters) {
		rack.clear(letters, game.bag());
		// Counted again from the rack, since the jokers are not always among the cleared letters.
		countJokers();
	}

	/**
	 * Reset the player's selected letters, returning them to the game bag.
	 * @param selectedLetters The selected letters to reset.
	 */
	@Override
	public void resetSelectedLettersRack(List<Integer> selectedLetters) {
		jokerNum -= rack.resetSelectedLetters(selectedLetters, game.bag());
	}

	/**
	 * Validate the player's current word placement on the board.
	 * @throws BoardWrongWordPlace .
	 */
	@Override
	public void validate() throws BoardWrongWordPlace {
		// A timer of -1 validates without repainting.
		if (aiWaitTimer != -1) game.repaint();
		game.board().validate(true);
	}

	/**
	 * Cancel the current placing of a word on the board.
	 */
	@Override
	public void cancel() {
		game.board().cancel(this);
		game.repaint();
	}

	/**
	 * Process the end of a players turn.
	 * Report the results of the most recent turn to the statistics.
	 * Increment the player's turn value and their score by the points earned on
	 * the most recent turn.
	 * Add to the game's turn count.
	 * @param saveStats Save the stats and the turn.
	 */
	@Override
	public void endTurn(boolean saveStats) {
		// Game selection 2 sends the turn statistics to the server. Otherwise they are recorded
		// locally, and only when saveStats is true and this is not a simulation.
		if (game.mainFrame().getGameSelection() == 2) {
			game.mainFrame().getMultiplayerPanel().sendStatServer(turn, name, game.board().getWordPoints(), game.board().getFormedWords().toString());
		}
		else if (saveStats && !simulation) {
			GameStatistics stat = new GameStatistics(turn, name, game.board().getWordPoints(), game.board().getFormedWords().toString());
			game.mainFrame().getOptionsPanel().getAction().addStat(stat);
		}
		// Statistics use the turn number from before this increment, so the first turn is reported
		// as 0.
		turn++;
		// The board's word points are added on every call, whatever saveStats is.
		addScore(game.board().getWordPoints());
		if (saveStats) saveTurn();
		game.increaseTurn();
	}

	/**
	 * Save the turn if "Auto-Save turn" is enable.
	 */
	@Override
	public void saveTurn() {
		if (game.isAutoSave()) {
			game.mainFrame().getMenubar().getAction().saveTurn();
			game.mainFrame().getMenubar().getAction().save();
		}
	}

	/**
	 * Event signaling that the current game has ended.
	 */
	@Override
	public void gameOver() {
		game.mainFrame().gameOver(false);
		game.repaint();
	}

	/**
	 * Switch two letters in the player's rack.
	 * @param index1 The first letter to switch.
	 * @param index2 The second letter to switch.
	 */
	@Override
	public void switchLetters(int index1, int index2) {
		rack.switchLetters(index1, index2);
	}

	/**
	 * Set the currently selected letter index value.
	 * @param i The i value of the letter selected.
	 */
	@Override
	public void setSelection(int i) {
		selection = i;
	}

	/**
	 * Get the currently selected letter index value.
	 * @return The selection integer, [0-6].
	 */
	@Override
	public int getSelection() {
		return selection;
	}

	/**
	 * Set an ID value to the current player.
	 * @param id The player ID value.
	 */
	@Override
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Simulate a AI behavior.
	 * The algorithm:
	 * <ul>
	 * <li>Wait for a configurable time to testing AI.</li>
	 * <li>Compute letters probability.</li>
	 * <li>Suggest the best placement.</li>
	 * <li>Apply the best placement found, or exchange tiles with the bag if none.</li>
	 * <li>Fill the rack.</li>
	 * <li>End the turn.</li>
	 * </ul>
	 */
	@Override
	public void simulate() {

		// Only a positive timer pauses; 0 and -1 do not.
		if (aiWaitTimer > 0) Tool.pause(aiWaitTimer);

		LettersProbability p = Factory.FACTORY.createLettersProbability(game.bag());
		p.start(game.board(), this);

		if (p.get('W') > 0.08F) {
		}

		List<Letter> required = null;
		List<Letter> excluded = null;
		Placement placement = null;
		boolean search = true;

		//If a reliquat letter Q or W is in the rack, search first for words using it.
		if (config.getLevel() == SearchLevel.HARD && failedTurns == 0) {
			// On HARD, and only after a turn that found a placement, the first search requires
			// every Q and W on the rack. The list exists as soon as any slot holds a letter, even
			// when it holds no Q or W.
			boolean created = false;
			char c = 0;
			for (int i = 0; i < Rack.MAX_RACK_LETTERS; i++) {
				Letter letter = getLetter(i);
				if (letter != null) {
					if (!created) {
						required = new ArrayList<Letter>(1);
						created = true;
					}
					c = letter.getName();
					if (c == 'Q' || c == 'W') required.add(letter);
				}
			}
			placement = resolution.suggestPlacement(this, config, required, excluded);
			if (placement != null) search = false;
			else {
				search = true;
				// The requirement is dropped so the second search runs without constraints.
				required.clear();
				required = null;
			}
		}

		//Execute a search
		if (search) placement = resolution.suggestPlacement(this, config, required, excluded);

		// No placement was found: tiles are exchanged only while the bag still has letters. The
		// turn counts as failed either way.
		if (placement == null) {

			if (!game.bag().isEmpty()) {

				// HARD keeps reliquat tiles and jokers and returns all others. Then duplicates by
				// name go back, keeping the first. Example: with Q, Q, W and a joker left, the
				// second Q is returned.
				if (config.getLevel() == SearchLevel.HARD) {

					//Return all tiles but reliquats and jokers to the bag, then the duplicated ones
					List<Letter> letters = new ArrayList<Letter>(1);
					Iterator<Letter> itr = getLetters().iterator();
					while (itr.hasNext()) {
						Letter letter = itr.next();
						char n = letter.getName();
						if (!Tool.isReliquat(n) && n != Bag.JOKER) letters.add(letter);
					}
					clearRack(letters.iterator());
					letters.clear();
					HashSet<Letter> red = getRedundantLetters();
					clearRack(red.iterator());
					red.clear();

				}
				else {
					//Fill the bag with all AI tiles
					List<Letter> lst = getLetters();
					clearRack(lst.iterator());
					lst.clear();
				}
				// Refills every slot emptied above from the bag.
				fillRack();

			}
			// Counts consecutive failed turns and goes back to 0 on any placement.
			failedTurns++;

		} else {

			// The placement is applied to the board and the rack, then its actions are cleared so
			// it cannot be applied again.
			placement.applyActions(this, game.board());
			placement.clearActions();
			failedTurns = 0;
			// If validation throws, the exception is dropped. The rack is not refilled, but the
			// turn still ends below.
			try {
				validate();
				fillRack();
			} catch (BoardWrongWordPlace ex) {}

		}

		// A player with an empty rack and an empty bag stops playing.
		if (game.bag().isEmpty() && rack.isEmpty()) canPlay = false;

		// With failedTurns above 32, that is after 33 failed turns in a row, the player stops.
		if (failedTurns > 32) canPlay = false; //Situation with problem on reliquat tiles

		p = null;

		// A failed turn ends with no statistics and no auto-save; a successful one saves both and
		// refreshes the score panel.
		if (placement == null) endTurn(false);
		else {
			placement = null;
			endTurn(true);
			game.mainFrame().getPlayerPanel().updateScores();
		}

	}

	/**
	 * Return the letters of the rack whose name already appears on an earlier position.
	 * @return The duplicated letters.
	 */
	private HashSet<Letter> getRedundantLetters() {
		// Example: slots A, B, A, A give the second and third A; the first A stays. Letters are
		// compared by name and collected as objects.
		HashSet<Letter> letters = new HashSet<Letter>(1);
		for (int i = 0; i < Rack.MAX_RACK_LETTERS; i++) {
			Letter first = getLetter(i);
			if (first != null) {
				char name = first.getName();
				for (int j = (i+1); j < Rack.MAX_RACK_LETTERS; j++) {
					Letter other = getLetter(j);
					if (other != null && other.getName() == name) {
						letters.add(other);
					}
				}
			}
		}
		return letters;
	}

	/**
	 * Can play.
	 * @return True if the player can play, else false.
	 */
	@Override
	public boolean canPlay() {
		return canPlay;
	}

	/**
	 * Set the name of the player.
	 * @param playerName .
	 */
	@Override
	public void setName(String playerName) {
		name = playerName;
	}

	/**
	 * Get the player's name.
	 * @return The name of the player.
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Get the player's ID value.
	 * @return The ID value.
	 */
	@Override
	public int getID() {
		return id;
	}

	/**
	 * Set the color of the player.
	 * @param color The color of the player.
	 */
	@Override
	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * Returns the color of the player.
	 * @return The color of the player.
	 */
	@Override
	public Color getColor() {
		return color;
	}

	/**
	 * Set the current score of the player.
	 * @param score The score to set.
	 */
	@Override
	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Add to the current player score.
	 * @param score The score to add.
	 */
	@Override
	public void addScore(int score) {
		this.score += score;
	}

	/**
	 * Subtract from the current player score.
	 * @param score The score to subtract.
	 */
	@Override
	public void subtractScore(int score) {
		// The score never goes below zero; for example 5 minus 8 gives 0.
		if ((this.score - score) < 0) this.score = 0;
		else this.score -= score;
	}

	/**
	 * Get the current player score.
	 * @return The current player score.
	 */
	@Override
	public int getScore() {
		return score;
	}

	/**
	 * Get the number of joker on the rack of the player.
	 * @return The number of joker.
	 */
	@Override
	public int getJokerNumber() {
		return jokerNum;
	}

	/**
	 * Get the AI flag of the player.
	 * @return The AI flag.
	 */
	@Override
	public boolean isAI() {
		return ai;
	}

	/**
	 * Get the turn of the player.
	 * @return The turn of the player.
	 */
	@Override
	public int getTurn() {
		return turn;
	}

	/**
	 * Enables or disables AI debugging.
	 * @param debug The flag to set.
	 */
	@Override
	public void setDebug(boolean debug) {
		showDebug = debug;
	}

	/**
	 * Return the debug flag.
	 * @return The debug flag.
	 */
	@Override
	public boolean showDebug() {
		return showDebug;
	}

	/**
	 * Set the timer for AI testing purpose.
	 * @param time The timer in milliseconds, 0 if no timer.
	 */
	@Override
	public void setAITimer(long time) {
		aiWaitTimer = time;
	}

	/**
	 * Get the resolution assigned to the player.
	 * @return The resolution assigned.
	 */
	@Override
	public Resolution resolution() {
		return resolution;
	}

	/**
	 * Save the player to file.
	 * @param root The element to attach the general game data to.
	 */
	@Override
	public void save(Element root) {

		// Attribute names must match those read in load, including "isIA".
		Element elem = new Element("Player");
		root.addContent(elem);

		elem.setAttribute(new Attribute("id", String.valueOf(getID())));
		elem.setAttribute(new Attribute("name", getName()));
		elem.setAttribute(new Attribute("score", String.valueOf(getScore())));
		elem.setAttribute(new Attribute("color", String.valueOf(getColor().getRGB())));
		elem.setAttribute(new Attribute("isIA", String.valueOf(isAI())));
		if (isAI()) {
			// Level, strategy and priority are written by their enum names so that valueOf in load
			// can read them back.
			elem.setAttribute(new Attribute("level", String.valueOf(config.getLevel())));
			elem.setAttribute(new Attribute("strategy", String.valueOf(config.getStrategy())));
			elem.setAttribute(new Attribute("priority", String.valueOf(config.getPriority())));
		}
		elem.setAttribute(new Attribute("turn", String.valueOf(getTurn())));

		rack.save(elem);

	}

	/**
	 * Load the player from file.
	 * @param root The element containing the general game data.
	 */
	@Override
	public void load(Element root) {

		// A missing or non-numeric attribute makes parseInt throw NumberFormatException.
		id = Integer.parseInt(root.getAttributeValue("id"));
		name = root.getAttributeValue("name");
		score = Integer.parseInt(root.getAttributeValue("score"));
		// getRGB wrote the alpha too, but this Color constructor ignores it, so a loaded color is
		// always opaque.
		color = new Color(Integer.parseInt(root.getAttributeValue("color")));
		ai = Boolean.parseBoolean(root.getAttributeValue("isIA"));
		// A human player keeps the config passed to the constructor.
		if (ai) {
			SearchLevel level = SearchLevel.valueOf(root.getAttributeValue("level"));
			SearchStrategy strategy = SearchStrategy.valueOf(root.getAttributeValue("strategy"));
			SearchPriority priority = SearchPriority.valueOf(root.getAttributeValue("priority"));
			config = new AIConfigImpl(level, strategy, priority);
		}
		turn = Integer.parseInt(root.getAttributeValue("turn"));

		// The rack contents are replaced and jokerNum is counted again from them.
		rack.load(root);
		countJokers();

	}

	/**
	 * Print the player as string.
	 * @return The player as string.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(getName());
		return builder.toString();
	}

	/**
	 * Add/Remove a letter from rack on specified position.
	 * @param i Position.
	 * @param letter Letter to add.
	 */
	@Override
	public void changeLetter(int i, Letter letter) {
		// The letter takes slot i in place of the one there.
		rack.changeLetter(i, letter);
	}

	/**
	 * Set a specified rack to the player.
	 * @param rack Rack to set.
	 */
	@Override
	public void setRack(Rack rack) {
		this.rack = rack;
	}

	/**
	 * Set the simulation flag to player.
	 * @param simulation Simulation flag.
	 */
	@Override
	public void setSimulation(boolean simulation) {
		this.simulation = simulation;
	}

	/**
	 * Clone the player.
	 * The clone include rack, score and own color.
	 * @return A clone of the player.
	 */
	@Override
	public Player clone() {
		// The clone gets a new resolver and copies of the rack letters. Score and color are
		// copied. Turn, joker count, selection and play flags start from constructor defaults, so
		// canPlay is false until initialize.
		Player player = Factory.FACTORY.createPlayer(game, getName(), getID(), isAI(), config);
		player.setScore(getScore());
		player.setRack(rack.clone());
		player.setColor(color);
		return player;
	}

}
