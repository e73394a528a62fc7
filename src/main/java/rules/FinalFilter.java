package rules;

import com.valnelix.damone.MoveNode;

import java.util.ArrayList;

/**
 * The end of the chain: the moves left are the allowed ones.
 */
public class FinalFilter extends MoveFilter {

	public FinalFilter(MoveFilter next) {
		super(next);
	}

	@Override
	protected ArrayList<MoveNode> filter(ArrayList<MoveNode> moves) {
		// Passes the list on unchanged, so it can close a chain.
		return moves;
	}
}
