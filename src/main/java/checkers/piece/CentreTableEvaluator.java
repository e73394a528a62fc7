package checkers.piece;

import com.valnelix.damone.PieceColor;

public class CentreTableEvaluator extends Evaluator {

    private static CentreTableEvaluator instance = new CentreTableEvaluator();

    public static CentreTableEvaluator getInstance() {
        return instance;
    }

    public int score(int row, int col, PieceColor colour, int color) {
        if (colour.getValue() == (byte) 0) {
            // Colour 0 looks the table up with row and col flipped (7 - index), so both sides read
            // it from their own side of the board.
            return (CENTRE_TABLE[7 - row][7 - col]);
        }
        return (CENTRE_TABLE[row][col]);
    }
}
