/*
 * Read-only access to board mouse position, drag offsets, getDragV/getDragH values and the
 * dragging flag.
 */
package pdp.scrabble.ihm.action;

public interface BoardAction {
    int getMouseX();
    int getMouseY();
    int getDragOffsetX();
    int getDragOffsetY();
    int getDragV();
    int getDragH();
    boolean isDragging();
}
