/*
 * Draws a thin status strip with a grey top line and the translated current game type, which
 * starts as "None" and changes through setGameType.
 */
package pdp.scrabble.ihm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

import pdp.scrabble.Language;

public class StatsPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private String gameType = null;
	
	public StatsPanel()
	{
		this.setPreferredSize(new Dimension(1024, 16));
		this.gameType = "None";
	}
	
	public void paintComponent(Graphics g)
	{
		// Clears the previous text
		super.paintComponent(g);
		// Draw the line
		g.setColor(Color.LIGHT_GRAY);
		// The line spans a fixed 1024 pixels, matching the preferred width instead of the actual
		// width.
		g.drawLine(0, 0, 1024, 0);
		g.setColor(Color.BLACK);
		
		// Draw the game type
		g.drawString(Language.getGameLang("Game type:") + " " +
				Language.getGameLang(this.gameType), 4, 14);
	}
	
	public void setGameType(String gameType)
	{
		this.gameType = gameType;
		repaint();
	}
}
