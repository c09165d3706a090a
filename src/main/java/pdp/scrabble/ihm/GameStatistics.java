package pdp.scrabble.ihm;

import org.jdom.Attribute;
import org.jdom.Element;

import pdp.scrabble.Externalizable;

/**
 * This class is used to represent a game statistic, which is an item in the
 * game statistics model.
 * 
 */
public class GameStatistics implements Externalizable {

    private static final long serialVersionUID = 1L;
    private Integer turn = 0;
    private String name = null;
    private Integer points = 0;
    private String word = null;

    /**
     * The constructor takes all parameters
     * 
     * @param turn
     *            the number of the turn
     * @param playerName
     *            the player who has played during this turn
     * @param points
     *            the number of points obtained by this player at this turn
     * @param word
     *            the word played by the player at this turn
     */
    public GameStatistics(final int turn, final String playerName,
            final int points, final String word) {
        // The int arguments are autoboxed into the Integer fields.
        this.turn = turn;
        this.name = playerName;
        this.points = points;
        this.word = word;
    }

    public Integer getTurn() {
        return turn;
    }

    public String getName() {
        return name;
    }

    public Integer getPoint() {
        return points;
    }

    public String getWord() {
        return word;
    }

    public void setTurn(final int turn) {
        this.turn = turn;
    }

    @Override
    public void save(final Element root) {
        Element elem = new Element("Stat");
        root.addContent(elem);
        // The attribute names written here must match those read in load.
        elem.setAttribute(new Attribute("turn", String.valueOf(getTurn())));
        elem.setAttribute(new Attribute("name", getName()));
        elem.setAttribute(new Attribute("points", String.valueOf(getPoint())));
        elem.setAttribute(new Attribute("word", getWord()));

    }

    @Override
    public void load(final Element root) {
        // parseInt throws NumberFormatException if the attribute is missing or not numeric.
        this.turn = Integer.parseInt(root.getAttributeValue("turn"));
        this.name = root.getAttributeValue("name");
        this.points = Integer.parseInt(root.getAttributeValue("points"));
        this.word = root.getAttributeValue("word");
    }

}
