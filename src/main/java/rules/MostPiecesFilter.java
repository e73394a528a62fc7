package rules;

import com.valnelix.damone.MoveNode;

import java.util.ArrayList;

/**
 * Of the captures, the ones that take the most pieces.
 */
public class MostPiecesFilter extends MoveFilter {

	public MostPiecesFilter(MoveFilter next) {
		super(next);
	}

	@Override
	protected ArrayList<MoveNode> filter(ArrayList<MoveNode> moves) {
		// Every move that ties on size stays, for the next filter to choose among.
		return keepHighest(moves, MoveNode::size);
	}
}
