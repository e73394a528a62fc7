package ui;

public class CharBoard {
    private char[][] cells;

    public CharBoard() {
        cells = new char[8][8];
    }

    public char getCell(int row, int col) {
        return cells[row][col];
    }

    public void setCell(int row, int col, char value) {
        cells[row][col] = value;
    }
}
