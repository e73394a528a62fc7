package com.valnelix.damone;

import util.Logger;

/**
 * Marks every square along the computer's chosen move and then passes it to DoMoveState.
 */
public class ChooseMoveState extends
		AbstractGameState {

	public ChooseMoveState() {
	}

	@Override
	public boolean onEnter(GameContext context) {
		MoveNode move = context.currentMoves.moves.get(0);

		// Walks the chain so targetSquare ends up as the final landing square and stepIndex as
		// the number of intermediate steps.
		while (move.hasNext()) {
			context.stepIndex++;
			context.targetSquare = move.getTo();
			context.boardHost.getCells()
					.getSquareAt(context.targetSquare)
					.getView().setOn(true);
			move = move.getNext();
		}
		context.targetSquare = move.getTo();
		context.boardHost.getCells()
				.getSquareAt(context.targetSquare).getView().setOn(true);
		Logger.debug("Chosen move:");
		Logger.debug("************************************");
		Logger.debug(context.currentMoves.toString());
		context.settings.soundPlayer.play();
		context.setState(new DoMoveState());

		return true;
	}

}
