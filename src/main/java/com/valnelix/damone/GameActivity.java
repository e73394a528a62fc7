/*
 * Hosts the BoardView game screen in full screen. It restores the game held in Settings when the
 * activity starts, and hands the game back and saves settings when it stops. Back opens a
 * confirmation dialog, and only its Yes button actually leaves, through exitGame.
 */
package com.valnelix.damone;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import util.Settings;
import util.Logger;

public class GameActivity extends KeyHandlingActivity 
{

	private Settings app; 
	private BoardView gameView;
	private Vibrator vibrator;

	/**
	 * Calls the inherited back handling directly, skipping the confirmation dialog that this
	 * class's onBackPressed shows.
	 */
	public void exitGame()
	{
		super.onBackPressed();
	}
	@Override
	public void onBackPressed() 
	{
		final Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.egd_textCancelGameTitle);
		dialog.setContentView(R.layout.cancel_game_dialog);			
		Button buttonYes = (Button) dialog.findViewById(R.id.buttonYes);
		buttonYes.setOnClickListener(
				new View.OnClickListener()
				{

					@Override
					public void onClick(View v){

						exitGame();
						dialog.dismiss();
					}
				});			
		Button buttonNo = (Button) dialog.findViewById(R.id.buttonNo);
		buttonNo.setOnClickListener(
				new View.OnClickListener()
				{

					@Override
					public void onClick(View v){

						dialog.dismiss();
					}
				});						
		dialog.show();		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Settings is initialised with the vibrator and this activity before the BoardView is
		// built.
		app = Settings.getInstance();
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		app.init(vibrator,this);
		gameView = new BoardView(this);		
		// The window feature is requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setContentView(gameView);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.game, menu);
		return true;
	}

	@Override
	protected void onStart() 
	{
		// Restore game state   	    	
		app.gameHolder.restore(gameView);
		Logger.d("OnStart");
		super.onStart();
	}    

	@Override
	protected void onStop()
	{
		// Give active game to controller for safe keeping
		app.gameHolder.keep(gameView);
		app.save(this);
		super.onStop();
	}
}
