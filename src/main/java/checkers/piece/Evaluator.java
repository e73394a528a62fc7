package checkers.piece;

import com.valnelix.damone.PieceColor;

/**
 * Scores a piece by the square it stands on. The tables are indexed [file][rank] and laid out for
 * colour 1, which starts around file 7 rank 0 and promotes on (0,5), (2,7) and (0,7); the
 * subclasses mirror them for colour 0.
 */
public abstract class Evaluator {

	/** Highest in the centre of the board. */
	protected static final int[][] CENTRE_TABLE = {
			{  0,  1,  2,  3,  3,  2,  1,  0 },
			{  1,  2,  3,  4,  4,  3,  2,  1 },
			{  2,  3,  4,  5,  5,  4,  3,  2 },
			{  3,  4,  5,  6,  6,  5,  4,  3 },
			{  3,  4,  5,  6,  6,  5,  4,  3 },
			{  2,  3,  4,  5,  5,  4,  3,  2 },
			{  1,  2,  3,  4,  4,  3,  2,  1 },
			{  0,  1,  2,  3,  3,  2,  1,  0 }
	};

	/** Highest on the edges of the board. */
	protected static final int[][] EDGE_TABLE = {
			{  6,  5,  4,  3,  3,  4,  5,  6 },
			{  5,  4,  3,  2,  2,  3,  4,  5 },
			{  4,  3,  2,  1,  1,  2,  3,  4 },
			{  3,  2,  1,  0,  0,  1,  2,  3 },
			{  3,  2,  1,  0,  0,  1,  2,  3 },
			{  4,  3,  2,  1,  1,  2,  3,  4 },
			{  5,  4,  3,  2,  2,  3,  4,  5 },
			{  6,  5,  4,  3,  3,  4,  5,  6 }
	};

	/** How many diagonal neighbours a square has. */
	protected static final int[][] MOBILITY_TABLE = {
			{  1,  2,  2,  2,  2,  2,  2,  1 },
			{  2,  4,  4,  4,  4,  4,  4,  2 },
			{  2,  4,  4,  4,  4,  4,  4,  2 },
			{  2,  4,  4,  4,  4,  4,  4,  2 },
			{  2,  4,  4,  4,  4,  4,  4,  2 },
			{  2,  4,  4,  4,  4,  4,  4,  2 },
			{  2,  4,  4,  4,  4,  4,  4,  2 },
			{  1,  2,  2,  2,  2,  2,  2,  1 }
	};

	/** Rises toward the promotion squares. */
	protected static final int[][] PROMOTION_TABLE_ONE = {
			{  7,  8,  9, 10, 11, 12, 13, 14 },
			{  6,  7,  8,  9, 10, 11, 12, 13 },
			{  5,  6,  7,  8,  9, 10, 11, 12 },
			{  4,  5,  6,  7,  8,  9, 10, 11 },
			{  3,  4,  5,  6,  7,  8,  9, 10 },
			{  2,  3,  4,  5,  6,  7,  8,  9 },
			{  1,  2,  3,  4,  5,  6,  7,  8 },
			{  0,  1,  2,  3,  4,  5,  6,  7 }
	};

	/** As table one, with the promotion squares themselves raised. */
	protected static final int[][] PROMOTION_TABLE_TWO = {
			{  7,  8,  9, 10, 11, 22, 13, 24 },
			{  6,  7,  8,  9, 10, 11, 12, 13 },
			{  5,  6,  7,  8,  9, 10, 11, 22 },
			{  4,  5,  6,  7,  8,  9, 10, 11 },
			{  3,  4,  5,  6,  7,  8,  9, 10 },
			{  2,  3,  4,  5,  6,  7,  8,  9 },
			{  1,  2,  3,  4,  5,  6,  7,  8 },
			{  0,  1,  2,  3,  4,  5,  6,  7 }
	};

	/**
	 * @param file the file of the square
	 * @param rank the rank of the square
	 * @param colour the colour of the piece
	 * @param step the step of the search
	 */
	public abstract int score(int file, int rank, PieceColor colour, int step);

	/**
	 * Only reorders and widens the arguments: callers give colour first and byte coordinates,
	 * while score takes file and rank first, as ints. A byte widens with its sign, so a file or
	 * rank of 0 to 7 reaches score unchanged.
	 */
	public int evaluate(PieceColor colour, byte file, byte rank, int step) {
		// Nothing is checked here, so file and rank must already lie on the board, 0 to 7, to
		// index the [file][rank] tables.
		return score(file, rank, colour, step);
	}
}
