package pdp.scrabble.ihm;

/**
 * Control the table model of the multiplayer users (writing/reading)
 */
public interface MultiplayerTableModel {

  /**
   * @return The row count.
   */
  public int getRowCount();
  
  /**
   * @return The column count.
   */
  public int getColumnCount();
  
  /**
   * 
   * @param rowIndex
   *          The index of the row.
   * @param columnIndex
   *          The index of the column.
   * @return The value.
   */
  public Object getValueAt(int rowIndex, int columnIndex);
  
    
  /**
   * @param id
   *          The index of the user.
   * @return get a user information
   */
  public MultiplayerTable getUser(int id);
  
  /**
   * @param user
   *          The user to add.
   */
  public void addUser(MultiplayerTable user);
  
  /**
   * @param id
   *          The index of the user to remove.
   */
  public void removeUser(int id);  
  
  /* Clear table */
  public void clear();   
}
