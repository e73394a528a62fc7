package com.valnelix.damone;

import util.Logger;

/**
 * Base class for the states that drive the turns of the player and the computer.
 * 
 */
public abstract class AbstractGameState implements GameStateListener {

	private static String EMPTY_STATE_NAME = "Empty";

	private static String STATE_LOG_TAG = "GameState";

	private static boolean loggingEnabled = false;

	@Override
	public boolean isDone() {
		return false;
	}

	@Override
	public boolean onUpdate(GameContext context) {
		return false;
	}

	/**
	 * Touch handlers throw unless a state overrides them, so only the selection states may receive
	 * touches.
	 */
	@Override
	public boolean onPieceTouched(GameContext context, Checker piece) {
		throw new UnsupportedOperationException(
				"Shall not happen in state " + EMPTY_STATE_NAME);
	}

	@Override
	public boolean onPieceReleased(GameContext context, Checker piece) {
		throw new UnsupportedOperationException("Shall not happen in state " + EMPTY_STATE_NAME);
	}

	@Override
	public boolean onEnter(GameContext context) {
		logState("doAutoMove");
		return false;
	}

	@Override
	public boolean onCancel(GameContext context) {
		return false;
	}

	/**
	 * Logs a state message when state logging is enabled.
	 * 
	 * @param stateChange
	 *            the message to log
	 */
	public void logState(String stateChange) {
		// Logging is off by default and nothing here enables it.
		if (loggingEnabled) {
			Logger.log(STATE_LOG_TAG, EMPTY_STATE_NAME + stateChange);
		}
	}

}
