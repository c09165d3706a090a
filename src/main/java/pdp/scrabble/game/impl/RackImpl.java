package pdp.scrabble.game.impl;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import pdp.scrabble.Factory;
import pdp.scrabble.game.Bag;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.Rack;

/**
 * Implement {@link Rack}.
 */
public class RackImpl implements Rack {

	/**
	 * The letters owned by this rack.
	 */
	private Letter[] letters = null;

	/**
	 * Constructor.
	 */
	public RackImpl() {

		// Seven fixed slots. null marks an empty slot, and gaps may sit anywhere.
		letters = new Letter[MAX_RACK_LETTERS];
		for (int i = 0; i < MAX_RACK_LETTERS; i++) {
			letters[i] = null;
		}

	}

	/**
	 * Add a letter on rack.
	 * @param letter Letter to add.
	 */
	@Override
	public void addLetter(Letter letter) {
		// Fills the first empty slot. On a full rack the letter is not stored.
		for (int i = 0; i < MAX_RACK_LETTERS; i++ ) {
			if (letters[i] == null) {
				letters[i] = letter;
				break;
			}
		}
	}

	/**
	 * Get the current letter at the specified index.
	 * @param i Index position for the letter.
	 * @return The letter at the specified position.
	 */
	@Override
	public Letter getLetter(int i) {
		return letters[i];
	}

	/**
	 * Get all letter on rack.
	 * @return Return a string that contain all name of letter on player's rack.
	 */
	@Override
	public String getLetters() {
		StringBuilder builder = new StringBuilder(7);
		for (int i = 0; i < MAX_RACK_LETTERS; i++ ) {
			Letter letter = getLetter(i);
			if (letter != null) builder = builder.append(letter.getName());
		}
		return builder.toString();
	}

	/**
	 * Remove a letter on rack.
	 * @param letter Letter to remove.
	 */
	@Override
	public void removeLetter(Letter letter) {
		for (int i = 0; i < MAX_RACK_LETTERS; i++) {
			// Empties only the first slot whose letter equals the given one.
			if (letters[i] != null && letters[i].equals(letter)) {
				letters[i] = null;
				break;
			}
		}
	}

	/**
	 * Fill the player's rack with random letters from the given bag.
	 * @param bag The game bag to obtain letters from.
	 * @return The number of joker tiles drawn.
	 */
	@Override
	public int fill(Bag bag) {
		int jokers = 0;
		// Draws only into empty slots, and a null from the bag leaves the slot empty. Example: 3
		// gaps and one joker drawn return 1.
		for (int i = 0; i < MAX_RACK_LETTERS; i++) {
			if (letters[i] == null) {
				Letter letter = bag.getRandomLetter();
				if (letter != null) {
					if (letter.getName() == Bag.JOKER) jokers++;
					addLetter(letter);
				}
			}
		}
		return jokers;
	}

	/**
	 * Reset the given player's selected letters, returning them to the game
	 * bag and obtaining 'replacement' letters.
	 * @param selectedLetters Define letters to reset.
	 * @param bag Game bag.
	 * @return The number of joker tiles returned to the bag.
	 */
	@Override
	public int resetSelectedLetters(List<Integer> selectedLetters, Bag bag) {
		Iterator<Integer> itr = selectedLetters.iterator();
		int jokers = 0;
		while (itr.hasNext()) {
			// Entries are slot indexes. The tile goes back to the bag before the draw, so the same
			// tile can come back. The new tile takes the first free slot, which may not be the one
			// just emptied.
			int letterToReset = itr.next();
			Letter letter = getLetter(letterToReset);
			if (letter != null) {
				if (letter.getName() == Bag.JOKER) jokers++;
				bag.addLetter(letter);
				letters[letterToReset] = null;
				addLetter(bag.getRandomLetter());
			}
		}
		return jokers;
	}

	/**
	 * Clear the player's rack, resetting their letters to the game bag.
	 * @param letters Define letters to reset.
	 * @param bag Game bag.
	 */
	@Override
	public void clear(Iterator<Letter> letters, Bag bag) {
		while (letters.hasNext()) {
			Letter letter = letters.next();
			for (int i = 0; i < MAX_RACK_LETTERS; i++) {
				// Letters are matched by object identity, and every slot holding that object is
				// emptied. Letters not on the rack are ignored, and nothing is redrawn.
				if (this.letters[i] == letter) {
					bag.addLetter(this.letters[i]);
					this.letters[i] = null;
				}
			}
		}
	}

	/**
	 * Return true if the rack is empty.
	 * @return True if empty else false.
	 */
	@Override
	public boolean isEmpty() {
		for (int i = 0; i < MAX_RACK_LETTERS; i++ ) {
			if (letters[i] != null) return false;
		}
		return true;
	}

	/**
	 * Switch two letters in the rack.
	 * @param index1 The first letter to switch.
	 * @param index2 The second letter to switch.
	 */
	@Override
	public void switchLetters(int index1, int index2) {
		Letter tmp = letters[index1];
		letters[index1] = letters[index2];
		letters[index2] = tmp;
	}

	/**
	 * Return number of letters of this rack.
	 * @return Number of letters.
	 */
	@Override
	public int getNumberOfLetters() {
		int number = 0;
		for (int i = 0; i < MAX_RACK_LETTERS; i++) {
			if (letters[i] != null) number++;
		}
		return number;
	}

	/**
	 * Return number of free spaces for new letters.
	 * @return Number of free spaces.
	 */
	@Override
	public int getNumberOfFreeSpaces() {
		int number = 0;
		for (int i = 0; i < MAX_RACK_LETTERS; i++) {
			if (letters[i] == null) number++;
		}
		return number;
	}

	/**
	 * Save the rack to file.
	 * @param root The element to file the XML data with.
	 */
	@Override
	public void save(Element root) {

		Element element = new Element("Rack");
		root.addContent(element);

		for (int i = 0; i < MAX_RACK_LETTERS; i++) {
			if (letters[i] != null) letters[i].save(element);
		}

	}

	/**
	 * Load the rack from file.
	 * @param root The element to fill the XML data to.
	 */
	@Override
	public void load(Element root) {

		// save writes only filled slots, in slot order. Load empties every slot and packs the
		// letters from slot 0, so gaps are not restored.
		for (int i = 0; i < MAX_RACK_LETTERS; i++) letters[i] = null;

		Element element = root.getChild("Rack");

		Iterator<Element> Eletters = element.getChildren().iterator();
		int i = 0;
		while (Eletters.hasNext()) {
			Element Eletter = Eletters.next();
			// Placeholder values that letter.load replaces.
			Letter letter = Factory.FACTORY.createLetter(' ', 0, 0);
			letter.load(Eletter);
			letters[i] = letter;
			i++;
		}

	}

	/**
	 * Print the rack as string.
	 * @return The rack as string.
	 */
	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder("rack: ");
		for (int i = 0; i < MAX_RACK_LETTERS; i++) {
			if (letters[i] != null) builder = builder.append(letters[i].getName());
		}
		return builder.toString();

	}

	/**
	 * Add/Remove a letter from rack on specified position.
	 * @param i Position.
	 * @param letter Letter to add.
	 */
	@Override
	public void changeLetter(int i, Letter letter) {
		letters[i] = letter;
	}

	/**
	 * Clone the rack.
	 * @return A clone of the rack.
	 */
	@Override
	public Rack clone() {
		// Letters are cloned, not shared, and are packed into the first slots.
		Rack rack = Factory.FACTORY.createRack();
		for (int i = 0; i < MAX_RACK_LETTERS; i++) {
			Letter l = getLetter(i);
			if (l != null) rack.addLetter(l.clone());
		}
		return rack;
	}

}
