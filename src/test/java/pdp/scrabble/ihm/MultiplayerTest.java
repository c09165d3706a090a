/*
 * Runs two to three `MainFrame` windows in one JVM as network players over RMI on localhost. One
 * frame creates a server on a free port and the others connect to it through the server dialog.
 * The test waits until every lobby table lists every player. It then drives Ready, a played word,
 * a letter exchange, disconnections and reconnections, and checks what each side sees. The helpers
 * fill dialogs, press panel buttons and read the lobby table. They also scan the JVM's threads for
 * the server watch.
 */
package pdp.scrabble.ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.net.ServerSocket;
import java.rmi.server.UnicastRemoteObject;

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
    // The dialog's first two components are taken as host and port in that order, so reordering
    // the dialog's fields breaks this helper.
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

  /**
   * Binding port 0 lets the system pick an unused port. The socket is closed on return so the
   * game's server can bind the same number.
   */
  private static int freePort() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  private static void press(MainFrame f, String button) {
    Gui.edt(() -> f.getMultiplayerPanel().getButton(button).doClick());
  }

  /**
   * Looks for a live thread named "Server alive check" among all threads of the JVM. A false
   * result means no frame is watching a server any more.
   */
  private static boolean watching() {
    for (Thread t : Thread.getAllStackTraces().keySet())
      if (t.getName().equals("Server alive check") && t.isAlive())
        return true;
    return false;
  }

  @Test
  public void wordPlayedReachesTheOtherPlayer() throws Exception {
    // The RMI host name must already be set to localhost before the test runs; the assertion stops
    // the test otherwise.
    assertEquals("localhost", System.getProperty("java.rmi.server.hostname"));
    int port = freePort();
    MainFrame a = new MainFrame("English"), b = new MainFrame("English");
    Gui.edt(() -> a.createMultiplayerBasedGame("alice"));
    Gui.edt(() -> b.createMultiplayerBasedGame("bob"));
    MultiplayerAction actionA = a.getMultiplayerPanel().getAction(), actionB = b.getMultiplayerPanel().getAction();

    Gui.edt(() -> a.getMultiplayerPanel().getButton("Create").doClick());
    serverDialog("Server creation", port);
    Gui.edt(() -> b.getMultiplayerPanel().getButton("Connect").doClick());
    serverDialog("Connect", port);
    // Two rows in each lobby table means both frames see both players.
    Gui.until(() -> rows(a) == 2 && rows(b) == 2);
    assertTrue(a.getMultiplayerPanel().msgList.getText().contains("bob " + Language.getGameLang("connected.")));

    Gui.edt(() -> a.getMultiplayerPanel().getButton("Ready").doClick());
    Gui.edt(() -> b.getMultiplayerPanel().getButton("Ready").doClick());
    Player alice = actionA.player(), bob = actionB.player();
    // Both racks hold seven letters once the game has dealt. The frame that created the server,
    // alice's, moves first, and bob's panel is locked with exchange disabled.
    Gui.until(() -> alice.getLetters().size() == 7 && bob.getLetters().size() == 7);
    assertTrue(actionA.isMyTurn());
    assertTrue(b.getPlayerPanel().isLocked());
    assertFalse(b.getPlayerPanel().getButton("Reset").isEnabled());

    Gui.rack(a.game(), alice, "CATEBIL");
    // CAT goes on row 7 from column 6, so its A sits on the centre square (7,7) and its T on
    // (7,8).
    Gui.place(a, alice, "CAT", 7, 6, false);
    Gui.click(a, "Validate");
    // Bob's board shows the word as old letters once the move has been passed on, and the turn is
    // then his.
    Gui.until(() -> actionB.isMyTurn() && b.game().board().getCase(7, 8).getState() == BoardCaseState.OLD);
    assertEquals('A', b.game().board().getCase(7, 7).getLetter().getName());
    assertFalse(b.getPlayerPanel().isLocked());
    assertTrue(a.getPlayerPanel().isLocked());
    assertFalse(actionA.isMyTurn());
    assertEquals(7, alice.getLetters().size());
    // Alice's score appears in the first row, third column, of bob's lobby table: (3 + 1 + 1)
    // doubled by the centre gives 10.
    Gui.until(() -> Integer.valueOf(10).equals(Gui.find(b.getMultiplayerPanel(), JTable.class).getValueAt(0, 2)));
    assertEquals(1, a.game().stats().getRowCount());
    assertEquals(1, b.game().stats().getRowCount());

    // bob exchanges a letter with the server's bag, which ends his turn
    int letters = bob.getLetters().size();
    // A right click marks rack slot 0 for exchange. After Reset, bob still has the same number of
    // letters and the turn passes back to alice.
    Gui.slot(b, 0, MouseEvent.BUTTON3);
    Gui.click(b, "Reset");
    Gui.until(() -> actionA.isMyTurn());
    assertEquals(letters, bob.getLetters().size());
    assertTrue(b.getPlayerPanel().isLocked());

    // alice's server goes away, as when her program closes: both are told, and their watch ends
    UnicastRemoteObject.unexportObject(actionA.server(), true);
    Gui.until(() -> Gui.said(Language.getMessagesLang("The server is out, you must leave this party !")));
    assertTrue(Gui.within(7000, () -> !watching()));
    press(a, "Disconnect");
    press(b, "Disconnect");

    // a second game straight away, bob's server this time: bob moves first, once a click
    int second = freePort();
    press(b, "Create");
    serverDialog("Server creation", second);
    press(a, "Connect");
    serverDialog("Connect", second);
    Gui.until(() -> rows(a) == 2 && rows(b) == 2);
    press(a, "Ready");
    press(b, "Ready");
    Player alice2 = actionA.player(), bob2 = actionB.player();
    Gui.until(() -> alice2.getLetters().size() == 7 && bob2.getLetters().size() == 7);
    assertTrue(actionB.isMyTurn());
    assertFalse(actionA.isMyTurn());
    assertFalse(a.getPlayerPanel().getButton("Reset").isEnabled());
    Gui.rack(b.game(), bob2, "CATEBIL");
    Gui.place(b, bob2, "CAT", 7, 6, false);
    Gui.click(b, "Validate");
    // Bob's own statistics gain their row as soon as he validates, before alice's side is checked.
    assertEquals(1, b.game().stats().getRowCount());
    assertTrue(b.getPlayerPanel().isLocked());
    Gui.until(() -> actionA.isMyTurn() && Integer.valueOf(10).equals(Gui.find(a.getMultiplayerPanel(), JTable.class).getValueAt(0, 2)));
  }

  @Test
  public void playersLeaveAndComeBack() throws Exception {
    int port = freePort();
    MainFrame a = new MainFrame("English"), b = new MainFrame("English"), c = new MainFrame("English");
    Gui.edt(() -> a.createMultiplayerBasedGame("alice"));
    Gui.edt(() -> b.createMultiplayerBasedGame("bob"));
    Gui.edt(() -> c.createMultiplayerBasedGame("carol"));
    press(a, "Create");
    serverDialog("Server creation", port);
    for (MainFrame f : new MainFrame[] { b, c }) {
      press(f, "Connect");
      serverDialog("Connect", port);
      Gui.until(() -> rows(f) == rows(a));
    }
    Gui.until(() -> rows(a) == 3);

    // bob leaves the lobby and comes back under the same name, after carol
    press(b, "Disconnect");
    Gui.until(() -> rows(a) == 2 && rows(c) == 2);
    press(b, "Connect");
    serverDialog("Connect", port);
    Gui.until(() -> rows(a) == 3 && rows(b) == 3 && rows(c) == 3);
    MultiplayerAction actionA = a.getMultiplayerPanel().getAction(), actionB = b.getMultiplayerPanel().getAction(),
        actionC = c.getMultiplayerPanel().getAction();
    // After bob rejoins, IDs follow join order: alice 0, carol 1, bob 2.
    assertEquals(0, actionA.player().getID());
    assertEquals(1, actionC.player().getID());
    assertEquals(2, actionB.player().getID());

    for (MainFrame f : new MainFrame[] { a, b, c })
      press(f, "Ready");
    Gui.until(() -> actionB.player().getLetters().size() == 7 && actionC.player().getLetters().size() == 7);
    // carol leaves the running game: alice's turn goes to bob
    press(c, "Disconnect");
    Player alice = actionA.player();
    Gui.rack(a.game(), alice, "CATEBIL");
    Gui.place(a, alice, "CAT", 7, 6, false);
    Gui.click(a, "Validate");
    Gui.until(() -> actionB.isMyTurn() && !b.getPlayerPanel().isLocked());
  }
}
