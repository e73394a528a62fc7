package com.valnelix.damone;

/**
 * A move step that captures a piece.
 */
public class CapturingMove extends MoveNode {

	protected Position captured;

	private Checker landing;

	public CapturingMove(Position from, Position to, Checker chk, Position captured, Checker landing, MoveNode next) {
		super(from, to, chk, next);
		// Copies the captured position, so later changes to the argument do not affect this step.
		this.captured = new Position(captured);
		this.landing = landing;
	}

	/*
	 * Highest rank of the landing checkers along the rest of the chain.
	 */
	@Override
	public int getCost() {
		// Takes the maximum with 0 at the end of the chain, so a chain of ranks 1, 3, 2 gives 3.
		return Math.max(hasNext() ? getNext().getCost() : 0, landing.getRank());
	}

	/*
	 * Counts the steps along the chain whose landing checker has the given rank.
	 */
	@Override
	public int countSteps(int maxRank) {
		// Counts from the tail, so ranks 2, 1, 2 with maxRank 2 give 2.
		int count = hasNext() ? getNext().countSteps(maxRank) : 0;
		if (landing.getRank() == maxRank) {
			count++;
		}
		return count;
	}

	@Override
	public boolean isFinished() {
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
