package com.valnelix.damone;

/**
 * Class containing all parameters required to find the next move.
 * It is passed as argument to SearchTask.
 * 
 *
 */
public class SearchParams
{
	// Board that is used as starting point
	public Board board;
	// Player making the move.
	public PieceColor player;
	// Game whose move is searched; it tells the search when to stop
	public GameContext context;
	// Depth of move search
	public int depth;
	// Player whose turn is it on the root level.
	public PieceColor rootPlayer;
	/**
	 * Game phase passed through to the board evaluation.
	 */
	public int phase;
}
