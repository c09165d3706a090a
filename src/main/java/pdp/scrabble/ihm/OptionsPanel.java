/*
 * Builds the side panel that shows the game statistics table, an optional view of the players'
 * racks and the replay controls, with the statistics part above the racks part in a two-row grid.
 * Buttons and the check box pass their clicks to an OptionsActionImpl built over the same
 * statistics model that feeds the table, so filtering, graphs and turn stepping work on the data
 * shown here. Created panels and buttons are kept in maps keyed by their untranslated names so
 * other classes can fetch and toggle them later.
 */
package pdp.scrabble.ihm;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import pdp.scrabble.Game;
import pdp.scrabble.Language;
import pdp.scrabble.Main;
import pdp.scrabble.ihm.action.OptionsAction;
import pdp.scrabble.ihm.action.impl.OptionsActionImpl;
import pdp.scrabble.utility.IntegerComparator;

public class OptionsPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Attached to the table in create(); the Filter button hands this same sorter to the action.
	 */
	private TableRowSorter<TableModel> sorter = null; // The sorter to sort, filter table ; etc.
	private GameStatisticsModel modele = null; // Statistics model
	private OptionsAction action = null; // The action

	/**
	 * Keyed by fixed names such as "replayPanel" and "table", which the getters below look up; an
	 * unknown key yields null.
	 */
	private TreeMap<String, JPanel> panels = null;
	/**
	 * Keyed by the untranslated name passed to addButton, not by the text shown on the button.
	 */
	private TreeMap<String, JButton> buttons = null;
	private MainFrame mainFrame = null;
	private Game game = null;
	private JTable tablePanel = null;
	
	public OptionsPanel(MainFrame mainFrame, Game game)
	{
		this.mainFrame = mainFrame;
		this.game = game;
		
		// The same statistics model backs both the history table and the action.
		this.modele = game.stats();
		this.action = new OptionsActionImpl(mainFrame, game, this, this.modele);
		
		this.panels = new TreeMap<String, JPanel>();
		this.buttons = new TreeMap<String, JButton>();
		
		// The panel starts hidden, so other code must call setVisible(true) to show it.
		setPreferredSize(new Dimension(400, 600));
		// Two rows: create() adds the statistics panel first and the racks panel second, and that
		// order decides which is on top.
		setLayout(new GridLayout(2, 1));
		setVisible(false);
		
		create();
	}
	
	private void create()
	{
		// For all stats panels
		JPanel stats = new JPanel(new BorderLayout());
		
		// Game history table panel
		JPanel table = new JPanel();
		table.setLayout(new BorderLayout());
		
		// On crée le panel à l'aide du modele
		this.tablePanel = new JTable(this.modele);
		
		JPanel header = new JPanel();
		
		// The sorter is built over the table's model here but only attached to the table further
		// down, once the panels are assembled.
		this.sorter = new TableRowSorter<TableModel>(tablePanel.getModel());
		
		table.add(header, BorderLayout.SOUTH);
		table.add(new JScrollPane(tablePanel), BorderLayout.CENTER);

		// La liste des racks des joueurs
		final JPanel showRackPanel = new JPanel();
		final JPanel playersRack = new PlayersRack(game);
		// Hidden until the Show Racks check box is used; each click flips its visibility and
		// repaints the whole main frame.
		playersRack.setVisible(false);
		
		addCheckBox(showRackPanel, "Show Racks", false, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				playersRack.setVisible(!playersRack.isVisible());
				mainFrame.repaint();
			}
		});
		
		// The replay panel
		final JPanel replayPanel = new JPanel();
		// The replay controls stay hidden until other code shows them through getReplayPanel().
		replayPanel.setVisible(false);
		replayPanel.setLayout(new BorderLayout());
		
		JLabel replayIcon = new JLabel(new ImageIcon(Main.RESSOURCES_PATH + "replay.png"));
		
		// The replay buttons
		JPanel buttonReplay = new JPanel();
		
		this.panels.put("buttonReplay", buttonReplay);
		
		addButton(buttonReplay, "Previous Turn", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				action.previous();
			}
		});
		
		addButton(buttonReplay, "Next Turn", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				action.next();
			}
		});
		
		// Ending a replay gives the player panel back its input, hides these controls and starts a
		// fresh game through the menu bar's action.
		addButton(buttonReplay, "Stop Replay", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				mainFrame.getPlayerPanel().unlock();
				replayPanel.setVisible(false);
				mainFrame.getMenubar().getAction().newGame();
				OptionsPanel.super.repaint();
			}
		});
		

		// Add the components to the replay panel
		replayPanel.add(replayIcon, BorderLayout.CENTER);
		replayPanel.add(buttonReplay, BorderLayout.SOUTH);
		
		// Add to the panel
		this.panels.put("replayPanel", replayPanel);
		
		// Add check box
		stats.add(showRackPanel, BorderLayout.NORTH);
		this.panels.put("showRackPanel", showRackPanel);
		
		stats.add(table, BorderLayout.CENTER);
		this.panels.put("table", table);
		
		tablePanel.setRowSorter(this.sorter);
		
		// Re-sorts after every model update; columns 0 and 2 are ordered with IntegerComparator
		// instead of the default comparison.
		sorter.setSortsOnUpdates(true);
		sorter.setComparator(0, new IntegerComparator());
		sorter.setComparator(2, new IntegerComparator());
		
		final DefaultTableCellRenderer custom = new DefaultTableCellRenderer();
		custom.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		
		// Width caps on the first three columns leave the remaining width to the later columns.
		tablePanel.getColumnModel().getColumn(0).setMaxWidth(50);
		tablePanel.getColumnModel().getColumn(1).setMaxWidth(90);
		tablePanel.getColumnModel().getColumn(2).setMaxWidth(50);
		
		// The shared renderer centres the text in columns 0 to 3.
		tablePanel.getColumnModel().getColumn(0).setCellRenderer(custom);
		tablePanel.getColumnModel().getColumn(1).setCellRenderer(custom);
		tablePanel.getColumnModel().getColumn(2).setCellRenderer(custom);
		tablePanel.getColumnModel().getColumn(3).setCellRenderer(custom);
		
		addButton(header, "Filter", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				action.filter(sorter);
			}
		});
		
		// The Graph button below is added to header after stats is placed, and still appears
		// because header is already inside stats.
		add(stats);
		addButton(header, "Graph", new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				action.showGraph(mainFrame);
			}
		});
		
		// Le spanel de replay
		JPanel racks = new JPanel(new BorderLayout());
		racks.add(playersRack, BorderLayout.CENTER);
		racks.add(replayPanel, BorderLayout.SOUTH);
		// Second grid row: the racks view above the replay controls.
		add(racks);
	}
	
	public JButton addButton(Container container, String name,
							 ActionListener listener)
	{
		// The label is translated while the map key stays the raw name, so getButton must be
		// called with the untranslated name; a repeated name replaces the earlier map entry.
		JButton button = new JButton(Language.getGameLang(name));
		button.addActionListener(listener);
		container.add(button);
		
		this.buttons.put(name, button);
		
		return button;
	}
	
	/**
	 * Unlike addButton, the check box is kept in no map; only the returned reference gives access
	 * to it.
	 */
	public JCheckBox addCheckBox(Container container, String name, boolean isChecked, ActionListener listener)
	{
		JCheckBox checkBox = new JCheckBox(Language.getGameLang(name), isChecked);
		checkBox.addActionListener(listener);
		container.add(checkBox);
		
		return checkBox;
	}

	public JButton getButton(String name)
	{
		return this.buttons.get(name);
	}

	public JPanel getReplayPanel()
	{
		return this.panels.get("replayPanel");
	}

	public JPanel getTablePanel()
	{
		return this.panels.get("table");
	}
	
	/**
	 * Empties the shared statistics model behind the table, then repaints this panel.
	 */
	public void clear()
	{
		this.modele.clear();
		super.repaint();
	}

	public OptionsAction getAction() { return this.action; }
	public GameStatisticsModel getGameStatisticsModel() { return this.modele; }

	/**
	 * Recomputes the table's layout, for use after the model's rows change.
	 */
	public void update()
	{
		this.tablePanel.revalidate();
	}
}
