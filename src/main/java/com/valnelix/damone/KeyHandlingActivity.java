package com.valnelix.damone;

import android.app.Activity;
import android.view.KeyEvent;

import util.Logger;

/**
 * Base class for activity
 *
 */
public  abstract class KeyHandlingActivity extends Activity
{
	/**
	 * Treats the escape key as back on key down
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		Logger.debug("DamoneActivityonKeyDown, keyCode = " + keyCode + " keyEvent = " + event);
		// Escape is forwarded as the back key, so both keys leave the screen the same way.
		if(keyCode == KeyEvent.KEYCODE_ESCAPE)
			return super.onKeyDown(KeyEvent.KEYCODE_BACK, event);
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Treats the escape key as back on key up
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		Logger.debug("DamoneActivityonKeyDown, keyCode = " + keyCode + " keyEvent = " + event);
		if(keyCode == KeyEvent.KEYCODE_ESCAPE)
			return super.onKeyUp(KeyEvent.KEYCODE_BACK, event);
		return super.onKeyUp(keyCode, event);
	}
}
