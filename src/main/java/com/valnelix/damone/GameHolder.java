package com.valnelix.damone;

import android.graphics.Rect;

import java.util.List;

import ui.CharBoard;

/**
 * Keeps the game of a GameActivity that stops without finishing, and gives it, its board and its
 * undo history, to the BoardView of the next GameActivity. A game that ended or was left is not
 * kept.
 */
public class GameHolder {

	private CharBoard board;
	private PieceColor toMove;
	private boolean humanPlaysBlack;
	private boolean humanPlaysWhite;
	private boolean giveUpOffered;
	private List history;
	private int historyIndex;

	public void keep(BoardView view) {
		// Cleared first, so a game that is finishing or not yet started leaves nothing for restore
		// to bring back.
		board = null;
		// A game that has not started yet is still at the opening.
		if (view.activity.isFinishing() || view.firstDraw) {
			return;
		}
		GameContext context = view.game.getSelector();
		board = view.game.getCells().saveState();
		toMove = context.sideToMove;
		humanPlaysBlack = context.humanPlaysBlack;
		humanPlaysWhite = context.humanPlaysWhite;
		giveUpOffered = context.giveUpOffered;
		// The list itself is handed over, not a copy, so the next view goes on with the same undo
		// entries.
		history = view.history;
		historyIndex = view.historyIndex;
	}

	/**
	 * Runs before the view is laid out, so the game goes on only once it has been.
	 */
	public void restore(BoardView view) {
		// Only a view that has not drawn yet takes the kept game; one already playing keeps its
		// own.
		if (board == null || !view.firstDraw) {
			return;
		}
		view.spriteSet.detach(view.game);
		view.game.getCells().restore(board, view);
		view.spriteSet.attach(view.game);
		view.game.reset();
		view.game.layout(new Rect(0, 80, 480, 560));
		view.game.pauseAll();
		view.history = history;
		view.historyIndex = historyIndex;
		final GameContext context = view.game.getSelector();
		context.sideToMove = toMove;
		context.humanPlaysBlack = humanPlaysBlack;
		context.humanPlaysWhite = humanPlaysWhite;
		context.giveUpOffered = giveUpOffered;
		view.firstDraw = false;
		// Posted rather than set here, so the allowed moves are worked out only after the view has
		// been laid out.
		view.post(new Runnable() {
			public void run() {
				context.setState(new GameStateComputeAllowedMoves());
			}
		});
		// Handed over once: a later view starts at the opening unless keep runs again.
		board = null;
	}
}
