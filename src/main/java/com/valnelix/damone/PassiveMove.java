/*
 * A move node that always reports itself non-empty, so pruning keeps it.
 */
package com.valnelix.damone;

public class PassiveMove extends MoveNode
{
	public PassiveMove(
			Position from,
			Position to,
			Checker checker) 
	{
		super(from,to,checker);
	}

	@Override
	public boolean isEmpty()
	{
		return false;
	}

}
