package com.valnelix.damone;

import util.Logger;
import util.Settings;

/**
 * Context for the current game. Delegates processing to the current state of the game and keeps the information shared by the
 * states.
 * 
 * The time the computer takes to search for a move is measured, and based on this measurement the search depth is increased or
 * decreased.
 */
public class GameContext {
	/**
	 * Shared state of the game and owner of the current state; setState enters the new state at
	 * once, so states chain through nested calls.
	 */
	public boolean giveUpOffered;
	private long elapsedTime;
	private boolean elapsedChanged;
	private int depthBoost;
	public boolean humanPlaysBlack = true;
	public boolean humanPlaysWhite = false;
	public BoardController boardHost;
	private GameStateListener currentState;
	public boolean gameOver;
	public PieceColor sideToMove;

	public Position selectedSquare;

	public Position targetSquare;

	public MoveList allMoves;

	public int stepIndex;

	public Checker endgameTarget;

	public int endgameCountdown;

	public boolean endgameMode;

	public Settings settings = Settings.getInstance();

	private boolean timingDisabled;

	private final BoardView.HistoryListener stateCallback;

	private volatile boolean stopped = false;

	public MoveList currentMoves;

	public GameContext(BoardController aController, BoardView.HistoryListener superState) {
		boardHost = aController;
		settings = Settings.getInstance();
		sideToMove = PieceColor.of((byte) 0);
		stateCallback = superState;
		if (settings.colour.getValue() == 1) {
			humanPlaysBlack = true;
			humanPlaysWhite = false;
		} else {
			humanPlaysBlack = false;
			humanPlaysWhite = true;
		}
		giveUpOffered = false;
	}

	/**
	 * Keeps the depth boost from going below zero; adding 0 just reads it.
	 */
	private int adjustDepthBoost(int value) {
		depthBoost += value;
		if (depthBoost < 0) {
			depthBoost = 0;
		}
		return depthBoost;
	}

	/**
	 * Sets the flag that asks the running search to stop.
	 */
	public void stop() {
		stopped = true;
	}

	public int getDepthBoost() {
		return adjustDepthBoost(0);
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public GameStateListener getCurrentState() {
		return currentState;
	}

	/**
	 * Clears the game data and restarts from the initial state.
	 */
	public void reset() {
		gameOver = false;
		selectedSquare = null;
		targetSquare = null;
		allMoves = null;
		endgameTarget = null;
		endgameMode = false;
		endgameCountdown = 0;
		currentMoves = null;
		sideToMove = PieceColor.of((byte) 0);
		stepIndex = 0;
		setState(new InitState());
	}

	/**
	 * Calls onCancel on the current state, which in the selection states restarts move
	 * computation.
	 */
	public void cancelCurrentState() {
		currentState.onCancel(this);
	}

	public void saveStateToMemento() {
		Logger.info("SaveStateToMemento called");
		stateCallback.recordState();
		Logger.info("SaveStateToMemento finished");
	}

	public void setTimingDisabled(boolean capture) {
		this.timingDisabled = capture;
	}

	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
		elapsedChanged = true;
	}

	/**
	 * The state must be assigned before onEnter, because onEnter may itself call setState; buttons
	 * then reflect whichever state is current afterwards.
	 */
	public void setState(GameStateListener newState) {
		currentState = newState;
		currentState.onEnter(this);
		stateCallback.updateButtons(currentState.isDone());
	}

	public boolean isStopped() {
		return stopped;
	}

	/**
	 * With a limit of 1000, a search under 200 ms raises the depth boost and one over 1500 ms
	 * lowers it; below timingLevel it is reset to 0.
	 */
	public void updateTiming() {
		if (!timingDisabled && elapsedChanged) {
			if (settings.level >= settings.timingLevel) {
				if (elapsedTime < settings.timingLimit / 5) {
					adjustDepthBoost(+1);
				} else {
					if (elapsedTime > settings.timingLimit * 1.5) {
						adjustDepthBoost(-1);
					}
				}
			} else {
				depthBoost = 0;
			}
		}
		// Cleared every call, so each measured time is counted only once.
		elapsedChanged = false;
	}

}
