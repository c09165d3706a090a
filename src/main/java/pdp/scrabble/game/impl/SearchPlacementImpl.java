/*
 * Searches, on a background thread, for where a player's rack letters can go along every row or
 * every column of a board, and keeps the best placement according to the configured priority,
 * level and strategy. run walks each line, or only the centre line while the centre case is free,
 * through tryAllLocations. That method tries every window size through tryWindow, which slides the
 * window and hands the free cases it covers to tryLocation. tryLocation places each rack
 * permutation from the shared static anagram table, validates it, records it and cancels it. At
 * every level, candidates pass through getBestPlacement, which clears the actions of the loser;
 * initAnagrams must run before any search, and results should be read once run has finished.
 */
package pdp.scrabble.game.impl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JFrame;

import pdp.scrabble.Factory;
import pdp.scrabble.Game;
import pdp.scrabble.game.AIConfig;
import pdp.scrabble.game.Bag;
import pdp.scrabble.game.Board;
import pdp.scrabble.game.BoardCase;
import pdp.scrabble.game.BoardCaseState;
import pdp.scrabble.game.Dictionary;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.Placement;
import pdp.scrabble.game.Player;
import pdp.scrabble.game.Rack;
import pdp.scrabble.game.SearchLevel;
import pdp.scrabble.game.SearchPriority;
import pdp.scrabble.game.SearchStrategy;
import pdp.scrabble.ihm.BoardPanel;
import pdp.scrabble.utility.Anagram;
import pdp.scrabble.utility.Tool;

public class SearchPlacementImpl extends Thread {

	// AI level, strategy, priority and dictionary
	private SearchPriority priority = null;
	private SearchStrategy strategy = null;
	private SearchLevel level = null;
	private Dictionary dico = null;
	private Bag bag = null;
	private Board board = null;
	private Player player = null;
	private Player playerOrigin = null;	
	
	// Best placement
	private Placement bestPlacement = null;
	private List<Letter> required = null; // List of required letters on opponent's board
	private int requiredNum = 0; // Number of required letters
	private List<Letter> excluded = null; // List of excluded letters on opponent's board
	private int excludedNum = 0; // Number of excluded letters
	private int maximalWindowSize = 0; // Maximal profondeur search level
	/**
	 * Number of anagram table entries skipped before each one tried in tryLocation; 0 tries every
	 * permutation.
	 */
	private int anagramSkip = 0;
	/**
	 * Score band used by EASY and NORMAL in getBestPlacement; -1 in both disables the band.
	 */
	private int scoreMin = 0;
	private int scoreMax = 0;
	private boolean vertical = false;
	
	// Debug
	private BoardPanel debug = null;
	private JFrame frame = null;
	private boolean debugActive = false;
	
	// Search best player placements
	private boolean firstPlacement = false;
	/**
	 * Every placement that passed board validation during the search, not only the winners; each
	 * gets a running placementID before insertion.
	 */
	private SortedSet<Placement> bestPlacements = null;
	private int placementID = 0;
	
	private static class AnagramLength {
		
		private List<String> anag = null;
		
		AnagramLength() {
			anag = new ArrayList<String>(16);
		}
		
		public void add(String s) {
			anag.add(s);
		}
		
		public Iterator<String> get() {
			return anag.iterator();
		}
		
	}
	
	/**
	 * Index k holds the anagrams of length k+1 of the rack positions 0 to 6; shared by all
	 * searches and filled by initAnagrams.
	 */
	private static List<AnagramLength> anagrams = null;
	
	public static void initAnagrams() {
		anagrams = new ArrayList<AnagramLength>(7);
		Anagram anagram = new Anagram("0123456");
		for (int i=0;i<7;i++) {
			anagrams.add(new AnagramLength());
		}
		Iterator<String> itr = anagram.get();
		while (itr.hasNext()) {
			String s = itr.next();
			// The length minus one picks the bucket, so a one-digit string goes to index 0;
			// strings of length zero are skipped by the guard.
			int i = s.length()-1;
			if (i > -1)
				anagrams.get(i).add(s);
		}
	}
	
	/**
	 * Constructor
	 * @param game Current game
	 * @param player Current player (Current can be differents from computer because of simulations)
	 * @param config AI configuration
	 * @param required All required letters for player taken on opponent's board (not known from artificial intelligence)
	 * @param excluded All excluded letters according to previous exchanges
	 * @param vertical If true, searches placement by vertical. Else horizontal
	 */
	public SearchPlacementImpl(Game game, Player player, AIConfig config, 
							List<Letter> required, List<Letter> excluded, boolean vertical) {
		super("Search placement");
		
		// Get variables
		this.dico = game.dictionary();
		this.bag = game.bag();
		// The search places and cancels letters on this board and this player, while playerOrigin
		// is kept for the joker count in canUseJoker.
		this.board = game.board().clone();
		this.player = player.clone();
		this.playerOrigin = player;
		this.vertical = vertical;
		this.required = required;
		this.excluded = excluded;
		
		// Placement initialization
		this.bestPlacement = Factory.FACTORY.createPlacement();
		this.bestPlacements = new TreeSet<Placement>();
		this.firstPlacement = false;
		this.placementID = 0;
		
		// Get AI parameters
		this.level = config.getLevel();
		this.strategy = config.getStrategy();
		this.priority = config.getPriority();
		
		// If strategy is automatic ?
		if (strategy == SearchStrategy.AUTOMATIC) {
			// Each other player overwrites the strategy, so the last one returned by the iterator
			// decides: with a score of 30 against 20 and then 40, the result is OFFENSIVE.
			int score = player.getScore();
			Iterator<Player> itr = game.getPlayersList();
			while (itr.hasNext()) {
				Player p = itr.next();
				if (p != player) {
					if (score >= p.getScore()) {
						strategy = SearchStrategy.DEFENSIVE;
					} else {
						strategy = SearchStrategy.OFFENSIVE;
					}
				}
			}
		}
		
		// Define maximal search window (search level : default = HARD = 15 cases by 15 cases)
		this.maximalWindowSize = 15;
		anagramSkip = 0;
		scoreMin = -1;
		scoreMax = -1;
		if (level == SearchLevel.NORMAL) {
			this.maximalWindowSize = 6;
			anagramSkip = 2;
			scoreMin = 14;
			scoreMax = 28;
		}
		else if (level == SearchLevel.EASY) {
			this.maximalWindowSize = 4;
			anagramSkip = 4;
			scoreMin = 4;
			scoreMax = 14;
		}
		
		if (required != null) this.requiredNum = this.required.size(); else this.requiredNum = 0;
		if (excluded != null) this.excludedNum = this.excluded.size(); else this.excludedNum = 0;
		
		// Show debug ?
		if (player.showDebug()) debugActive = true;
		
		// If DEBUG : show board running test
		if (debugActive) {
			if (vertical) frame = new JFrame("Search best vertical placement");
			else frame = new JFrame("Search best horizontal placement");
			this.debug = new BoardPanel(board);
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.setResizable(false);
			frame.add(this.debug);
			frame.pack();
			frame.validate();
			frame.setLocationRelativeTo(null);
			// Shifts the frame half its width left for vertical and right for horizontal, so two
			// searches' windows can sit side by side.
			if (vertical) frame.setLocation(frame.getX()-frame.getWidth()/2, frame.getY());
			else frame.setLocation(frame.getX()+frame.getWidth()/2, frame.getY());
			repaint();
		}
		
	}
	
	/**
	 * Each call blocks the search thread for 250 ms, so debug mode adds that delay for every
	 * recorded placement.
	 */
	private void repaint() {
		if (debugActive) {
			this.debug.paintImmediately(0, 0, 600, 600);
			Tool.pause(250L);
		}
	}
	
	@Override
	public void run() {
		Placement current = null;
		if (debugActive) frame.setVisible(true);
		if (vertical) {
			if (board.getCase(7, 7).getState() == BoardCaseState.FREE) {
				this.firstPlacement = true;
				this.bestPlacement = tryAllLocations(board, player, true, true, 7);
			}
			else {
				this.firstPlacement = false;
				// Each line's best placement is merged into the running best; getBestPlacement
				// clears the actions of whichever one loses.
				for (int h=0;h<Board.HORI_DIM;h++) {
					current = tryAllLocations(board, player, false, true, h);
					this.bestPlacement = getBestPlacement(this.bestPlacement, current, priority);	
				}
			}
		} else {
			if (board.getCase(7, 7).getState() == BoardCaseState.FREE) {
				this.firstPlacement = true;
				this.bestPlacement = tryAllLocations(board, player, true, false, 7);
			}
			else {
				this.firstPlacement = false;
				for (int v=0;v<Board.VERT_DIM;v++) {
					current = tryAllLocations(board, player, false, false, v);
					this.bestPlacement = getBestPlacement(this.bestPlacement, current, priority);
				}
			}
		}
		if (debugActive) {
			frame.setVisible(false);
			frame.dispose();
		}
		
		// Dropped after the search; getBestPlacement() reads only bestPlacement, which is settled
		// once run returns.
		board = null;
		player = null;
	}
	
	/**
	 * Returns the winner of last and cur and clears the actions of the other, so callers must keep
	 * only the returned object. The checks run in order: a HARD first move under 50 points loses,
	 * the score band decides, and then the joker, required-letter and excluded-letter rules must
	 * pass before the priority comparison and the HARD tie-break.
	 */
	private Placement getBestPlacement(Placement last, Placement cur, SearchPriority priority) {
		boolean currentIsBetter = false;
		
		// Level: HARD (first move needs at least 50 points)
		if ((level == SearchLevel.HARD) && (firstPlacement) && (cur.getScore() < 50)) {
			cur.clearActions();
			return last;
		}
		
		// CUSTOMIZE SCORE
		if ((scoreMin > -1) && (cur.getScore() >= scoreMin) && (cur.getScore() <= scoreMax)) {
			last.clearActions();
			return cur;
		} else
		if ((scoreMax > -1) && (cur.getScore() > scoreMax)) {
			cur.clearActions();
			return last;
		}
		
		if (canUseJoker(cur)) {
			if (lettersPriority(cur, required, requiredNum, true) 
					&& lettersPriority(cur, excluded, excludedNum, false)) {
					
				if (priority == SearchPriority.HIGHER_SCORE) {
					if (cur.getScore() > last.getScore()) {
						currentIsBetter = true;
					}
				} 
				else 
				if (priority == SearchPriority.LOWER_SCORE) {
					// A last score of -1 counts as no placement yet, so any non-negative cur
					// replaces it.
					if (((cur.getScore() > -1) && (cur.getScore() < last.getScore())) || ((last.getScore() == -1))) {
						currentIsBetter = true;
					}
				} 
				else
				if (priority == SearchPriority.LONGEST_WORD) {
					if (cur.getLength() > last.getLength()) {
						currentIsBetter = true;
					}
				} 
				else
				if (priority == SearchPriority.SHORTEST_WORD) {
					if (((cur.getLength() > -1) && (cur.getLength() < last.getLength())) || ((last.getLength() == -1))) {
						currentIsBetter = true;
					}
				}
				
				// Level: HARD (Keep less letters)
				if ((level == SearchLevel.HARD) && (cur.getScore() == last.getScore())) {
					if (cur.getReliquatNum() <= last.getReliquatNum()) {
						
						// If defensive, can't place remnant effect (return all letters)
						if (strategy == SearchStrategy.DEFENSIVE) {
							if (isUncompletable(cur)) {
								currentIsBetter = true;
							}
						}
						// If offensive place letters
						else {
							currentIsBetter = true;
						}
					}
				}
				
			}
		}
		
		if (currentIsBetter) {
			last.clearActions();
			return cur;
		}
		else {
			cur.clearActions();
			return last;
		}
		
	}

	/**
	 * Only HARD restricts jokers, and only while the bag still has letters. A placement using one
	 * joker needs 30 points if the original player holds two jokers and 50 otherwise; using more
	 * jokers needs 50; placements without jokers pass.
	 */
	private boolean canUseJoker(Placement current) {
		if (level == SearchLevel.HARD) {
			if ((current.getJokersNumber() > 0) && (!bag.isEmpty())) {
				if (current.getJokersNumber() == 1) {
					if (playerOrigin.getJokerNumber() == 2) {
						return (current.getScore() >= 30);
					} else {
						return (current.getScore() >= 50);
					}
				} else {
					return (current.getScore() >= 50);
				}
			}
			else return true;
		}
		else return true;
	}

	// Word last in dictionary (suffix symbol)
	private boolean isUncompletable(Placement current) {
		return this.dico.isLast(current.getFirstWord());
	}
	
	// Search placement allow or required letters
	private boolean lettersPriority(Placement current, List<Letter> rule, int number, boolean defaut) {
		
		if (number > 0) {
			
			List<Letter> usedLetters = current.getLetters();
			int len = usedLetters.size();
			
			HashSet<Integer> used = new HashSet<Integer>(1);
			for (int i=0;i<number;i++) {
				
				boolean found = false;
				for (int j=0;j<len;j++) {
					Letter letter = usedLetters.get(j);
					if (!used.contains(letter.getID())) {
						char a = rule.get(i).getName();
						char b = letter.getName();
						if (a == b) {
							found = true;
							used.add(letter.getID());
							break;
						}
					}
				}
				
				if (defaut) {
					if (!found) {
						used.clear();
						return false;
					}
				} else if (found) {
					used.clear();
					return false;
				}
				
			}
			
			used.clear();
			used = null;
			
		}
		
		return true;
	}
	
	/**
	 * Try all locations possible {[1] [2] [3] [4] [5] [6] [7]} and choose the best placement.
	 * Not locations selectionned from all locations : {[3] [4] [5] [6] [7]} {[2] [3] [4] [5] [6]} {[1] [2] [3] [4] [5]}
	 * @param board Board where search placements destination
	 * @param player Current player
	 * @param center If true, create first placement at the board's center
	 * @param vertical Define window search horizontal or vertical
	 * @param axis Search left/right or top/bottom
	 * @return The best placement
	 */
	private Placement tryAllLocations(Board board, Player player, boolean center, boolean vertical, int axis) {
		Placement best = Factory.FACTORY.createPlacement();
		int maxWindowSize = this.maximalWindowSize;
		
		// Ignore if no old case touched
		boolean ignore = true;
		int boardMax = Board.HORI_DIM;
		if (vertical) boardMax = Board.VERT_DIM;
		for (int i=0;i<boardMax;i++) {
			if (vertical) {
				if (hitOldCase(i, axis)) {
					ignore = false;
					break;
				}
			} else {
				if (hitOldCase(axis, i)) {
					ignore = false;
					break;
				}
			}
		}
		
		if (!ignore || center) {
			for (int window=2;window<=maxWindowSize;window++) {
				Placement current = tryWindow(board, player, center, vertical, axis, window);
				if (null != current) {
					best = getBestPlacement(best, current, priority);
				}
			}
		}
		
		return best;
	}
	
	/**
	 * Try all locations possible in the window search {[1] [2] [3] [4] [5] [6] [7]} and choose the best placement
	 * @param board Board where search placements destination
	 * @param player Current player
	 * @param center If true, create first placement at the board's center
	 * @param vertical Define window search horizontal or vertical
	 * @param axis Search left/right or top/bottom
	 * @param windowSize Current window search rows or columns number
	 * @return The best placement
	 */
	private Placement tryWindow(Board board, Player player, boolean center, boolean vertical, int axis, int windowSize) {
		Placement best = Factory.FACTORY.createPlacement();
		Placement current = null;
		BoardCase boardCase = null;
		int index = 0;
		
		int boardMax = Board.HORI_DIM;
		if (vertical) boardMax = Board.VERT_DIM;
		// Stops before the window would pass the board end; on a 15-case line a window of 4 starts
		// at 0 through 11.
		for (int i=0;i<boardMax && i+(windowSize-1)<boardMax;i++) {
			boolean ignoreLarge = false;
			boolean ignoreOld = true;
			boolean ignoreFree = true;
			boolean ignoreCenter = true;
			
			// Place first word and touch center board's case
			if (center) {
				// In center mode the window must cover index boardMax/2; on a 15-case line a
				// window of 3 keeps only the starts 5, 6 and 7.
				if (i <= boardMax/2 && i+windowSize > boardMax/2) {
					ignoreCenter = false;
				} else {
					continue;
				}
			}
			
			for (int j=0;j<windowSize;j++) {
				index = i+j;
				if (vertical) boardCase = board.getCase(index, axis);
				else boardCase = board.getCase(axis, index);
				if (index >= boardMax) {
					ignoreLarge = true;
					break;
				}
				
				if (vertical) {
					if (hitOldCase(index, axis)) ignoreOld = false;
				} else  {
					if (hitOldCase(axis, index)) ignoreOld = false;
				}
				
				if (boardCase.getState() == BoardCaseState.FREE) {
					ignoreFree = false;
				}
			}
			
			// A window is tried only if it touches an OLD case or covers the centre, and has at
			// least one free case to fill.
			if (!ignoreLarge && (!ignoreOld || !ignoreCenter) && !ignoreFree) {
				
				// Encodes the board index of each free case in the window with Tool.getCharacter
				// and leaves occupied cases out. The string length is the number of rack letters
				// to place, so windows needing more than the rack holds are skipped.
				StringBuilder str = new StringBuilder("");
				for (int j=0;j<windowSize;j++) {
					index = i+j;
					if (vertical) {
						if (board.getCase(index, axis).getState() == BoardCaseState.FREE) {
							str = str.append(Tool.getCharacter(index));
						}
					} else {
						if (board.getCase(axis, index).getState() == BoardCaseState.FREE) {
							str = str.append(Tool.getCharacter(index));
						}
					}
				}
				
				int len = str.length();
				if (len <= Rack.MAX_RACK_LETTERS) {
					current = tryLocation(board, str, len, player, vertical, axis);
				}
				else {
					current = null;
				}
				str = null;
				
				if (null != current) {
					best = getBestPlacement(best, current, priority);
				}
			}
		}
		return best;
	}
	
	private static class Loc {
		private int i = 0;
		private int j = 0;
		private Loc(int i, int j) {
			this.i = i;
			this.j = j;
		}
		public int getI() {
			return this.i;
		}
		public int getJ() {
			return this.j;
		}
	}
	
	/**
	 * Tries permutations of rack positions whose length equals the number of free cases in
	 * location. Each attempt that places every letter and passes validateAI gets its formed words
	 * and points, a running ID and a slot in bestPlacements, and is compared with the best so far.
	 */
	private Placement tryLocation(Board board, StringBuilder location, int len, Player player, boolean vertical, int axis) {
		Placement best = Factory.FACTORY.createPlacement();
		
		HashSet<Loc> allowed = new HashSet<Loc>(1);
		Letter letter = null;
		int index = 0;
		int skip = 0;
		int i=0,j=0;
		
		// Each Loc pairs the position i in the location string, which selects one anagram digit,
		// with the decoded board index j.
		for (i=0;i<len;i++) {
			j = Tool.getNumericValue(location.charAt(i));
			allowed.add(new Loc(i, j));
		}
		
		// Needs initAnagrams to have run; len is at least 1 because tryWindow calls this only when
		// the window has a free case.
		Iterator<String> rackItr = anagrams.get(len-1).get();
		while (rackItr.hasNext()) {
			// Skips anagramSkip entries and then takes one, so a skip of 2 tries entries 2, 5, 8
			// and so on, one in three.
			for (skip=0;skip<anagramSkip;skip++) {
				if (rackItr.hasNext()) rackItr.next();
			}
			if (!rackItr.hasNext()) break;
			String ana = rackItr.next();
			Placement current = Factory.FACTORY.createPlacement();
			
			Iterator<Loc> locations = allowed.iterator();
			boolean done = false;
			while (locations.hasNext()) {
				Loc loc = locations.next();
				
				i = loc.getI(); 
				j = loc.getJ();
				
				// Each anagram character is a rack position; a null letter makes applyLocation
				// return false and abandons this permutation.
				index = Integer.parseInt(ana.charAt(i)+"");
				letter = player.getLetter(index);
				
				if (vertical) {
					done = applyLocation(board, j, axis, letter, current, vertical);
				} else {
					done = applyLocation(board, axis, j, letter, current, vertical);
				}
				loc = null;
				
				if (!done) {
					break;
				}
			}
			
			locations = null;
			if (board.validateAI() && done) {
				current.set(board.getFormedWords(), board.getWordPoints(), board.getWordLength());
				current.setID(this.placementID);
				this.placementID++;
				bestPlacements.add(current);
				best = getBestPlacement(best, current, priority);
				repaint();
			}
			else {
				current.clearActions();
				current = null;
			}
			
			// Cancel last placement
			board.cancel(null);
		}
		rackItr = null;
		allowed.clear();
		allowed = null;
		letter = null;
		
		return best;
	}
	
	/**
	 * Puts the letter on (v, h) in the player's colour, counts it when Tool.isReliquat holds, and
	 * records the action on placement; a null letter returns false without touching the board.
	 */
	private boolean applyLocation(Board board, int v, int h, Letter letter, Placement placement, boolean vertical) {
		if (null != letter) {
			// Color of the player
			letter.setColor(player.getColor());
			board.setCaseLetter(v, h, letter, true);
			
			// Save reliquat letter
			if (Tool.isReliquat(letter.getName())) placement.setReliquatNum(placement.getReliquatNum() + 1);
			placement.addAction(Factory.FACTORY.createLocation(v, h), letter);
				
			return true;
		}
		return false;
	}
	
	/**
	 * Checks the two cases across the word direction, above and below for horizontal and left and
	 * right for vertical; a letter multiplier above 1 on either counts.
	 */
	private boolean hasMultiplicatorProximity(int v, int h, boolean vertical) {
		int vCheck = 1, hCheck = 0;
		if (vertical) {
			vCheck = 0; 
			hCheck = 1;
		}
		if (hasMultiplicator(board.getCase(v-vCheck, h-hCheck)) || 
			hasMultiplicator(board.getCase(v+vCheck, h+hCheck))) return true;
		return false;
	}
	
	private boolean hasMultiplicator(BoardCase boardCase) {
		return (boardCase.getLetterMult() > 1);
	}
	
	/**
	 * True when any of the four orthogonal neighbours holds an OLD letter; the case itself is not
	 * checked.
	 */
	private boolean hitOldCase(int v, int h) {
		if ((board.getCase(v-1, h).getState() == BoardCaseState.OLD)
				|| (board.getCase(v, h-1).getState() == BoardCaseState.OLD)
				|| (board.getCase(v+1, h).getState() == BoardCaseState.OLD)
				|| (board.getCase(v, h+1).getState() == BoardCaseState.OLD)) return true;
		return false;
	}
	
	/**
	 * Holds the initial empty placement until run has merged results, so read it after the thread
	 * ends.
	 */
	public Placement getBestPlacement() {
		return this.bestPlacement;
	}
	
	/**
	 * Iterates every validated placement in the TreeSet's order, not only the winner.
	 */
	public Iterator<Placement> getBestPlacements() {
		return this.bestPlacements.iterator();
	}

}
