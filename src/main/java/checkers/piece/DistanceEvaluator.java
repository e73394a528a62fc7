/*
 * Scores a square by its closeness to a target as (8 - column gap) + (8 - row gap), so a target at
 * (3, 4) and a square at (5, 1) give 6 + 5 = 11; colour and step are unused.
 */
package checkers.piece;

import com.valnelix.damone.Checker;
import com.valnelix.damone.PieceColor;

public class DistanceEvaluator extends Evaluator {

    private Checker target;

    public DistanceEvaluator(Checker target) {
        this.target = target;
    }

    public int score(int file, int rank, PieceColor colour, int step) {
        byte targetFile = target.getCol();
        byte targetRank = target.getRow();
        return (8 - Math.abs(targetFile - file) + (8 - Math.abs(targetRank - rank)));
    }

}
