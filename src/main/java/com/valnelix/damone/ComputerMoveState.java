/*
 * Runs the computer's turn. On entry it pauses the board and may switch into an endgame mode,
 * which picks an opposing piece with findTarget and applies a DistanceEvaluator for it to the
 * pieces of the side to move. It then sets up search parameters on a new Board built from the
 * current cells and starts a SearchTask with execute. When the task reports its result, the found
 * move becomes the only entry of currentMoves, its start square is lit, and the context enters
 * ChooseMoveState. The search time is also stored so the context can adjust the depth boost.
 */
package com.valnelix.damone;

import checkers.piece.DistanceEvaluator;
import util.Logger;
import util.Settings;

public class ComputerMoveState extends
		AbstractGameState {

	private final String stateName = "GameStateComputerComputeNegaMax";

	public ComputerMoveState() {
	}

	@Override
	public boolean onEnter(final GameContext context) {
		logState("doAutoMove");
		context.boardHost.pauseAll();
		// Once endgame mode is on it stays on, so isDeadPosition is only checked while it is off.
		// The countdown is reset to 0 so that a target is drawn on this same turn.
		if (!context.endgameMode) {
			context.endgameMode = context.boardHost.getCells().isDeadPosition();
			context.endgameCountdown = 0;
		}
		if (context.endgameMode) {
			if (context.endgameCountdown <= 0) {
				// r lies in [1, 6), so the cast passes a value from 1 to 5 to findTarget.
				double r = (Math.random() * 5) + 1;
				context.endgameTarget = context.boardHost
						.getCells()
						.findTarget(context.sideToMove.opposite(), (int) r);
				// The countdown is set to 10 and decremented once per computer turn. A target
				// drawn on turn 1 reaches 0 on turn 10, and a new one is drawn on turn 11.
				context.endgameCountdown = 10;
				Logger.debug("TIMEOUT:Endgame target " + context.endgameTarget + " AT " + context.endgameTarget.getPosition());
			}
			// A new target is also drawn when the current one has been captured.
			if (context.endgameTarget.isEmpty()) {
				double r = (Math.random() * 5) + 1;
				context.endgameTarget = context.boardHost
						.getCells()
						.findTarget(context.sideToMove.opposite(), (int) r);
				context.endgameCountdown = 10;
				Logger.debug("CAPTURED:Endgame target " + context.endgameTarget + " AT " + context.endgameTarget.getPosition());
			}
			Logger.debug("Endgame target " + context.endgameTarget + " AT " + context.endgameTarget.getPosition());
			DistanceEvaluator de = new DistanceEvaluator(context.endgameTarget);
			context.boardHost.getCells().applyToPieces(de, context.sideToMove);
			context.endgameCountdown--;
		}

		SearchParams params = new SearchParams();

		params.board = new Board(context.boardHost.getCells());
		// Levels below 4 use a fixed depth (level 2 gives depth 4); higher levels add the depth
		// boost, so a boost of 3 gives depth 8.
		if (Settings.getInstance().level < 4) {
			params.depth = Settings.getInstance().level + 2;
		} else {
			params.depth = context.getDepthBoost() + 5;
		}
		params.rootPlayer = new PieceColor(context.sideToMove);
		params.player = new PieceColor(context.sideToMove);
		params.context = context;
		params.phase = 0;
		new SearchTask() {

			@Override
			protected void finishSearch(ScoredMove result) {
				super.finishSearch(result);
				Logger.debug("RT1: Analyzed " + nodeCount
						+ " moves in the DF search with the final score of "
						+ result.score);
				// DoMoveState requires currentMoves to hold exactly one move, so the result is
				// wrapped in a fresh list.
				context.currentMoves = new MoveList();
				context.currentMoves.add(result.move);

				context.selectedSquare = result.move.getFrom();
				// stepIndex starts at 0 because ChooseMoveState increments it once per
				// intermediate step.
				context.stepIndex = 0;
				context.boardHost.getCells()
						.getSquareAt(context.selectedSquare).getView().setOn(true);
				context.settings.soundPlayer.play();
				// ChooseMoveState at once enters DoMoveState, so the move is played within this
				// call.
				context.setState(new ChooseMoveState());
				long executionTime = endTime - startTime;
				// Besides the thinking text and the time, the label shows the endgame target if
				// there is one, or else the depth boost.
				if (context.endgameTarget != null) {
					((BoardView) context.boardHost.view).thinkingLabel.setText(((BoardView) context.boardHost.view).getContext().getString(R.string.textThinking) + ":" + executionTime + " EG:"
							+ context.endgameMode + ":" + context.endgameTarget
							+ ":" + context.endgameTarget.getPosition() );
				} else {
					((BoardView) context.boardHost.view).thinkingLabel.setText(((BoardView) context.boardHost.view).getContext().getString(R.string.textThinking) + ":" + executionTime + " EG:"
							+ context.endgameMode + ":NONE + DB="
							+ context.getDepthBoost());
				}
				// Recording the time lets GameContext.updateTiming adjust the depth boost and thus
				// the next depth.
				context.setElapsedTime(executionTime);
				((BoardView) context.boardHost.view).invalidate();
			}

			// Shows the first progress value and the depth boost, toggles the marble color and
			// redraws.
			protected void reportProgress(Integer... progress) {
				((BoardView) context.boardHost.view).thinkingLabel.setText(((BoardView) context.boardHost.view).getContext().getString(R.string.textThinking) + progress[0]
						+ " DB=" + context.getDepthBoost());
				((BoardView) context.boardHost.view).thinkingLabel.setLog(Logger.getLog());				
				((BoardView) context.boardHost.view).toggleMarbleColor();
				((BoardView) context.boardHost.view).invalidate();
				// Calling super skips the override below, which itself calls reportProgress, so
				// there is no loop.
				super.onProgressUpdate(progress);
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Object result) {
				finishSearch((ScoredMove) result);
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onProgressUpdate(Object[] progress) {
				// Passes the untyped progress array on to the typed reportProgress.
				reportProgress((Integer[]) progress);
			}
		}.execute(params);
		((BoardView) context.boardHost.view).thinkingLabel.setLog(Logger.getLog());
		((BoardView) context.boardHost.view).invalidate();

		// onEnter returns as soon as the search has started; the move is handled later in
		// finishSearch.
		return true;
	}

}
