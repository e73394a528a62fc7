package com.valnelix.damone;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import java.util.List;

import util.Logger;

public class SettingsActivity extends PreferenceActivity 
{
	public static final String S_TAG = SettingsActivity.class.getSimpleName();

	private static final boolean ALWAYS_SIMPLE_PREFS = false;

	/**
	 * A preference change listener that updates the summary.
	 */
	private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = 
			new Preference.OnPreferenceChangeListener() 
			{
				@Override
				public boolean onPreferenceChange(Preference preference, Object value)
				{
					String stringValue = value.toString();

					if (preference instanceof ListPreference) 
					{
						// For list preferences, look up the correct display value in
						// the preference's 'entries' list.
						ListPreference listPreference = (ListPreference) preference;
						int index = listPreference.findIndexOfValue(stringValue);

						// Set the summary to reflect the new value.
						preference.setSummary(index >= 0? listPreference.getEntries()[index] : null);
					} 
					else 
					{
						// For all other preferences, set the summary to the value's
						// simple string representation.
						preference.setSummary(stringValue);
					}
					return true;
				}
			};

	/**
	 * Invokes the listener once right away so the summary is correct before any change happens.
	 */
	private static void bindPreferenceSummaryToValue(Preference preference) 
	{
				// Set the listener to watch for value changes.
				preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
				// Trigger the listener immediately with the preference's current value.
				sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
						PreferenceManager.getDefaultSharedPreferences(
								preference.getContext()).getString(preference.getKey(), ""));
	}

	/**
	 * Single-list layout is used on everything smaller than an extra-large screen, because
	 * ALWAYS_SIMPLE_PREFS is false.
	 */
	private static boolean isSimplePreferences(Context context) 
	{
		return ALWAYS_SIMPLE_PREFS || !isXLargeTablet(context);
	}

	private static boolean isXLargeTablet(Context context) 
	{
		// Masks out the size bits of screenLayout before comparing against the extra-large size
		// class.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);
		setupSimplePreferencesScreen();
	}
	
	
	@Override
	public boolean onIsMultiPane()
	{
		return isXLargeTablet(this) && !isSimplePreferences(this);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onBuildHeaders(List<Header> target)
	{
		// Headers only load in multi-pane mode; the simple layout builds its screen in
		// setupSimplePreferencesScreen.
		if (!isSimplePreferences(this)) loadHeadersFromResource(R.xml.pref_headers, target);
	}
	
	private void setupSimplePreferencesScreen() 
	{
		if (!isSimplePreferences(this)) return;

		// In the simplified UI, fragments are not used at all and we instead
		// use the older PreferenceActivity APIs.

		// Add 'general' preferences.
		addPreferencesFromResource(R.xml.preferences);

		// Bind the summaries of EditText/List/Dialog/Ringtone preferences
		// to their values. When their values change, their summaries are
		// updated to reflect the new value, per the Android Design
		// guidelines.
		bindPreferenceSummaryToValue(findPreference("prefThinkingLimit"));
	}

	@Override
	protected boolean isValidFragment(String fragmentName)
	{
		Logger.log(S_TAG,"isValidFragment called with fragmentName="+fragmentName);
		Logger.log(S_TAG,"isValidFragment comparing against="+DataSyncPreferenceFragment.class.getName());
        // Only this fragment may be started by the activity; any other fragment name is rejected.
        return DataSyncPreferenceFragment.class.getName().equals(fragmentName);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class DataSyncPreferenceFragment extends PreferenceFragment 
	{
		@Override
		public void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preferences);
			
			bindPreferenceSummaryToValue(findPreference("prefThinkingLimit"));
		}
	}
	
}
