/*
 * Draws a read-only view of every player's rack, one row per non-null player the game returns,
 * stacked top to bottom with each player's tiles. Rows are RACK_HEIGHT pixels apart and narrower
 * than the main rack, with slots 44 pixels apart.
 */
package pdp.scrabble.ihm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Iterator;

import javax.swing.JPanel;

import pdp.scrabble.Game;
import pdp.scrabble.game.BoardCase;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.Player;
import pdp.scrabble.game.Rack;

public class PlayersRack extends JPanel
{
	private static final long serialVersionUID = 1L;

	private static final Color RACK_COLOR = new Color(204, 153, 51);
	private static final int RACK_HEIGHT = 64;
	private Game game = null;
	
	public PlayersRack(Game game)
	{
		this.game = game;
		
		// Height is fixed at construction, for example 2 players give 128 pixels; later changes in
		// player count do not resize the panel.
		int maxY = PlayersRack.RACK_HEIGHT * this.game.getPlayersNumber();
		
		setPreferredSize(new Dimension(330, maxY));
	}
	
	@Override
	public void paintComponent(Graphics g)
	{
		Iterator<Player> players = game.getPlayersList();

		// On commence à dessiner le pion par case
		int x = 28;
		int y = 0;
		
		// y only advances for drawn players, so a null entry leaves no gap.
		while (players.hasNext())
		{
			Player player = players.next();
			
			if (player != null)
			{
				
				// Draw the rack background
				g.setColor(PlayersRack.RACK_COLOR);
				g.fill3DRect(x+16, 12+y, 306, 45, true);
				g.fill3DRect(x+9, 12+y, 7, 55, true);
				g.fill3DRect(x+322, 12+y, 7, 55, true);
				g.fill3DRect(x+5, 57+y, 329, 11, true);
				
				// On dessine le rectangle
				for (int i = 0; i < Rack.MAX_RACK_LETTERS; ++i)
				{
					Letter letter = player.getLetter(i);

					// For slot 1, x1 = 28+16+44 = 88, and the first row's tiles sit at y1 = 16.
					int x1 = x+16 + (i*44), y1 = 16 + y;
					
					g.setColor(Color.BLACK);
					g.drawRect(x1, y1, BoardCase.CASE_SIZE, BoardCase.CASE_SIZE);

					if (letter != null)
					{
						// draw the letter board
						letter.render(g, x1, y1);
					}
				}
				
				y += PlayersRack.RACK_HEIGHT;
			}
		}
	}
}
