package pdp.scrabble.ihm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import pdp.scrabble.Game;
import pdp.scrabble.Language;

public class GameStatisticChartImpl extends JDialog {

    private static final long serialVersionUID = 1L;
    private Game game = null;
    private JFrame parent = null;
    private int maxTurn = 20;
    private HashMap<String, XYSeries> xyseries = null;

    public GameStatisticChartImpl(final String title, final JFrame parent,
            final GameStatisticsModel model, final Game game) {
        // Call the parent constructor
        super(parent);

        setTitle(title);
        this.game = game;
        this.parent = parent;

        // Create one series per player
        createSeries(model);

        // Define what to do when the window is closed
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                // showGraph disabled the parent frame, so closing must enable it again or the main
                // window stays unusable.
                parent.setEnabled(true);
                dispose();
            }
        });

        // Initialize the chart. The series must be filled with correct value
        // and the chart panel must be created and included in this frame
        for (String name : xyseries.keySet()) {
            initializeSeries(name, model);
        }
        XYSeriesCollection dataset = new XYSeriesCollection();
        for (XYSeries series : xyseries.values()) {
            dataset.addSeries(series);
        }
        JFreeChart chart = createChart(dataset);
        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(500, 400));
        setContentPane(chartPanel);
    }

    private void createSeries(final GameStatisticsModel model) {
        // Create a xyseries for each player (the game model is needed to know
        // which players are playing the game)
        int numPlayer = game.getPlayersNumber();
        // Series are keyed by player name, so two players with the same name share one series.
        xyseries = new HashMap<String, XYSeries>(numPlayer);

        for (int i = 0; i < numPlayer; i++) {
            String name = game.getPlayer(i).getName();
            XYSeries serie = new XYSeries(name);
            xyseries.put(name, serie);
        }
    }

    /**
     * Fills the series of the given player with the points of each of his
     * turns found in the model. Note : point must be an integer
     * 
     * @param name
     *            the player name
     * @param model
     *            the statistics model
     **/
    private void initializeSeries(final String name,
            final GameStatisticsModel model) {
        // Look for the rows played by this player
        for (int i = 0; i < model.getRowCount(); i++) {
            // Column 1 holds the player name; toString throws if a row has a null name.
            if (model.getValueAt(i, 1).toString().equals(name)) {
                // Columns 0 and 2 must hold Integer values, or these casts throw
                // ClassCastException.
                Integer turn = (Integer) model.getValueAt(i, 0);
                Integer points = (Integer) model.getValueAt(i, 2);

                xyseries.get(name).add(turn, points);

                // A row whose turn passes the current bound widens the axis by steps of 5 until it
                // is covered, e.g. turn 23 with bound 20 gives 25 and turn 31 gives 35. The bound
                // only grows and starts at 20.
                while (turn > maxTurn) maxTurn += 5;
            }
        }
    }

    private JFreeChart createChart(final XYDataset dataset) {
        // Create the chart with its characteristics
        JFreeChart chart = ChartFactory.createXYLineChart(
                Language.getGameLang("Game Statistics"),
                Language.getGameLang("Turns"), "Points", dataset,
                PlotOrientation.VERTICAL, true, true, false);

        // Set the background color to white
        chart.setBackgroundPaint(Color.white);

        // Overwrite the standard plot
        XYPlot plot = chart.getXYPlot();
        plot.setBackgroundPaint(Color.lightGray);
        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);

        // Set the range of x-axis values
        plot.getDomainAxis().setRange(0.0, maxTurn);

        // Render the lines and shapes from this plots
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        renderer.setSeriesLinesVisible(0, true);
        renderer.setSeriesShapesVisible(1, true);
        renderer.setSeriesShapesVisible(2, true);
        plot.setRenderer(renderer);

        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        // Points are whole numbers, so the y-axis gets integer ticks only.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        return chart;
    }

    /**
     * Shows the graph
     **/
    public void showGraph() {
        setSize(800, 400);
        setLocationRelativeTo(null);
        // Disabling the parent keeps the user in this dialog until it is closed.
        parent.setEnabled(false);
        setVisible(true);
    }
}
