/*
 * Connects the board model to the UI group that draws it. Touches on square buttons go to the
 * current state of the GameContext, which reports moves back through visit and tryPromote. Those
 * two callbacks take a square's view out of the render group around each board change, so the
 * drawn view matches the square. register must run before any such callback, because it stores the
 * group they use. layout, reset, pauseAll and resumeAll each walk the squares with a fresh
 * SquareIterator.
 */
package com.valnelix.damone;

import android.graphics.Rect;
import android.view.View;

import util.Settings;
import util.ClickHandler;
import util.Logger;
import ui.Action;
import ui.Element;
import ui.TiledBackground;
import ui.TriStateButton;

public class BoardController implements Element,MoveVisitor 
{

	protected ui.Group boardRenderer;
	protected Settings app = Settings.getInstance();
	private GameContext moveSelector;
	protected View view;
	/**
	 * Each square button carries its Checker as its tag. Only plain clicks are handled; long
	 * clicks, presses and releases all return false.
	 */
	protected ClickHandler clickHandler = new ClickHandler()
	{

		@Override
		public boolean onClick(Object tag)
		{						
			TriStateButton button = (TriStateButton) tag;
			Checker checker = (Checker) button.getTag();
			if (!checker.isEmpty())
			{
				// A piece reports whether the selection was accepted; a touch on an empty square
				// is a release there and is always treated as handled.
				if (BoardController.this.moveSelector.getCurrentState().onPieceTouched(BoardController.this.moveSelector,checker))
				{					
					return true;						
				}
				// A selection the current state refused is reported as unhandled.
				return false;
			}
			else	   
			{				
				BoardController.this.moveSelector.getCurrentState().onPieceReleased(BoardController.this.moveSelector, checker); 
				return true;
			}
		}

		@Override
		public boolean onLongClick(Object b)
		{
			return false;
		}

		@Override
		public boolean onPress(Object b)
		{
			return false;
		}

		@Override
		public boolean onRelease(Object b)
		{
			return false;
		}

	};	
	/**
	 * Background drawn under the squares; it is attached before any square view and advanced on
	 * every redraw check.
	 */
	private TiledBackground cellSprite;
	private Board cells;

	public BoardController(View aView,BoardView.HistoryListener aListener)
	{
		view = aView;
		int unlockedResourceId = R.drawable.black_tile;
		int lockedResourceId = R.drawable.white_tile;
		cellSprite = new TiledBackground(
				unlockedResourceId,
				lockedResourceId,
				aView,
				Logger.NO_OP);
		moveSelector = new GameContext(this,aListener);
		cells = new Board(clickHandler,moveSelector);
	} 

	/**
	 * Detaches the square's current view, lets the board apply the change, then attaches whatever
	 * view the square holds afterwards.
	 */
	@Override
	public void visit(Position aPos)
	{		
		boardRenderer.detach(cells.getSquareAt(aPos).getView());
		cells.visit(aPos);
		boardRenderer.attach(cells.getSquareAt(aPos).getView());
	}	

	/**
	 * Uses the same detach, update, attach sequence as visit and passes back the board's answer.
	 */
	@Override
	public boolean tryPromote(Position aPos,
			byte c)
	{
		boardRenderer.detach(cells.getSquareAt(aPos).getView());
		boolean result = cells.tryPromote(aPos,c);
		boardRenderer.attach(cells.getSquareAt(aPos).getView());
		return result;
	}
	@Override
	public void register(ui.Group boardRenderer)
	{
		boardRenderer.attach(cellSprite);
		SquareIterator i = new SquareIterator(cells);
		while(i.hasNext()) 
		{
			Checker c = i.next();
			boardRenderer.attach(c.getView());
		}			
		// Stored only after attaching, so visit and tryPromote need register to have been called
		// first.
		this.boardRenderer = boardRenderer;
	}

	@Override
	public void accept(Action aAction) 
	{		
		cellSprite.accept(aAction);
	}

	@Override
	public void unregister(ui.Group boardRenderer)
	{
		boardRenderer.detach(cellSprite);
		SquareIterator i = new SquareIterator(cells);
		while(i.hasNext()) 
		{
			Checker c = i.next();
			boardRenderer.detach(c.getView());
		}
	}

	/**
	 * advance is called on every check, even when a square is already active, so the background
	 * always steps. Any active square view forces a true result.
	 */
	public boolean needsRedraw()
	{
		boolean result = cellSprite.advance();
		SquareIterator i = new SquareIterator(cells);
		while(i.hasNext()) 
		{
			Checker c = i.next();
			if (c.getView().isActive()) result = true;			
		}
		return result;
	}

	/**
	 * Reloads the background tiles first, then the bitmaps of every square.
	 */
	public void reset()
	{
		getTiles().loadTiles();
		SquareIterator i = new SquareIterator(cells);
		while(i.hasNext()) 
		{
			Checker c = i.next();
			c.getView().loadBitmaps();
		}		
	}	

	/**
	 * Shows the thinking label before the computer's turn.
	 */
	public void prepareMove()
	{
		((BoardView) view).thinkingLabel.setEnabled(true);
	}

	public boolean pauseAll() 
	{
		SquareIterator i = new SquareIterator(cells);
		while(i.hasNext()) 
		{
			Checker c = i.next();
			c.getView().pause();
		}
		return true;
	}

	public boolean resumeAll()
	{
		SquareIterator i = new SquareIterator(cells);
		while(i.hasNext()) 
		{
			Checker c = i.next();
			c.getView().resume();
		}
		// Always returns false even after resuming.
		return false;
	}

	public Board getCells()
	{
		return cells;
	}

	TiledBackground getTiles() 
	{				
		return cellSprite;
	}

	public GameContext getSelector()
	{
		return moveSelector;
	}

	// Splits the new bounds into an 8x8 grid, one cell per square.
	public void layout(Rect aNewBounds)
	{
		getTiles().setBounds(aNewBounds);
		// Each cell is one eighth of the bounds. With bounds 0 to 800 wide the scale is 100, so
		// index 2 spans pixels 200 to 299, and the -1 keeps neighbouring cells from sharing an
		// edge pixel. Adding left and top places cells correctly when the bounds are not at the
		// origin.
		float x_scale = (aNewBounds.right-aNewBounds.left)/8f;
		float y_scale = (aNewBounds.bottom-aNewBounds.top)/8f;
		SquareIterator i = new SquareIterator(cells);
		while(i.hasNext())
		{
			byte row = i.getColumn();
			byte col = i.getRow();
			Checker cell = i.next();
			cell.getView().setBounds(
					new Rect(
							(int)(col*x_scale)+aNewBounds.left,
							(int)(row*y_scale)+aNewBounds.top,
							(int)((col+1)*x_scale)+aNewBounds.left-1,
							(int)((row+1)*y_scale)+aNewBounds.top-1));
		}	
	}
	@Override
	public String toString()
	{
		String result = "";
		SquareIterator i = new SquareIterator(cells);
		while(i.hasNext())
		{
			byte col = i.getColumn();
			byte row = i.getRow();
			Checker checker = i.next();
			result += "ROW=" + col+ " COLUMN="+row+" COORDS="+checker.getView().getArea()+":"+checker+"\n";
		}	
		return result;
	}

}
