/*
 * A shared single instance scores a square from one of two inherited promotion tables. Step 0
 * reads PROMOTION_TABLE_ONE and any other step reads PROMOTION_TABLE_TWO, with colour 0 reading
 * the cell at [7 - file][7 - rank] instead.
 */
package checkers.piece;

import com.valnelix.damone.PieceColor;

public class PromotionTableEvaluator extends Evaluator {

    private static PromotionTableEvaluator instance = new PromotionTableEvaluator();

    public static PromotionTableEvaluator getInstance() {
        return instance;
    }

    public int score(int file, int rank, PieceColor colour, int step) {
        if (colour.getValue() == (byte) 0) {
            return (step == 0 ? PROMOTION_TABLE_ONE[7 - file][7 - rank]
                    : PROMOTION_TABLE_TWO[7 - file][7 - rank]);
        }
        return (step == 0 ? PROMOTION_TABLE_ONE[file][rank]
                : PROMOTION_TABLE_TWO[file][rank]);
    }
}
