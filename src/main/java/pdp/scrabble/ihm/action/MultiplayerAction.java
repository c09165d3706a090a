/*
 * Contract for the multiplayer side of the interface: creating or joining an RMI server,
 * signalling readiness, launching the game, passing turns, sending messages and turn statistics to
 * the server, and keeping track of the local player and whether it may play.
 */
package pdp.scrabble.ihm.action;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import pdp.scrabble.game.Player;
import pdp.scrabble.multiplayer.Server;

public interface MultiplayerAction {
	
	public void create();
	
	public void connect();
	
	public void disconnect() throws RemoteException, MalformedURLException;
	
	/**
	 * Joins the server at the given host and port under the player's name and returns a success
	 * flag.
	 */
	public boolean connectTo(String host, String port) throws RemoteException, NotBoundException, MalformedURLException;
	
	public void readyGameMulti() throws RemoteException;
	
	public void launchGameMulti() throws RemoteException, InterruptedException;
	
	public void changeTurnMulti();
	
	public void setPlayer(Player player);
	
	public Player player();
	
	public Server server();
	
	public void sendMessage(String message);
	
	public void sendStatServer(int turn, String name, int points, String words);
	
	public boolean isMyTurn();
	
	public void setMyTurn();

}
