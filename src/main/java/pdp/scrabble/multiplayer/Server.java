package pdp.scrabble.multiplayer;

import java.net.MalformedURLException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import pdp.scrabble.game.Letter;

/**
 * Server interface for rmi connection
 */
public interface Server extends Remote {

	/**
	 * Time for time out communication
	 */
	public static final int TIMEOUT = 5000;

	/**
	 * This is just to test if this interface is available for other client 
	 * @throws RemoteException
	 */
	public boolean ping() throws RemoteException;

	/**
	 * Get local language
	 * @return local language code name
	 * @throws RemoteException
	 */
	public String getLanguage() throws RemoteException;

	/**
	 * Connect to server
	 * @param name
	 * @param client
	 * @return client
	 * @throws RemoteException
	 */
	public Client connect(String name, Client client) throws RemoteException;

	/**
	 * Disconnect to server
	 * @param idClient
	 * @throws RemoteException
	 */
	public void disconnect(int idClient) throws RemoteException;

	/**
	 * Disconnect server and remove all clients from server
	 * @throws RemoteException
	 * @throws MalformedURLException
	 */
	public void endServer() throws RemoteException, MalformedURLException;

	/**
	 * Send message to other clients
	 * @param sender
	 * @param message
	 * @throws RemoteException
	 */
	public void sendMessage(String sender, String message) throws RemoteException;

	/**
	 * Set to server client is ready to play
	 * @param idClient
	 * @throws RemoteException
	 */
	public void sendReadyMulti(int idClient) throws RemoteException;

	/**
	 * Set end turn from client
	 * @throws RemoteException
	 */
	public void endTurnMulti() throws RemoteException;

	/**
	 * Channel for send rack of a player to corresponding player
	 * @param client
	 * @param letter
	 * @param v
	 * @param h
	 * @throws RemoteException
	 */
	public void sendLetter(Client client, Letter letter, int v, int h) throws RemoteException;

	/**
	 * Pick letter from server bag
	 * @return letter
	 * @throws RemoteException
	 */
	public Letter pickLetter() throws RemoteException;

	/**
	 * Test if this server is open for new client
	 * @return true if open
	 * @throws RemoteException
	 */
	public boolean isOpen() throws RemoteException;

	/**
	 * Test if name already use in this server
	 * @param name
	 * @return true if yes
	 * @throws RemoteException
	 */
	public boolean existName(String name) throws RemoteException;

	/**
	 * Return server score for word
	 * @param word
	 * @return word score
	 * @throws RemoteException
	 */
	public int getWordValueServer(String word) throws RemoteException;

	/**
	 * Return number of player in server
	 * @return player's number
	 * @throws RemoteException
	 */
	public int getSizePlayers() throws RemoteException;

	/**
	 * Return exchange letter
	 * @param letter
	 * @return letter
	 * @throws RemoteException
	 */
	public Letter exchangeLetter(Letter letter) throws RemoteException;

	/**
	 * Send stat from client to other clients
	 * @param turn
	 * @param name
	 * @param points
	 * @param words
	 * @throws RemoteException
	 */
	public void sendStats(int turn, String name, int points, String words) throws RemoteException;

	/**
	 * Upadte table server with stats information
	 * @param id
	 * @param name
	 * @param status
	 * @param score
	 * @throws RemoteException
	 */
	public void setPlayertable(int id, String name, String status, int score) throws RemoteException;


}
