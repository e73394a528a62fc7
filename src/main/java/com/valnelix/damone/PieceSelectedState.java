/*
 * Handles the human's turn after a piece is picked. currentMoves holds that piece's candidate
 * moves, and stepIndex the step being chosen. Each update highlights the landing squares of that
 * step. Touching another movable piece reselects it. Releasing on a valid square narrows the
 * candidates: if a remaining move ends there the state goes to DoMoveState, and otherwise it stays
 * here for the next step.
 */
package com.valnelix.damone;

import util.Logger;
import ui.TriStateButton;

public class PieceSelectedState extends
		AbstractGameState {

	private final String stateName = "PieceSelected";

	public PieceSelectedState() {
	}

	@Override
	public boolean isDone() {
		// GameContext.setState passes this value to updateButtons.
		return true;
	}

	@Override
	public boolean onUpdate(GameContext context) {
		for (MoveNode move : context.currentMoves.moves) {
			// stepIndex selects which step's landing square to highlight in each remaining move.
			Position toSquare = move.getToAt(context.stepIndex);
			context.boardHost.getCells().getSquareAt(toSquare)
					.getView().setHilite();
		}
		return true;
	}

	/**
	 * Switches the selection to another piece that has allowed moves.
	 */
	@Override
	public boolean onPieceTouched(GameContext context, Checker piece) {
		// Touching a piece without moves leaves the selection unchanged but still returns true.
		MoveList targetMoves = context.allMoves.movesFrom(piece
				.getPosition());
		if (!targetMoves.moves.isEmpty()) {
			// Every square's state is cleared before the new selection is lit.
			SquareIterator i = new SquareIterator(context.boardHost.getCells());
			while (i.hasNext()) {
				i.next().getView().setState(TriStateButton.ButtonState.STATE_OFF);
			}
			context.boardHost.getCells().getSquareAt(context.selectedSquare)
					.getView().setOn(false);
			context.selectedSquare = piece.getPosition();
			context.boardHost.getCells().getSquareAt(context.selectedSquare)
					.getView().setOn(true);

			context.currentMoves = targetMoves;
			context.stepIndex = 0;
			context.setState(new PieceSelectedState());

			context.settings.soundPlayer.play();
		}
		return true;
	}

	/**
	 * Prunes the selected moves down to those passing through the released square at the current step. When a remaining move ends
	 * there, the move is performed; otherwise the next step is awaited.
	 */
	@Override
	public boolean onPieceReleased(GameContext context, Checker piece) {
		MoveList prunedMoves = context.currentMoves.movesThrough(piece
				.getPosition(), context.stepIndex);
		if (!prunedMoves.moves.isEmpty()) {
			SquareIterator i = new SquareIterator(context.boardHost.getCells());
			while (i.hasNext()) {
				i.next().getView().setState(TriStateButton.ButtonState.STATE_OFF);
			}
			// The non-short-circuit OR checks every remaining move. If any one ends on this square
			// at this step, the move is played.
			boolean hitBottom = false;
			for (MoveNode move : prunedMoves.moves) {
				hitBottom = hitBottom
						| move.matchesTo(piece.getPosition(), context.stepIndex);
			}
			Logger.debug("Before prunning:");
			Logger.debug("************************************");
			Logger.debug(context.currentMoves.toString());

			context.currentMoves = prunedMoves;
			Logger.debug("After prunning:");
			Logger.debug("************************************");
			Logger.debug(context.currentMoves.toString());
			context.targetSquare = piece.getPosition();
			context.settings.soundPlayer.play();
			context.boardHost.getCells().getSquareAt(context.targetSquare)
					.getView().setOn(true);
			if (hitBottom) {
				context.boardHost.pauseAll();
				context.setState(new DoMoveState());
			} else {
				// The next release is then matched against the following step of each move.
				context.stepIndex++;
				context.setState(new PieceSelectedState());
			}
			return true;
		}
		// No remaining move passes through this square at this step, so nothing changes.
		return false;
	}

	@Override
	public boolean onCancel(GameContext context) {
		context.setState(new GameStateComputeAllowedMoves());
		return true;
	}
}
