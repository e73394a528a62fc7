/*
 * Plays whole games on the game screen under Robolectric, touching squares and buttons as a player
 * would and reading the board back as symbols. A board is eight strings, one per file, each char a
 * rank; lowercase p, d and k belong to white and uppercase to black, as the promotion and result
 * tests show. Play.setPosition replaces the board mid-game and names the side to move, 0 white or
 * 1 black. Checks wait for the human's turn first, so any computer reply has already landed.
 */
package com.valnelix.damone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import util.Settings;

/**
 * Jobs 8 to 20: a game on the game screen, driven through its touches and buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	/**
	 * The starting board: string n is file n, char n is rank n, and a dot is an empty square.
	 */
	static final String[] OPENING = {
			"...p.d.k",
			"....p...",
			".....p.d",
			"P.....p.",
			".P.....p",
			"D.P.....",
			"...P....",
			"K.D.P..." };

	/** A new game with the human on white, who moves first. */
	private static BoardView humanWhite() {
		// The second argument true puts the human on black, so false leaves the human on white,
		// who moves first. Waiting for the human's turn lets the game finish starting.
		BoardView view = Play.board(Play.newGame(1, false));
		Play.until(() -> Play.humansTurn(view));
		return view;
	}

	private static void untilHumansTurn(BoardView view) {
		Play.until(() -> Play.humansTurn(view));
	}

	/**
	 * symbols gives one string per file, so charAt picks the rank.
	 */
	private static char at(BoardView view, int file, int rank) {
		return Play.symbols(view)[file].charAt(rank);
	}

	/**
	 * Returns the image the square's view shows, which the tests compare with R.drawable ids.
	 */
	private static int depth(BoardView view, int file, int rank) {
		return view.game.getCells().getSquare(file, rank).getView().getKind();
	}

	/**
	 * A finished game at a level adds one to exactly one of these three, so the sum counts the
	 * games recorded.
	 */
	private static int games(int level) {
		PlayerRecord record = Settings.getInstance().getRecord(level);
		return record.wins + record.draws + record.losses;
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Taps the button row at y 675; the tests use x 50 for back, 240 for what now and 430 for
	 * forward.
	 */
	private static void tapButton(BoardView view, int x) {
		Play.tap(view, x, 675);
	}

	@Test
	public void newGameOpensOnTheOpeningAndTheComputerMovesFirstOnWhite() {
		assertArrayEquals(OPENING, Play.symbols(humanWhite()));

		BoardView view = Play.board(Play.newGame(1, true));
		untilHumansTurn(view);
		assertEquals(1, view.game.getSelector().sideToMove.getValue());
		// One move empties one square and fills another, so exactly two squares differ from the
		// opening, and black (1) is then to move.
		assertEquals("one white piece moved", 2, countDifferences(OPENING, Play.symbols(view)));
	}

	/**
	 * Compares the two boards square by square over all 8 files and 8 ranks.
	 */
	private static int countDifferences(String[] a, String[] b) {
		int count = 0;
		for (int c = 0; c < 8; c++) {
			for (int r = 0; r < 8; r++) {
				count += a[c].charAt(r) == b[c].charAt(r) ? 0 : 1;
			}
		}
		return count;
	}

	@Test
	public void aMultiStepCaptureIsTouchedStepByStepAnimatesAndTheComputerAnswers() {
		BoardView view = humanWhite();
		// White's p on 2,5 can take the P on 3,4, landing on 4,3, and then the P on 5,4, landing
		// on 6,5.
		Play.setPosition(view, 0,
				".......k",
				"........",
				".....p..",
				"....P...",
				"........",
				"....P...",
				"........",
				"K.......");
		// White's k on 0,7 has no allowed move while the p has a capture, so tapping it leaves the
		// selector waiting for a piece.
		Play.square(view, 0, 7);
		assertTrue("a piece without an allowed move is not selected",
				view.game.getSelector().getCurrentState() instanceof SelectPieceState);
		Play.square(view, 2, 5);
		assertTrue(view.game.getSelector().getCurrentState() instanceof PieceSelectedState);
		// stepIndex 1 shows that one jump of the chain is taken and the next is awaited.
		Play.square(view, 4, 3);
		assertEquals(1, view.game.getSelector().stepIndex);
		Rect start = view.game.getCells().getSquare(2, 5).getView().getArea();
		Play.square(view, 6, 5);
		assertTrue(view.game.getSelector().getCurrentState() instanceof GameStateAnimating);
		// 120 ms into the animation, the view on the landing square has an area unlike both its
		// start and square 2,5's own, so it is drawn in flight.
		Play.idle(120);
		Rect moving = view.game.getCells().getSquare(6, 5).getView().getArea();
		assertNotEquals(start, moving);
		assertNotEquals(view.game.getCells().getSquare(2, 5).getView().getArea(), moving);

		untilHumansTurn(view);
		// Both jumped squares are empty and the p stands on 6,5; black's K has left 7,0, which
		// shows the computer answered.
		assertEquals('p', at(view, 6, 5));
		assertEquals('.', at(view, 3, 4));
		assertEquals('.', at(view, 5, 4));
		assertEquals("the computer answered", '.', at(view, 7, 0));
	}

	@Test
	public void captureIsCompulsoryForBothSides() {
		BoardView view = humanWhite();
		// White's k on 0,7 has quiet steps, yet the only allowed move is the p's capture of the P
		// on 3,4.
		Play.setPosition(view, 0,
				".......k",
				"........",
				".....p..",
				"....P...",
				"........",
				"....P...",
				".....K..",
				"........");
		MoveList allowed = view.game.getSelector().allMoves;
		assertEquals(1, allowed.moves.size());
		assertTrue(allowed.moves.get(0).isCapture());
		Play.square(view, 2, 5);
		Play.square(view, 4, 3);
		untilHumansTurn(view);
		// After the p lands on 4,3, black's P on 5,4 must jump it to 3,2 instead of making a plain
		// step.
		assertEquals("white captured", '.', at(view, 3, 4));
		assertEquals("black recaptured instead of stepping", '.', at(view, 4, 3));
		assertEquals('P', at(view, 3, 2));
	}

	@Test
	public void promotionMakesADamaThenADamoneWithTheirImages() {
		BoardView view = humanWhite();
		Play.setPosition(view, 0,
				".......K",
				"........",
				"........",
				"........",
				".p......",
				"........",
				".d......",
				"........");
		// The p steps from 4,1 onto 5,0 and becomes a d, drawn with stone_white.
		Play.square(view, 4, 1);
		Play.square(view, 5, 0);
		untilHumansTurn(view);
		assertEquals('d', at(view, 5, 0));
		assertEquals(R.drawable.stone_white, depth(view, 5, 0));
		// The d steps from 6,1 onto 7,0 and becomes a k, drawn with damone_white.
		Play.square(view, 6, 1);
		Play.square(view, 7, 0);
		untilHumansTurn(view);
		assertEquals('k', at(view, 7, 0));
		assertEquals(R.drawable.damone_white, depth(view, 7, 0));
	}

	@Test
	public void computerThinksWithTheLabelShownAndTheMarbleOnTheSideToMove() {
		BoardView view = Play.board(Play.newGame(1, true));
		// With the human on black the computer starts thinking at once and the label is enabled.
		// Play.draw renders a frame so the marble shows the side to move: off while white moves,
		// on while black does.
		assertTrue(view.game.getSelector().getCurrentState() instanceof ComputerMoveState);
		assertTrue(view.thinkingLabel.isEnabled());
		Play.draw(view);
		assertFalse("white to move", view.marble.isOn());
		untilHumansTurn(view);
		assertFalse(view.thinkingLabel.isEnabled());
		Play.draw(view);
		assertTrue("black to move", view.marble.isOn());
	}

	@Test
	public void computerKeepsItsPieceOutOfCapture() {
		BoardView view = humanWhite();
		// Side 1 starts. Black's P on 4,4 stands between white p pieces on 2,6 and 6,6, and after
		// its move the test expects it on 3,3.
		Play.setPosition(view, 1,
				"........",
				"........",
				"......p.",
				"........",
				"....P...",
				"........",
				"......p.",
				"........");
		untilHumansTurn(view);
		assertEquals('P', at(view, 3, 3));
	}

	@Test
	public void inTheEndgameTheComputerSteersItsDamoneToTheTarget() {
		BoardView view = humanWhite();
		// Black's K on 2,1 faces a lone white p on 7,6, and the test expects endgameMode set and
		// the K moved to 3,2.
		Play.setPosition(view, 1,
				"........",
				"........",
				".K......",
				"........",
				"........",
				"........",
				"........",
				"......p.");
		untilHumansTurn(view);
		assertTrue(view.game.getSelector().endgameMode);
		assertEquals('K', at(view, 3, 2));
	}

	@Test
	public void whatNowLightsThePiecesThatCanMoveThenTheLandingSquares() {
		BoardView view = humanWhite();
		// On the opening, what now lights the pieces that can move, such as 0,3 and 0,5, and
		// leaves black's 3,0 plain. Once 0,3 is selected, it lights the landing square 1,2 but not
		// 1,6.
		tapButton(view, 240);
		assertEquals(R.drawable.marble_hilited, depth(view, 0, 3));
		assertEquals(R.drawable.stone_hilited, depth(view, 0, 5));
		assertEquals(R.drawable.marble_black, depth(view, 3, 0));
		Play.square(view, 0, 3);
		tapButton(view, 240);
		assertEquals(R.drawable.marble_none_hilited, depth(view, 1, 2));
		assertEquals(R.drawable.marble_none, depth(view, 1, 6));
	}

	@Test
	public void backReturnsToWhereTheHumanLastMovedFromAndForwardRestores() {
		BoardView view = Play.board(Play.newGame(1, true));
		untilHumansTurn(view);
		String[] first = Play.symbols(view);
		// Back before the human has moved changes nothing.
		tapButton(view, 50);
		assertArrayEquals("nowhere to go back to yet", first, Play.symbols(view));

		Play.playFirstAllowed(view);
		untilHumansTurn(view);
		String[] second = Play.symbols(view);
		// Forward at the newest position changes nothing. Back then restores the position before
		// the human's move, with black to move again, and forward brings back the later one.
		tapButton(view, 430);
		assertArrayEquals("nowhere to go forward to", second, Play.symbols(view));
		tapButton(view, 50);
		assertArrayEquals(first, Play.symbols(view));
		assertTrue(Play.humansTurn(view));
		assertEquals(1, view.game.getSelector().sideToMove.getValue());
		tapButton(view, 430);
		assertArrayEquals(second, Play.symbols(view));
		assertTrue(Play.humansTurn(view));
	}

	@Test
	public void theSideThatCannotMoveLosesAndOkClosesTheGame() {
		BoardView view = humanWhite();
		// White's p on 2,5 takes black's only piece, the P on 3,4, so black cannot move. White
		// wins, one game is recorded at level 1, and OK finishes the activity.
		Play.setPosition(view, 0,
				".......k",
				"........",
				".....p..",
				"....P...",
				"........",
				"........",
				"........",
				"........");
		Play.square(view, 2, 5);
		Play.square(view, 4, 3);
		Play.until(() -> view.game.getSelector().getCurrentState() instanceof EndOfGameState);
		assertEquals("White wins", shadowOf(dialog()).getTitle().toString());
		assertEquals(1, games(1));
		assertEquals("the human on white won", 1, Settings.getInstance().getRecord(1).wins);
		dialog().findViewById(R.id.buttonOK).performClick();
		assertTrue(view.activity.isFinishing());

		BoardView black = Play.board(Play.newGame(1, true));
		untilHumansTurn(black);
		int won = Settings.getInstance().getRecord(1).wins;
		// As black, the P on 5,2 takes white's only piece, the p on 4,3. Wins are compared with
		// the count read before, because the first half already recorded one.
		Play.setPosition(black, 1,
				"........",
				"........",
				"........",
				"........",
				"...p....",
				"..P.....",
				"........",
				"K.......");
		Play.square(black, 5, 2);
		Play.square(black, 3, 4);
		Play.until(() -> black.game.getSelector().getCurrentState() instanceof EndOfGameState);
		assertEquals("Black wins", shadowOf(dialog()).getTitle().toString());
		assertEquals("the human on black won", won + 1, Settings.getInstance().getRecord(1).wins);
	}

	@Test
	public void aCaptureThatLeavesOneDamoneEachOffersADraw() {
		BoardView view = humanWhite();
		// White's k on 3,3 takes the P on 4,4, landing on 5,5 and leaving one k and one K. No
		// keeps the game going and the offer returns; Yes records a draw and finishes the
		// activity.
		Play.setPosition(view, 0,
				"........",
				"........",
				"........",
				"...k....",
				"....P...",
				"........",
				"........",
				"K.......");
		Play.square(view, 3, 3);
		Play.square(view, 5, 5);
		Play.until(() -> view.game.getSelector().getCurrentState() instanceof DrawGameState);
		dialog().findViewById(R.id.buttonNo).performClick();
		assertFalse(view.activity.isFinishing());
		Play.until(() -> view.game.getSelector().getCurrentState() instanceof DrawGameState);
		dialog().findViewById(R.id.buttonYes).performClick();
		assertEquals(1, Settings.getInstance().getRecord(1).draws);
		assertTrue(view.activity.isFinishing());
	}

	@Test
	public void aThreatenedHumanIsOfferedToGiveUpOnce() {
		// White keeps one p against two black K pieces, and after a white move the offer to give
		// up appears.
		String[] lost = {
				"........",
				"........",
				".....p..",
				"........",
				"........",
				"........",
				"........",
				"K.K....." };
		BoardView view = humanWhite();
		Play.setPosition(view, 0, lost);
		Play.playFirstAllowed(view);
		Play.until(() -> view.game.getSelector().getCurrentState() instanceof GiveUpGameState);
		Dialog offer = dialog();
		offer.findViewById(R.id.buttonNo).performClick();
		untilHumansTurn(view);
		Play.playFirstAllowed(view);
		untilHumansTurn(view);
		// After No and another full move, the latest dialog is still the first offer, so no second
		// offer was shown.
		assertEquals("offered once a game", offer, dialog());
		assertFalse(view.activity.isFinishing());

		BoardView again = humanWhite();
		Play.setPosition(again, 0, lost);
		Play.playFirstAllowed(again);
		Play.until(() -> again.game.getSelector().getCurrentState() instanceof GiveUpGameState);
		// Yes counts the game as a loss and finishes the activity.
		dialog().findViewById(R.id.buttonYes).performClick();
		assertEquals("giving up is a loss", 1, Settings.getInstance().getRecord(1).losses);
		assertTrue(again.activity.isFinishing());
	}

	@Test
	public void backOrEscapeAsksBeforeLeaving() {
		GameActivity game = Play.newGame(1, false);
		// Back asks first and No stays. Escape pressed and released asks again, and Yes finishes
		// the activity.
		game.onBackPressed();
		dialog().findViewById(R.id.buttonNo).performClick();
		assertFalse(game.isFinishing());
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ESCAPE));
		assertTrue(dialog().isShowing());
		dialog().findViewById(R.id.buttonYes).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void aStoppedGameComesBackButALeftOneDoesNot() {
		MainActivity main = Play.start();
		BoardView view = Play.board(Play.newGame(main, 1, false));
		Play.until(() -> Play.humansTurn(view));
		Play.playFirstAllowed(view);
		untilHumansTurn(view);
		String[] kept = Play.symbols(view);
		// The stopped activity is not finishing, so GameHolder.keep stores its board and history,
		// and the next game screen restores them; back there still reaches the opening.
		Play.last.pause().stop();

		BoardView back = Play.board(Play.newGame(main, 1, false));
		assertArrayEquals(kept, Play.symbols(back));
		untilHumansTurn(back);
		tapButton(back, 50);
		assertArrayEquals(OPENING, Play.symbols(back));

		GameActivity left = (GameActivity) back.activity;
		// Leaving through back and Yes finishes the activity, so keep stores nothing and the next
		// game starts at the opening.
		left.onBackPressed();
		dialog().findViewById(R.id.buttonYes).performClick();
		Play.last.pause().stop();
		assertArrayEquals(OPENING, Play.symbols(Play.board(Play.newGame(main, 1, false))));
	}
}
