/*
 * Actions behind the options panel: filtering and editing the statistics table, stepping through a
 * replay file with previous and next, and showing a graph in a given frame.
 */
package pdp.scrabble.ihm.action;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import pdp.scrabble.ihm.GameStatistics;

public interface OptionsAction {

    void filter(TableRowSorter<TableModel> filter);

    void addStat(GameStatistics gameStatistics);

    void removeStat(int index);

    void replay(File file);

    void previous();

    void next();

    void showGraph(JFrame frame);

}
