/*
 * Estimates, for each letter, the share still unseen by one player. It counts the letters on the
 * board and in that player's rack and subtracts them from the bag's starting counts. The
 * constructor captures the starting counts once. start must run before get to fill the results,
 * and each call recomputes them from scratch.
 */
package pdp.scrabble.game.impl;

import pdp.scrabble.game.Bag;
import pdp.scrabble.game.Board;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.LettersProbability;
import pdp.scrabble.game.Player;
import pdp.scrabble.game.Rack;
import pdp.scrabble.utility.Tool;

public class LettersProbabilityImpl implements LettersProbability {
	
	/** Number of each letter in the bag with a new game. */
	private int[] originals	= null;
	/** Results. */
	private float[] results = null;
	/** Number of use each letter. */
	private int[] uses 		= null;
	/** Number of different letters in the game. */
	private int numberOfDifferentLetter = 0;
		
	public LettersProbabilityImpl(Bag bag) {
		this.numberOfDifferentLetter	= Bag.GOD_LETTERS.length;
		this.originals 					= new int[numberOfDifferentLetter];
		this.results 					= new float[numberOfDifferentLetter];
		this.uses 						= new int[numberOfDifferentLetter];
		
		for(int i = 0; i < numberOfDifferentLetter; i++) {
			// Index i maps to a character through Tool.getCharacter, and counts are indexed back
			// with Tool.getNumericValue, so the two mappings must agree.
			originals[i] = bag.getOriginalNumberOf(Tool.getCharacter(i));
		}
	}

	@Override
	public void start(Board board, Player player) {
		for(int i = 0; i < numberOfDifferentLetter; i++) {
			uses[i] = 0;
		}
		
		Letter letter = null;
		
		for(int v = 0; v < Board.VERT_DIM; v++) {
			for(int h = 0; h < Board.HORI_DIM; h++) {
				letter = board.getCase(v, h).getLetter();
				// Uses getName, so a played joker is counted under the letter it stands for.
				if(letter != null)
					uses[Tool.getNumericValue(letter.getName())]++;
			}
		}

		// Scans every rack slot and skips empty (null) ones.
		for(int i = 0; i < Rack.MAX_RACK_LETTERS; i++) {
			letter = player.getLetter(i);
			if(letter != null)
				uses[Tool.getNumericValue(letter.getName())]++;
		}

		float remaining = 0;
		
		for(int i = 0; i < numberOfDifferentLetter; i++) {
			remaining = originals[i] - uses[i];
			// remaining is a float, so the division is not truncated: 9 originals with 3 seen
			// gives 6 / 102 * 100 ≈ 5.88.
			results[i] = remaining / 102.0f * 100.0f;
		}
	}

	@Override
	public float get(Character letterName) {
		// Before the first start the arrays are zero-filled, so this returns 0.
		return results[Tool.getNumericValue(letterName)];
	}
}
