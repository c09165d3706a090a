/*
 * Shows a small startup dialog with a welcome text and two buttons while the main frame stays
 * disabled. terminate() is the common exit: New Game, Close and the window's close button all call
 * it to re-enable the frame and dispose the dialog. New Game then clicks the menu bar's New Game
 * item, so the usual new-game flow runs.
 */
package pdp.scrabble.ihm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import pdp.scrabble.Language;
import pdp.scrabble.Main;

public class WelcomeDialog extends JDialog
{
	private static final long serialVersionUID = 1L;
	
	private MainFrame mainFrame = null;
	
	public WelcomeDialog(MainFrame mainFrame)
	{
		super(mainFrame);
		
		this.mainFrame = mainFrame;
		// The main frame stays disabled while this dialog is open. Both buttons and the window's
		// close button re-enable it through terminate().
		mainFrame.setEnabled(false);
		this.setTitle(Main.PROGRAM_NAME + " " + Main.PROGRAM_VERSION);
		// The window listener below still runs on closing, so terminate() re-enables the frame
		// before the dialog is disposed.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				terminate();
			}
		});
		this.setResizable(false);
		this.setPreferredSize(new Dimension(320, 112));
		this.setLayout(new BorderLayout());
		
		this.initialize();
	}
	
	private void initialize()
	{
		JPanel panel = new JPanel(new BorderLayout());
		this.add(panel, BorderLayout.CENTER);
		
		JTextPane text = new JTextPane();
		text.setEditable(false);
		// String.format expands sequences such as %n in the welcome text into line separators.
		text.setText(String.format(Language.getGameLang("Welcome")));
		panel.add(text);
		
		panel = new JPanel(new GridLayout(0, 2));
		this.add(panel, BorderLayout.SOUTH);
		
		JButton button = new JButton(Language.getGameLang("New Game"));
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				terminate();
				// terminate() runs first so the frame is enabled again before the new-game item
				// fires; the item is looked up by its untranslated name.
				mainFrame.getMenubar().getItem("New Game").doClick();
			}
		});
		
		panel.add(button);
		
		button = new JButton(Language.getGameLang("Close"));
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				terminate();
			}
		});
		
		panel.add(button);
	}
	
	public void start()
	{
		validate();
		// pack sizes the dialog to its preferred 320 by 112 pixels, and it is then centred on the
		// screen.
		pack();
		repaint();
		setLocationRelativeTo(null);
		setVisible(true);
	}
	
	public void terminate()
	{
		mainFrame.setEnabled(true);
		dispose();
	}
}
