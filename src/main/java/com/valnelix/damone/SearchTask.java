/*
 * Runs a best-move search on an AsyncTask's background thread. doInBackground takes the first
 * SearchParams. runSearch copies its context and phase into fields, then calls alphaBeta from
 * level 0 with a ±1,000,000,000 window. alphaBeta is a negamax search: each child is scored from
 * the opponent's side and then negated. It scores positions statically at the depth limit or when
 * the context reports a stop, and it publishes the running node count every 5000 nodes. Start and
 * end times are kept in whole seconds.
 */
package com.valnelix.damone;

import android.os.AsyncTask;

/**
 * Implementation part of threaded best-move search
 * 
 *
 */
public abstract class SearchTask extends AsyncTask
{
	/**
	 * Only ever incremented, so it counts every move tried across all calls.
	 */
	protected int nodeCount = 0;
	protected GameContext context;
	protected long startTime = 0;
	protected long endTime = 0;
	protected int phase;

	protected ScoredMove runSearch(SearchParams... params)
	{
		SearchParams p = params[0];
		context = p.context;
		phase = p.phase;
		return alphaBeta(
						p.board, 
						p.player, 
						p.rootPlayer, 
						0, 
						p.depth, 
						-1000000000, 
						1000000000); 
	}	

	public ScoredMove alphaBeta(Board board, PieceColor player, PieceColor rootPlayer, int level, int limit, int alpha, int beta)
	{
		ScoredMove best = new ScoredMove();
		// At the depth limit, or when the game reports a stop, the position is scored statically
		// without generating moves.
		if(level == limit)
		{
			best.score =  board.evaluate(player, phase);
			return best;
		}
		if(context.isStopped())
		{
			best.score =  board.evaluate(player, phase);
			return best;
		}
		MoveList moves;
		moves = board.generateMoves(player);
		PieceColor opponent = player.opposite();
		// Example: a side with no moves returns -1,000,000 and a null move. A blocked position
		// scores only ±100,000 inside evaluate, so it stays above this floor.
		best.score = -1000000; 
		for(MoveNode move: moves.moves)
		{
			nodeCount++;
			if(nodeCount % 5000 == 0)
			{
				publishProgress(new Integer[] { nodeCount });
			}
			Board newBoard = board.applyMove(move);
			// The child's window is the negated, swapped bounds. Example: alpha -10, beta 50 and
			// best 20 give the child -50 and -20.
			ScoredMove m = alphaBeta(
					newBoard, 
					opponent, 
					rootPlayer, 
					level + 1, limit, -beta, 
					-Math.max(alpha, best.score));
			m.score = -m.score;
			// The >= test lets a later move with an equal score replace the earlier one.
			if(m.score >= best.score)
			{
				best.score = m.score;
				best.move = move;
				// Once a score reaches beta, the remaining moves are skipped.
				if(best.score >= beta)
					return best;
			}
		}
		return best;
	}	
	protected void finishSearch(ScoredMove result)
	{
		endTime = System.currentTimeMillis() / 1000;
		super.onPostExecute(result);
	}
	@Override
	protected Object doInBackground(Object[] params) 
	{
		return runSearch((SearchParams) params[0]);
	}

	@Override
	protected void onPreExecute() 
	{
		startTime = System.currentTimeMillis() / 1000;
		super.onPreExecute();
	}
}
