package rules;

import com.valnelix.damone.MoveNode;

import java.util.ArrayList;
import java.util.function.ToIntFunction;

/**
 * A link of the chain that picks the allowed moves out of the generated ones: it keeps some of the
 * moves and hands them to the next filter; null ends the chain.
 */
public abstract class MoveFilter {

	private final MoveFilter next;

	protected MoveFilter(MoveFilter next) {
		this.next = next;
	}

	/**
	 * filter never sees depth; apply only passes it down the chain.
	 */
	public ArrayList<MoveNode> apply(ArrayList<MoveNode> moves, int depth) {
		ArrayList<MoveNode> kept = filter(moves);
		return next == null ? kept : next.apply(kept, depth);
	}

	protected abstract ArrayList<MoveNode> filter(ArrayList<MoveNode> moves);

	/**
	 * Keeps the captures that measure highest; a list without a capture passes unchanged.
	 */
	protected static ArrayList<MoveNode> keepHighest(ArrayList<MoveNode> moves, ToIntFunction<MoveNode> measure) {
		// Only the first move is looked at, so the list must be all captures or all plain moves,
		// as CaptureFilter leaves it.
		if (moves.isEmpty() || !moves.get(0).isCapture()) {
			return moves;
		}
		// Two passes: the first finds the top measure, the second keeps every move that reaches
		// it, so ties survive. Example: measures 2, 3, 3 keep the last two.
		int best = Integer.MIN_VALUE;
		for (MoveNode move : moves) {
			best = Math.max(best, measure.applyAsInt(move));
		}
		ArrayList<MoveNode> kept = new ArrayList<>();
		for (MoveNode move : moves) {
			if (measure.applyAsInt(move) == best) {
				kept.add(move);
			}
		}
		return kept;
	}
}
