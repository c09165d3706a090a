package pdp.scrabble.multiplayer;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import pdp.scrabble.game.Letter;
import pdp.scrabble.ihm.MainFrame;

/**
 *Client interface for rmi connection
 */

public interface Client extends Remote {

	/**
	 * Time for time out communication
	 */
	public static final int TIMEOUT = 5000;


	/**
	 * Connect client to server
	 * @param mainFrame 
	 * @param name
	 * @param host
	 * @param port
	 * @param password
	 * @return server
	 */
	public Server connect(MainFrame mainFrame, String name, String host, String port, String password) throws RemoteException, NotBoundException, MalformedURLException;

	/**
	 * Set client id
	 * @param id
	 */
	public void setIdClient(int id) throws RemoteException;

	/**
	 * Send message to others clients
	 * @param sender
	 * @param message
	 * @throws RemoteException
	 */
	public void sendMessage(String sender, String message) throws RemoteException;
	/**
	 * Receive message from server
	 * @param sender
	 * @param message
	 * @throws RemoteException
	 */
	public void getMessage(String sender, String message) throws RemoteException;

	/**
	 * Receive letter from server
	 * @param letter
	 * @throws RemoteException
	 */
	public void getLetter(Letter letter, int x, int y) throws RemoteException;

	/**
	 * Launch game if is all others players are ready
	 * @throws RemoteException
	 */
	public void launchGameMulti() throws RemoteException;

	/**
	 * Get name of this client
	 * @return name if this client
	 * @throws RemoteException
	 */
	public String getName() throws RemoteException;
	/**
	 * Get turn from server
	 * @param name
	 * @throws RemoteException
	 */
	public void getTurn(String name) throws RemoteException;

	/**
	 * Check if server is open
	 * @throws RemoteException
	 */
	public boolean isOpen() throws RemoteException;

	/**
	 * Check if name is already use bis this client
	 * @param name
	 * @throws RemoteException
	 */
	public boolean existName(String name) throws RemoteException;

	/**
	 * Check availability of server
	 * @throws RemoteException
	 */
	public boolean ping() throws RemoteException;

	/**
	 * Get stats from server
	 * @param id
	 * @param name
	 * @param score
	 * @param type
	 * @throws RemoteException
	 */
	public void getStats(int id, String name, int score, String type) throws RemoteException;

	/**
	 * Add player to table (gui) from server
	 * @param name
	 * @param type
	 * @param defaultScore
	 * @throws RemoteException
	 */
	public void getAddPlayerTable(String name, String type, int defaultScore) throws RemoteException;
	/**
	 * Remove player to table (gui) from server
	 * @param id
	 * @throws RemoteException
	 */
	public void getRemovePlayerTable(int id) throws RemoteException;
	/**
	 * Set player in table (gui) from server
	 * @param id
	 * @param name
	 * @param type
	 * @param score
	 * @throws RemoteException
	 */
	public void getSetPlayerTable(int id, String name, String type, int score) throws RemoteException;
	/**
	 * Clear table
	 * @throws RemoteException
	 */
	public void clearTable() throws RemoteException;
	/**
	 * Show dialog box for different situation
	 * @param selection
	 * @param message
	 * @throws RemoteException
	 */
	public void showDialog(String selection, String message) throws RemoteException;
	/**
	 * Set dialog for different situation
	 * @param selection
	 * @param message
	 * @param name
	 * @throws RemoteException
	 */
	public void showDialog(String selection, String message, String name) throws RemoteException;
	/**
	 * Update gui buttons
	 * @throws RemoteException
	 */
	public void updateButton() throws RemoteException;
	/**
	 * Close RMI
	 * @param server
	 * @throws RemoteException
	 * @throws MalformedURLException
	 */
	public void disconnect(boolean server) throws RemoteException, MalformedURLException;




}
