package pdp.scrabble.game.impl;

import pdp.scrabble.game.Letter;
import pdp.scrabble.game.Location;

/**
 * This class represents a placement definition.
 *
 */
public class PlayerPlacement {

	/**
	 * Location of the placement on the board.
	 */
	private Location location = null;

	/**
	 * Placed letter.
	 */
	private Letter letter = null;

	/**
	 * Constructor.
	 * @param location Placement location on the board.
	 * @param letter Placed letter.
	 */
	public PlayerPlacement(Location location, Letter letter) {
		// The given location and letter are stored as they are, not copied.
		this.location = location;
		this.letter = letter;
	}

	/**
	 * Return location of the placement on the board.
	 * @return Location on the board.
	 */
	public Location getLocation() { return location; }

	/**
	 * Get vertical position on the board.
	 * @return Position on the board.
	 */
	public int getV() { return location.getV(); }

	/**
	 * Get horizontal position on the board.
	 * @return Position on the board.
	 */
	public int getH() { return location.getH(); }

	/**
	 * Get the letter of the placement.
	 * @return The placed letter.
	 */
	public Letter getLetter() { return letter; }

	/**
	 * Print the placement as string.
	 * @return The placement as string.
	 */
	@Override
	public String toString() {
		// Gives "Move " plus the letter name, " at " and the location's text, for example "Move A
		// at " followed by the location.
		return new StringBuilder("Move ").append(letter.getName()).append(" at ").append(location.toString()).toString();
	}

}
