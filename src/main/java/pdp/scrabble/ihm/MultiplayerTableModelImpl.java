package pdp.scrabble.ihm;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import pdp.scrabble.Language;

/**
 * The table model of the multiplayer players: name, status and score.
 */
public class MultiplayerTableModelImpl extends AbstractTableModel implements MultiplayerTableModel {
  private static final long serialVersionUID = 1L;
  private List<MultiplayerTable> users = new ArrayList<MultiplayerTable>(4);
  private String[] header = { Language.getGameLang("Player"), Language.getGameLang("Status"),
      Language.getGameLang("Score") };

  @Override
  public int getRowCount() {
    return users.size();
  }

  @Override
  public int getColumnCount() {
    return header.length;
  }

  @Override
  public String getColumnName(int column) {
    return header[column];
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    MultiplayerTable user = users.get(rowIndex);
    switch (columnIndex) {
    case 0:
      return user.getName();
    case 1:
      return user.getStatus();
    default:
      // An Integer, so the sorter's IntegerComparator can compare it
      return Integer.valueOf(user.getScore());
    }
  }

  @Override
  public MultiplayerTable getUser(int id) {
    return users.get(id);
  }

  @Override
  public void addUser(MultiplayerTable user) {
    users.add(user);
    fireTableRowsInserted(users.size() - 1, users.size() - 1);
  }

  @Override
  public void removeUser(int id) {
    users.remove(id);
    fireTableRowsDeleted(id, id);
  }

  @Override
  public void clear() {
    users.clear();
    fireTableDataChanged();
  }
}
