/*
 * Launcher screen that shows BoardView2 in full screen. On each start it takes one of three paths
 * from Settings. On the first run it shows a licence dialog that can only be left through its
 * buttons. When there is news it shows a news dialog. Otherwise it records the launch. Every path
 * that changes Settings saves it right away.
 */
package com.valnelix.damone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import util.Settings;

public class MainActivity extends Activity 
{
	private Settings app = Settings.getInstance();
	private BoardView2 menuView;
	private Vibrator vibrator;
        
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        app.init(vibrator,this);
	   	menuView = new BoardView2(this);		
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(menuView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onStart()
    {
    	super.onStart();
		// Accepting registers the launch, marks the version seen and saves. Refusing finishes the
		// activity without touching Settings.
		if (app.isFirstRun())	
		{			
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
	        adb.setTitle(getString(R.string.textLicense));
	        adb.setMessage(getString(R.string.textLicenseAgreement));
	        adb.setCancelable(false);
			adb.setPositiveButton(getString(R.string.textOK), 
					new DialogInterface.OnClickListener() 						   
					{
						public void onClick(DialogInterface dialog, int which) 
						{						
							dialog.dismiss();	 							
							Toast.makeText(MainActivity.this,MainActivity.this.getString(R.string.textEnjoy),Toast.LENGTH_SHORT).show();
							app.registerLaunch();
							app.markVersionSeen();  
						    app.save(MainActivity.this);
						}  		          
					});
			adb.setNegativeButton(getString(R.string.textGoAway),
					new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{						
					// The activity is finished when the licence is refused, so the menu screen is
					// not left open behind it.
					MainActivity.this.finish();
					dialog.dismiss();					
				}
			});
			// Swallow all keys so the dialog can only be left through its buttons
			adb.setOnKeyListener(
				new DialogInterface.OnKeyListener() 
				{
					public boolean onKey(DialogInterface dialog, 
							int keyCode, 
							KeyEvent event)
					{						
						return true;
					}
				});
			adb.create().show();											
		}	
		else if (app.hasNews()) 
		{
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
	        adb.setTitle(getString(R.string.textNewsTitle));
	        adb.setMessage(getString(R.string.textNews));
			adb.setCancelable(false);
			adb.setPositiveButton(getString(R.string.textRead), 
					new DialogInterface.OnClickListener() 						   
					{
						public void onClick(DialogInterface dialog, int which) 
						{						
							dialog.dismiss();
							app.markVersionSeen();
						    app.save(MainActivity.this);
						}  		          
					});
			adb.create().show();
		}
		else 
		{
			// A zero firstStartTime means no start time was stored yet. The first launch that
			// reaches this branch stores the current time instead of counting a launch; later
			// launches are counted through registerLaunch.
			if (app.firstStartTime==0) 
			{
				app.firstStartTime = System.currentTimeMillis();
			    app.save(this);	
			}
			else 
			{
				app.registerLaunch();
				app.save(this);
			}
		}
    }    

    @Override
    protected void onStop()
    {
    	super.onStop();
    }
}
