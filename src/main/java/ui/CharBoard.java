/*
 * A fixed 8x8 grid of characters indexed [col][row], with unset cells holding the char zero value.
 */
package ui;

public class CharBoard {
    private char[][] cells;

    public CharBoard() {
        cells = new char[8][8];
    }

    public char getCell(int col, int row) {
        return cells[col][row];
    }

    public void setCell(int col, int row, char value) {
        cells[col][row] = value;
    }
}
