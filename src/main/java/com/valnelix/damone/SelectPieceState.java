/*
 * Starts the human's turn. Each update highlights the start square of every move in allMoves.
 * Touching a movable piece clears the board states, lights its square and enters
 * PieceSelectedState with its moves and stepIndex 0.
 */
package com.valnelix.damone;

import ui.TriStateButton;

public class SelectPieceState extends
		AbstractGameState {

	public SelectPieceState() {
	}

	@Override
	public boolean isDone() {
		return true;
	}

	@Override
	public boolean onUpdate(final GameContext context) {
		for (MoveNode move : context.allMoves.moves) {
			Position square = move.getFrom();
			context.boardHost.getCells()
					.getSquareAt(square).getView().setHilite();
		}
		return true;
	}

	@Override
	public boolean onPieceTouched(GameContext context, Checker piece) {
		MoveList targetMoves = context.allMoves.movesFrom(piece
				.getPosition());
		// Touching a piece with no moves does nothing but still returns true.
		if (!targetMoves.moves.isEmpty()) {
			SquareIterator i = new SquareIterator(context.boardHost.getCells());
			while (i.hasNext()) {
				i.next().getView().setState(TriStateButton.ButtonState.STATE_OFF);
			}
			context.selectedSquare = piece.getPosition();
			context.currentMoves = targetMoves;
			context.stepIndex = 0;
			context.boardHost.getCells().getSquareAt(context.selectedSquare)
					.getView().setOn(true);

			context.settings.soundPlayer.play();
			context.setState(new PieceSelectedState());
		}
		return true;

	}

	@Override
	public boolean onPieceReleased(GameContext context, Checker piece) {
		// A release has no meaning until a piece has been selected.
		return false;
	}

	@Override
	public boolean onCancel(final GameContext context) {
		context.setState(new GameStateComputeAllowedMoves());
		return true;
	}

}
