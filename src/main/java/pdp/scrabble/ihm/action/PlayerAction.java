/*
 * Operations of the player panel (validate, cancel, pick, reset, help, rules, game over), plus the
 * player, selected letter, letters to reset and mouse position it tracks.
 */
package pdp.scrabble.ihm.action;

import java.util.List;

import pdp.scrabble.game.Letter;
import pdp.scrabble.game.Player;

public interface PlayerAction {

    void validate();

    void cancel();

    void pick();

    void reset();

    void help();

    void rules();

    void gameOver();

    void setPlayer(Player player);

    Player getPlayer();

    void setSelectedLetter(Letter selectedLetter);

    Letter getSelectedLetter();

    List<Integer> getLettersToReset();

    void clearLettersToReset();

    int getMouseX();

    int getMouseY();

}
