/*
 * Shows the rules from R.string.textHowToPlay in a padded TextView inside a ScrollView.
 */
package com.valnelix.damone;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The rules as the game plays them.
 */
public class HowToPlayActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView rules = new TextView(this);
		rules.setPadding(24, 24, 24, 24);
		rules.setText(R.string.textHowToPlay);
		// The ScrollView lets text longer than the screen be scrolled.
		ScrollView scroller = new ScrollView(this);
		scroller.addView(rules);
		setContentView(scroller);
	}
}
