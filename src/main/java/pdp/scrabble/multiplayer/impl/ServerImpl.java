package pdp.scrabble.multiplayer.impl;

import java.net.MalformedURLException;
import java.rmi.AccessException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pdp.scrabble.Factory;
import pdp.scrabble.Language;
import pdp.scrabble.game.Bag;
import pdp.scrabble.game.Letter;
import pdp.scrabble.multiplayer.Client;
import pdp.scrabble.multiplayer.Server;
import pdp.scrabble.utility.Display;

/**
 * 
 * A servant is an instance of a server object that is running within that server. It carries out
 * requests made on the corresponding remote object.
 * 
 */
public class ServerImpl extends UnicastRemoteObject implements Server {

	private static final long serialVersionUID = 1L;
	/**
	 * Copy-on-write, so the check thread can iterate while RMI calls add or remove clients.
	 */
	private List<Client> clients = new CopyOnWriteArrayList<Client>();
	private HashMap<Client, String> clientsName = new HashMap<Client, String>(1);
	private HashMap<Client, Integer> clientsID = new HashMap<Client, Integer>(1);
	/**
	 * Counts sendReadyMulti calls since the last join or leave, and is also the bound for turn ids
	 * in endTurnMulti.
	 */
	private int playerReady = 0;
	private int idTurn = 0;
	private Bag bag = null;
	private boolean openServer = true;
	/**
	 * True once every client was ready; after that disconnect keeps the leaver's row instead of
	 * renumbering.
	 */
	private boolean runningServer = false;
	private String url = null;
	private Thread check = null;
	private boolean threadCheck = false;
	private String language = null;

	public ServerImpl(int port, String language) throws RemoteException, AlreadyBoundException {
		super();
		bag = Factory.FACTORY.createBag();
		threadCheck = false;
		this.language = language;
		initialize(port);
	}

	private void initialize(int port) throws RemoteException, AlreadyBoundException {
		url = "rmi://localhost:" + port + "/Scrabble";
		try {
			// An exception here is taken to mean a registry already runs on the port, and rebind
			// below uses that one.
			LocateRegistry.createRegistry(port);
		} catch (Exception e) {
			// Registry already exists
		}
		try {
			Naming.rebind(url, this);
			threadCheck = true;
			check = new Thread() {
				@Override
				public void run() {
					setName("Clients alive check");
					while (threadCheck) {
						Client toRemove = null;
						try {

							sleep(TIMEOUT);
						} catch (InterruptedException e) {
						}
						// Each client is pinged; the failing client found last in a round is
						// disconnected by its id as if it had left.
						for (Client client : clients) {
							try {
								client.ping();
							} catch (Exception e) {
								toRemove = client;
							}
						}
						if (toRemove != null) {
							try {
								disconnect(clientsID.get(toRemove));
							} catch (RemoteException ex) {
								Display.error("Disconnect", "Error RMI");
							}
						}
					}
				}
			};
			check.start();
		} catch (MalformedURLException ex) {
			Display.error("Server", "Bad URL !");
			url = null;
		}
	}

	@Override
	public Client connect(String nick, Client client) throws RemoteException {
		clients.add(client);
		clientsName.put(client, nick);
		// The new id is the map's size: with ids 0 and 1 in use, a third client gets 2;
		// renumbering on leave keeps ids dense.
		clientsID.put(client, clientsID.size());
		// The fourth client closes the server to newcomers.
		if (clients.size() >= 4) {
			this.openServer = false;
		}
		sendMessage("<Game>", clientsName.get(client) + " " + Language.getGameLang("connected."));
		updatePlayerTable();
		updateButton();
		// Any join resets the count, so every player must press Ready again; updateButton has just
		// re-enabled the buttons.
		playerReady = 0;
		return client;
	}

	@Override
	public void disconnect(int id) throws RemoteException {
		Client client = getClientById(id);
		if (!runningServer) {
			clients.remove(client);
			// Sent after removal, so the leaver gets no message; its name is still in the map here
			// and is removed afterwards.
			sendMessage("<Game>", clientsName.get(client) + " " + Language.getGameLang("disconnected."));
			clientsID.remove(client);
			clientsName.remove(client);
			// The others keep ids equal to their places in the list, as the table rows are.
			for (int i = 0; i < clients.size(); i++) {
				clientsID.put(clients.get(i), i);
				clients.get(i).setIdClient(i);
			}
			removePlayerTable(id);
			updateButton();
			playerReady = 0;
			openServer = true;
		} else {
			// During a game the leaver's name and row are kept, and other ids are not renumbered,
			// so turn ids still match table rows.
			clients.remove(client);
			clientsID.remove(client);
			sendMessage("<Game>", clientsName.get(client) + " " + Language.getGameLang("disconnected."));
			setPlayertable(id, null, Language.getGameLang("Disconnect"), -1);
		}
	}

	@Override
	public void endServer() throws RemoteException, MalformedURLException, AccessException {
		// Clients are told first and row 0 is marked Disconnect, then the object is unexported,
		// the state cleared, the name unbound and the check loop stopped.
		sendMessage("<Game>", "Server is closed, Wait if server will come back or exit the Game");
		setPlayertable(0, null, Language.getGameLang("Disconnect"), -1);
		UnicastRemoteObject.unexportObject(this, false);
		clients.clear();
		clientsID.clear();
		clientsName.clear();
		try {
			Naming.unbind(url);
			url = null;
		} catch (NotBoundException ex) {
			Display.error("Server", "Error Url Server");
		}
		threadCheck = false;
	}

	@Override
	public void endTurnMulti() throws RemoteException {
		// Moves to the next id, wrapping below playerReady, and skips at most one id nobody holds.
		// With three ready players, idTurn 0 and player 1 gone: 0 becomes 1, which is absent, so
		// it becomes 2.
		int idSrc = this.idTurn;
		// Ids run from 0 to the number of players who were ready at launch; a player who left
		// has no id any more and is skipped.
		if (idTurn + 1 < playerReady) {
			idTurn += 1;
		} else {
			idTurn = 0;
		}
		if (!clientsID.containsValue(idTurn)) {
			if (idTurn + 1 < playerReady) {
				idTurn += 1;
			} else {
				idTurn = 0;
			}
		}
		Client client = getClientById(idTurn);

		String name = clientsName.get(client);
		client.getTurn(name);
		// The previous player is shown as Thinking and the new one as Playing on every client.
		this.setPlayertable(idSrc, null, Language.getGameLang("Thinking"), -1);
		this.setPlayertable(idTurn, null, Language.getGameLang("Playing"), -1);
		sendMessage("<Game>", client.getName() + " " + Language.getGameLang("turn."));
	}

	@Override
	public void sendReadyMulti(int id) throws RemoteException {
		playerReady += 1;
		// The last player to get ready starts the game: the server closes, is marked running,
		// fills the bag in its language and launches every client.
		if (playerReady == clients.size()) {
			openServer = false;
			runningServer = true;
			bag.initWithLanguage(language);
			bag.fill();
			for (Client client : clients) {
				client.launchGameMulti();
			}
		}
	}

	@Override
	public void sendMessage(String src, String msg) throws RemoteException {
		for (Client client : clients) {
			if (client != null) {
				client.getMessage(src, msg);
			}
		}
	}

	@Override
	public void sendLetter(Client client, Letter letter, int v, int h) throws RemoteException {
		for (Client cl : clients) {
			// Every client except the sender, compared by reference.
			if (client != cl) {
				cl.getLetter(letter, v, h);
			}
		}
	}

	@Override
	public Letter pickLetter() throws RemoteException {
		return bag.getRandomLetter();
	}

	private Client getClientById(int ID) {
		Client client = null;
		for (Client cl : clients) {
			// A linear scan that returns the last client whose id matches, or null if none does.
			if (clientsID.get(cl) == ID) {
				client = cl;
			}
		}
		return client;
	}

	@Override
	public boolean isOpen() throws RemoteException {
		return openServer;
	}

	@Override
	public boolean existName(String name) throws RemoteException {
		return clientsName.containsValue(name);
	}

	@Override
	public int getWordValueServer(String str) throws RemoteException {
		return bag.getWordValue(str);
	}

	@Override
	public int getSizePlayers() throws RemoteException {
		return clients.size();
	}

	@Override
	public Letter exchangeLetter(Letter letter) throws RemoteException {
		// The given letter goes back into the shared bag before a replacement is drawn.
		bag.addLetter(letter);
		return bag.getRandomLetter();
	}

	@Override
	public void sendStats(int turn, String name, int points, String words) throws RemoteException {
		for (Client client : clients) {
			client.getStats(turn, name, points, words);
		}
	}

	private void updatePlayerTable() throws RemoteException {
		// Each client's table is cleared and rebuilt with one Wait row per client in list order,
		// so the row index equals the id.
		for (Client client : clients) {
			client.clearTable();
			for (Client c : clients) {
				client.getAddPlayerTable(clientsName.get(c), Language.getGameLang("Wait"), 0);
			}
		}
	}

	private void removePlayerTable(int id) throws RemoteException {
		for (Client client : clients) {
			// Removes the row at the leaver's old id on every client; the remaining ids were
			// already renumbered to match.
			client.getRemovePlayerTable(id);
		}
	}

	@Override
	public void setPlayertable(int id, String name, String status, int score) throws RemoteException {
		for (Client client : clients) {
			if (client != null) {
				client.getSetPlayerTable(id, name, status, score);
			}
		}
	}

	private void showDialog(String head, String message) throws RemoteException {
		// Shows the same dialog on every client in turn.
		for (Client client : clients) {
			client.showDialog(head, message);
		}
	}

	@Override
	public boolean ping() throws RemoteException {
		return true;
	}

	private void updateButton() throws RemoteException {
		for (Client client : clients) {
			// Re-enables Ready for each client and sets every row to Wait, to match the ready
			// count reset after a join or leave.
			client.updateButton();
			for (int i = 0; i < clients.size(); i++) {
				client.getSetPlayerTable(i, null, Language.getGameLang("Wait"), -1);
			}
		}
	}

	@Override
	public String getLanguage() throws RemoteException {
		return language;
	}

}
