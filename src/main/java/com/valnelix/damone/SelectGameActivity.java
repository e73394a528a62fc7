package com.valnelix.damone;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * The New game screen: level 1 to 5, the human's colour, and the button that opens the game.
 */
public class SelectGameActivity extends Activity
{
	private GameView selectView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		selectView = new GameView(this);
		// requestWindowFeature must come before setContentView, or Android throws; the flags then
		// hide the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(selectView);
	}
}
