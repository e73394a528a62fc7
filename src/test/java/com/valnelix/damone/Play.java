package com.valnelix.damone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ui.CharBoard;

/**
 * Drives the app as a user does: its screens, its buttons and the board's squares.
 */
final class Play {

	private Play() {
	}

	/** The controller of the screen follow opened last. */
	static ActivityController<? extends Activity> last;

	/** Starts the app and accepts the licence. */
	static MainActivity start() {
		// setup() creates, starts and resumes the activity, which shows the licence dialog clicked
		// below.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// idle(0) runs whatever the click left queued on the main looper before the caller goes
		// on.
		idle(0);
		return main;
	}

	/** Opens the activity that the last button started. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// This takes the intent off the queue, so a second call sees the next one. If nothing was
		// started it is null, and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		last = controller;
		return controller.get();
	}

	/** Touches a view at a point of its 480x800 layout. */
	static void tap(View view, int x, int y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Scales layout points to the view's pixels: on a 960x1600 view, (240, 545) lands at (480,
		// 1090).
		MotionEvent event = MotionEvent.obtain(now, now, action,
				x * view.getWidth() / 480f, y * view.getHeight() / 800f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Touches the square of a file and rank; file c shows as the screen's row c. */
	static void square(BoardView board, int file, int rank) {
		// Screen columns are ranks and rows are files. Squares are 60 wide from y 80, and +30 hits
		// the centre: file 2, rank 3 taps (210, 230).
		tap(board, rank * 60 + 30, 80 + file * 60 + 30);
	}

	/** A new game from the main menu, at a level and with the human on a colour. */
	static GameActivity newGame(int level, boolean humanBlack) {
		return newGame(start(), level, humanBlack);
	}

	static GameActivity newGame(MainActivity main, int level, boolean humanBlack) {
		tap(main.findViewById(android.R.id.content), 240, 545);
		SelectGameActivity select = follow(main, SelectGameActivity.class);
		View choice = select.findViewById(android.R.id.content);
		// Level buttons sit 90 apart from x 60: level 1 at 60, level 3 at 240, level 5 at 420.
		tap(choice, 30 + 90 * (level - 1) + 30, 580);
		// x 120 chooses black and 360 white; the tap at y 755 is Start.
		tap(choice, humanBlack ? 120 : 360, 685);
		tap(choice, 240, 755);
		GameActivity game = follow(select, GameActivity.class);
		draw(board(game));
		return game;
	}

	/** Draws a frame of the view, as the device does. */
	static Bitmap draw(View view) {
		Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(frame));
		return frame;
	}

	static BoardView board(GameActivity game) {
		return (BoardView) ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Rows are files 0 to 7, as the screen shows them, with '.' for an empty square.
	 */
	static CharBoard position(String... files) {
		CharBoard board = new CharBoard();
		for (int c = 0; c < 8; c++) {
			for (int r = 0; r < 8; r++) {
				char symbol = files[c].charAt(r);
				// '.' becomes 'N', CharBoard's empty cell. Each string needs at least 8 chars.
				board.setCell(c, r, symbol == '.' ? 'N' : symbol);
			}
		}
		return board;
	}

	/**
	 * Sets a position on the game screen the way Back does, with a side to move, during the
	 * human's turn.
	 */
	static void setPosition(BoardView view, int toMove, String... files) {
		// Two equal entries with the index on the second give undo a step back to the same
		// position, so it is loaded as Back loads it.
		view.history.clear();
		view.history.add(position(files));
		view.history.add(position(files));
		view.historyIndex = 1;
		view.game.getSelector().sideToMove = PieceColor.of((byte) toMove);
		view.historyController.undo();
	}

	/** The symbols of the board, files as rows. */
	static String[] symbols(BoardView view) {
		String[] files = new String[8];
		CharBoard board = view.game.getCells().saveState();
		for (int c = 0; c < 8; c++) {
			StringBuilder file = new StringBuilder();
			for (int r = 0; r < 8; r++) {
				char symbol = board.getCell(c, r);
				// 'N' turns back into '.', so the result reads in the format position() takes.
				file.append(symbol == 'N' ? '.' : symbol);
			}
			files[c] = file.toString();
		}
		return files;
	}

	static void idle(int millis) {
		// Advances the paused main looper's clock by millis and runs what falls due; 0 runs only
		// what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets the clock and the computer's search run until the condition holds. */
	static void until(BooleanSupplier condition) {
		// At most 3000 rounds, which is 150 s of looper time and about 6 s of real sleep, then the
		// test fails.
		for (int i = 0; i < 3000; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			idle(50);
			try {
				// Gives real time to work the main looper does not run, which idle cannot advance.
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("the condition never held");
	}

	/** Touches the first allowed move's piece, then each of its landing squares. */
	static void playFirstAllowed(BoardView view) {
		// Throws if there is no allowed move.
		MoveNode move = view.game.getSelector().allMoves.moves.get(0);
		square(view, move.getFrom().getCol(), move.getFrom().getRow());
		// At least one landing square is touched even when size() is 0.
		for (int i = 0; i < Math.max(1, move.size()); i++) {
			square(view, move.getToAt(i).getCol(), move.getToAt(i).getRow());
		}
	}

	/** True while the human may touch the board. */
	static boolean humansTurn(BoardView view) {
		return view.game.getSelector().getCurrentState() instanceof SelectPieceState;
	}
}
