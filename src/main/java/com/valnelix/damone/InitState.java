package com.valnelix.damone;

public class InitState extends
		AbstractGameState {

	private final String stateName = "GameStateInit";

	public InitState() {
	}

	/**
	 * Clears the selection, saves the starting position and begins computing moves.
	 */
	@Override
	public boolean onEnter(final GameContext context) {
		context.targetSquare = null;
		context.selectedSquare = null;
		context.allMoves = null;
		// The opening is a position to go back to only when the human moves first, on white.
		if (context.humanPlaysWhite) context.saveStateToMemento();
		context.setState(new GameStateComputeAllowedMoves());
		return true;
	}
}
