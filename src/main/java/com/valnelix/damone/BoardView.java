/*
 * Builds the whole game screen as one Android View and routes input to it. The constructor creates
 * the wood background, the BoardController, the status sprites and three buttons, sets up the
 * opening position, and places everything at fixed coordinates in a 480-by-800 space before adding
 * it all to one Group. Drawing and size changes are passed to that Group, and so are touch-down
 * and touch-up events. Undo and redo keep a list of CharBoard snapshots and an index into it.
 * Moving the index restores the board from the chosen snapshot and re-syncs the controller and
 * layout.
 */
package com.valnelix.damone;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.List;

import util.ClickHandler;
import util.Logger;
import util.Settings;
import ui.BitmapSprite;
import ui.CharBoard;
import ui.CheckButton;
import ui.Group;
import ui.TextLabel;
import ui.TiledImage;
import ui.TriStateButton;

/**
 * This class represents whole game board view. It uses BoardController
 * class for game logic aspects and takes care of both visual aspects
 * and user interaction mechanisms.
 *
 */
public class BoardView extends View 
{
	///////////////////////////////////////////////////////////////////////////////
	// Undo/Redo logic related declarations
	///////////////////////////////////////////////////////////////////////////////
	/**
	 * Interface used to control the Undo/Redo mechanism.
	 *
	 */
	public static interface HistoryListener
	{
		public void undo();
		public void recordState();
		public void redo();
		public void updateButtons(boolean enabled);
	}
	
	
	/**
	 * Recorded board states used for undo and redo.
	 */
	List history = new ArrayList();
	/**
	 * Index of the snapshot now on screen. It stays 0 both while the history is empty and after
	 * the first recorded state.
	 */
	int historyIndex = 0;
	
	/**
	 * The real logic of application level undo/redo implementation.
	 */
	HistoryListener historyController = new HistoryListener() 
	{
		@Override
		public void undo() 
		{
			// At the oldest snapshot nothing is restored, but the buttons are still refreshed
			// below.
			if(historyIndex > 0)
			{
				historyIndex--;

				// The controller leaves the sprite group while restore swaps every square for a
				// new Checker from the snapshot, and it is attached again afterwards.
				spriteSet.detach(game);

				Board cells = game.getCells();
				cells.restore((CharBoard) history.get(historyIndex), BoardView.this);

				spriteSet.attach(game);

				game.reset();
				// Uses the same board rectangle as the constructor, so the restored pieces land in
				// the same area. dispatchRect passes the last known view size as both the new size
				// and the old size.
				game.layout(new Rect(0, 80, 480, 560));
				spriteSet.dispatchRect(width, height, width, height);

				// Any selection or pending step from before the jump is cancelled.
				game.getSelector().cancelCurrentState();

				BoardView.this.invalidate();
			}
			// Always called with true after undo, so the what-now button is re-enabled here.
			updateButtons(true);
		}
		@Override
		public void updateButtons(boolean enabled) 
		{
			// Example: with 3 snapshots and index 2, back is enabled and forward is disabled. With
			// index 0, back is disabled and forward is enabled. Passing false disables all three
			// buttons.
			if(enabled && historyIndex > 0)
			{
				backButton.setKinds(R.drawable.button_back_pressed, R.drawable.button_back_enabled);
				backButton.resume();
			}
			else
			{
				backButton.setKinds(R.drawable.button_back_disabled, R.drawable.button_back_disabled);
				backButton.pause();
			}
			if(enabled && historyIndex < history.size() - 1)
			{
				forwardButton.setKinds(R.drawable.button_forward_pressed, R.drawable.button_forward_enabled);
				forwardButton.resume();
			}
			else
			{
				forwardButton.setKinds(R.drawable.button_forward_disabled, R.drawable.button_forward_disabled);
				forwardButton.pause();
			}
			if(enabled)
			{
				whatNowButton.setKind(R.drawable.button_whatnow_hires);
				whatNowButton.resume();				
			}
			else
			{
				whatNowButton.setKind(R.drawable.button_whatnow_hires_disabled);
				whatNowButton.pause();				
			}
			backButton.refresh();
			forwardButton.refresh();
			whatNowButton.refresh();
			invalidate();
		}
		// Drops any states after the current index (the redo entries) before
		// appending the new state, then points the index at the new last entry.
		public void recordState() 
		{
			if(history.size() != 0 && historyIndex != history.size() - 1)
			{
				// Example: with 4 snapshots and index 1, entries 3 and 2 are removed, the new
				// state is appended as entry 2, and the index becomes 2.
				while(historyIndex < history.size() - 1)
				{
					history.remove(history.size() - 1);
				}
			}
			history.add(game.getCells().saveState());
			historyIndex = history.size() - 1;
		}
		@Override
		public void redo() 
		{
			// Redo only moves forward while an entry exists past the index.
			if(historyIndex < history.size() - 1)
			{
				historyIndex++;

				spriteSet.detach(game);

				Board cells = game.getCells();
				cells.restore((CharBoard) history.get(historyIndex), BoardView.this);

				spriteSet.attach(game);

				game.reset();
				game.layout(new Rect(0, 80, 480, 560));
				spriteSet.dispatchRect(width, height, width, height);

				game.getSelector().cancelCurrentState();

				BoardView.this.invalidate();
			}
			updateButtons(true);
		}
	};
	
	///////////////////////////////////////////////////////////////////////////////
	// Gameplay logic related declarations
	///////////////////////////////////////////////////////////////////////////////
	Settings settings = Settings.getInstance();

	/**
	 * Set until the first draw has reset the selector.
	 */
	boolean firstDraw = true;

	protected TiledImage background;
	protected BoardController game;
	protected BitmapSprite damoneButton; 
	protected BitmapSprite onTheMoveButton;
	protected TriStateButton marble;
	protected CheckButton whatNowButton;
	public TextLabel thinkingLabel;
	protected CheckButton forwardButton;
	protected CheckButton backButton;
	Activity activity;
	/**
	 * Last size reported to onSizeChanged, reused by undo and redo. Both are 0 until the first
	 * size change.
	 */
	int width;
	int height;
	public Group spriteSet;

	public BoardView(Activity activity)
	{
		super(activity);

		this.activity = activity;

		background = new TiledImage(R.drawable.background_wood_tile, this, Logger.NO_OP, 4, 4);
		// The controller receives historyController so it can record states and drive the buttons.
		game = new BoardController(this, historyController);

		damoneButton = new BitmapSprite(R.drawable.button_damone, this, Logger.NO_OP);
		onTheMoveButton = new BitmapSprite(R.drawable.button_on_the_move, this, Logger.NO_OP);		
		marble = new TriStateButton(
				R.drawable.marble_black, 
				R.drawable.marble_white, 
				R.drawable.marble_hilited, 
				false, 
				this, Logger.NO_OP);

		whatNowButton =
			new CheckButton(
					R.drawable.button_whatnow_hires_pressed,
					R.drawable.button_whatnow_hires,
					this,
					new ClickHandler() 
					{
						@Override
						public boolean onPress(Object who) 
						{
							// A press on any of the three buttons hides the settings menu.
							// Returning false leaves the press unconsumed.
							settings.menu.hide();
							return false;
						}
						@Override
						public boolean onRelease(Object who)
						{
							return false;
						}
						@Override
						public boolean onTap(Object who) 
						{
							// A tap hands the selector's current state its own onUpdate with the
							// selector as the argument.
							game.getSelector().getCurrentState().onUpdate(game.getSelector()); 
							return true;
						}
						@Override
						public boolean onPromote(Object who) 
						{
							return false;
						}								
					});
		thinkingLabel = new TextLabel(R.string.textThinking, this, Logger.NO_OP);

		forwardButton = new CheckButton(R.drawable.button_forward_pressed, R.drawable.button_forward_enabled,
				this,
				new ClickHandler() {
					@Override
					public boolean onPress(Object who) 
					{
						settings.menu.hide();
						return false;
					}
					@Override
					public boolean onRelease(Object who)
					{
						return false;
					}
					@Override
					public boolean onTap(Object who) 
					{
						// Forward and back taps go straight to redo and undo on the shared
						// history.
						historyController.redo();
						return true;
					}
					@Override
					public boolean onPromote(Object who) 
					{
						return false;
					}
				});
		backButton = new CheckButton(R.drawable.button_back_pressed, R.drawable.button_back_enabled,
				this,
				new ClickHandler() {
					@Override
					public boolean onPress(Object who) 
					{
						settings.menu.hide();
						return false;
					}
					@Override
					public boolean onRelease(Object who)
					{
						return false;
					}
					@Override
					public boolean onTap(Object who) 
					{
						historyController.undo();
						return true;
					}
					@Override
					public boolean onPromote(Object who) 
					{
						return false;
					}
				});

		/////////////////////////////////////////////////////////////////////////////
		// Adding field and pieces.
		/////////////////////////////////////////////////////////////////////////////
		background.loadBitmap();
		// The cells are filled before game.reset, so the reset sees a complete opening position.
		game.getCells().setupBoard(this);
		game.reset();
		damoneButton.loadBitmap();
		marble.loadBitmaps();
		onTheMoveButton.loadBitmap();
		thinkingLabel.onShow();
		whatNowButton.show();
		backButton.show();
		forwardButton.show();

		////////////////////////////////////////////////////////////////////////////////
		// Applying layout.
		////////////////////////////////////////////////////////////////////////////////
		background.setBounds(new Rect(0, 0, 480, 800));
		// Every coordinate here lies inside the 480-by-800 background bounds.
		game.layout(new Rect(0, 80, 480, 560));
		damoneButton.fitBounds(40, 16, 480);		
		onTheMoveButton.setBounds(new Rect(0, 570, 480, 630));
		marble.setBounds(new Rect(420, 580, 460, 620));

		backButton.setBounds(new Rect(15, 640, 85, 710));
		whatNowButton.setBounds(new Rect(100, 640, 380, 710));
		forwardButton.setBounds(new Rect(395, 640, 465, 710));
		thinkingLabel.setBounds(new Rect(0, 720, 400, 740));

		spriteSet = new Group();
		spriteSet.attach(background);
		spriteSet.attach(damoneButton);
		spriteSet.attach(game);
		spriteSet.attach(onTheMoveButton);
		spriteSet.attach(marble);
		spriteSet.attach(thinkingLabel);
		spriteSet.attach(backButton);
		spriteSet.attach(whatNowButton);
		spriteSet.attach(forwardButton);
		// The controller starts paused and the thinking label starts disabled.
		game.pauseAll();		
		thinkingLabel.setEnabled(false);
	}

	public void toggleMarbleColor()
	{
		// The two arrays are parallel. The kind at index i becomes newImageNames[i], cycling
		// marble to stone to damone and back within each colour. Example: marble_white at index 3
		// becomes stone_white. A kind that is not in the table leaves the marble unchanged.
		int [] imageNames = new int[] {
				R.drawable.marble_black, 
				R.drawable.stone_black, 
				R.drawable.damone_black,
				R.drawable.marble_white, 
				R.drawable.stone_white, 
				R.drawable.damone_white
		};

		int [] newImageNames = new int[] {
				R.drawable.stone_black, 
				R.drawable.damone_black,
				R.drawable.marble_black,
				R.drawable.stone_white, 
				R.drawable.damone_white,
				R.drawable.marble_white
		};		
		for(int i = 0; i < imageNames.length; i++)
			if(marble.getKind() == imageNames[i]) 
			{
				marble.setKind(newImageNames[i]);
				marble.loadBitmaps();
				marble.rescale();
				return;
			}
	}


	@Override
	public WindowInsets onApplyWindowInsets(WindowInsets insets)
	{
		Settings.insetsHelper.applyInsets(this, insets);
		return super.onApplyWindowInsets(insets);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Detaching the view stops the selector.
		game.getSelector().stop();
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		// The selector is reset only on the first draw.
		if(firstDraw)
		{
			game.getSelector().reset();
			firstDraw = false;
		}

		// The marble shows black while color 1 is to move, and white otherwise.
		if(game.getSelector().sideToMove.sameAs(PieceColor.of((byte) 1)))
			marble.setState(TriStateButton.ButtonState.STATE_ON);
		else
			marble.setState(TriStateButton.ButtonState.STATE_OFF);
		spriteSet.draw(canvas);
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		width = w;
		height = h;
		// The Group gets both the new and the old size so it can resize the sprites.
		spriteSet.dispatchRect(w, h, oldw, oldh);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();

		// Actions other than down and up fall through without dispatch. The view is still
		// invalidated and the event is still reported as handled.
		switch(action)
		{
		case MotionEvent.ACTION_DOWN:
			spriteSet.press(x, y);
			break;
		case MotionEvent.ACTION_UP:
			spriteSet.release(x, y);
			break;
		}
		invalidate();
		return true;
	}	
}
