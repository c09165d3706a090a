package pdp.scrabble.ihm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

import pdp.scrabble.Game;
import pdp.scrabble.game.Board;
import pdp.scrabble.game.BoardCase;
import pdp.scrabble.game.BoardCaseState;
import pdp.scrabble.ihm.action.BoardAction;
import pdp.scrabble.ihm.action.impl.BoardActionImpl;

/**
 * This class is the graphical component that represent the scrabble board
 * 
 * @see pdp.scrabble.game.Board
 * 
 */
public class BoardPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private static final Color SELECTED_CASE_COLOR = new Color(0, 0, 0, 160);
    private static final Color NEW_CASE_COLOR = new Color(32, 212, 64, 144);

    /**
     * The board that this panel represent
     */
    private Board board = null;
    private BoardAction action = null;

    private Game game = null;

    /**
     * This constructor is used for the fully functional interface
     * 
     * @param mainFrame
     *            the main frame
     * @param game
     *            the game whose board is displayed
     */
    public BoardPanel(final MainFrame mainFrame, final Game game) {
        super();
        this.action = new BoardActionImpl(mainFrame, this, game);
        this.board = game.board();
        this.game = game;
        setBackground(Color.BLACK);
        // Cells are 40 pixels and the board has 15 of them per side, so 15 x 40 = 600 fits the
        // board exactly.
        setPreferredSize(new Dimension(600, 600));
        // These casts assume the action object also implements both mouse listener interfaces;
        // otherwise a ClassCastException is thrown here.
        addMouseListener((MouseListener) action);
        addMouseMotionListener((MouseMotionListener) action);
    }

    /**
     * This constructor only displays the given board, without mouse handling
     * 
     * @param board
     *            the board model
     */
    public BoardPanel(final Board board) {
        super();
        this.board = board;
        setPreferredSize(new Dimension(600, 600));
    }

    /**
     * Paint all cases on the panel and also the mouse selection and drag and
     * dropped letters, but only while a player turn is set
     */
    @Override
    public void paintComponent(final Graphics gc) {
        for (int v = 0; v < Board.VERT_DIM; v++) {
            for (int h = 0; h < Board.HORI_DIM; h++) {

                BoardCase boardCase = board.getCase(v, h);
                // h is the column and v the row, so h gives x and v gives y.
                boardCase.render(gc, h * BoardCase.CASE_SIZE, v * BoardCase.CASE_SIZE);

                if (boardCase.getState() == BoardCaseState.NEW) {
                    gc.setColor(NEW_CASE_COLOR);
                    // Drawn after the cell is rendered, so the translucent tint covers the letter
                    // of a newly placed case.
                    gc.fill3DRect(h * BoardCase.CASE_SIZE, v * BoardCase.CASE_SIZE,
                            BoardCase.CASE_SIZE, BoardCase.CASE_SIZE, true);
                }

            }
        }

        // action is null only with the display-only constructor, where game is null too; this
        // check also guards the getPlayerTurn call.
        if (action != null) {
            // -1 means no player turn is set, so neither selection nor drag is drawn.
            if (game.getPlayerTurn() != -1) {
                // Render the mouse selected case
                int mx = action.getMouseX();
                int my = action.getMouseY();
                int dragOffsetX = action.getDragOffsetX();
                int dragOffsetY = action.getDragOffsetY();
                int dragV = action.getDragV();
                int dragH = action.getDragH();

                // The edge pixels are excluded, so no highlight is drawn when the mouse is on the
                // border or outside.
                if (mx > 0 && my > 0 && mx < getWidth() - 1
                        && my < getHeight() - 1) {
                    // Snaps the mouse to the top-left corner of its cell, e.g. mx = 95 gives x =
                    // 80.
                    int x = (mx / BoardCase.CASE_SIZE) * BoardCase.CASE_SIZE;
                    int y = (my / BoardCase.CASE_SIZE) * BoardCase.CASE_SIZE;

                    gc.setColor(SELECTED_CASE_COLOR);
                    gc.fill3DRect(x, y, BoardCase.CASE_SIZE, BoardCase.CASE_SIZE, true);
                }

                // If a drag is currently running, render the dragged letter
                if (action.isDragging()) {
                    BoardCase bc = board.getCase(dragV, dragH);
                    if (bc.getState() == BoardCaseState.NEW) {
                        // Only NEW cases are drawn under the cursor, shifted by the offset between
                        // the mouse and the cell corner at drag start.
                        bc.render(gc, mx + dragOffsetX, my + dragOffsetY);
                    }
                }
            }
        }
    }
}
