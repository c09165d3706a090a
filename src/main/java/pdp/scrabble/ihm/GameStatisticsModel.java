package pdp.scrabble.ihm;

import javax.swing.table.TableModel;

import pdp.scrabble.Externalizable;

/**
 * This is the game statistics model that must be passed to the game statistics
 * panel, in order to display all game statistics
 * 
 */
public interface GameStatisticsModel extends Externalizable, TableModel {
    int getRowCount();

    int getColumnCount();

    String getColumnName(int column);

    /**
     * Callers such as the chart read column 0 as turn, 1 as player name and 2 as points.
     */
    Object getValueAt(int rowIndex, int columnIndex);

    void addStat(final GameStatistics stat);

    void removeStat(final int rowIndex);

    void clear();
}
