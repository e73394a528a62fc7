package com.valnelix.damone;

import android.graphics.Rect;
import android.view.View;

import java.security.InvalidParameterException;

import checkers.piece.Evaluator;
import checkers.piece.Piece;
import util.ClickHandler;
import util.Logger;
import ui.CharBoard;

public class Board implements MoveVisitor
{
	private Checker [][] squares;
	private ClickHandler callbacks;

	// Enables debug logging of evaluation and move generation
	private static boolean debugLog = false; 


	public void visit(Position where) 
	{
		byte column = where.getCol();
		byte row = where.getRow();
		squares[column][row].makeEmpty(callbacks);
	}

	/**
	 * Promotes the piece on a player-specific target square when its rank matches; returns whether
	 * a promotion took place.
	 */
	public boolean tryPromote(Position square, byte player)
	{
		boolean promoted = false;
		if(player == 1)
		{
			if(square.matches(0, 5) && getSquareAt(square).getRank() == 10 || 
				square.matches(2, 7) && getSquareAt(square).getRank() == 10 ||
				square.matches(0, 7) && getSquareAt(square).getRank() == 30)
			{
				getSquareAt(square).promote();
				promoted = true;
			}
		}
		else
		{
			if(square.matches(5, 0) && getSquareAt(square).getRank() == 10 || 
				square.matches(7, 2) && getSquareAt(square).getRank() == 10 ||
				square.matches(7, 0) && getSquareAt(square).getRank() == 30)
			{
				getSquareAt(square).promote();
				promoted = true;
			}
		}
		return promoted;
	}
	
	public void applyToPieces(Evaluator evaluator, PieceColor colour)
	{
		SquareIterator i = new SquareIterator(this);
		while(i.hasNext())
		{
			Checker piece = i.next();
			if(piece.isSameColour(colour))
				piece.setEvaluator(evaluator);
		}		
	}

	/**
	 * Scores the board from the given player's perspective; used at the leaf
	 * nodes of the search tree.
	 * 
	 * @param perspective player whose point of view is scored
	 * @param phase game phase passed to piece evaluation
	 * @return board score
	 */
	public int evaluate(PieceColor perspective, int phase)
	{
		// A side with no man able to move loses outright; this check comes before any material
		// count.
		if(isBlocked(perspective)) return -100000;
		if(isBlocked(perspective.opposite())) return 100000;
		
		int score = 0;
		for(byte column = 0; column < 8; column++)
		{
			for(byte row = 0; row < 8; row++)
			{
				Checker checker = squares[column][row];
				if(checker.getColor().sameAs(perspective))
				{
					score += checker.evaluate(phase);
					// Each piece of the perspective side earns a 10-point bonus; the other side's
					// pieces earn none.
					if(!checker.isEmpty()) score += 10;
				}
				else
				{
					score -= checker.evaluate(phase);
				}
			}
		}
		if(debugLog) Logger.debug("Board score is " + score);
		return score;
	}	

	/**
	 * Performs checkers move and returns new state of the board that will be entered
	 * as a result of that move.
	 * 
	 * @param move
	 * @return new state of the board
	 */
	public Board applyMove(MoveNode move)
	{
		// Works on a copy of every checker, so the search never changes this board.
		Board newBoard = new Board(this);
		newBoard.doMove(move, newBoard);
		return newBoard;
	}
	
	public void doMove(MoveNode move, MoveVisitor updater)
	{		
		Checker startSelectedOne = getSquareAt(move.getFrom());				
		Checker startEndingOne = getSquareAt(move.getFinalTo());
	
		// Only boards whose pieces have views animate; boards built by the search skip this step.
		if(startSelectedOne.getView() != null)// If there is an attached view we can animate the move
		{
			Rect selectedArea              = startSelectedOne.getView().getArea();
			Rect selectedBounds            = startSelectedOne.getView().getBounds();
			Rect endingBounds              = startEndingOne.getView().getBounds();
			startSelectedOne.startAnimation(move.size(), 5);
			// Animating from square where the checker was to square where we go
			if(move.isCapture())
			{
				CapturingMove chain = (CapturingMove) move;
				for(int i = 0;;)
				{
					Checker to = getSquareAt(chain.getTo());
					Checker captured = getSquareAt(chain.getCaptured());
					Rect toBoundsForPiece = to.getView().getBounds();				
					startSelectedOne.getView().animate(i++, toBoundsForPiece.left, toBoundsForPiece.top, captured);
					CapturingMove next = (CapturingMove) chain.getNext();
					if(!chain.hasNext()) break;
					chain = next;
				}
			}
			else				
			{
				startSelectedOne.getView().animate(0, endingBounds.left, endingBounds.top, Logger.defaultCallback);
			}
			startEndingOne.getView().setArea(selectedArea);
			// Align the view to new position (from animation perspective it looks seamless)
			startEndingOne.getView().setBounds(selectedBounds);
		}
		// Closing the hole left by selected one by replacing with ending one
		setSquareAt(move.getFrom(), startEndingOne);
		// Inserting selected one into its own new place
		setSquareAt(move.getFinalTo(), startSelectedOne);
		// At this point we should have both positions completed
		startEndingOne.setPosition(new Position(move.getFrom()));
		startSelectedOne.setPosition(new Position(move.getFinalTo()));
		
		if(move.isCapture())
		{
			CapturingMove chain = (CapturingMove) move;
			for(;;)
			{				
				CapturingMove next = (CapturingMove) chain.getNext();
				updater.visit(chain.getCaptured());
				if(!chain.hasNext()) break;
				chain = next;
			}			
		}		
		// Promotion is checked at the final square for the moving piece's colour.
		updater.tryPromote(move.getFinalTo(), getSquareAt(move.getFinalTo()).getColourValue());
	}
	
	/**
	 * Method that generates the list of moves to include in search phase.
	 * It generates every possible move in given position, starting from a random square.
	 * 
	 * @param whosmove - Player on the move.
	 * @return List of moves.
	 */
	MoveList generateMoves(PieceColor whosmove)
	{
		MoveList list = new MoveList();
		// A random start square varies the move order, which in turn changes ties picked by the
		// search.
		byte column = (byte) (0 + (Math.random() * 8));
		byte row = (byte) (0 + (Math.random() * 8));
		for(byte i = 0; i < 8; i++)
		{
			for(byte j = 0; j < 8; j++)
			{
				Checker checker = squares[column][row];
				if(checker.isSameColour(whosmove))
				{
					MoveList moves = checker.getMovesFrom(this, column, row);
					for(MoveNode n: moves.moves) 
						list.moves.add(n);				
				}
				row++;
				if(row > 7)
				{
					column++;
					// Column wraps from 7 back to 0, so all 64 squares are scanned exactly once from
					// the start square.
					if(column > 7) column = 0;
					row = 0;
				}
			}
		}
		if(debugLog) Logger.debug("-------------------------BEFORE PRUNING\n");
		if(debugLog) Logger.debug("" + list);
		list.pruneMoves();
		list.normalize();
		if(debugLog) Logger.debug("-------------------------AFTER PRUNING\n");
		if(debugLog) Logger.debug("" + list);
		return list;
	}
	public Checker getSquare(int column, int row)
	{
		return squares[column][row];
	}
	public Checker getSquareAt(Position position)
	{
		return squares[position.getCol()][position.getRow()];
	}
	public Checker findTarget(PieceColor targetColor, int numberLeft)
	{
		int count = 0;
		while(numberLeft > 0)
		{
			SquareIterator i = new SquareIterator(this);
			while(i.hasNext())
			{
				Checker piece = i.next();
				count++;
				if(piece.isSameColour(targetColor) && !piece.isEmpty())
					if(--numberLeft <= 0) return piece;
				// 321 checks is more than five full passes of 64 squares; past that the search
				// gives up and throws.
				if(count == 321) 
					throw new InvalidParameterException("Not found endgame target in two passes");
			}
		}
		return null;
	}
	/**
	 * Checks whether the given side has no piece able to move.
	 * @param whosTurn
	 */
	public boolean isBlocked(PieceColor whosTurn)
	{
		for(byte origCol = 0; origCol < 8; origCol++)
		{
			for(byte origRow = 0; origRow < 8; origRow++)
			{
				Checker checker = getSquare(origCol, origRow);
				if(!checker.isEmpty())
				{
					if(checker.isSameColour(whosTurn))
					{
						if(checker.hasMove(this))
						{
							return false;
						}
					}
				}
			}
		}
		return true;
	}
	
	public boolean isEndgame()
	{
		int playerKings = 0;
		int opponentKings = 0;
		int others = 0;
		SquareIterator i = new SquareIterator(this);
		while(i.hasNext())
		{
			Checker checker = i.next();
			switch(checker.getColourValue())
			{
			case 1:
				if(checker.getType() == Piece.PieceType.DAMONE) playerKings++;
				else others++;
				break;
			case 0:
				if(checker.getType() == Piece.PieceType.DAMONE) opponentKings++;
				else others++;
				break;
			}
		}
		// True only when the board holds exactly one king per side and no other pieces of either
		// side.
		return others == 0 && opponentKings == 1 && playerKings == 1;
	}
	
	public boolean isOpenSquare(int col, int row)
	{
		if(Position.isOffBoard(col, row)) 
			return false;
		else if(getSquare(col, row).isEmpty()) 
			return true;
		return false;
	}
	public boolean isDeadPosition()
	{
		int blackPieces = 0;
		int whitePieces = 0;
		SquareIterator i = new SquareIterator(this);
		while(i.hasNext())
		{
			Checker checker = i.next();
			if(checker.isEmpty()) continue;
			if(checker.getColor().matches((byte) 1)) blackPieces++;
			if(checker.getColor().matches((byte) 0)) whitePieces++;
		}
		// A position counts as dead when both sides have at most five men.
		return blackPieces <= 5  && whitePieces <= 5;				
	}
	public boolean isThreatened(PieceColor whosturn)
	{
		PieceColor ontheMove = whosturn;
		PieceColor otherPlayer = ontheMove.opposite();
		int onTheMoveManCount = 0, opponentKingsCount = 0;
		SquareIterator i = new SquareIterator(this);
		while(i.hasNext())
		{
			Checker piece = i.next();
			if(piece.getColourValue() == ontheMove.getValue() && !piece.isEmpty())
				++onTheMoveManCount;
			if(piece.getColourValue() == otherPlayer.getValue() && piece.getType() == Piece.PieceType.DAMONE)
				++opponentKingsCount;
		}
		// Threatened means the opponent has two or more damone pieces and the side to move has at
		// most one man.
		if(opponentKingsCount >= 2 && onTheMoveManCount <= 1)
			return true;
		return false;
	}	
	public void setupBoard(View parent)
	{			
		SquareIterator i = new SquareIterator(this);
		while(i.hasNext())	
		{
			// The inner loop already fills all 64 squares, so the outer loop body runs once.
			do
			{
				i.putAndAdvance(
					Checker.createPiece(false,
							parent, 
							callbacks, 
							(byte) 2, 
							i.getColumn(), 
							i.getRow(),
							Piece.selectedFor((byte) 2),
							Piece.imageFor((byte) 2),
							Piece.hiliteFor((byte) 2)));
					
			}
			while(i.hasNext());
		}
		// Fills two diagonals of five pieces each: (3,0) to (7,4) for color 1 and (0,3) to (4,7)
		// for color 0.
		for(int counter = 0; counter < 5; counter++)
		{
			squares[counter + 3][counter] = 
				Checker.createPedina(parent, callbacks, (byte) 1, (byte)(counter + 3), (byte)counter);
			squares[counter][counter + 3] = 
				Checker.createPedina(parent, callbacks, (byte) 0, (byte)counter, (byte)(counter + 3));
		}
		squares[5][0] = Checker.createDama(parent, callbacks, (byte) 1, (byte)5, (byte)0);
		squares[7][2] = Checker.createDama(parent, callbacks, (byte) 1, (byte)7, (byte)2);

		squares[0][5] = Checker.createDama(parent, callbacks, (byte) 0, (byte)0, (byte)5);
		squares[2][7] = Checker.createDama(parent, callbacks, (byte) 0, (byte)2, (byte)7);
		squares[7][0] = Checker.createDamone(parent, callbacks, (byte) 1, (byte)7, (byte)0);
		squares[0][7] = Checker.createDamone(parent, callbacks, (byte) 0, (byte)0, (byte)7);
	}
	
	/**	 
	 * Restores all squares of the board from a saved CharBoard memento.
	 */
	public void restore(CharBoard cellData, View parent)
	{
		for(byte col = 0; col < 8; col++)
		{
			for(byte row = 0; row < 8; row++)
			{
				// The memento is read in the same [col][row] order saveState writes it.
				squares[col][row] = Checker.fromSymbol(cellData.getCell(col, row), parent, callbacks, col, row);
			}
		}
		Logger.info("Restored:"+this);
	}

	public CharBoard saveState()
	{
		CharBoard memento = new CharBoard();
		for(byte col = 0; col < 8; col++)
		{
			for(byte row = 0; row < 8; row++)
			{
				memento.setCell(col, row, squares[col][row].getSymbol());
			}
		}
		Logger.info("***************************************");
		Logger.info("Stored to memento:");
		Logger.info("***************************************");
		Logger.info(""+this);
		return memento;
	}	

	void setSquare(int column, int row, Checker what)
	{
		squares[column][row] = what;
	}
	void setSquareAt(Position position, Checker what)
	{
		setSquare(position.getCol(), position.getRow(), what);
	}
	
	public String toString()
	{
		String result = "BOARD:";
		for(byte i=0; i<8 ;i++)
		{
			for(byte j=0; j<8 ;j++)
				result += getSquare(i, j).describe();
			result += "\nBOARD:";
		}
		// Scores from color 1's view, so printing a board also runs a full evaluation.
		result += "BOARDSCORE:" + evaluate(PieceColor.of((byte) (1)), 0)  + "\n";
		return result;
	}
	
	public Board(ClickHandler listener, GameContext rules) 
	{
		callbacks = listener;
		squares = new Checker[8][];
		for(byte idx = 0; idx < 8; idx++)
		{
			squares[idx] = new Checker[8];			
		}
	}	

	public Board(Board original)
	{
		this.callbacks = original.callbacks;
		squares = new Checker[8][];
		for(byte idx = 0; idx < 8; idx++)
		{
			squares[idx] = new Checker[8];			
			for(byte jdx = 0; jdx < 8; jdx++)
			{
				squares[idx][jdx] = new Checker(original.squares[idx][jdx]);
			}
		}
	}
}
