package pdp.scrabble.ihm;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import pdp.scrabble.Language;

/**
 * The table model of the multiplayer players: name, status and score. The RMI callbacks change
 * users at once; Swing reads a copy that is replaced on the event thread.
 */
public class MultiplayerTableModelImpl extends AbstractTableModel implements MultiplayerTableModel {
  private static final long serialVersionUID = 1L;
  private List<MultiplayerTable> users = new ArrayList<MultiplayerTable>(4);
  private List<MultiplayerTable> shown = new ArrayList<MultiplayerTable>(4);
  private String[] header = { Language.getGameLang("Player"), Language.getGameLang("Status"),
      Language.getGameLang("Score") };

  @Override
  public int getRowCount() {
    return shown.size();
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
    MultiplayerTable user = shown.get(rowIndex);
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
  public synchronized MultiplayerTable getUser(int id) {
    return users.get(id);
  }

  @Override
  public synchronized void addUser(MultiplayerTable user) {
    users.add(user);
    show();
  }

  @Override
  public synchronized void removeUser(int id) {
    users.remove(id);
    show();
  }

  @Override
  public synchronized void clear() {
    users.clear();
    show();
  }

  private void show() {
    final List<MultiplayerTable> copy = new ArrayList<MultiplayerTable>(users);
    SwingUtilities.invokeLater(() -> {
      shown = copy;
      fireTableDataChanged();
    });
  }
}
