package pdp.scrabble;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A glass pane that turns a ring of dots over the frame while it is busy.
 */
public class InfiniteProgressPanel extends JComponent {
  private static final long serialVersionUID = 1L;
  private static final int DOTS = 12;

  /**
   * The dot drawn brightest, moved on at each tick.
   */
  private int step = 0;
  private Timer timer = new Timer(80, new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      step = (step + 1) % DOTS;
      repaint();
    }
  });

  /**
   * Shows the panel and starts the animation.
   */
  public void start() {
    setVisible(true);
    timer.start();
  }

  /**
   * Stops the animation and hides the panel.
   */
  public void interrupt() {
    timer.stop();
    setVisible(false);
  }

  @Override
  public void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setColor(new Color(255, 255, 255, 96));
    g2.fillRect(0, 0, getWidth(), getHeight());
    int cx = getWidth() / 2, cy = getHeight() / 2;
    for (int i = 0; i < DOTS; i++) {
      double angle = 2 * Math.PI * i / DOTS;
      int alpha = 40 + 215 * ((i - step + DOTS) % DOTS) / DOTS;
      g2.setColor(new Color(0, 0, 0, alpha));
      g2.fillOval(cx + (int) (30 * Math.cos(angle)) - 5, cy + (int) (30 * Math.sin(angle)) - 5, 10, 10);
    }
  }
}
