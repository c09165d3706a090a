/*
 * An RMI-exported client for a multiplayer game that connects to a remote server and then receives
 * its callbacks. connect looks up the server, checks its language, whether it is open and whether
 * the nick is taken, registers this object, and starts a thread that pings the server every
 * TIMEOUT milliseconds. The server then calls back to push letters, chat, turns, statistics and
 * player-table rows, which are passed on to the MainFrame and MultiplayerPanel. As an Observer,
 * update sends each placed BoardCase to the server, which relays it to the other clients'
 * getLetter.
 */
package pdp.scrabble.multiplayer.impl;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Observable;
import java.util.Observer;

import pdp.scrabble.Language;
import pdp.scrabble.game.BoardCase;
import pdp.scrabble.game.BoardCaseState;
import pdp.scrabble.game.Letter;
import pdp.scrabble.ihm.GameStatistics;
import pdp.scrabble.ihm.MainFrame;
import pdp.scrabble.ihm.MultiplayerPanel;
import pdp.scrabble.multiplayer.Client;
import pdp.scrabble.multiplayer.Server;
import pdp.scrabble.utility.Display;

public class ClientImpl extends UnicastRemoteObject implements Client, Observer {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until connect finds a server, and set back to null on a language mismatch or a failed
	 * ping.
	 */
	private Server server = null;
	private MainFrame mainFrame = null;
	/**
	 * Stays null when built with a null MainFrame; most panel callbacks skip their work in that
	 * case.
	 */
	private MultiplayerPanel multiplayerPanel = null;
	private String name = null;
	/**
	 * Both flags hold the server's answers from the last connect; isOpen() and existName() return
	 * these cached values.
	 */
	private boolean isOpen;
	private boolean existName = false;
	/**
	 * Assigned by the server through setIdClient and sent back in disconnect so the server can
	 * find this client.
	 */
	private int idPlayer = 0;
	private Thread check = null;
	/**
	 * Volatile because disconnect writes it on the caller's thread while the check thread reads it
	 * on each loop.
	 */
	private volatile boolean threadCheck = false;

	public ClientImpl(MainFrame mainFrame, String name) throws RemoteException {
		super();
		this.name = name;
		this.mainFrame = mainFrame;
		if (this.mainFrame != null) {
			multiplayerPanel = mainFrame.getMultiplayerPanel();
		}
	}

	@Override
	public Server connect(MainFrame mainFrame, String host, String port, String nick, String language) throws RemoteException, NotBoundException, MalformedURLException {
		final String url = "rmi://" + host + ":" + port + "/Scrabble";
		server = (Server) Naming.lookup(url);
		isOpen = server.isOpen();
		existName = server.existName(nick);
		// On a language mismatch the client does not register and returns null, so the caller can
		// tell the connection was refused.
		if (!server.getLanguage().equals(language)) {
			showDialog("Server", "Server language is in", server.getLanguage());
			server = null;
			return server;
		}
		// If the server is full or the nick is taken, nothing is registered and no thread starts,
		// but the server reference is still returned; the caller reads isOpen() and existName() to
		// tell why.
		if (isOpen && !existName) {
			server.connect(nick, this);
			// Set before the thread starts, otherwise its loop would end at once.
			threadCheck = true;
			check = new Thread() {
				@Override
				public void run() {
					setName("Server alive check");
					while (threadCheck) {
						try {
							// An interrupt only cuts the sleep short; the ping still runs.
							sleep(TIMEOUT);
						} catch (InterruptedException e) {
						}
						try {
							server.ping();
						} catch (Exception e) {
							try {
								// When the ping fails, row 0 is marked Disconnect, the user is
								// told, the reference is cleared and the loop ends.
								getSetPlayerTable(0, null, Language.getGameLang("Disconnect"), -1);
								showDialog("Server", "The server is out, you must leave this party !");
								server = null;
								threadCheck = false;
							} catch (RemoteException ex) {
								Display.error("Disconnect", "Error RMI");
							}
						}
					}
				}
			};
			check.start();
		}
		return server;
	}

	@Override
	public void disconnect(boolean creator) throws RemoteException, MalformedURLException {
		// Cleared first so the check thread stops after its current sleep, even when no server is
		// held.
		threadCheck = false;
		if (server != null) {
			if (creator) {
				// The creator closes the whole server before removing its own entry.
				server.endServer();
			}
			server.disconnect(idPlayer);
		}
	}

	@Override
	public void launchGameMulti() throws RemoteException {
		try {
			multiplayerPanel.getAction().launchGameMulti();
		} catch (InterruptedException ex) {
			Display.error("Client", "Error while starting game !");
		}
	}

	/**
	 * Observer, send letter
	 */
	@Override
	public void update(Observable o, Object arg) {
		BoardCase c = (BoardCase) arg;
		try {
			// The server forwards the letter and its coordinates to every other client; a
			// RemoteException is dropped, so the placement stays only on this board.
			server.sendLetter(this, c.getLetter(), c.getV(), c.getH());
		} catch (RemoteException ex) {
		}
	}

	@Override
	public void getLetter(Letter letter, int v, int h) throws RemoteException {
		// Applies a letter played by someone else: the case becomes OLD and its multiplier is
		// flagged as used, then the board is redrawn.
		BoardCase boardCase = mainFrame.game().board().getCase(v, h);
		boardCase.setLetter(letter);
		boardCase.setState(BoardCaseState.OLD);
		boardCase.setMultUsed(true);
		mainFrame.game().repaint();
	}

	@Override
	public void sendMessage(String name, String msg) throws RemoteException {
		this.server.sendMessage(name, msg);
	}

	@Override
	public void getMessage(String src, String msg) throws RemoteException {
		if (multiplayerPanel != null) {
			multiplayerPanel.updateMessageTchat(src, msg);
		}
	}

	@Override
	public String getName() throws RemoteException {
		return name;
	}

	@Override
	public void getTurn(String name) throws RemoteException {
		mainFrame.getTurn(name);
	}

	@Override
	public boolean isOpen() throws RemoteException {
		return isOpen;
	}

	@Override
	public boolean existName(String name) throws RemoteException {
		// Returns the answer cached by connect; the argument is not consulted.
		return this.existName;
	}

	@Override
	public void setIdClient(int id) throws RemoteException {
		this.idPlayer = id;
		if (multiplayerPanel != null) {
			// Also gives the id to the local player, so its id matches its row in the server's
			// table.
			multiplayerPanel.getAction().player().setId(id);
		}
	}

	@Override
	public boolean ping() throws RemoteException {
		// The server's alive check only needs this call to succeed.
		return true;
	}

	@Override
	public void getStats(int turn, String name, int points, String words) throws RemoteException {
		mainFrame.getOptionsPanel().getAction().addStat(new GameStatistics(turn, name, points, words));
	}

	@Override
	public void getAddPlayerTable(String name, String status, int score) throws RemoteException {
		if (multiplayerPanel != null) {
			multiplayerPanel.addTable(name, status, score);
		}
	}

	@Override
	public void getRemovePlayerTable(int id) throws RemoteException {
		if (multiplayerPanel != null) {
			multiplayerPanel.removeTable(id);
		}
	}

	@Override
	public void getSetPlayerTable(int id, String name, String status, int score) throws RemoteException {
		if (multiplayerPanel != null) {
			multiplayerPanel.setTable(id, name, status, score);
		}
	}

	@Override
	public void clearTable() throws RemoteException {
		if (multiplayerPanel != null) {
			multiplayerPanel.clearTable();
		}
	}

	@Override
	public void showDialog(String head, String message) throws RemoteException {
		multiplayerPanel.showDialog(head, message);
	}

	@Override
	public void showDialog(String head, String message, String add) throws RemoteException {
		multiplayerPanel.showDialog(head, message, add);

	}

	@Override
	public void updateButton() throws RemoteException {
		if (multiplayerPanel != null) {
			// The server calls this after every join or leave, when the ready count starts over,
			// so the Ready button is enabled and relabelled again.
			multiplayerPanel.getButton("Ready").setEnabled(true);
			multiplayerPanel.getButton("Ready").setText(Language.getGameLang("Ready"));
		}
	}
}
