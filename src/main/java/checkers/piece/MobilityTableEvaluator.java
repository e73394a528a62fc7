/*
 * A shared single instance reads a square's score from the inherited mobility table: colour 0
 * reads the mirrored cell [7 - file][7 - rank], every other colour reads the cell itself, and step
 * is ignored.
 */
package checkers.piece;

import com.valnelix.damone.PieceColor;

public class MobilityTableEvaluator extends Evaluator {

    private static MobilityTableEvaluator instance = new MobilityTableEvaluator();

    public static MobilityTableEvaluator getInstance() {
        return instance;
    }

    public int score(int file, int rank, PieceColor colour, int step) {
        if (colour.getValue() == (byte) 0) {
            return (MOBILITY_TABLE[7 - file][7 - rank]);
        }
        return (MOBILITY_TABLE[file][rank]);
    }
}
