package pdp.scrabble.ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.net.ServerSocket;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import pdp.scrabble.Gui;
import pdp.scrabble.Language;
import pdp.scrabble.game.BoardCaseState;
import pdp.scrabble.game.Player;
import pdp.scrabble.ihm.action.MultiplayerAction;

public class MultiplayerTest {

  /** Fills the host and port of a server dialog and presses Done. */
  private static void serverDialog(String title, int port) {
    Container pane = ((JDialog) Gui.window(Language.getGameLang(title))).getContentPane();
    Gui.edt(() -> {
      ((JTextField) pane.getComponent(0)).setText("localhost");
      ((JTextField) pane.getComponent(1)).setText(String.valueOf(port));
      Gui.button(pane, Language.getGameLang("Done")).doClick();
    });
  }

  private static int rows(MainFrame f) {
    return Gui.find(f.getMultiplayerPanel(), JTable.class).getRowCount();
  }

  @Test
  public void wordPlayedReachesTheOtherPlayer() throws Exception {
    assertEquals("localhost", System.getProperty("java.rmi.server.hostname"));
    int port;
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    MainFrame a = new MainFrame("English"), b = new MainFrame("English");
    Gui.edt(() -> a.createMultiplayerBasedGame("alice"));
    Gui.edt(() -> b.createMultiplayerBasedGame("bob"));
    MultiplayerAction actionA = a.getMultiplayerPanel().getAction(), actionB = b.getMultiplayerPanel().getAction();

    Gui.edt(() -> a.getMultiplayerPanel().getButton("Create").doClick());
    serverDialog("Server creation", port);
    Gui.edt(() -> b.getMultiplayerPanel().getButton("Connect").doClick());
    serverDialog("Connect", port);
    Gui.until(() -> rows(a) == 2 && rows(b) == 2);
    assertTrue(a.getMultiplayerPanel().msgList.getText().contains("bob " + Language.getGameLang("connected.")));

    Gui.edt(() -> a.getMultiplayerPanel().getButton("Ready").doClick());
    Gui.edt(() -> b.getMultiplayerPanel().getButton("Ready").doClick());
    Player alice = actionA.player(), bob = actionB.player();
    Gui.until(() -> alice.getLetters().size() == 7 && bob.getLetters().size() == 7);
    assertTrue(actionA.isMyTurn());
    assertTrue(b.getPlayerPanel().isLocked());
    assertFalse(b.getPlayerPanel().getButton("Reset").isEnabled());

    Gui.rack(a.game(), alice, "CATEBIL");
    Gui.place(a, alice, "CAT", 7, 6, false);
    Gui.click(a, "Validate");
    Gui.until(() -> actionB.isMyTurn() && b.game().board().getCase(7, 8).getState() == BoardCaseState.OLD);
    assertEquals('A', b.game().board().getCase(7, 7).getLetter().getName());
    assertFalse(b.getPlayerPanel().isLocked());
    assertTrue(a.getPlayerPanel().isLocked());
    assertFalse(actionA.isMyTurn());
    assertEquals(7, alice.getLetters().size());
    Gui.until(() -> Integer.valueOf(10).equals(Gui.find(b.getMultiplayerPanel(), JTable.class).getValueAt(0, 2)));
    assertEquals(1, a.game().stats().getRowCount());
    assertEquals(1, b.game().stats().getRowCount());

    // bob exchanges a letter with the server's bag, which ends his turn
    int letters = bob.getLetters().size();
    Gui.slot(b, 0, MouseEvent.BUTTON3);
    Gui.click(b, "Reset");
    Gui.until(() -> actionA.isMyTurn());
    assertEquals(letters, bob.getLetters().size());
    assertTrue(b.getPlayerPanel().isLocked());
  }
}
