/*
 * Shows the game rules in a dialog with six tabs, each a read-only text area filled from the rules
 * language strings and titled from the game language strings. showRules sizes, centres and shows
 * the dialog and then disables the parent frame; closing the window re-enables the parent and
 * disposes the dialog, so the frame is blocked only while the rules are open.
 */
package pdp.scrabble.ihm;

import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import pdp.scrabble.Language;

public class Rules extends JDialog
{

	private static final long serialVersionUID = 1L;

	private JFrame parent = null;

	public Rules(JFrame frame)
	{
		super(frame);

		this.parent = frame;

		// Create the panel
		final JTabbedPane onglet = new JTabbedPane();

		// String.format with no arguments expands format sequences such as %n in the rule text
		// into line separators.
		JPanel onglet1 = this.createPanel(String.format(Language.getRulesLang("PresentationRules")));
		onglet.addTab(Language.getGameLang("Presentation"), onglet1);

		JPanel onglet2 = this.createPanel(String.format(Language.getRulesLang("LettersRules")));
		onglet.addTab(Language.getGameLang("Letters"), onglet2);

		JPanel onglet3 = this.createPanel(String.format(Language.getRulesLang("ExtraPointsRules")));
		onglet.addTab(Language.getGameLang("Extra Point Values"), onglet3);

		JPanel onglet4 = this.createPanel(String.format(Language.getRulesLang("StartRules")));
		onglet.addTab(Language.getGameLang("Start The Game"), onglet4);

		JPanel onglet5 = this.createPanel(String.format(Language.getRulesLang("EndRules")));
		onglet.addTab(Language.getGameLang("End of The Game"), onglet5);

		JPanel onglet6 = this.createPanel(String.format(Language.getRulesLang("WordsRules")));
		onglet.addTab(Language.getGameLang("Accepted Words"), onglet6);

		// Use a grid layout
		super.setLayout(new GridLayout(1, 1));

		// Add the tab
		super.add(onglet);

		// When the dialog is closing, do re-enable the frame
		super.addWindowListener(new WindowAdapter()
		{
			// Re-enabling the parent here undoes the disable done in showRules.
			@Override
			public void windowClosing(WindowEvent e)
			{
				parent.setEnabled(true);
				Rules.this.dispose();
			}
		});

	}

	// Create a panel displaying the text "TEXT"
	private JPanel createPanel(String text)
	{
		JPanel ongletPanel = new JPanel();

		JTextArea textDisplay = new JTextArea(text);

		// Uneditable
		textDisplay.setEditable(false);

		// The text area fills the whole tab
		ongletPanel.setLayout(new GridLayout(1, 1));

		ongletPanel.add(textDisplay);

		return ongletPanel;
	}

	public void showRules()
	{
		super.setSize(700, 600);
		// A null argument centres the dialog on the screen.
		super.setLocationRelativeTo(null);
		// The dialog is not modal, so setVisible returns at once and the frame is disabled right
		// after to block its input.
		super.setVisible(true);

		// desactive the jframe
		this.parent.setEnabled(false);
	}
}
