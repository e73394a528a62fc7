package com.valnelix.damone;

/**
 * A move step that captures a piece.
 */
public class CapturingMove extends MoveNode {

	protected Position captured;

	private Checker capturedPiece;

	public CapturingMove(Position from, Position to, Checker piece, Position captured, Checker capturedPiece, MoveNode next) {
		super(from, to, piece, next);
		// Copies the captured position, so later changes to the argument do not affect this step.
		this.captured = new Position(captured);
		this.capturedPiece = capturedPiece;
	}

	/*
	 * Highest rank of the captured pieces along the rest of the chain.
	 */
	@Override
	public int getHighestCapturedRank() {
		// Takes the maximum with 0 at the end of the chain, so a chain of ranks 1, 3, 2 gives 3.
		return Math.max(hasNext() ? getNext().getHighestCapturedRank() : 0, capturedPiece.getRank());
	}

	/*
	 * Counts the steps along the chain whose captured piece has the given rank.
	 */
	@Override
	public int countCaptures(int rank) {
		// Counts from the tail, so ranks 2, 1, 2 with rank 2 give 2.
		int count = hasNext() ? getNext().countCaptures(rank) : 0;
		if (capturedPiece.getRank() == rank) {
			count++;
		}
		return count;
	}

	@Override
	public boolean isCapture() {
		return true;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	/**
	 * @return the position of the captured piece
	 */
	public Position getCaptured() {
		return captured;
	}

	@Override
	public String toString() {
		return "MoveCapturing [mpc_captured=" + captured + ", " + super.toString() + "]";
	}

}
