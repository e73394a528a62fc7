package rules;

import com.valnelix.damone.MoveNode;

import java.util.ArrayList;

/**
 * Of the captures, the ones that take the highest rank earliest in the chain.
 */
public class EarliestKingFilter extends MoveFilter {

	public EarliestKingFilter(MoveFilter next) {
		super(next);
	}

	@Override
	protected ArrayList<MoveNode> filter(ArrayList<MoveNode> moves) {
		// Negated so that keepHighest's largest value is the smallest step index. Example: indexes
		// 0 and 2 become 0 and -2, so only the first is kept.
		return keepHighest(moves, move -> -firstStepTaking(move, move.getHighestCapturedRank()));
	}

	/**
	 * The index of the first step whose captured piece has the rank: the step past which fewer
	 * pieces of it are left to take.
	 */
	private static int firstStepTaking(MoveNode move, int rank) {
		int index = 0;
		// If the count never drops, the loop stops at the last link and returns the number of
		// links minus one.
		for (MoveNode step = move; step.getNext() != null; step = step.getNext()) {
			if (step.countCaptures(rank) > step.getNext().countCaptures(rank)) {
				break;
			}
			index++;
		}
		return index;
	}
}
