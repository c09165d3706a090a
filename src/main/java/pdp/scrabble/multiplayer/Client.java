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
	 * @param host
	 * @param port
	 * @param nick
	 * @param language
	 * @return server
	 */
	public Server connect(MainFrame mainFrame, String host, String port, String nick, String language) throws RemoteException, NotBoundException, MalformedURLException;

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
	 * @param v
	 * @param h
	 * @throws RemoteException
	 */
	public void getLetter(Letter letter, int v, int h) throws RemoteException;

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
	 * @param turn
	 * @param name
	 * @param points
	 * @param words
	 * @throws RemoteException
	 */
	public void getStats(int turn, String name, int points, String words) throws RemoteException;

	/**
	 * Add player to table (gui) from server
	 * @param name
	 * @param status
	 * @param score
	 * @throws RemoteException
	 */
	public void getAddPlayerTable(String name, String status, int score) throws RemoteException;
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
	 * @param status
	 * @param score
	 * @throws RemoteException
	 */
	public void getSetPlayerTable(int id, String name, String status, int score) throws RemoteException;
	/**
	 * Clear table
	 * @throws RemoteException
	 */
	public void clearTable() throws RemoteException;
	/**
	 * Show dialog box for different situation
	 * @param head
	 * @param message
	 * @throws RemoteException
	 */
	public void showDialog(String head, String message) throws RemoteException;
	/**
	 * Set dialog for different situation
	 * @param head
	 * @param message
	 * @param add
	 * @throws RemoteException
	 */
	public void showDialog(String head, String message, String add) throws RemoteException;
	/**
	 * Update gui buttons
	 * @throws RemoteException
	 */
	public void updateButton() throws RemoteException;
	/**
	 * Close RMI
	 * @param creator
	 * @throws RemoteException
	 * @throws MalformedURLException
	 */
	public void disconnect(boolean creator) throws RemoteException, MalformedURLException;




}
