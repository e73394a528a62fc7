package com.valnelix.damone;

import java.util.Iterator;

/**
 * Implementation of iterator that allows easy access to the each square on the board.
 *
 * It can also replace pieces, so it can be used to setup opening position
 */
public class SquareIterator implements Iterator 
{
	private Board board;
	private byte column = 0, row = 0, endRow = 0, endColumn = 0;
	private boolean started = false;
	public byte getRow() 
	{ 
		return row; 
	}
	public byte getColumn() 
	{ 
		return column; 
	}
	public SquareIterator(Board board)
	{
		this.board = board;
	}
	/**
	 * Walks row first, 0 to 7, then moves to the next column; after (7,7) it wraps back to (0,0).
	 */
	public void advance()
	{	
		started = true;
		if(row < 7)
		{
			row++;
		}
		else
		{
			row = 0;
			if(column < 7)
				column++;
			else
				column = 0;
		}
	}
	@Override
	public Checker next() 
	{
		Checker checker = board.getSquare(column, row);
		advance();
		return checker;
	}
	public void putAndAdvance(Checker piece)
	{
		board.setSquare(column, row, piece);
		advance();
	}
	@Override
	public boolean hasNext() 
	{
		// The walk ends when it returns to the start square (0,0) after starting, so exactly 64
		// squares are visited.
		return 
			!started 
			|| column != endColumn 
			|| row != endRow;
	}
	@Override
	public void remove() 
	{
		throw new UnsupportedOperationException("Remove is not possible. You cannot create holes into the board");
	}
}
