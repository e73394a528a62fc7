package rules;

import com.valnelix.damone.MoveNode;

import java.util.ArrayList;

/**
 * Of the captures, the ones that take the highest rank, and of those the most pieces of it.
 */
public class MostKingsFilter extends MoveFilter {

	public MostKingsFilter(MoveFilter next) {
		super(next);
	}

	@Override
	protected ArrayList<MoveNode> filter(ArrayList<MoveNode> moves) {
		// The inner pass keeps the moves that take the highest rank; only then is the count of
		// that rank compared.
		return keepHighest(keepHighest(moves, MoveNode::getHighestCapturedRank), move -> move.countCaptures(move.getHighestCapturedRank()));
	}
}
