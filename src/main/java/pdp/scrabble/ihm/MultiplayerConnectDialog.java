package pdp.scrabble.ihm;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import pdp.scrabble.Language;
import pdp.scrabble.ihm.action.MultiplayerAction;
import pdp.scrabble.utility.Display;

/**
 * The Connect button's dialog: the server's host and port, then Done or Cancel. The main frame is
 * disabled while it is open.
 */
public class MultiplayerConnectDialog extends JDialog {
  private static final long serialVersionUID = 1L;

  private MainFrame mainFrame = null;
  private MultiplayerAction action = null;

  public MultiplayerConnectDialog(MainFrame mainFrame, MultiplayerAction action) {
    this.mainFrame = mainFrame;
    this.action = action;
  }

  public void create() {
    mainFrame.setEnabled(false);
    setTitle(Language.getGameLang("Connect"));
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    setResizable(false);
    setLayout(new GridLayout(0, 2));
    setMinimumSize(new Dimension(250, 90));

    final JTextField sname = new JTextField("localhost");
    final JTextField sport = new JTextField("1099");
    add(sname);
    add(sport);

    final JButton button = new JButton(Language.getGameLang("Done"));
    add(button);
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        final String host = sname.getText();
        final String port = sport.getText();

        if (host.equalsIgnoreCase("")) {
          Display.error("Server", "Please enter an @IP or 'localhost' !");
          return;
        } else if (port.equalsIgnoreCase("")) {
          Display.error("Server", "Please enter a port !");
          return;
        }
        try {
          action.connectTo(host, port);
        } catch (NotBoundException ex) {
          Display.error("Connection", "Error during connection !");
        } catch (MalformedURLException ex) {
          Display.error("Connection", "Bad URL !");
        } catch (RemoteException ex) {
          Display.error("Connection", "Cannot connect !");
        }
        terminate();
      }
    });

    final JButton cancelButton = new JButton(Language.getGameLang("Cancel"));
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        terminate();
      }
    });
    add(cancelButton);
    pack();
    setLocationRelativeTo(null);
    setVisible(true);
  }

  private void terminate() {
    dispose();
    mainFrame.setEnabled(true);
    mainFrame.requestFocus();
  }
}
