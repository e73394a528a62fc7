/*
 * Shows win, draw and loss counts for five records held in Settings. It fills text views looked up
 * in onCreate and refreshes them whenever the activity starts. The reset button plays a sound and
 * asks for confirmation. Yes clears all five records, redraws the counts and shows a toast picked
 * at random from a string array.
 */
package com.valnelix.damone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import util.Settings;

public class Statistics extends KeyHandlingActivity
{

	Settings app = Settings.getInstance(); 
	/**
	 * Index i holds the view for record i+1, since records are numbered 1 to 5.
	 */
	private TextView wins [ ];
	private TextView draws [ ];
	private TextView losses [ ];
	private String toasts [ ];
			
	/**
	 * Counts are padded to two digits, so 7 shows as "07". The loop runs i from 1 to 5 and writes
	 * to array index i-1.
	 */
	public void refreshCounts() 
	{
		for (int i = 1; i<6; ++i) 
		{
			draws[i-1].setText(String.format("%02d", app.getRecord(i).draws));
			wins[i-1].setText(String.format("%02d", app.getRecord(i).wins));
			losses [i-1].setText(String.format("%02d", app.getRecord(i).losses));
		}
	}
	
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.buttonHiReset:
			
			app.soundPlayer.play();
			
			AlertDialog.Builder adb = new AlertDialog.Builder(Statistics.this);
	        adb.setTitle(getString(R.string.s_textConfirm));
	        adb.setMessage(getString(R.string.s_textSure));
			adb.setPositiveButton(getString(R.string.s_textYes), 
					new DialogInterface.OnClickListener() 						   
					{
						public void onClick(DialogInterface dialog, int which) 
						{								
							dialog.dismiss();
							for (int i=1; i<6; ++i) 
							{
								app.getRecord(i).reset();
							}	
							refreshCounts();	
							// Math.random stays below 1, so the index runs from 0 to length minus
							// 1; with 4 toasts it is 0 to 3.
							Toast.makeText(getApplicationContext(),toasts[(int)(Math.random()*toasts.length)],Toast.LENGTH_SHORT).show();								
						}  		          
					});
			adb.setNegativeButton(getString(R.string.s_textNo),
					new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{						
					dialog.dismiss();
				}
			});
			adb.create().show();	
			
			
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		setContentView(R.layout.activity_statistics);
		wins = new TextView[5];
		wins[0] = (TextView) findViewById(R.id.Wins1);
		wins[1] = (TextView) findViewById(R.id.Wins2);
		wins[2] = (TextView) findViewById(R.id.Wins3);
		wins[3] = (TextView) findViewById(R.id.Wins4);
		wins[4] = (TextView) findViewById(R.id.Wins5);
		draws = new TextView[5];
		draws[0]=(TextView) findViewById(R.id.Draws1);
		draws[1]=(TextView) findViewById(R.id.Draws2);
		draws[2]=(TextView) findViewById(R.id.Draws3);
		draws[3]=(TextView) findViewById(R.id.Draws4);
		draws[4]=(TextView) findViewById(R.id.Draws5);
		losses = new TextView[5];
		losses[0]=(TextView) findViewById(R.id.Losses1);
		losses[1]=(TextView) findViewById(R.id.Losses2);
		losses[2]=(TextView) findViewById(R.id.Losses3);
		losses[3]=(TextView) findViewById(R.id.Losses4);
		losses[4]=(TextView) findViewById(R.id.Losses5);		
		toasts = getResources().getStringArray(R.array.s_textToasts);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.statistics, menu);
		return true;
	}
	
    @Override
    protected void onStart()
    {
    	// onStart runs after onCreate, so the views exist before the counts are drawn.
    	refreshCounts();
    	super.onStart();
    }	
}
