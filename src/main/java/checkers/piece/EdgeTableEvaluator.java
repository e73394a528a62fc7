/*
 * A shared single instance scores a square from the inherited edge table and flips both indices
 * for colour 0, so colour 0 at file 2, rank 5 reads EDGE_TABLE[5][2].
 */
package checkers.piece;

import com.valnelix.damone.PieceColor;

public class EdgeTableEvaluator extends Evaluator {

    private static EdgeTableEvaluator instance = new EdgeTableEvaluator();

    public static EdgeTableEvaluator getInstance() {
        return instance;
    }

    public int score(int file, int rank, PieceColor colour, int step) {
        if (colour.getValue() == (byte) 0) {
            return (EDGE_TABLE[7 - file][7 - rank]);
        }
        return (EDGE_TABLE[file][rank]);
    }
}
