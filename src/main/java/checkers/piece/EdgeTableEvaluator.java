package checkers.piece;

import com.valnelix.damone.PieceColor;

public class EdgeTableEvaluator extends Evaluator {

    private static EdgeTableEvaluator instance = new EdgeTableEvaluator();

    public static EdgeTableEvaluator getInstance() {
        return instance;
    }

    public int score(int row, int col, PieceColor colour, int color) {
        if (colour.getValue() == (byte) 0) {
            // For colour 0, square (0,0) reads the table at [7][7], mirroring the board for that
            // side.
            return (EDGE_TABLE[7 - row][7 - col]);
        }
        return (EDGE_TABLE[row][col]);
    }
}
