package checkers.piece;

import com.valnelix.damone.PieceColor;

public class PromotionTableEvaluator extends Evaluator {

    private static PromotionTableEvaluator instance = new PromotionTableEvaluator();

    public static PromotionTableEvaluator getInstance() {
        return instance;
    }

    public int score(int row, int col, PieceColor colour, int color) {
        if (colour.getValue() == (byte) 0) {
            // The last argument picks table one when it is 0 and table two otherwise; colour 0
            // also mirrors the indices.
            return (color == 0 ? PROMOTION_TABLE_ONE[7 - row][7 - col]
                    : PROMOTION_TABLE_TWO[7 - row][7 - col]);
        }
        return (color == 0 ? PROMOTION_TABLE_ONE[row][col]
                : PROMOTION_TABLE_TWO[row][col]);
    }
}
