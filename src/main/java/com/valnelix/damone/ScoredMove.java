package com.valnelix.damone;

/**
 * Result of a search node: the chosen move and the score resulting
 * from the minmax search.
 * 
 *
 */
public class ScoredMove
{
	/**
	 * Score from the point of view of the player to move at this node.
	 */
	int score;
	MoveNode move;	
}
