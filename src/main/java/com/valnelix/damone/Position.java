package com.valnelix.damone;

public class Position {
    /**
     * Convenience function to check if the position is off the board.
     *
     * @param col The column to check.
     * @param row The row to check.
     * @return true if the position is not inside the 8x8 board.
     */
    public static boolean isOffBoard(int col, int row) {
        // Columns and rows are valid only in 0..7; for example (8,0) and (-1,3) are off the board.
        return col < 0 || row < 0 || col > 7 || row > 7;
    } // of isOffBoard

    /**
     * Creates a position.
     * @param c column.
     * @param r row.
     */
    public Position(byte c, byte r) {col = c; row = r;}
    /** The column. */
    private byte col;
    /** The row. */
    private byte row;

    /**
     * Gets the row.
     * @return The row.
     */
    public byte getRow() { return row; } // of getRow

    /** @return the column. **/
    public byte getCol() { return col; } // of getCol

    /**
     * Checks the given column and row against this position.
     * @param col Column to match.
     * @param row Row to match.
     * @return true if the params match the column and row of this position, false if not.
     */
    public boolean matches(int col, int row) {
        // Takes ints, so off-board values can be compared without a cast.
        return col == this.col && row == this.row;
    } // of matches


    /**
     * Returns true if both objects have the same row and col.
     * @param other The position to match this one.
     * @return true if row and col are equal, false in any other case.
     */
    public boolean isSame(Position other) {
        return other.col == this.col && other.row == this.row;
    } // of isSame

    public String toString() {
        return "("+col+","+row+")";
    }

    public Position(Position position) {
        this.col = position.col;
        this.row = position.row;
    }
}
