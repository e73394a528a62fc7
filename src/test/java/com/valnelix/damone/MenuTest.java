/*
 * Opens the main menu under Robolectric, taps its buttons at fixed screen points, then checks the
 * screen each one opens and the settings it changes. The points are 240,545 for new game, 240,605
 * for statistics, 240,665 for how to play, 280,760 for other games, 360,760 for vibrate and
 * 440,760 for settings. Play.follow is given the expected activity class and returns that activity
 * for further checks.
 */
package com.valnelix.damone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import util.Settings;

/**
 * Jobs 5, 6 and 21 to 24: the main menu's buttons and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	/**
	 * The menu's content view receives every tap.
	 */
	private static View menu(MainActivity main) {
		return main.findViewById(android.R.id.content);
	}

	/**
	 * Finds the shown TextView: the content's first child, or that child's first child when it is
	 * a group. The how-to-play screen nests its text in a ScrollView, while the other-games screen
	 * shows it directly.
	 */
	private static String text(Activity screen) {
		View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		if (content instanceof ViewGroup) {
			content = ((ViewGroup) content).getChildAt(0);
		}
		return ((TextView) content).getText().toString();
	}

	@Test
	public void vibrateFlipsTheSettingAndTheImageAndClicksVibrateOnlyWhileOn() {
		MainActivity main = Play.start();
		// The menu's BoardView2 holds the vibrate button whose image the test checks.
		BoardView2 view = (BoardView2) ((ViewGroup) menu(main)).getChildAt(0);
		Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(view.vibrateButton.isOn());

		// One tap turns vibrate off in Settings, on the button and in the saved preferences at
		// once.
		Play.tap(menu(main), 360, 760);
		assertFalse(Settings.getInstance().isVibrate());
		assertFalse(view.vibrateButton.isOn());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("vibrate", true));
		Play.idle(1000);
		// A press on the statistics button starts no vibration while vibrate is off; the release
		// at 0,0 ends the touch.
		Play.touch(menu(main), MotionEvent.ACTION_DOWN, 240, 605);
		assertFalse(shadowOf(vibrator).isVibrating());
		Play.touch(menu(main), MotionEvent.ACTION_UP, 0, 0);

		Play.tap(menu(main), 360, 760);
		assertTrue(Settings.getInstance().isVibrate());
		assertTrue(view.vibrateButton.isOn());
		Play.idle(1000);
		Play.touch(menu(main), MotionEvent.ACTION_DOWN, 240, 605);
		// With vibrate back on, the same press starts a vibration.
		assertTrue(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void eachMenuButtonOpensItsScreen() {
		MainActivity main = Play.start();
		Play.tap(menu(main), 240, 545);
		Play.follow(main, SelectGameActivity.class);
		Play.tap(menu(main), 240, 605);
		Play.follow(main, Statistics.class);
		Play.tap(menu(main), 240, 665);
		Play.follow(main, HowToPlayActivity.class);
		Play.tap(menu(main), 280, 760);
		Play.follow(main, OtherApplicationsActivity.class);
		Play.tap(menu(main), 440, 760);
		Play.follow(main, SettingsActivity.class);
	}

	@Test
	public void statisticsShowTwoDigitsAndResetAsksThenZeroes() {
		MainActivity main = Play.start();
		// A win at level 3 and a loss at level 5 are saved before the screen opens, so the screen
		// reads them back as two-digit counts.
		Settings.getInstance().getRecord(3).addWin();
		Settings.getInstance().getRecord(5).addLoss();
		Settings.getInstance().save(main);
		Play.tap(menu(main), 240, 605);
		Statistics stats = Play.follow(main, Statistics.class);
		assertEquals("01", ((TextView) stats.findViewById(R.id.Wins3)).getText().toString());
		assertEquals("01", ((TextView) stats.findViewById(R.id.Losses5)).getText().toString());
		assertEquals("00", ((TextView) stats.findViewById(R.id.Draws1)).getText().toString());

		stats.findViewById(R.id.buttonHiReset).performClick();
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		// The negative answer keeps the counts.
		sure.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("01", ((TextView) stats.findViewById(R.id.Wins3)).getText().toString());
		stats.findViewById(R.id.buttonHiReset).performClick();
		// The positive answer zeroes the counts once posted work runs, and it shows one of the
		// toasts from s_textToasts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Play.idle(0);
		assertEquals("00", ((TextView) stats.findViewById(R.id.Wins3)).getText().toString());
		assertEquals("00", ((TextView) stats.findViewById(R.id.Losses5)).getText().toString());
		assertTrue(Arrays.asList(stats.getResources().getStringArray(R.array.s_textToasts))
				.contains(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void thinkingLimitShowsItsValueAndTimesTheSearch() {
		MainActivity main = Play.start();
		// The limit is stored as the string "10", which Settings.init parses into timingLimit.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("prefThinkingLimit", "10").commit();
		Play.tap(menu(main), 440, 760);
		SettingsActivity settings = Play.follow(main, SettingsActivity.class);
		ListPreference limit = (ListPreference) settings.findPreference("prefThinkingLimit");
		assertEquals("10 seconds", limit.getSummary().toString());
		// Calling the change listener with "2" updates the summary, but the next game still reads
		// 10.
		limit.getOnPreferenceChangeListener().onPreferenceChange(limit, "2");
		assertEquals("2 seconds", limit.getSummary().toString());

		Play.newGame(1, false);
		assertEquals(10, Settings.getInstance().timingLimit);
	}

	@Test
	public void howToPlayTellsTheRulesAsTheGamePlaysThem() {
		MainActivity main = Play.start();
		Play.tap(menu(main), 240, 665);
		// The rules text must state that capture is compulsory and give the piece values.
		String rules = text(Play.follow(main, HowToPlayActivity.class));
		assertTrue(rules.contains("Capturing is compulsory"));
		assertTrue(rules.contains("pedina 10, dama 30 and damone 50"));
	}

	@Test
	public void otherGamesIsAPlainStandInPage() {
		MainActivity main = Play.start();
		Play.tap(menu(main), 280, 760);
		// The page's text must begin with "Other games".
		assertTrue(text(Play.follow(main, OtherApplicationsActivity.class)).startsWith("Other games"));
	}
}
