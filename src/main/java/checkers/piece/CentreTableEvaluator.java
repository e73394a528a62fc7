package checkers.piece;

import com.valnelix.damone.PieceColor;

public class CentreTableEvaluator extends Evaluator {

    private static CentreTableEvaluator instance = new CentreTableEvaluator();

    public static CentreTableEvaluator getInstance() {
        return instance;
    }

    public int score(int file, int rank, PieceColor colour, int step) {
        if (colour.getValue() == (byte) 0) {
            // Colour 0 looks the table up with file and rank flipped (7 - index), so both sides read
            // it from their own side of the board.
            return (CENTRE_TABLE[7 - file][7 - rank]);
        }
        return (CENTRE_TABLE[file][rank]);
    }
}
