/*
 * Checks which moves Board.generateMoves leaves for colour 1, called black here, in positions
 * built from short file strings. Each test covers one rule that narrows the capture list and
 * compares the sorted path strings that blackMoves builds. Among captures, the piece count decides
 * first, then the capturing piece, then the rank of the pieces taken and the order they are taken
 * in.
 */
package com.valnelix.damone;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.Logger;

/**
 * Job 10's rules, one test a filter of package rules: the moves that the board allows black, the
 * capturing side here, with files as rows and ranks as columns.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Before
	public void acceptTheLicence() {
		Play.start();
	}

	private static List<String> blackMoves(String... files) {
		// Files given as null or left off the end become empty rows, so a test names only the
		// files up to the last one it uses.
		String[] full = Arrays.copyOf(files, 8);
		for (int c = 0; c < 8; c++) {
			full[c] = full[c] == null ? "........" : full[c];
		}
		Board board = new Board(Logger.NO_OP, null);
		// Play.position turns '.' into 'N', the symbol the board uses for an empty square.
		board.restore(Play.position(full), null);
		List<String> moves = new ArrayList<>();
		for (MoveNode move : board.generateMoves(PieceColor.of((byte) 1)).moves) {
			String path = move.getFrom().toString();
			for (int i = 0; i < move.size(); i++) {
				path += ">" + move.getToAt(i);
			}
			moves.add(path);
		}
		// Sorting in natural string order makes the comparison independent of the generator's
		// order.
		moves.sort(null);
		return moves;
	}

	@Test
	public void captureIsCompulsoryAndAListWithoutOnePassesWhole() {
		assertEquals(Arrays.asList("(4,4)>(2,2)"),
				blackMoves(null, null, null, "...p....", "....P..."));
		assertEquals(Arrays.asList("(4,4)>(3,3)", "(4,4)>(3,5)", "(4,4)>(5,5)"),
				blackMoves(null, null, null, null, "....P..."));
	}

	@Test
	public void theCaptureOfTheMostPiecesWins() {
		// Taking p at (3,3) and then p at (1,1) beats the single capture of d at (5,5) by the same
		// piece.
		assertEquals(Arrays.asList("(4,4)>(2,2)>(0,0)"),
				blackMoves(null, ".p......", null, "...p....", "....D...", ".....d.."));
	}

	@Test
	public void thenTheHigherRankedPieceCaptures() {
		// Each move takes one p, and the one by D at (4,0) is kept over the one by P at (4,4).
		assertEquals(Arrays.asList("(4,0)>(6,2)"),
				blackMoves(null, null, null, "...p....", "D...P...", ".p......"));
	}

	@Test
	public void thenTheCaptureOfTheHighestRankAndTheMostOfIt() {
		// With one piece taken either way, taking d at (5,5) is kept over taking p at (3,3).
		assertEquals(Arrays.asList("(4,4)>(6,6)"),
				blackMoves(null, null, null, "...p....", "....D...", ".....d.."));
		// Both paths take two pieces, but this one takes two d, where the path over (3,2) and
		// (1,2) takes a d and a p.
		assertEquals(Arrays.asList("(4,3)>(6,5)>(4,7)"),
				blackMoves(null, "..p.....", null, "..d.....", "...D....", "....d.d."));
	}

	@Test
	public void thenTheCaptureThatTakesTheHighestRankEarliest() {
		// Both paths take one d and one p; this one takes the d first, while the path over (5,4)
		// and then (5,6) takes it last.
		assertEquals(Arrays.asList("(4,3)>(2,1)>(0,3)"),
				blackMoves(null, "..p.....", null, "..d.....", "...D....", "....p.d."));
	}
}
