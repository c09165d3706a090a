/*
 * Keeps a list of GameStatistics rows and shows them as a four-column Swing table of turn, player,
 * points and word, firing a table event for each row added or removed. The same list is written to
 * a "Stats" XML element and read back from one; loading first clears the rows, then re-adds each
 * child through addStat so that attached views see every change.
 */
package pdp.scrabble.ihm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.jdom.Element;

import pdp.scrabble.Language;

/**
 * This is the implementation of the game statistics model
 * 
 */
public class GameStatisticsModelImpl extends AbstractTableModel implements
        GameStatisticsModel {
    private static final long serialVersionUID = 1L;
    private List<GameStatistics> stats = null;
    /**
     * The column order here must match the case indexes in getValueAt; GameStatisticChartImpl
     * reads columns 0, 1 and 2 as turn, player name and points.
     */
    private String[] header = new String[] { Language.getGameLang("Turns"),
            Language.getGameLang("Players"), Language.getGameLang("Points"),
            Language.getGameLang("Words") };

    public GameStatisticsModelImpl() {
        super();
        stats = new ArrayList<GameStatistics>(1);
    }

    @Override
    public int getRowCount() {
        return stats.size();
    }

    @Override
    public int getColumnCount() {
        return header.length;
    }

    @Override
    public String getColumnName(final int columnIndex) {
        return header[columnIndex];
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        switch (columnIndex) {
        case 0:
            return stats.get(rowIndex).getTurn();
        case 1:
            return stats.get(rowIndex).getName();
        case 2:
            return stats.get(rowIndex).getPoint();
        case 3:
            return stats.get(rowIndex).getWord();
        // Any column index above 3 returns null instead of throwing.
        default:
            return null;
        }
    }

    @Override
    public void addStat(final GameStatistics stat) {
        stats.add(stat);
        // The new row is always appended last, so with 3 rows the event covers index 2 only.
        fireTableRowsInserted(stats.size() - 1, stats.size() - 1);
    }

    @Override
    public void removeStat(final int rowIndex) {
        stats.remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    @Override
    public void clear() {
        // Remove from the end so that no row is skipped
        for (int i = stats.size() - 1; i >= 0; i--) {
            removeStat(i);
        }
        stats.clear();
    }

    @Override
    public void save(final Element root) {
        Element element = new Element("Stats");
        root.addContent(element);

        for (int i = 0; i < stats.size(); i++) {
            stats.get(i).save(element);
        }
    }

    @Override
    public void load(final Element root) {
        // Clearing fires one delete event per old row before loading, so a view never holds old
        // and loaded rows together.
        clear();
        if (root != null) {
            Element element = root.getChild("Stats");
            @SuppressWarnings("unchecked")
            Iterator<Element> EStats = element.getChildren().iterator();

            int i = 0;

            while (EStats.hasNext()) {
                Element Eletter = EStats.next();
                // stat.load then sets all four fields from the child's turn, name, points and word
                // attributes.
                GameStatistics stat = new GameStatistics(i, null, i, null);
                stat.load(Eletter);
                addStat(stat);

                i++;
            }
        }
    }

}
