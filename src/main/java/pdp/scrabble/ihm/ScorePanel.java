/*
 * Holds a small two-column table of player names and scores. create() must run first: it reads the
 * current player count and builds a fresh model seeded with names and zero scores, replacing any
 * earlier table. update() then copies each player's name and score into the existing rows and
 * paints the panel at once.
 */
package pdp.scrabble.ihm;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import pdp.scrabble.Game;
import pdp.scrabble.Language;
import pdp.scrabble.game.Player;

public class ScorePanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	private Game game = null;
	private JTable table = null;
	/**
	 * Set in create(); update and ScoreTable both rely on it, so a change in players shows only
	 * after create runs again.
	 */
	private int numberOfPlayers = 0;

	public ScorePanel(Game game)
	{
		this.game = game;
	}
	
	public void create()
	{
		// Clear the panel
		this.removeAll();

		// Set the number of player
		this.numberOfPlayers = this.game.getPlayersNumber();

		this.table = new JTable(new ScoreTable());

		// Set the table size
		this.table.setPreferredScrollableViewportSize(new Dimension(212, 44));
		this.table.setFillsViewportHeight(true);

		// On ajoute de quoi scroller la table
		JScrollPane scrollPane = new JScrollPane(this.table);

		this.add(scrollPane);

		this.revalidate();
		this.repaint();
	}
	
	public void update()
	{
		for (int i = 0; i < this.numberOfPlayers; ++i)
		{
			Player player = this.game.getPlayer(i);

			if (player != null)
			{
				this.table.setValueAt(player.getName(), i, 0);
				this.table.setValueAt(player.getScore(), i, 1);
			}
		}

		// paintImmediately paints synchronously instead of queuing a repaint, so new scores show
		// up even in the middle of an event handler.
		this.paintImmediately(0, 0, this.getWidth(), this.getHeight());
	}

	private class ScoreTable extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;

		private String[] columnNames = { Language.getGameLang("Player"), Language.getGameLang("Score") };
		private Object[][] data = null;
		
		ScoreTable()
		{
			// numberOfPlayers is set by create just before this model is built.
			Object[][] datas = new Object[numberOfPlayers][2];

			for (int i = 0; i < numberOfPlayers; ++i)
			{
				Player player = game.getPlayer(i);

				datas[i][0] = player.getName();
				// Scores start at 0 until the first update().
				datas[i][1] = 0;
			}

			this.data = datas;
		}

		public int getColumnCount()
		{
			return this.columnNames.length;
		}

		public int getRowCount()
		{
			return this.data.length;
		}

		public String getColumnName(int col)
		{
			return this.columnNames[col];
		}

		public Object getValueAt(int row, int col)
		{
			return this.data[row][col];
		}

		public Class<? extends Object> getColumnClass(int c)
		{
			// The class comes from row 0: String for names and Integer for the boxed score.
			return getValueAt(0, c).getClass();
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}

		/**
		 * update() writes through here; fireTableCellUpdated makes the table redraw that cell,
		 * even though isCellEditable keeps users from editing it.
		 */
		public void setValueAt(Object value, int row, int col)
		{
			this.data[row][col] = value;
			fireTableCellUpdated(row, col);
		}
	}
}
