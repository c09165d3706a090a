/*
 * Checks the options panel's statistics tools on a solo game. Three hand-made statistic rows are
 * added, filtered by the word AT, and drawn as a chart. The queued answer in `Gui.ANSWERS`
 * supplies the filter text. The chart's window is found among the open windows, and its JFreeChart
 * dataset is read back.
 */
package pdp.scrabble.ihm;

import static org.junit.Assert.assertEquals;

import java.awt.Window;

import javax.swing.JTable;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.Test;

import pdp.scrabble.Gui;

public class OptionsTest {

  @Test
  public void filterAndGraphTheStatistics() {
    MainFrame f = Gui.solo("English", "alice", false);
    OptionsPanel options = f.getOptionsPanel();
    options.getAction().addStat(new GameStatistics(0, "alice", 10, "[CAT]"));
    options.getAction().addStat(new GameStatistics(1, "alice", 12, "[DOG]"));
    options.getAction().addStat(new GameStatistics(2, "alice", 7, "[EAT, AT]"));

    Gui.ANSWERS.add("AT");
    Gui.edt(() -> options.getButton("Filter").doClick());
    JTable table = Gui.find(options, JTable.class);
    // The filter keeps two rows, [CAT] and [EAT, AT], and drops [DOG]; the second kept row carries
    // score 7.
    assertEquals(2, table.getRowCount());
    assertEquals(7, table.getValueAt(1, 2));

    Gui.edt(() -> options.getButton("Graph").doClick());
    // A one-element array lets the lambda passed to `Gui.until` record the window it finds.
    GameStatisticChartImpl[] chart = new GameStatisticChartImpl[1];
    Gui.until(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof GameStatisticChartImpl && w.isShowing())
          chart[0] = (GameStatisticChartImpl) w;
      return chart[0] != null;
    });
    XYSeriesCollection data = (XYSeriesCollection) ((ChartPanel) chart[0].getContentPane()).getChart().getXYPlot().getDataset();
    assertEquals(1, data.getSeriesCount());
    assertEquals("alice", data.getSeriesKey(0));
    // The single series belongs to alice and has one point per row added (3). The y of the second
    // point is DOG's 12.
    assertEquals(3, data.getItemCount(0));
    assertEquals(12, data.getY(0, 1).intValue());
    Gui.end(f);
  }
}
