package rules;

import com.valnelix.damone.MoveNode;

import java.util.ArrayList;

/**
 * Capture is compulsory: when any move captures, only the captures stay.
 */
public class CaptureFilter extends MoveFilter {

	public CaptureFilter(MoveFilter next) {
		super(next);
	}

	@Override
	protected ArrayList<MoveNode> filter(ArrayList<MoveNode> moves) {
		ArrayList<MoveNode> captures = new ArrayList<>();
		for (MoveNode move : moves) {
			if (move.isCapture()) {
				captures.add(move);
			}
		}
		// With no capture at all, the same list goes on, so plain steps stay allowed; an empty
		// list stays empty.
		return captures.isEmpty() ? moves : captures;
	}
}
