/*
 * Handles the options panel: the statistics table, the charts and stepping through a saved replay.
 * Table edits go to the shared GameStatisticsModel. replay resets the game, loads turn 0 and keeps
 * the file. previous and next then move the turn index within 0 and game.getGlobalTurnMax(), so
 * replay must run before either of them.
 */
package pdp.scrabble.ihm.action.impl;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import pdp.scrabble.Game;
import pdp.scrabble.Language;
import pdp.scrabble.ihm.GameStatisticChartImpl;
import pdp.scrabble.ihm.GameStatistics;
import pdp.scrabble.ihm.GameStatisticsModel;
import pdp.scrabble.ihm.MainFrame;
import pdp.scrabble.ihm.OptionsPanel;
import pdp.scrabble.ihm.action.OptionsAction;

public class OptionsActionImpl implements OptionsAction {
	private MainFrame mainFrame = null;
	private OptionsPanel panel = null;
	private Game game = null;
	private GameStatisticsModel modele = null;
	private int turn = 0;
	private File replayFile = null;

	public OptionsActionImpl(MainFrame mainFrame, Game game, OptionsPanel optionPanel, GameStatisticsModel modele) {
		this.mainFrame = mainFrame;
		this.game = game;
		panel = optionPanel;
		this.modele = modele;
	}

	/**
	 * Cancelling the prompt returns null and leaves the current filter in place. Otherwise the
	 * pattern is matched against columns 0 to 3, and a row shows if any of them matches.
	 */
	public void filter(TableRowSorter<TableModel> sorter) {
		final String regex = JOptionPane.showInputDialog(Language
				.getGameLang("Filter with :"));

		if ( regex != null) {
			sorter.setRowFilter(RowFilter.regexFilter(regex, 0, 1, 2, 3));
		}
	}

	public void removeStat(int ligne) {
		modele.removeStat(ligne);
	}

	public void addStat(GameStatistics stat) {
		modele.addStat(stat);
	}
	
	private void setFileReplay(File file){
		replayFile = file;
	}
	private File getFileReplay(){
		return replayFile;
	}
	
	/**
	 * Replays from the start: the turn goes back to 0 and the score display is built before the
	 * first update.
	 */
	public void replay(File file)
	{
		turn = 0;
		game.reset();
		mainFrame.loadTurn(file, turn);

		mainFrame.getPlayerPanel().createScores();
		mainFrame.getPlayerPanel().updateScores();
		
		setFileReplay(file);
		mainFrame.getOptionsPanel().getReplayPanel().setVisible(true);
	}
	
	public void previous() {
		// The turn stays at 0 at the start, so pressing previous there rebuilds turn 0.
		if ( --turn < 0) {
			turn = 0;
		}
		
		final File file = getFileReplay();
		game.reset();
		panel.getReplayPanel().setVisible(true);
		// Turns load on top of each other, so going back rebuilds from a reset game. For example,
		// turn = 3 loads turns 0, 1, 2 and 3.
		for ( int j = 0; j <= turn; j++ ) {
			game.clearPlayers();
			mainFrame.loadTurn(file, j);
		}

		mainFrame.getPlayerPanel().updateScores();
	}
	
	public void next() {
		// The turn never passes the game's last turn, so pressing next there loads that final turn
		// again.
		if ( ++turn > game.getGlobalTurnMax() ) {
			turn = game.getGlobalTurnMax();
		}
		
		final File file = getFileReplay();
		game.clearPlayers();
		// Only this turn is loaded, on top of the state built so far.
		mainFrame.loadTurn(file, turn);

		mainFrame.getPlayerPanel().updateScores();
	}
	
	public void showGraph(JFrame parent) 
	{
		final GameStatisticChartImpl charts = new GameStatisticChartImpl("", parent, modele, game);
		charts.showGraph();	
	}
}
