/*
 * Callbacks for each menu bar command: new game, options, saving, loading, replay, about, rules
 * and exit.
 */
package pdp.scrabble.ihm.action;

public interface MenuBarAction {

    void newGame();

    void optionsPanel();

    void saveTurn();

    void save();

    void load();

    void replay();

    void about();

    void exit();

    void rules();

}
