/*
 * Ends the game by finishing the board view's activity as soon as the state is entered.
 */
package com.valnelix.damone;

public class FinishState extends
		AbstractGameState {

	private final String stateName = "GameStateFinish";

	public FinishState() {
	}

	@Override
	public boolean onEnter(final GameContext context) {
		((BoardView) context.boardHost.view).activity.finish();
		return true;
	}
}
