/*
 * Builds the bottom strip where the current player acts: a painted rack on the left, and on the
 * right a score table beside a grid of game buttons. A PlayerActionImpl created on this panel
 * receives its mouse and motion events and every button click, and the inner rack painter reads
 * the mouse position, current player and letters marked for reset from it. Painting also writes
 * back into the action by recording which rack letter lies under the cursor. A lock flag, set and
 * cleared from outside, stops hover selection and the Help button while set.
 */
package pdp.scrabble.ihm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JPanel;

import pdp.scrabble.Game;
import pdp.scrabble.Language;
import pdp.scrabble.game.BoardCase;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.Player;
import pdp.scrabble.game.Rack;
import pdp.scrabble.ihm.action.PlayerAction;
import pdp.scrabble.ihm.action.impl.PlayerActionImpl;

public class PlayerPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	// Rendering
	private static final Color SELECTED_RACK_LETTER_COLOR = new Color(0, 0, 0, 160);
	private static final Color SELECTED_RACK_LETTER_RESET_COLOR = new Color(255, 0, 0, 128);
	private static final Color SELECTED_CASE_COLOR = new Color(0, 128, 0, 160);
	private static final Color RACK_COLOR = new Color(204, 153, 51);
	
	private PlayerAction action = null; // L'action
	private TreeMap<String, JButton> buttons =  null; // The buttons
	
	private boolean lock;
	private ScorePanel scorePanel = null;

	public PlayerPanel(Game game)
	{
		super();
		
		// Create the layout
		super.setLayout(new BorderLayout());
		// Height is fixed at 82 pixels; the width is read from the main frame once, at
		// construction.
		super.setPreferredSize(new Dimension(game.mainFrame().getWidth(), 82));
		
		// Let's initialize
		this.initialize(game);
	}
	
	private void initialize(final Game game)
	{
		this.action = new PlayerActionImpl(this, game);
		// The casts require the action to implement both mouse listener interfaces; a failed cast
		// stops construction.
		addMouseListener((MouseListener)this.action);
		addMouseMotionListener((MouseMotionListener)this.action);
		
		this.buttons = new TreeMap<String, JButton>();
		
		// The scores + the actions buttons
		JPanel components = new JPanel(new GridLayout(0,2));
		
		// Construct the rack
		JPanel playerRack = new PlayerRack();
		playerRack.setPreferredSize(new Dimension(460, getHeight()));
		
		// Construct the scores panel
		this.scorePanel = new ScorePanel(game);
		
		JPanel east = new JPanel(new GridLayout(0, 2)); // contain panels below
		
		// Construct the play buttons
		JPanel buttonsPanel = new JPanel(new GridLayout(0, 3));
		
		// Let's add the parts to component panel
		components.add(playerRack);
		components.add(east);
		
		east.add(scorePanel);
		east.add(buttonsPanel);
		
		// Add the two parts
		add(components, BorderLayout.CENTER);
		
		// The buttons
		addAction(buttonsPanel, "Validate", new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				action.validate();
				// Scores are refreshed straight after validation so the score table shows the new
				// totals.
				updateScores();
			}
		}).setEnabled(false);

		addAction(buttonsPanel, "Cancel", new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				action.cancel();
			}
		}).setEnabled(false);

		addAction(buttonsPanel, "Reset", new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				action.reset();
			}
		}).setEnabled(false);

		addAction(buttonsPanel, "Help", new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// While locked, Help does nothing even if its button is enabled.
				if (!lock)
				{
					action.help();
				}
			}
		}).setEnabled(false);

		addAction(buttonsPanel, "Rules", new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				action.rules();
			}
		}).setEnabled(true);
		
		addAction(buttonsPanel, "Game Over", new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				action.gameOver();
			}
		}).setEnabled(false);
	}

	/**
	 * The map key is the raw name and the label its translation; a repeated name replaces the
	 * earlier entry.
	 */
	private JButton addAction(JPanel panel, String name, ActionListener listener)
	{
		JButton button = new JButton(Language.getGameLang(name));
		button.addActionListener(listener);
		panel.add(button);
		
		this.buttons.put(name, button);
		
		return button;
	}

	public JButton getButton(String name)
	{
		return this.buttons.get(name);
	}
	
	private class PlayerRack extends JPanel
	{
		private static final long serialVersionUID = 1L;

		@Override
		public void paintComponent(Graphics g)
		{
			// Display the rack
			int mouseX = action.getMouseX();
			int mouseY = action.getMouseY();
			
			// Offsets that shift the whole rack drawing right and down inside the panel.
			final int ox = 26;
			final int oy = 4;

			g.setColor(PlayerPanel.RACK_COLOR);
			// Four 3D rectangles draw the rack body, its two side posts and a wider base strip
			// below them.
			g.fill3DRect(16+ox, 12+oy, 426, 45, true);
			g.fill3DRect(9+ox, 12+oy, 7, 55, true);
			g.fill3DRect(442+ox, 12+oy, 7, 55, true);
			g.fill3DRect(5+ox, 57+oy, 449, 11, true);

			// Display the cursor
			// Si on a aucun joueur, on ne diplay rien
			Player player = action.getPlayer();
			
			if (player != null)
			{
				// The selection is cleared at the start of every paint and set again only for the
				// slot under the cursor, so it is null whenever the cursor is off the tiles.
				action.setSelectedLetter(null);

				for (int i = 0; i < Rack.MAX_RACK_LETTERS; ++i)
				{
					Letter letter = player.getLetter(i);

					// Slots are 64 pixels apart: slot 2 starts at x = 16+26+128 = 170, and every
					// slot at y = 20.
					int x = 16+ox + (i*64), y = 16+oy;

					// On affiche les jetons en main
					g.setColor(Color.BLACK);
					g.drawRect(x, y, BoardCase.CASE_SIZE, BoardCase.CASE_SIZE);

					if (letter != null)
					{
						// draw the letter board
						letter.render(g, x, y);

						// The letter the player has selected gets a green overlay.
						if (letter.equals(action.getPlayer().getSelectedLetter()))
						{
							g.setColor(PlayerPanel.SELECTED_CASE_COLOR);
							g.fillRect(x, y, BoardCase.CASE_SIZE, BoardCase.CASE_SIZE);
						}
					}

					// Strict comparisons keep the slot's border pixels out of the hover area;
					// hovering an empty slot sets the selected letter to null.
					if (!lock && mouseX > x && mouseX < x+BoardCase.CASE_SIZE && mouseY > y && mouseY < y+BoardCase.CASE_SIZE)
					{
						g.setColor(PlayerPanel.SELECTED_RACK_LETTER_COLOR);

						action.setSelectedLetter(letter);

						g.fillRect(x, y, BoardCase.CASE_SIZE, BoardCase.CASE_SIZE);
					}
				}

				// Il y a des lettres a reset à afficher
				Iterator<Integer> itr = action.getLettersToReset().iterator();

				while (itr.hasNext())
				{
					int index = itr.next().intValue();
					Letter letterToReset = player.getLetter(index);

					if (letterToReset != null)
					{
						int x = 16+ox + (index*64), y = 16+oy;

						g.setColor(PlayerPanel.SELECTED_RACK_LETTER_RESET_COLOR);

						g.fillRect(x, y, BoardCase.CASE_SIZE, BoardCase.CASE_SIZE);
					}
				}
			}
		}
	}
	
	/**
	 * Must run before updateScores, because ScorePanel only has a table after create(); validate
	 * then lays the new table out.
	 */
	public void createScores()
	{
		this.scorePanel.create();
		this.validate();
	}
	
	public void updateScores()
	{
		this.scorePanel.update();
	}

	// Getter and setter
	public PlayerAction action() { return this.action; }
	/**
	 * The lock is only a flag read by the rack painter and the Help button.
	 */
	public boolean isLocked() { return this.lock; }
	public void lock() { this.lock = true; }
	public void unlock() { this.lock = false; }
	public ScorePanel getScorePanel() { return this.scorePanel; }
}
