/*
 * Runs the multiplayer side of the interface. A creator starts a server and joins it as its first
 * client, or a player joins another server through connectTo. Disconnect puts the lobby back and
 * resets the game. Once the game launches, the player gets a rack from the server's letters, and
 * the creator moves first. On the first launch only, the player panel's Game Over, Validate and
 * Reset buttons are wired to the server. The server, client and player fields are shared by all
 * these paths, and setPlayer must run before create or connectTo because both read the player's
 * name. isMyTurn is cleared by changeTurnMulti and set by setMyTurn.
 */
package pdp.scrabble.ihm.action.impl;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import pdp.scrabble.Factory;
import pdp.scrabble.Game;
import pdp.scrabble.Language;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.Player;
import pdp.scrabble.game.Rack;
import pdp.scrabble.game.exception.BoardWrongWordPlace;
import pdp.scrabble.ihm.MainFrame;
import pdp.scrabble.ihm.MultiplayerConnectDialog;
import pdp.scrabble.ihm.MultiplayerPanel;
import pdp.scrabble.ihm.PlayerPanel;
import pdp.scrabble.ihm.action.MultiplayerAction;
import pdp.scrabble.multiplayer.Client;
import pdp.scrabble.multiplayer.Server;
import pdp.scrabble.multiplayer.impl.ClientImpl;
import pdp.scrabble.utility.Display;

public class MultiplayerActionImpl implements MultiplayerAction {

	private MainFrame mainFrame = null;
	private MultiplayerPanel panel = null;
	private Server server = null;
	/**
	 * Created by createServer or connectTo. Read by disconnect, sendMessage and launchGameMulti,
	 * which makes it observe the board.
	 */
	private Client client = null; 
	private Player player = null;
	private Game game = null;
	
	/**
	 * Only createServer sets this to true, and disconnect sets it back to false. It decides who
	 * moves first in launchGameMulti and is passed to client.disconnect.
	 */
	private boolean serverCreator = false;
	/**
	 * Set by the first launchGameMulti, which adds the player panel's listeners; later launches
	 * reuse them.
	 */
	private boolean listening = false;
	/**
	 * Starts true. launchGameMulti sets it true for the creator and false for everyone else.
	 */
	private boolean isMyTurn = true;
	
	public MultiplayerActionImpl(MainFrame mainFrame, Game game, MultiplayerPanel multiplayerPanel) {
		this.mainFrame = mainFrame;
		this.game = game;
		panel = multiplayerPanel;
	}
	
	/**
	 * Disables the main frame while the dialog is open. Done and Cancel both call terminate to
	 * enable it again, and the dialog's own close box does nothing.
	 */
	public void create() {
		mainFrame.setEnabled(false);
		final JDialog dialog = new JDialog();
		dialog.setTitle(Language.getGameLang("Server creation"));
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.setResizable(false);
		dialog.setLayout(new GridLayout(0, 2));
		dialog.setMinimumSize(new Dimension(250, 90));
		
		// The fields default to the local host and 1099, the usual RMI registry port.
		final JTextField sname = new JTextField("localhost");
		final JTextField sport = new JTextField("1099");
		dialog.add(sname);
		dialog.add(sport);
		
		final JButton button = new JButton(Language.getGameLang("Done"));
		dialog.add(button);
		
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final String port = sport.getText();
				final String host = sname.getText();
				
				// On an empty host or port the method returns before dispose, so the dialog stays
				// open and the user can fix the field.
				if (host.equalsIgnoreCase(""))
				{
					Display.error("Server", "Please enter an @IP or 'localhost' !");
					return;
				}
				else if (port.equalsIgnoreCase(""))
				{
					Display.error("Server", "Please enter a port !");
					return;
				}
				else 
				{
					try
					{
						createServer(host, port);
					}
					catch (NotBoundException ex)
					{
						Display.error("Connection", "Error during connection !");
					} 
					catch (MalformedURLException ex) {
						Display.error("Connection", "Bad URL !");
					} catch (UnknownHostException ex) {
						Display.error("Connection", "IP error !");
					} catch (RemoteException ex)
					{
						Display.error("Connection", "Cannot connect !");
					}
				}
				// Runs after success and after any caught connection error, so the dialog closes
				// either way once an error has been shown.
				dialog.dispose();
				terminate();
			}
		});

		final JButton cancelButton = new JButton(Language.getGameLang("Cancel"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
				terminate();
			}
		});
		dialog.add(cancelButton);
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}
	
	/**
	 * Starts a server on the given port, then connects a fresh client to host and port, just as a
	 * joining player would. A null result means the client could not reach the server.
	 */
	private void createServer(String host, String port) throws RemoteException, NotBoundException, MalformedURLException, UnknownHostException {
		server = Factory.FACTORY.createServer(Integer.parseInt(port), game.getLanguage());
		client = Factory.FACTORY.createClient(mainFrame, player.getName());
		final Server result = client.connect(mainFrame, host, port, player.getName(), game.getLanguage()); 

		if (result == null)
		{
			Display.error("Server Unreachable", "Connection error");
			// The server started above is closed again and this side stays out of the lobby.
			server.endServer();
			server = null;
			return;
		}
		
		// Shows this machine's address so other players know where to connect. An
		// UnknownHostException here reaches the dialog's catch.
		final InetAddress Ip=InetAddress.getLocalHost();
		Display.information("IP Server", "IP adress server is :", Ip.getHostAddress());
		
		// Locks the lobby buttons and the menu items that would start or change another game
		// during a session. disconnect enables the same items again.
		panel.getButton("Create").setEnabled(false);
		panel.getButton("Connect").setEnabled(false);
		panel.getButton("Disconnect").setEnabled(true);
		panel.getButton("Ready").setEnabled(true);
		mainFrame.getMenubar().getItem("New Game").setEnabled(false);
		mainFrame.getMenubar().getItem("Load Game").setEnabled(false);
		mainFrame.getMenubar().getItem("Replay").setEnabled(false);
		mainFrame.getMenubar().getItem("Load Game").setEnabled(false);
		mainFrame.getMenubar().getItem("Game Options").setEnabled(false);
		mainFrame.getMenubar().getItem("Save Game").setEnabled(false);
		// Set last, so it stays false if any earlier step throws. The creator is the server's
		// first client, id 0.
		serverCreator = true;
		player.setId(0);
	}
	
	@Override
	public void connect() {
		// The dialog gets this action so that its own buttons can call connectTo.
		final MultiplayerConnectDialog dialog = new MultiplayerConnectDialog(mainFrame, this);
		dialog.create();
	}

	/**
	 * Each check returns false with its own message, in this order: no server found, server not
	 * open, then name already taken. Only when all three pass does the client keep an id and the
	 * interface lock as in createServer.
	 */
	@Override
	public boolean connectTo(String sname, String sport) throws RemoteException, NotBoundException, MalformedURLException {
		
		client = Factory.FACTORY.createClient(mainFrame, player.getName());
		server = client.connect(mainFrame, sname, sport, player.getName(), game.getLanguage());
		
		if( server == null )
		{
			Display.error("Connection error", "Server not found");
			return false;
		}
		
		if( !client.isOpen() )
		{
			Display.error("Server", "Server already running or full !");
			return false;
		}
		
		if ( client.existName( player.getName() ))
		{
			Display.error("Username", "Player name already used !");
			return false;
		}
		
		// The id is the server's player count minus one, so the joiner is taken as the last player
		// registered. For example, with the creator at 0, a count of 2 gives this player id 1.
		player.setId(server.getSizePlayers()-1);
		client.setIdClient(server.getSizePlayers()-1);

		panel.getButton("Create").setEnabled(false);
		panel.getButton("Connect").setEnabled(false);
		panel.getButton("Disconnect").setEnabled(true);
		panel.getButton("Ready").setEnabled(true);
		mainFrame.getMenubar().getItem("New Game").setEnabled(false);
		mainFrame.getMenubar().getItem("Load Game").setEnabled(false);
		mainFrame.getMenubar().getItem("Replay").setEnabled(false);
		mainFrame.getMenubar().getItem("Load Game").setEnabled(false);
		mainFrame.getMenubar().getItem("Game Options").setEnabled(false);
		mainFrame.getMenubar().getItem("Save Game").setEnabled(false);
		return true;
	}
	
	@Override
	public void disconnect() throws RemoteException, MalformedURLException {
		panel.getButton("Create").setEnabled(true);
		panel.getButton("Connect").setEnabled(true);
		panel.getButton("Disconnect").setEnabled(false);
		panel.getButton("Ready").setEnabled(false);
		try
		{
			client.disconnect(serverCreator);
		}
		catch (RemoteException e)
		{
			Display.error("Server", "Error while disconnecting !");
		}
		server = null;
		serverCreator = false;
		panel.clearTable();
		game.reset();
		// The player stays in the game, so that Create or Connect can start the next one.
		game.addPlayer(player);
		// The rack's letters go to clearRack, and the list is then emptied, so the next launch
		// deals into an empty rack.
		final List<Letter> list = player.getLetters();
 		player.clearRack(list.iterator()); 
 		list.clear();
 		
		panel.repaint();
		
		mainFrame.getMenubar().getItem("New Game").setEnabled(true);
		mainFrame.getMenubar().getItem("Load Game").setEnabled(true);
		mainFrame.getMenubar().getItem("Replay").setEnabled(true);
		mainFrame.getMenubar().getItem("Load Game").setEnabled(true);
		mainFrame.getMenubar().getItem("Game Options").setEnabled(true);
		mainFrame.getMenubar().getItem("Save Game").setEnabled(true);
		
		if (client != null)
		Display.error("Client", "Exited from server !");
	}
	
	
	/**
	 * Tells the server this player is ready. The button is disabled, so the signal goes out once
	 * per lobby.
	 */
	public void readyGameMulti() throws RemoteException
	{
		panel.getButton("Ready").setText(Language.getGameLang("Wait"));
		panel.getButton("Ready").setEnabled(false);
		
		server.setPlayertable(player.getID(), null, Language.getGameLang("Ready"), -1);
		server.sendReadyMulti(player.getID());
	}
	
	@Override
	public void launchGameMulti() throws RemoteException, InterruptedException
	{
		PlayerPanel ppanel = mainFrame.getPlayerPanel();
		panel.getButton("Ready").setText(Language.getGameLang("Launched"));
		
		ppanel.getButton("Help").setEnabled(true);
		ppanel.getButton("Game Over").setEnabled(true);
    	ppanel.getButton("Reset").setEnabled(serverCreator);
    	ppanel.getScorePanel().setVisible(false);
    	
		game.board().setDictionary(game.dictionary());
		
		// The cast requires the client to be a ClientImpl to observe board changes. The client of
		// an earlier game stops observing.
		game.board().deleteObservers();
		if( client != null )
			game.board().addObserver((ClientImpl)client);

		// Fills the rack with Rack.MAX_RACK_LETTERS letters drawn from the server's shared bag.
		for(int i = 0; i < Rack.MAX_RACK_LETTERS; i++) {
		    player.addLetter(server.pickLetter());
		}
		
		// The creator starts unlocked with the status Playing. Every other player starts locked
		// with Thinking until their turn comes.
		if(serverCreator)
		{
			server.setPlayertable(player.getID(), null, Language.getGameLang("Playing"), -1);
			isMyTurn = true;
			ppanel.unlock();
		}
		else
		{
			server.setPlayertable(player.getID(), null, Language.getGameLang("Thinking"), -1);
			isMyTurn = false;
			ppanel.lock();
		}
		mainFrame.setPlayerPanelPlayer(player);
		// Attaching the listeners again would stack a second copy on each button, so every click
		// would run twice.
		if (listening) {
			panel.repaint();
			return;
		}
		listening = true;
    	
    	ppanel.getButton("Game Over").addActionListener(
			new ActionListener() {
		 		public void actionPerformed(ActionEvent e) {
		 			// Each listener acts only when getGameSelection returns 2, the same test the
		 			// Validate and Reset listeners use. Otherwise it leaves the click to the other
		 			// game modes.
		 			if (mainFrame.getGameSelection() == 2)
		 			{
		 				// in a multiplayer game, leaving ends the session
		 				try {
							mainFrame.getMultiplayerPanel().getAction().disconnect();
						} catch (RemoteException e1) {
							Display.error("Server", "Error while disconnecting !");
						} catch (MalformedURLException e1) {
							Display.error("Server", "Error while disconnecting !");
						}
		 			}
				}
			}
		);

    	// A word that fails validation shows an error and returns before any refill or turn
    	// change, so the player can still try again.
    	ppanel.getButton("Validate").addActionListener(
    			new ActionListener() {
    				public void actionPerformed(ActionEvent e) {
    					if (mainFrame.getGameSelection() == 2)
    					{
    		    			try {
    		    				// try to validate the word
    		    				try {
    								player.validate();
    								player.endTurn(true);
    							} catch (BoardWrongWordPlace ex) {
    								Display.error("Multiplayer", "This word doesn't exists !");
    								return;
    							}
    							
    		    				// Draws only the missing letters. For example, a maximum of 7 with
    		    				// 3 left gives len 4. A null from pickLetter is skipped, so the
    		    				// rack can end up short.
    		    				int len = Rack.MAX_RACK_LETTERS - player.getLetters().size();
    		    				
    		    				for(int i = 0; i < len; i++) {
    		    					final Letter letter = server.pickLetter();
    		    					if( letter != null ) {
    		    						player.addLetter(letter);
    		    					}
    		    				}
    		    				
    		    				// Playing stays locked until the turn comes back, while Game Over
    		    				// stays available for leaving.
    		    				ppanel.getButton("Validate").setEnabled(false);
    		    				ppanel.getButton("Cancel").setEnabled(false);
    		    				ppanel.getButton("Reset").setEnabled(false);
    		    				ppanel.getButton("Game Over").setEnabled(true);

    		    				// Passes the turn on before the score is sent, so a failure on
    		    				// either call shows the same turn-change error.
    		    				panel.endTurn();
    		    				
    		    				// update the player table with the new score
    		    				server.setPlayertable(player.getID(), player.getName(), null, player.getScore());
    		    				
    		    			} catch (RemoteException ex) {
    		    				Display.error("Multiplayer", "Error while changing player turn !");
    		    			}
    					}
    				}
    			}
        	);
    	
    	// listener for reset letters
		ppanel.getButton("Reset").addActionListener(
				new ActionListener() {
			 		public void actionPerformed(ActionEvent e) {
			 			if (mainFrame.getGameSelection() == 2)
			 			{
				 			// The selection holds rack indexes. An index with no letter is
				 			// skipped. A failed exchange leaves that letter in place, and the loop
				 			// goes on with the rest.
				 			final List<Integer> selectedLetters = ppanel.action().getLettersToReset();
				 			
				 			Iterator<Integer> itr = selectedLetters.iterator();
				 			while (itr.hasNext()) {
				 				final int letterToReset = itr.next().intValue();
				 				final Letter letter = player.getLetter(letterToReset);
				 				
				 				if(letter != null) {
				 					try {
				 						// Reset letter
				 						final Letter let = server.exchangeLetter(letter);
				 						player.changeLetter(letterToReset, let);
				 					} catch (RemoteException ex) {
				 						Display.error("Reset", "Error while reseting letter.");
				 					}
				 				}
				 			}
			 			
				 			// clear the selection once all letters are exchanged
				 			ppanel.action().clearLettersToReset();

				 			// an exchange uses the turn, as in the other game modes
				 			try {
				 				panel.endTurn();
				 			} catch (RemoteException ex) {
				 				Display.error("Multiplayer", "Error while changing player turn !");
				 			}
			 			}
			 		}
				}
		    );
		
    	panel.repaint();
	}
	
	@Override
	public void sendMessage(String message) {
		try {
			client.sendMessage(player.getName(), message);
		} catch (RemoteException e) {
			Display.error("Send", "Error while sending message.");
		}
	}

	/**
	 * Locks the player panel when the turn passes to someone else. setMyTurn only sets the flag
	 * back and does not unlock the panel.
	 */
	public void changeTurnMulti() {
		mainFrame.getPlayerPanel().lock();
		isMyTurn = false;
	}
	
	@Override
	public void setPlayer(Player player) {
		this.player = player;
	}

	@Override
	public Player player() {
		return player;
	}

	@Override
	public Server server() {
		return server;
	}

	/**
	 * Undoes the setEnabled(false) done in create.
	 */
	private void terminate() {
		mainFrame.setEnabled(true);
		mainFrame.requestFocus();
	}

	/**
	 * A RemoteException is shown as an error rather than thrown to the caller.
	 */
	public void sendStatServer(int turn, String name, int points, String words) 
	{
		try {
			server.sendStats(turn, name, points, words);
		} catch (RemoteException e) {
			Display.error("Stats", "Error while sending Stats.");
		}
	}
	
	public boolean isMyTurn()
	{
		return isMyTurn;
	}
	
	public void setMyTurn()
	{
		isMyTurn = true;
	}
}
