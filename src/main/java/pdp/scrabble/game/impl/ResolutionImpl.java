package pdp.scrabble.game.impl;

import java.util.List;

import javax.swing.JOptionPane;

import pdp.scrabble.Game;
import pdp.scrabble.Language;
import pdp.scrabble.game.AIConfig;
import pdp.scrabble.game.BestPlacement;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.Placement;
import pdp.scrabble.game.Player;
import pdp.scrabble.game.Resolution;
import pdp.scrabble.utility.Anagram;
import pdp.scrabble.utility.Display;

/**
 * Implementation of {@link Resolution}.
 */
public class ResolutionImpl implements Resolution {

	/**
	 * Game handler.
	 */
	private Game game = null;

	/**
	 * Create a new resolver.
	 */
	public ResolutionImpl(Game game) {
		this.game = game;
	}

	/**
	 * Display a dialog showing all the possible words the player could
	 * make with the given letters.
	 * @param letters Letters to make re-arrangement of them.
	 * @return The chosen re-arrangement.
	 */
	@Override
	public String showPossibilities(String letters) {

		// Anagrams are computed on each call and cleared once the dialog closes.
		Anagram ana = new Anagram(game, letters);
		Object[] choices = ana.toArray();

		String selected = null;
		// Returns null when there is no anagram or the dialog is cancelled.
		if (choices.length > 0) {
			// The first anagram is preselected.
			Object result = JOptionPane.showInputDialog(null, Language.getGameLang("Choice"), letters, JOptionPane.INFORMATION_MESSAGE, null, choices, choices[0]);
			if (result != null) selected = (String) result;
			else selected = null;
		} else Display.information("Show possibilities", "No available word !");
		ana.clear();

		return selected;

	}

	/**
	 * Suggest the placement thanks to some parameters.
	 * @param player The placement is related to this player.
	 * @param config Configuration for AI.
	 * @param required List of required letters to find a placement with this.
	 * @param excluded List of excluded letters to find a placement with this.
	 * @return The best placement found, or null if none.
	 */
	@Override
	public Placement suggestPlacement(Player player, AIConfig config, List<Letter> required, List<Letter> excluded) {
		// A new searcher for each call, so no state is kept between searches.
		BestPlacement bestPlacement = new BestPlacementImpl(game);
		return bestPlacement.find(player, config, required, excluded);
	}
}
