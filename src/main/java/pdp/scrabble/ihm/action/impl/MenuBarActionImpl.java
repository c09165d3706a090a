/*
 * Implements the menu bar commands on top of a MainFrame, which holds the game and fills the XML
 * content. newGame stamps dateString, which later names both the replay file that saveTurn grows
 * turn by turn and the save file. Both saves let the frame fill a JDOM root, then write it
 * pretty-printed, reporting failures through Display.error. load and replay pick a file from the
 * saves or replays folder and pass it on.
 */
package pdp.scrabble.ihm.action.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import pdp.scrabble.Language;
import pdp.scrabble.Main;
import pdp.scrabble.ihm.MainFrame;
import pdp.scrabble.ihm.NewGameSelection;
import pdp.scrabble.ihm.Rules;
import pdp.scrabble.ihm.action.MenuBarAction;
import pdp.scrabble.utility.DateString;
import pdp.scrabble.utility.Display;

public class MenuBarActionImpl implements MenuBarAction {

    /**
     * Frame all commands read from and act on; set once by the constructor.
     */
    private MainFrame mainFrame = null;
    /**
     * Set only by newGame; both saveTurn and save name their files from it.
     */
    private String dateString = null;

    public static final String RULES_PATH = Main.RESSOURCES_PATH + "rules" + Main.SEPARATOR;

    public MenuBarActionImpl(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    /**
     * Show the new game selection dialog
     *
     * Disables the main frame
     */
    @Override
    public void newGame() {
        NewGameSelection newGameSelection = new NewGameSelection(mainFrame);
        newGameSelection.create();
        // A fresh stamp per new game, so its turns go to a new replay file instead of being added
        // to the previous game's one.
        dateString = DateString.get();
        mainFrame.game().setAutoSave(false);
        // The frame is disabled while the selection dialog is up, keeping menu and board input out
        // of the way.
        mainFrame.setEnabled(false);
    }

    /**
     * Toggle the options panel
     */
    @Override
    public void optionsPanel() {
        JPanel panel = mainFrame.getOptionsPanel();
        if (panel.isVisible()) {
            mainFrame.getOptionsPanel().setVisible(false);
        } else {
            panel.setVisible(true);
        }
    }

    /**
     * The current turn of the game is saved and could be replayed later
     */
    @Override
    public void saveTurn() {
        String filenameDir = Main.RESSOURCES_PATH + "replays" + Main.SEPARATOR;
        // Name is the stamp plus _replay.xml, so every turn of one game lands in the same file.
        String filename = filenameDir + Main.SEPARATOR + dateString + "_replay"
                + ".xml";
        Document game = null;
        Element root = null;

        File gameSave = new File(filename);
        // An existing replay file is parsed and the turn is added under its root, so turns pile up
        // across calls; otherwise a new Scrabble root is started. A file that can't be parsed is
        // left as it is and the turn is not written.
        if (gameSave.exists()) {
            SAXBuilder sxb = new SAXBuilder();
            try {
                // No DOCTYPE, so no external entities are resolved
                sxb.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                game = sxb.build(gameSave);
                root = game.getRootElement();
            } catch (Exception e) {
                Display.error("Save", "An error occured during saving to XML !");
                return;
            }
        } else {
            root = new Element("Scrabble");
            game = new Document(root);
        }

        // The frame writes the current turn into root, whether root was just created or read back
        // from disk.
        mainFrame.saveTurn(root);

        // The whole document, earlier turns included, is rewritten; an IOException only shows an
        // error dialog.
        try (FileOutputStream out = new FileOutputStream(filename)) {
            XMLOutputter sortie = new XMLOutputter(Format.getPrettyFormat());
            sortie.output(game, out);
        } catch (IOException e) {
            Display.error("Save", "An error occured during saving to XML !");
        }
    }

    /**
     * Save the current game in an XML file
     */
    @Override
    public void save() {
        String filenameDir = Main.RESSOURCES_PATH + "saves" + Main.SEPARATOR;
        String filename = filenameDir + Main.SEPARATOR + dateString + ".xml";
        // A game loaded from a file is saved back over that file rather than under a stamped name.
        if (mainFrame.game().isLoading()) {
            File saveFile = mainFrame.getSaveFile();
            filename = saveFile.getPath();
        }
        // A fresh root each call: unlike saveTurn, nothing from an existing file is kept, so the
        // file holds only the current state.
        Element root = new Element("Scrabble");
        Document game = new Document(root);

        mainFrame.save(root);

        try (FileOutputStream out = new FileOutputStream(filename)) {
            XMLOutputter sortie = new XMLOutputter(Format.getPrettyFormat());
            sortie.output(game, out);
        } catch (IOException e) {
            Display.error("Save", "An error occured during saving to XML !");
        }
    }

    /**
     * Load an XML game file
     */
    @Override
    public void load() {
        JFileChooser jf = new JFileChooser(Main.RESSOURCES_PATH + "saves"
                + Main.SEPARATOR);
        jf.setDialogTitle(Language.getGameLang("Load Game"));
        int choice = jf.showOpenDialog(jf);
        if (choice == JFileChooser.APPROVE_OPTION) {
            File file = jf.getSelectedFile();
            // The save file is recorded before loading so that a later save writes back to it.
            mainFrame.getOptionsPanel().getReplayPanel().setVisible(false);
            mainFrame.setSaveFile(file);
            mainFrame.load(file);
        }
    }

    /**
     * Load an XML file for replay
     */
    @Override
    public void replay() {
        JFileChooser jf = new JFileChooser(Main.RESSOURCES_PATH + "replays"
                + Main.SEPARATOR);
        jf.setDialogTitle(Language.getGameLang("Replay"));
        int choice = jf.showOpenDialog(jf);
        if (choice == JFileChooser.APPROVE_OPTION) {
            File file = jf.getSelectedFile();
            // Input on the player panel is locked and the options panel shown before its action
            // replays the chosen file.
            mainFrame.getPlayerPanel().lock();
            mainFrame.getOptionsPanel().setVisible(true);
            mainFrame.getOptionsPanel().getAction().replay(file);
        }
    }

    /**
     * About
     */
    @Override
    public void about() {
        // A null parent centres the dialog on screen.
        JOptionPane.showMessageDialog(null, "Version: " + Main.PROGRAM_VERSION + "\n" +
                Language.getGameLang("Authors") + ":" + "\n" +
                "Martin Alice-Claire" + "\n" +
                "Durand Paul" + "\n" +
                "Bernard Louis" + "\n" +
                "Petit Marc" + "\n",
            Main.PROGRAM_NAME,
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Exit the game
     */
    @Override
    public void exit() {
        mainFrame.exit();
    }

    /**
     * Show the game rules
     */
    @Override
    public void rules() {
        Rules rules = new Rules(mainFrame);
        rules.showRules();
    }


}
