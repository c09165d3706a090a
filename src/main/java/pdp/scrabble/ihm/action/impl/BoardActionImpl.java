package pdp.scrabble.ihm.action.impl;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import pdp.scrabble.Game;
import pdp.scrabble.game.Board;
import pdp.scrabble.game.BoardCase;
import pdp.scrabble.game.BoardCaseState;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.Player;
import pdp.scrabble.ihm.BoardPanel;
import pdp.scrabble.ihm.MainFrame;
import pdp.scrabble.ihm.PlayerPanel;
import pdp.scrabble.ihm.action.BoardAction;

/**
 * The board's mouse handling: a left press drops the rack's selected letter on a free square or
 * starts dragging a new one, a right click takes a new letter back to the rack.
 */
public class BoardActionImpl implements BoardAction, MouseListener, MouseMotionListener {

	private MainFrame mainFrame = null;
	private BoardPanel panel = null;
	private Game game = null;
	private int mx = 0;
	private int my = 0;
	private int dragOffsetX = 0;
	private int dragOffsetY = 0;
	private int dragV = 0;
	private int dragH = 0;
	private boolean dragging = false;

	public BoardActionImpl(MainFrame mainFrame, BoardPanel panel, Game game) {
		this.mainFrame = mainFrame;
		this.panel = panel;
		this.game = game;
	}

	/**
	 * The human player holding the turn, or null when no one may act on the board: an AI turn, a
	 * locked panel (replay, waiting multiplayer player) or another player's multiplayer turn.
	 */
	private Player activePlayer() {
		PlayerPanel ppanel = mainFrame.getPlayerPanel();
		Player player = ppanel.action().getPlayer();
		if (player == null || ppanel.isLocked())
			return null;
		if (mainFrame.getGameSelection() == 2 && !mainFrame.getMultiplayerPanel().getAction().isMyTurn())
			return null;
		return player;
	}

	private void enableButtons(boolean enabled) {
		mainFrame.getPlayerPanel().getButton("Validate").setEnabled(enabled);
		mainFrame.getPlayerPanel().getButton("Cancel").setEnabled(enabled);
	}

	public void mousePressed(MouseEvent e) {
		update(e);
		Player player = activePlayer();
		int v = my / BoardCase.CASE_SIZE, h = mx / BoardCase.CASE_SIZE;
		if (player == null || v < 0 || v >= Board.VERT_DIM || h < 0 || h >= Board.HORI_DIM)
			return;

		Board board = game.board();
		BoardCase boardCase = board.getCase(v, h);

		if (e.getButton() == MouseEvent.BUTTON1) {
			Letter letter = player.getSelectedLetter();
			if (boardCase.getState() == BoardCaseState.FREE && player.getSelection() == 1 && letter != null) {
				board.setCaseLetter(v, h, letter, true);
				player.removeLetter(letter);
				player.setSelection(0);
				player.setSelectedLetter(null);
				enableButtons(true);
			} else if (boardCase.getState() == BoardCaseState.NEW) {
				dragging = true;
				dragV = v;
				dragH = h;
				dragOffsetX = h * BoardCase.CASE_SIZE - mx;
				dragOffsetY = v * BoardCase.CASE_SIZE - my;
			}
		}

		// Undo, as in the rack
		if (e.getButton() == MouseEvent.BUTTON3 && boardCase.getState() == BoardCaseState.NEW) {
			board.removeCaseNew(boardCase);
			player.addLetter(boardCase.getLetter());
			board.resetCase(v, h);
			if (board.numberOfNewCases() == 0)
				enableButtons(false);
		}
		mainFrame.getPlayerPanel().repaint();
	}

	public void mouseReleased(MouseEvent e) {
		update(e);
		if (!dragging)
			return;
		dragging = false;
		int v = my / BoardCase.CASE_SIZE, h = mx / BoardCase.CASE_SIZE;
		if (activePlayer() == null || mx < 0 || my < 0 || v >= Board.VERT_DIM || h >= Board.HORI_DIM || (v == dragV && h == dragH))
			return;

		BoardCaseState state = game.board().getCase(v, h).getState();
		if (state == BoardCaseState.FREE || state == BoardCaseState.NEW)
			game.board().switchCasesLetter(v, h, dragV, dragH);
		panel.repaint();
	}

	public void mouseClicked(MouseEvent e) {
		update(e);
	}

	public void mouseEntered(MouseEvent e) {
		update(e);
	}

	public void mouseExited(MouseEvent e) {
		update(e);
	}

	public void mouseDragged(MouseEvent e) {
		update(e);
	}

	public void mouseMoved(MouseEvent e) {
		update(e);
	}

	/**
	 * Every mouse event stores its position and repaints the board, which draws the hovered
	 * square and the dragged letter from it.
	 */
	private void update(MouseEvent e) {
		mx = e.getX();
		my = e.getY();
		panel.repaint();
	}

	public int getMouseX() {
		return mx;
	}

	public int getMouseY() {
		return my;
	}

	public int getDragOffsetX() {
		return dragOffsetX;
	}

	public int getDragOffsetY() {
		return dragOffsetY;
	}

	public int getDragV() {
		return dragV;
	}

	public int getDragH() {
		return dragH;
	}

	public boolean isDragging() {
		return dragging;
	}
}
