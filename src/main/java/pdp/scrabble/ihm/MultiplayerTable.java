package pdp.scrabble.ihm;

/**
 * One row of the multiplayer players table: a player's name, status and score.
 */
public class MultiplayerTable {
  private String name = null;
  private String status = null;
  private int score = 0;

  public MultiplayerTable(String name, String status, int score) {
    this.name = name;
    this.status = status;
    this.score = score;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
  }
}
