package pdp.scrabble;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * The picture the main frame shows while it builds itself. The panel takes the picture's size.
 */
public class Background extends JPanel {
  private static final long serialVersionUID = 1L;

  private ImageIcon image = new ImageIcon(Main.RESSOURCES_PATH + "background.png");

  public Background() {
    setPreferredSize(new Dimension(image.getIconWidth(), image.getIconHeight()));
  }

  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.drawImage(image.getImage(), 0, 0, this);
  }
}
