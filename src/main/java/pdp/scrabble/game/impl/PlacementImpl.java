package pdp.scrabble.game.impl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import pdp.scrabble.game.Bag;
import pdp.scrabble.game.Board;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.Location;
import pdp.scrabble.game.Placement;
import pdp.scrabble.game.Player;

/**
 * This class implement {@link Placement}.
 *
 */
public class PlacementImpl implements Placement {

	/**
	 * The player actions.
	 */
	private List<PlayerPlacement> actions = null;

	/**
	 * The words formed with this placement.
	 */
	private HashSet<String> words = null;

	/**
	 * The score associated to this placement.
	 */
	private int score = 0;

	/**
	 * The length of this placement. Define by: TILES_OF_THE_PLACEMENT_ON_THE_BOARD + TILES_OF_THE_BOARD_ADDED_FOR_LETTERS_PLACEMENT.
	 */
	private int length = 0;

	/**
	 * The number of jokers on the placement.
	 */
	private int jokersNumber = 0;

	/**
	 * The number of reliquat included on the placement.
	 */
	private int reliquatNum = 0;

	/**
	 * The first word of the placement.
	 */
	private String firstWord = null;

	/**
	 * A unique id.
	 */
	private int id = 0;

	/**
	 * Create a new placement.
	 */
	public PlacementImpl() {
		// Score and length stay at -1 until set is called.
		actions = new ArrayList<PlayerPlacement>(1);
		words = new HashSet<String>(1);
		score = -1;
		length = -1;
		jokersNumber = 0;
		reliquatNum = 0;
	}

	/**
	 * Add a player action (placement of a letter on the board).
	 * @param location Location on the board.
	 * @param letter Letter placed.
	 */
	@Override
	public void addAction(Location location, Letter letter) {
		actions.add(new PlayerPlacement(location, letter));
		// The joker count covers only the stored actions, so clearActions resets it to zero.
		if (letter.getName() == Bag.JOKER) jokersNumber++;
	}

	/**
	 * Clear all actions.
	 */
	@Override
	public void clearActions() {
		actions.clear();
		// Only the actions and their counters are reset here; the words, score and first word from
		// the last set call are kept.
		length = -1;
		jokersNumber = 0;
		reliquatNum = 0;
	}

	/**
	 * Apply all player actions to a board and to a player.
	 * @param player The player who apply the placement.
	 * @param board The board use to apply the placement.
	 */
	@Override
	public void applyActions(Player player, Board board) {
		// For each action the letter goes onto the board, then comes off the player's rack. The
		// actions stay stored, so callers clear them afterwards to avoid applying them twice.
		Iterator<PlayerPlacement> itr = actions.iterator();
		while (itr.hasNext()) {
			PlayerPlacement action = itr.next();
			board.setCaseLetter(action.getV(), action.getH(), action.getLetter(), true);
			player.removeLetter(action.getLetter());
		}
	}

	/**
	 * Specify details about the placement.
	 * @param words Word list of the placement.
	 * @param score Score of the placement.
	 * @param length The length of the placement.
	 */
	@Override
	public void set(List<String> words, int score, int length) {
		// Replaces the words from any earlier call. The set drops duplicates and does not keep
		// list order; only firstWord keeps the list's first entry. An empty list leaves firstWord
		// from the earlier call.
		this.words.clear();
		Iterator<String> itr = words.iterator();
		boolean first = false;
		while (itr.hasNext()) {
			if (!first) {
				firstWord = itr.next();
				this.words.add(firstWord);
				first = true;
			} else this.words.add(itr.next());
		}
		this.score = score;
		this.length = length;
	}

	/**
	 * Return all word formed by the placement.
	 * @return An iterator of all words.
	 */
	@Override
	public Iterator<String> getWords() {
		return words.iterator();
	}

	/**
	 * Return the total score of the placement.
	 * @return Score.
	 */
	@Override
	public int getScore() { return score; }

	/**
	 * Return the length of the placement.
	 * @return Length.
	 */
	@Override
	public int getLength() { return length; }

	/**
	 * Return the number of jokers included on the placement.
	 * @return Number of jokers.
	 */
	@Override
	public int getJokersNumber() { return jokersNumber; }

	/**
	 * Return the first word of the placement.
	 * @return First word placed.
	 */
	@Override
	public String getFirstWord() { return firstWord; }

	/**
	 * Define the number of reliquat included on the placement.
	 * @param num Number of reliquat.
	 */
	@Override
	public void setReliquatNum(int num) {
		reliquatNum = num;
	}

	/**
	 * Return the number of reliquat included on the placement.
	 * @return Number of reliquat.
	 */
	@Override
	public int getReliquatNum() { return reliquatNum; }

	/**
	 * Define the placement id.
	 * @param id Id.
	 */
	@Override
	public void setID(int id) {
		this.id = id;
	}

	/**
	 * Return the placement id.
	 * @return Id.
	 */
	@Override
	public int getID() { return id; }

	/**
	 * Return letters placed related to the placement.
	 * @return All placed letters.
	 */
	@Override
	public List<Letter> getLetters() {
		// A new list on each call, in the order the actions were added.
		List<Letter> letters = new ArrayList<Letter>(1);
		Iterator<PlayerPlacement> itr = actions.iterator();
		while (itr.hasNext()) letters.add(itr.next().getLetter());
		return letters;
	}

	/**
	 * Compare two placement to each other by score.
	 * A negative value indicates that this object must be classified lower than
	 * the other, a positive value indicates that this object must be ranked above the other.
	 * @param p The placement to compare to this object.
	 * @return A negative, zero, or positive value.
	 */
	@Override
	public int compareTo(Placement p) {
		// Orders by score alone, so two placements with different ids and equal scores compare as
		// 0.
		if (getScore()== p.getScore()) {
			return 0;
		}
		else if (getScore() > p.getScore()) {
			return 1;
		}
		else {
			return -1;
		}
	}

	/**
	 * Determine if two placements are equal each other.
	 * @param o The object to compare to this placement.
	 * @return True if the two placements have the same id else False.
	 */
	@Override
	public boolean equals(Object o) {
		// Equality is by id only, against any Placement implementation.
		if (o instanceof Placement) {
			Placement p = (Placement) o;
			return (getID() == p.getID());
		}
		return false;
	}

	/**
	 * Return the hash code associated to this placement.
	 * @return Hash value.
	 */
	@Override
	public int hashCode() {
		// By id only, as equals compares.
		int hash = 5;
		hash = 19 * hash + this.id;
		return hash;
	}

	/**
	 * Return the string representation of this placement.
	 * @return String representation of this placement.
	 */
	@Override
	public String toString() {
		// For words AB and ABC with score 12, this gives for example "list: ABC AB | score = 12";
		// word order follows the set.
		StringBuilder builder = new StringBuilder("list:");
		Iterator<String> itr = getWords();
		while (itr.hasNext())
			builder.append(" ").append(itr.next());
		builder.append(" | score = ").append(getScore());
		return builder.toString();
	}

}
