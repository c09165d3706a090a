package pdp.scrabble.ihm;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import pdp.scrabble.Language;
import pdp.scrabble.ihm.action.MenuBarAction;
import pdp.scrabble.ihm.action.impl.MenuBarActionImpl;

/**
 * Class for "The Menu Bar" displayed at the top of the main frame
 *
 */
public class MenuBar {
	
	/**
	 * Reference to the mainframe
	 */
	private MainFrame mainFrame = null;
	/**
	 * Reference to the JMenuBar
	 */
	private JMenuBar bar = null;
	/**
	 * Reference to the {@link MenuBarActionImpl}
	 */
	private MenuBarAction action = null;
	/**
	 * List with the SubMenu elements
	 */
	private TreeMap<String,JMenu> menus = null;
	/**
	 * List with Menuitem elements
	 */
	private TreeMap<String,JMenuItem> items = null;

	/**
	 * Constructor : init action and tree map
	 * @param mainFrame
	 */
	public MenuBar(MainFrame mainFrame){
		this.mainFrame = mainFrame;
		this.action = new MenuBarActionImpl(mainFrame);
		menus = new TreeMap<String,JMenu>();
		items = new TreeMap<String,JMenuItem>();
	}

	/**
	 * Create the menu bar
	 */
	public void create() {
		bar = new JMenuBar();
		// MainFrame places its content in CENTER and SOUTH, leaving NORTH for this bar.
		mainFrame.add(bar, BorderLayout.NORTH);
		addMenu("Game", null);
			// Items and menus are keyed by the untranslated name, such as "New Game", which
			// getItem expects; only the displayed label is translated.
			addItem("Game", "New Game", null, KeyEvent.VK_N, KeyEvent.VK_N, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					action.newGame();
				}
			});
			addItem("Game", "Game Options", null, KeyEvent.VK_D, KeyEvent.VK_D, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Game type 2 is multiplayer, where the options panel is not opened.
					if(mainFrame.getGameSelection() != 2) { 
						action.optionsPanel();
					}
				}
			});
			addSeparator("Game");
			addItem("Game", "Load Game", null, KeyEvent.VK_L, KeyEvent.VK_L, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					action.load();
				}
			});
			addItem("Game", "Save Game", null, KeyEvent.VK_S, KeyEvent.VK_S, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					action.save();
				}
			});
			addItem("Game", "Replay", null, KeyEvent.VK_V, KeyEvent.VK_V, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					action.replay();
				}
			});
			addSeparator("Game");
			addItem("Game", "Exit", null, KeyEvent.VK_E, KeyEvent.VK_E, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					action.exit();
				}
			});
			addMenu("Help", null);
			addItem("Help", "Rules", null, KeyEvent.VK_R, KeyEvent.VK_R, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					action.rules();
				}
			});
			addItem("Help",  "About",  null, KeyEvent.VK_A, KeyEvent.VK_A, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					action.about();
				}
			});
	}

	/**
	 * Add a new menu element
	 * @param name of the element
	 * @param icon image to set to the item
	 */
	private void addMenu(String name, String icon) {
		JMenu menu = new JMenu(Language.getGameLang(name));
		if(icon != null)
			menu.setIcon(new ImageIcon(icon));
		bar.add(menu);
		menus.put(name, menu);
	}

	/**
	 * Add a new item
	 * @param menu element where to add the item
	 * @param name of the item
	 * @param icon image to set to the item
	 * @param listener event to attach
	 */
	private void addItem(String menu, String name, String icon, ActionListener listener) {
		// A shortcut of -1 means no mnemonic and no accelerator, so the key argument is ignored.
		addItem(menu, name, icon, -1,0, listener);
	}

	/**
	 * Add a new item in the menu
	 * @param menu element to add the submenu
	 * @param name of the item
	 * @param icon image to set to the item
	 * @param shortCut mnemonic of the item, -1 for none
	 * @param key key code of the Ctrl accelerator
	 * @param action event to attach
	 */
	private void addItem(String menu, String name, String icon, int shortCut, int key, ActionListener action) {
		JMenuItem item = new JMenuItem(Language.getGameLang(name));
		item.addActionListener(action);
		// The same key serves as mnemonic and as Ctrl accelerator; VK_N, for example, gives
		// mnemonic N and Ctrl+N.
		if(shortCut != -1) {
			item.setMnemonic(shortCut); 
			item.setAccelerator(KeyStroke.getKeyStroke(key, ActionEvent.CTRL_MASK));
		}
		if(icon != null)
			item.setIcon(new ImageIcon(icon));
		// The menu must already be added through addMenu, or menus.get returns null and this
		// throws NullPointerException.
		menus.get(menu).add(item);
		items.put(name, item);
	}

	/**
	 * Add a sub menu separator
	 * @param menu element to add in the separator
	 */
	private void addSeparator(String menu) {
		menus.get(menu).addSeparator();
	}

	/**
	 * Retrieve the selected menu item
	 * @param name of the item
	 * @return item select (using his name) 
	 */
	public JMenuItem getItem(String name) {
		return items.get(name);
	}

	/**
	 * Retrieve the menu bar action 
	 * @return {@link MenuBarActionImpl}
	 */
	public MenuBarAction getAction() {
		return action;
	}

	/**
	 * Enable or disable the "Game" menu
	 * @param state 
	 */
	public void setEnabled(boolean state) {
		// Only the "Game" menu is toggled; "Help" stays usable.
		menus.get("Game").setEnabled(state);
	}
}
