/*
 * Builds the side panel for networked play: buttons at the top, the player table and the chat
 * stacked in the centre, and the message input field at the bottom. The buttons, the Enter key in
 * the input field and the public methods all go through a single MultiplayerAction created in the
 * constructor, which is handed this panel. That action, or other callers, push player rows and
 * chat lines back in through addTable, setTable, removeTable and updateMessageTchat. Buttons are
 * kept by their untranslated names so callers can look them up and enable or disable them.
 */
package pdp.scrabble.ihm;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import pdp.scrabble.Game;
import pdp.scrabble.Language;
import pdp.scrabble.ihm.action.MultiplayerAction;
import pdp.scrabble.ihm.action.impl.MultiplayerActionImpl;
import pdp.scrabble.utility.Display;
import pdp.scrabble.utility.IntegerComparator;

public class MultiplayerPanel extends JPanel { 
  private static final long serialVersionUID = 1L;
  
  /**
   * The action is built before create() runs because every listener wired there calls it.
   */
  private MainFrame mainFrame = null;
  private MultiplayerAction action = null;  
  /**
   * Keyed by the untranslated label passed to addButton, so getButton("Ready") works whatever
   * language is shown.
   */
  private TreeMap<String, JButton> buttons = null;  
  private MultiplayerTableModelImpl modele = new MultiplayerTableModelImpl();
  private JTable users = null;    
  private TableRowSorter<TableModel> sorter = null;
  final JTextArea msgList = new JTextArea();
  
  public MultiplayerPanel(MainFrame mainFrame,Game game) {    
    /* Copie the mainFrame & create Action Multiplayer*/
    this.mainFrame = mainFrame;
    this.action = new MultiplayerActionImpl(mainFrame,game,this);
    /* Create Table and Button */
    this.buttons = new TreeMap<String, JButton>();
    this.users = new JTable(modele);
    // The sorter wraps the same model shown by the table, so sorting changes only the view order.
    this.sorter = new TableRowSorter<TableModel>(users.getModel());      
    /* l'interface globale */
    setPreferredSize(new Dimension(380, 600));
    setLayout(new BorderLayout());
    // create() must run after buttons, users and sorter exist, since it fills the map and
    // configures the table and sorter.
    create();        
  }
  
  /*  Create the panel */
  private void create() {
	  /* Conteneur en haut */
	  JPanel north = new JPanel();	  
	  north.setLayout(new FlowLayout());
	  // The top row holds Create, Connect and Disconnect in that order.
	  add(north, BorderLayout.NORTH);
	  
	  /* initialisation des bouttons du haut */
	  addButton(north, "Create", new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    	action.create();
	    }
	  });

	  addButton(north, "Connect", new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    	action.connect();
	    }
	  });

	  // Both checked exceptions from disconnect lead to the same error message, so the user sees
	  // one message either way.
	  addButton(north, "Disconnect", new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	      try {
		        try {
					action.disconnect();
				} catch (MalformedURLException ex) {
		    	    Display.error("Multiplayer", "Error while disconnecting !");
				}
			} catch (RemoteException ex) {
		        Display.error("Multiplayer", "Error while disconnecting !");
			}
	    }
	  }).setEnabled(false);
	  
	  JPanel center = new JPanel();
	  // Two rows: the player table on top and the ready button with the chat below.
	  center.setLayout(new GridLayout(2,0));
	  JPanel usersTable = new JPanel();
	  usersTable.setLayout(new BorderLayout());
	  
	  /* table des joueurs : nom, statut et score */
	  users.setEnabled(false);
	  usersTable.add(users, BorderLayout.CENTER);
	  // The table is not inside a JScrollPane, so its header is not shown automatically and is
	  // added by hand above it.
	  usersTable.add(users.getTableHeader(), BorderLayout.NORTH);
	  users.setRowSorter(sorter);
	  sorter.setSortsOnUpdates(true);	//updates the sort on each change in table data.
	  // Column 2 is compared with IntegerComparator instead of the default comparator, so its
	  // values are ordered by integer comparison.
	  sorter.setComparator(2,new IntegerComparator());
	  users.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	  users.getColumnModel().getColumn(0).setPreferredWidth(50);
	  users.getColumnModel().getColumn(1).setPreferredWidth(50);
	  users.getColumnModel().getColumn(2).setPreferredWidth(25);
	  DefaultTableCellRenderer custom = new DefaultTableCellRenderer();	
	  custom.setHorizontalAlignment(JLabel.CENTER);
	  users.getColumnModel().getColumn(0).setCellRenderer(custom);
	  users.getColumnModel().getColumn(1).setCellRenderer(custom);
	  users.getColumnModel().getColumn(2).setCellRenderer(custom);
	  center.add(usersTable);	
	  
	  JPanel tchatContainer = new JPanel();
	  
	  JPanel readyPanel = new JPanel();
	  tchatContainer.setLayout(new BorderLayout());
	  addButton(readyPanel, "Ready", new ActionListener() {
		    public void actionPerformed(ActionEvent e) { 
		    	try {
		    		action.readyGameMulti();
		    		
		    	} catch (RemoteException ex) {
		    	    Display.error("Multiplayer", "Error on ready click !");
		    	}
		    }
		  }).setEnabled(false);	  

	  JPanel tchat = new JPanel();
	  tchat.setLayout(new GridLayout(0,1));
	  
	  tchatContainer.add(readyPanel,BorderLayout.NORTH);
	  tchatContainer.add(tchat,BorderLayout.CENTER);
	  
	  center.add(tchatContainer);
	  add(center);	 
	  
	  JScrollPane cscroll = new JScrollPane(msgList);
	  msgList.setEditable(false);
	  tchat.add(cscroll);
	  
	  final JTextField msgToSend = new JTextField(25);
	  JPanel toSend = new JPanel();
	  toSend.setLayout(new FlowLayout());
	  toSend.add(msgToSend);
	  add(toSend,BorderLayout.SOUTH);
	  
	  msgToSend.addKeyListener(new KeyListener() {
		
		@Override
		public void keyTyped(KeyEvent e) {			
		}
		
		@Override
		public void keyReleased(KeyEvent e) {			
		}
		
		@Override
		public void keyPressed(KeyEvent e) {
			int key = e.getKeyCode();
			// Enter with an empty field does nothing; otherwise the text is sent and the field is
			// cleared, so the same message is not resent on the next Enter.
			if(key == KeyEvent.VK_ENTER && !msgToSend.getText().isEmpty()){
				action.sendMessage(msgToSend.getText());
				msgToSend.setText("");
			}
		}
	});
	  
  }
  
  
  /* ajouter le bouton avec son nom et ActionListener */
  public JButton addButton(Container container, String name,
      ActionListener listener) {
    // The label is translated, but the map key stays the raw name.
    JButton button = new JButton(Language.getGameLang(name));
    button.addActionListener(listener);
    container.add(button);
    // A second button with the same name would replace the first in the map while both stay on
    // screen.
    buttons.put(name, button);
    return button;
  }
  
  public JButton getButton(String name) {
    return buttons.get(name);
  }
  
  /* Ajoute le message dans la zone du tchat */
  public void updateMessageTchat(String src,String msg){
	  // Each call rebuilds the whole text with a leading newline, so the first line of the area
	  // stays empty, e.g. "\nbob : hi".
	  msgList.setText(msgList.getText().concat("\n"+src+" : "+msg));
  }
  /* Retire un joueur de la table */
  public void removeTable(int id){
	  // The id is the row index in the model, not in the sorted view.
	  modele.removeUser(id);	  
  }
  /* Ajoute un joueur dans la table */
  public void addTable(String name,String status,int score){
	  MultiplayerTable user = new MultiplayerTable(name, status, score);	
	  modele.addUser(user);	 
  }
  /* Met a jour un joueur ; null ou -1 laisse la valeur inchangee */
  public void setTable(int id,String name,String status,int score){	  
	// A null name or status, or a score of -1, leaves that field as it is; the other fields are
	// still updated.
	if(name!=null)
		modele.getUser(id).setName(name);
	if(score != -1)
		modele.getUser(id).setScore(score);
	if(status != null)
		modele.getUser(id).setStatus(status);
	  // Repaint so the table redraws with the changed values.
	  repaint();
  }
  /* Termine le tour et previent le serveur */
  public void endTurn() throws RemoteException{	  
	  // The local turn change happens before the server is told; a RemoteException from either
	  // call reaches the caller.
	  action.changeTurnMulti();
	  action.server().endTurnMulti();
  }
  public MainFrame getMainFrame() {
	  return mainFrame;
  }
  /* clear the table and message area */
  public void clear(){
	  // Empties both the player rows and the chat text.
	  modele.clear();
	  msgList.setText("");
  }
  public MultiplayerAction getAction() {
	return action;
  }
  /* envoyer les stats */
  public void sendStatServer(int turn, String name, int points, String words){
	  action.sendStatServer(turn, name, points, words);
  }
  
  public void clearTable(){
	  // Unlike clear(), this leaves the chat messages in place.
	  modele.clear();
  }
  public void showDialog(String head, String message){
	  Display.information(head, message);
  }
  public void showDialog(String head, String message,String add){
	  Display.information(head, message,add);
  }
}
