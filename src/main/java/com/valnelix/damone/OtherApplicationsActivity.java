package com.valnelix.damone;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in: the page of the maker's other apps can't be had here, so this screen only says so.
 */
public class OtherApplicationsActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setPadding(24, 24, 24, 24);
		// Unlike the rules screen, the text is set straight as the content, with no ScrollView.
		text.setText(R.string.textOtherGames);
		setContentView(text);
	}
}
