/*
 * Starts MainActivity under Robolectric, often several times within one test through restart, and
 * checks the first-start flow. This covers the licence dialog with its accept and refuse buttons,
 * the news dialog after a version change, and the launch count and first start time kept in the
 * default shared preferences. Because restart clears the dialog record before building a new
 * activity, a null dialog means that start showed none.
 */
package com.valnelix.damone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import util.Settings;

/**
 * Jobs 1 to 4: the start, the licence, the news and the counted launches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	private static SharedPreferences prefs() {
		// Reads through the application context, so the preferences can be checked without any
		// activity at hand.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static AlertDialog restart() {
		// Without this reset, getLatestAlertDialog would still return the previous start's dialog
		// instead of null.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void startDrawsTheMainMenuWithItsVersion() {
		MainActivity main = Play.start();
		View menu = main.findViewById(android.R.id.content);
		Bitmap frame = Play.draw(menu);
		// The New game button's blue, left of its word.
		int x = 50 * menu.getWidth() / 480;
		// Points scale from the 480x800 layout to the view's real size, as in Play.touch.
		int y = 545 * menu.getHeight() / 800;
		// Only the RGB bits are compared, with alpha masked off.
		assertEquals(0x1E4E8C, frame.getPixel(x, y) & 0xFFFFFF);
		assertEquals("1.0", Settings.getInstance().version);
		boolean dark = false;
		// Scans the left quarter of the bottom 20 layout rows for any pixel whose red channel is
		// below 60.
		for (int px = 0; px < menu.getWidth() / 4; px++) {
			for (int py = 780 * menu.getHeight() / 800; py < menu.getHeight(); py++) {
				dark |= Color.red(frame.getPixel(px, py)) < 60;
			}
		}
		assertTrue("the version label draws", dark);
	}

	@Test
	public void licenceOkCountsTheLaunchAndIsNotShownAgain() {
		AlertDialog licence = restart();
		assertTrue(licence.isShowing());
		licence.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets work posted by the click run before the toast and the
		// preferences are read.
		Play.idle(0);
		assertEquals("Enjoy the game!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, prefs().getInt("launches", 0));
		assertNull(restart());
	}

	@Test
	public void licenceGoAwayClosesTheAppAndSavesNothing() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Play.idle(0);
		assertTrue(main.isFinishing());
		// Refusing writes no preference at all, so the next start shows the licence again.
		assertTrue(prefs().getAll().isEmpty());
		assertTrue(restart().isShowing());
	}

	@Test
	public void newsShowsOnceAfterTheVersionChanged() {
		Play.start();
		// Marking an older version as seen makes the next start show the news dialog instead of no
		// dialog.
		prefs().edit().putString("versionSeen", "0.9").commit();
		AlertDialog news = restart();
		assertEquals("Read", news.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		news.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Play.idle(0);
		assertEquals("1.0", prefs().getString("versionSeen", ""));
		assertNull(restart());
	}

	@Test
	public void laterStartsStoreTheFirstStartTimeOnceThenCountLaunches() {
		Play.start();
		// The start that accepts the licence leaves firstStartTime unset; the next start stores it
		// and counts one launch.
		assertEquals(0, prefs().getLong("firstStartTime", 0));
		restart();
		long first = prefs().getLong("firstStartTime", 0);
		assertNotEquals(0, first);
		assertEquals(1, prefs().getInt("launches", 0));
		restart();
		restart();
		// Two more restarts raise the count to 3 and keep the first stored time.
		assertEquals(3, prefs().getInt("launches", 0));
		assertEquals(first, prefs().getLong("firstStartTime", 0));
		assertFalse(Settings.getInstance().isFirstRun());
	}
}
