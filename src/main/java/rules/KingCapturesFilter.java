package rules;

import com.valnelix.damone.MoveNode;

import java.util.ArrayList;

/**
 * Of the captures, the ones made by the highest-ranked piece.
 */
public class KingCapturesFilter extends MoveFilter {

	public KingCapturesFilter(MoveFilter next) {
		super(next);
	}

	@Override
	protected ArrayList<MoveNode> filter(ArrayList<MoveNode> moves) {
		// keepHighest leaves a list with no capture alone, so plain moves are never narrowed by
		// piece rank.
		return keepHighest(moves, move -> move.getPiece().getRank());
	}
}
