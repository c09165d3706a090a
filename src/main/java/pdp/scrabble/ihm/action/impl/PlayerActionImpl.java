/*
 * Handles the human player's turn buttons and mouse input on the rack in the Swing panel. The
 * button actions validate, cancel or reset a turn and switch the panel buttons to match, and
 * validate, reset and gameOver notify Game.MONITOR so a thread waiting there can resume. Every
 * mouse event first stores the cursor position, and mousePressed then hit-tests each rack slot:
 * the left button swaps two letters over two clicks, the right button toggles slots in a reset
 * list, and the middle button renames a letter. setPlayer must be called before the button
 * actions, since player starts null.
 */
package pdp.scrabble.ihm.action.impl;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import pdp.scrabble.Game;
import pdp.scrabble.Language;
import pdp.scrabble.Main;
import pdp.scrabble.game.AIConfig;
import pdp.scrabble.game.Bag;
import pdp.scrabble.game.BoardCase;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.Placement;
import pdp.scrabble.game.Player;
import pdp.scrabble.game.Rack;
import pdp.scrabble.game.SearchLevel;
import pdp.scrabble.game.SearchPriority;
import pdp.scrabble.game.SearchStrategy;
import pdp.scrabble.game.exception.BoardWrongWordPlace;
import pdp.scrabble.game.impl.AIConfigImpl;
import pdp.scrabble.ihm.PlayerPanel;
import pdp.scrabble.ihm.action.PlayerAction;
import pdp.scrabble.utility.Debug;
import pdp.scrabble.utility.Display;
import pdp.scrabble.utility.Tool;

public class PlayerActionImpl implements PlayerAction, MouseListener, MouseMotionListener {

	/**
	 * Options for the help dialog, translated once when the class loads; help picks its branch by
	 * comparing the chosen option with index 0 (rack word list) or index 1 (placement search), so
	 * their order matters.
	 */
	private static String[] Helps = {
			Language.getGameLang("Display rack word list"),
			Language.getGameLang("Suggest on board location")
			};
	private PlayerPanel panel = null;
	private Game game = null;
	private Player player = null;
	private Letter selectedLetter = null;
	/**
	 * Zero-based rack slots marked by right clicks; reset hands them to the player, and any left
	 * click that hits a slot empties the list.
	 */
	private List<Integer> selectionToReset = new ArrayList<Integer>(7);
	/**
	 * First slot of a pending swap; selectLettersForReset also reuses it to hold the slot being
	 * toggled.
	 */
	private int select1 = 0;
	private int select2 = 0;
	/**
	 * Last cursor position from any mouse event; the slot hit tests read these through getMouseX
	 * and getMouseY, not from the event itself.
	 */
	private int mx = 0;
	private int my = 0;

	public PlayerActionImpl(PlayerPanel panel, Game game) {
		this.panel = panel;
		this.game = game;
	}



	/**
	 * notify needs the lock on Game.MONITOR, hence the synchronized block; without it the call
	 * throws IllegalMonitorStateException.
	 */
	private void continueGame() {
		synchronized(Game.MONITOR) {
			Game.MONITOR.notify();
		}
	}

	public void validate() {
		try {
			// When the game selection is 2 nothing is validated, but the repaint and continueGame
			// below still run.
			if(game.mainFrame().getGameSelection() != 2) {
				// If validate throws, fillRack and endTurn are skipped, so a bad placement neither
				// refills the rack nor ends the turn.
				player.validate();
				player.fillRack();
				this.panel.getButton("Validate").setEnabled(false);
				this.panel.getButton("Cancel").setEnabled(false);
				this.panel.getButton("Reset").setEnabled(false);
				this.panel.getButton("Help").setEnabled(false);
				this.panel.getButton("Game Over").setEnabled(true);
				player.endTurn(true);
				game.mainFrame().repaint();
			}
		} catch (BoardWrongWordPlace bwwp) {
			// The letters are taken back with cancel and Help is re-enabled, so the player stays
			// in the same turn and can try again.
			bwwp.show();
			player.cancel();
			this.panel.getButton("Validate").setEnabled(false);
			this.panel.getButton("Cancel").setEnabled(false);
			this.panel.getButton("Help").setEnabled(true);
		}
		panel.repaint();
		continueGame();
	}

	public void cancel() {
		player.cancel();
		this.panel.getButton("Cancel").setEnabled(false);
		this.panel.getButton("Validate").setEnabled(false);
		this.panel.getButton("Reset").setEnabled(false);
		this.panel.getButton("Game Over").setEnabled(true);
		panel.repaint();
	}

	public void pick() {
		player.fillRack();
	}

	public void reset() {
		// getLettersToReset gives a read-only view of selectionToReset, which is emptied two lines
		// later.
		player.resetSelectedLettersRack(getLettersToReset());
		this.panel.getButton("Reset").setEnabled(false);
		clearLettersToReset();
		cancel();
		// Ending the turn here means that a reset uses up the player's turn.
		player.endTurn(true);
		continueGame();
		
	}

	public void help() {
		Object result = JOptionPane.showInputDialog(null,
					Language.getGameLang("Select help type:"),
					Language.getGameLang("Help"),
					JOptionPane.QUESTION_MESSAGE, null, Helps, 0);
		
			if(result != null) {
				String help = (String)result;
				// equals works because showInputDialog returns one of the Helps entries it was
				// given.
				if(help.equals(Helps[0])) {
					player.resolution().showPossibilities(player.getRackLettersName());
				} else if(help.equals(Helps[1])) {
					SearchLevel[] levels = SearchLevel.values();
					String[] values = new String[levels.length];
					for(int i = 0; i < levels.length; i++)
						values[i] = Tool.capitalize(levels[i].name());
					String value = (String)JOptionPane.showInputDialog(null,
							Language.getGameLang("Select level:"),
							Language.getGameLang("Search level"),
							JOptionPane.QUESTION_MESSAGE, null, values, 0);
					if(value == null)
						return;
					
					// valueOf throws IllegalArgumentException unless the uppercased label equals
					// the constant name exactly.
					SearchLevel level = SearchLevel.valueOf(value.toUpperCase());
					SearchStrategy[] strategys = SearchStrategy.values();
					
					values = new String[strategys.length];
					for(int i = 0; i < strategys.length; i++)
						values[i] = Tool.capitalize(strategys[i].name());
					
					value = (String)JOptionPane.showInputDialog(null,
							Language.getGameLang("Select strategy:"),
							Language.getGameLang("Search strategy"),
							JOptionPane.QUESTION_MESSAGE, null, values, 0);
					if(value == null)
						return;
					
					SearchStrategy strategy = SearchStrategy.valueOf(value.toUpperCase());
					// Priority is not offered to the user and is always HIGHER_SCORE.
					SearchPriority priority = SearchPriority.HIGHER_SCORE;
					AIConfig config = new AIConfigImpl(level,strategy,priority);
					
					// Either list may be null when the user cancels or leaves the input empty.
					List<Letter> required = getLetterList("Enter the list of letter to use:");
					List<Letter> excluded = getLetterList("Enter the list of excluded letter:");
					startBestPlacementSearch(config, required, excluded);
				}
			}
		 panel.repaint();
	}
	
	/**
	 * Returns null on cancel or empty input, and an empty list when the input is longer than
	 * Rack.MAX_RACK_LETTERS. Characters for which player.getLetter returns null are dropped, so a
	 * three-character entry with one unmatched character yields two letters.
	 */
	private List<Letter> getLetterList(String message) {
		List<Letter> letterList = null;
		String list = JOptionPane.showInputDialog(Language.getGameLang(message));
		if(list != null && !list.isEmpty()) {
			letterList = new ArrayList<Letter>(1);
			int len = list.length();
			Letter letter = null;
			if(len > 0 && len <= Rack.MAX_RACK_LETTERS) {
				for (int i = 0; i < len; i++) {
					letter = player.getLetter(list.charAt(i));
					if(letter != null)
						letterList.add(letter);
				}
			}
		}
		list = null;
		return letterList;
	}
	
	private void startBestPlacementSearch(AIConfig config,List<Letter> required,List<Letter> excluded) {
		// A null result means no placement was found.
		Placement best = player.resolution().suggestPlacement(player,config,required,excluded);
		if(best != null) {
			Debug.console("help", "best placement", best.toString());
			// The suggested letters go onto the board like a manual move, so Validate and Cancel
			// are enabled for the player to confirm or withdraw it.
			best.applyActions(player, game.board());
			best.clearActions();
			this.panel.getButton("Validate").setEnabled(true);
			this.panel.getButton("Cancel").setEnabled(true);
		} else {
			Display.information("Help", "Sorry, no placement found !");
		}
		if(required != null)
			required.clear();
		if(excluded != null)
			excluded.clear();
		game.repaint();
	}

	public void rules() {
		game.mainFrame().getMenubar().getAction().rules();
	}

	public void gameOver() {
		game.terminate();
		continueGame();

	}
	
	public void setPlayer(Player player) {
		this.player = player;
	}
	
	public Player getPlayer() {
		return this.player;
	}
	
	public void setSelectedLetter(Letter letter) {
		this.selectedLetter = letter;
	}
	
	public Letter getSelectedLetter() {
		return this.selectedLetter;
	}
	
	public List<Integer> getLettersToReset() {
		return Collections.unmodifiableList(selectionToReset);
	}
	
	public void clearLettersToReset() {
		selectionToReset.clear();
	}

	public void mouseClicked(MouseEvent e) {
		;
	}

	public void mousePressed(MouseEvent e) {
		update(e);
		// The position is stored and the panel repainted before this check, even when the panel is
		// locked or no player is set.
		if (player == null || panel.isLocked())
			return;

		int ox = 26;
		int oy = 4;
		int x = 0;
		int y = 0;
		for (int i = 0; i < Rack.MAX_RACK_LETTERS; i++) { // 7 letters rack

			// Top-left corner of slot i is (42 + 64i, 20); for example slot 2 starts at (170, 20).
			x = 16 + ox + i * 64;
			y = 16 + oy;

			// Drop
			if (e.getButton() == MouseEvent.BUTTON1) {
				// Reset is disabled by any left press, even one outside the slots, while the
				// marked slots are only cleared on a hit.
				this.panel.getButton("Reset").setEnabled(false);
				selectLettersForDrop(x, y, i);
			}

			// Undo
			if (e.getButton() == MouseEvent.BUTTON3) {
				selectLettersForReset(x, y, i);
			}

			if (e.getButton() == MouseEvent.BUTTON2)
				godMod(x, y, i);
		}

	}

	/**
	 * The first click on a non-empty slot records it, and the next click on any slot swaps the
	 * two. Clicking an empty slot first does nothing. This test includes the slot edges, while the
	 * reset and rename tests exclude them.
	 */
	private void selectLettersForDrop(int x, int y, int i) {
		if (!panel.isLocked() && getMouseX() >= x && getMouseX() <= x
				+ BoardCase.CASE_SIZE && getMouseY() >= y && getMouseY() <= y + BoardCase.CASE_SIZE) {
			if (player.getSelection() == 0) {
				if (player.getLetter(i) != null) {
					select1 = i;
					player.setSelection(1);
					player.setSelectedLetter(player.getLetter(i));
				}
			} else if (player.getSelection() == 1) {
				select2 = i;
				player.switchLetters(select1, select2);
				player.setSelection(0);
				player.setSelectedLetter(null);
			}
			selectionToReset.clear();
		}
	}

	private void selectLettersForReset(int x, int y, int i) {
		if (!panel.isLocked() && getMouseX() > x
				&& getMouseX() < x + BoardCase.CASE_SIZE && getMouseY() > y
				&& getMouseY() < y + BoardCase.CASE_SIZE) {
			select1 = i;
				if (!selectionToReset.contains(select1)) {

					selectionToReset.add(select1);
				} else {
					// Matching entries are found by iterating over a copy, so removing from
					// selectionToReset never disturbs the iteration. remove(it) takes an Integer,
					// so it removes by value, not by index.
					List<Integer> selectResetCopy = new ArrayList<Integer>(7);
					selectResetCopy.addAll(selectionToReset);
					Iterator<Integer> itr = selectResetCopy.iterator();
					while (itr.hasNext()) {
						Integer it = itr.next();
						if (it.intValue() == select1)
							selectionToReset.remove(it);
					}

				}
				// Reset stays enabled only while at least one slot is marked.
				if (selectionToReset.isEmpty()) {
					this.panel.getButton("Reset").setEnabled(false);
				} else {
					this.panel.getButton("Reset").setEnabled(true);
				}
		}
	}

	private void godMod(int x, int y, int i) {
		if (!panel.isLocked() && getMouseX() > x && getMouseX() < x + BoardCase.CASE_SIZE
				&& getMouseY() > y && getMouseY() < y + BoardCase.CASE_SIZE
				&& player.getLetter(i) != null) {
			// Opens a dialog that lists Bag.GOD_LETTERS; the chosen option is cast to Character
			// and renames the letter in place.
			ImageIcon icon = new ImageIcon(Main.RESSOURCES_PATH + "god.jpg");
			Object result = JOptionPane.showInputDialog(panel, "", "God Mod",
					JOptionPane.WARNING_MESSAGE, icon, Bag.GOD_LETTERS, 0);
			if (result != null) {
				Debug.console("mousePressed", "God modify ",Debug.formatLetter(player.getLetter(i)) + " to " + (Character) result);
				player.getLetter(i).setName((Character) result);
			}
			panel.repaint();
		}
	}

	public void mouseReleased(MouseEvent e) {
		update(e);

	}

	public void mouseDragged(MouseEvent e) {
		update(e);

	}

	public void mouseMoved(MouseEvent e) {
		update(e);
	}

	public void mouseEntered(MouseEvent e) {
		;
	}

	public void mouseExited(MouseEvent e) {
		;
	}
	
	public int getMouseX() {
		return mx;
	}
	
	public int getMouseY() {
		return my;
	}
	
	private void update(MouseEvent e) {
		mx = e.getX();
		my = e.getY();
		panel.repaint();
	}

}
