package pdp.scrabble;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import pdp.scrabble.game.Player;
import pdp.scrabble.ihm.MainFrame;

/**
 * Drives the program's Swing windows from the tests. A daemon thread closes every modal dialog
 * (JOptionPane, JFileChooser) that the program opens, records its text and gives it the next
 * queued answer.
 */
public final class Gui {
  /** The messages of the closed option panes, in order. */
  public static final List<String> MESSAGES = Collections.synchronizedList(new ArrayList<String>());
  /** The selection values that the closed option panes offered. */
  public static final List<Object[]> CHOICES = Collections.synchronizedList(new ArrayList<Object[]>());
  /** Answers for the next dialogs: an input value, a File for a chooser; CANCEL cancels. */
  public static final Deque<Object> ANSWERS = new ConcurrentLinkedDeque<Object>();
  public static final Object CANCEL = new Object();
  private static int nextId = 1000;

  static {
    Thread closer = new Thread("Dialog closer") {
      @Override
      public void run() {
        while (true) {
          try {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(Gui::closeDialogs);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    };
    closer.setDaemon(true);
    closer.start();
  }

  private Gui() {
  }

  private static void closeDialogs() {
    for (Window w : Window.getWindows()) {
      if (!(w instanceof Dialog) || !w.isShowing() || !((Dialog) w).isModal())
        continue;
      JOptionPane pane = find(w, JOptionPane.class);
      JFileChooser chooser = find(w, JFileChooser.class);
      Object answer = ANSWERS.poll();
      if (pane != null) {
        MESSAGES.add(String.valueOf(pane.getMessage()));
        if (pane.getSelectionValues() != null)
          CHOICES.add(pane.getSelectionValues());
        if (pane.getWantsInput() && answer != null && answer != CANCEL)
          pane.setInputValue(answer);
        pane.setValue(pane.getWantsInput() && (answer == null || answer == CANCEL) ? JOptionPane.CANCEL_OPTION
            : pane.getWantsInput() ? JOptionPane.OK_OPTION : JOptionPane.CLOSED_OPTION);
      } else if (chooser != null) {
        if (answer instanceof File) {
          chooser.setSelectedFile((File) answer);
          chooser.approveSelection();
        } else {
          chooser.cancelSelection();
        }
      }
    }
  }

  /** The first component of the given type under c, depth first. */
  public static <T> T find(Component c, Class<T> type) {
    if (type.isInstance(c))
      return type.cast(c);
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents()) {
        T found = find(child, type);
        if (found != null)
          return found;
      }
    return null;
  }

  /** The button or menu item under c whose text is the given one. */
  public static AbstractButton button(Component c, String text) {
    if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
      return (AbstractButton) c;
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents()) {
        AbstractButton found = button(child, text);
        if (found != null)
          return found;
      }
    return null;
  }

  /** The showing window with the given title, waited for. */
  public static Window window(String title) {
    final Window[] found = new Window[1];
    until(() -> {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle()))
          found[0] = w;
      return found[0] != null;
    });
    return found[0];
  }

  public static void edt(Runnable r) {
    try {
      SwingUtilities.invokeAndWait(r);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static void until(BooleanSupplier condition) {
    if (!within(120000, condition))
      throw new AssertionError("timed out");
  }

  /** Waits for the condition; false if it still fails after ms. */
  public static boolean within(long ms, BooleanSupplier condition) {
    long end = System.currentTimeMillis() + ms;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end)
        return false;
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
    return true;
  }

  public static boolean said(String text) {
    synchronized (MESSAGES) {
      for (String m : MESSAGES)
        if (m.contains(text))
          return true;
    }
    return false;
  }

  public static void mouse(Component c, int id, int button, int x, int y) {
    edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, button)));
  }

  /** A press on the rack slot, as a left click selects and a right click marks it. */
  public static void slot(MainFrame f, int slot, int button) {
    mouse(f.getPlayerPanel(), MouseEvent.MOUSE_PRESSED, button, 62 + 64 * slot, 40);
  }

  /** A press and release on the board square. */
  public static void square(MainFrame f, int v, int h, int button) {
    mouse(f.getPanel("board"), MouseEvent.MOUSE_PRESSED, button, h * 40 + 20, v * 40 + 20);
    mouse(f.getPanel("board"), MouseEvent.MOUSE_RELEASED, button, h * 40 + 20, v * 40 + 20);
  }

  /** Puts the word's letters from the rack on the board, as a player clicks them. */
  public static void place(MainFrame f, Player p, String word, int v, int h, boolean vertical) {
    for (int i = 0; i < word.length(); i++) {
      int index = 0;
      while (p.getLetter(index) == null || p.getLetter(index).getName() != word.charAt(i))
        index++;
      slot(f, index, MouseEvent.BUTTON1);
      square(f, vertical ? v + i : v, vertical ? h : h + i, MouseEvent.BUTTON1);
    }
  }

  /** Gives the player these letters, the previous ones going back to the bag. */
  public static void rack(Game game, Player p, String letters) {
    p.clearRack(p.getLetters().iterator());
    for (char c : letters.toCharArray())
      p.addLetter(Factory.FACTORY.createLetter(c, game.bag().getLetterValue(String.valueOf(c)), nextId++));
  }

  public static void click(MainFrame f, String button) {
    edt(() -> f.getPlayerPanel().getButton(button).doClick());
  }

  /** Starts a solo game as a player does: New Game, Select, a name, Done. */
  public static MainFrame solo(String language, String name, boolean autosave) {
    MainFrame f = new MainFrame(language);
    edt(() -> f.getMenubar().getItem("New Game").doClick());
    Window selection = window(Language.getGameLang("New Game"));
    edt(() -> button(selection, Language.getGameLang("Select")).doClick());
    Window dialog = window(Language.getGameLang("Player name"));
    edt(() -> {
      find(dialog, javax.swing.JTextField.class).setText(name);
      if (autosave)
        button(dialog, Language.getGameLang("Autosave")).doClick();
      button(dialog, Language.getGameLang("Done")).doClick();
    });
    return f;
  }

  /** Presses Game Over and waits for the game's result. */
  public static void gameOver(MainFrame f) {
    int seen = MESSAGES.size();
    click(f, "Game Over");
    until(() -> MESSAGES.size() > seen && String.join("", MESSAGES.subList(seen, MESSAGES.size())).contains(
        Language.getGameLang("Game result:")));
  }

  /** Ends the frame's game threads, even one that is only starting, and closes the frame. */
  public static void end(MainFrame f) {
    boolean ended = within(10000, () -> {
      f.game().terminate();
      synchronized (Game.MONITOR) {
        Game.MONITOR.notifyAll();
      }
      for (Thread t : Thread.getAllStackTraces().keySet())
        if (t.getClass().getName().startsWith("pdp.scrabble.game.impl.GameImpl") && t.isAlive())
          return false;
      return true;
    });
    if (!ended)
      for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
        if (t.getKey().getClass().getName().startsWith("pdp.scrabble.game.impl.GameImpl"))
          System.err.println("Game thread left running: " + java.util.Arrays.toString(t.getValue()));
    edt(f::dispose);
  }
}
