package com.valnelix.damone;

import util.Logger;

/**
 * Performs the one remaining move, clears its highlights and starts the animation.
 */
public class DoMoveState extends AbstractGameState {

	private final String stateName = "DoMove";

	public DoMoveState() {
	}

	@Override
	public boolean onEnter(final GameContext context) {
		// Earlier states must have narrowed the list to one move; any other count is treated as a
		// fatal error.
		if (context.currentMoves.moves.size() != 1) {
			Logger.debug(context.currentMoves.toString());
			throw new UnknownError(
					"List of moves is not pruned down to only one move.");
		}
		MoveNode move = context.currentMoves.moves.get(0);
		context.boardHost.getCells().getSquareAt(context.selectedSquare)
				.getView().setOn(false);
		context.boardHost.getCells().getSquareAt(context.targetSquare)
				.getView().setOn(false);
		// Timing is skipped for capturing moves.
		context.setTimingDisabled(move.isCapture());
		if (move.isCapture()) {
			CapturingMove iter = (CapturingMove) move;
			// Turns off the highlight of every landing square in the capture chain, including the
			// last.
			while (true) {
				CapturingMove next = (CapturingMove) iter.getNext();
				context.boardHost.getCells().getSquareAt(iter.getTo())
						.getView().setOn(false);
				if (!iter.hasNext()) {
					break;
				} else {
					iter = next;
				}
			}
		}
		context.boardHost.getCells().doMove(move, context.boardHost);
		// A snapshot is saved only after the computer's moves, so each one is a position the human
		// moves from, with the human to move.
		if ((context.sideToMove.getValue() == 1 && context.humanPlaysWhite)
				|| (context.sideToMove.getValue() == 0 && context.humanPlaysBlack)) {
			context.saveStateToMemento();
		}
		context.setState(new GameStateAnimating());
		return true;
	}

}
