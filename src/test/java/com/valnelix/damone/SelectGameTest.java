/*
 * Walks from the main menu to the game selection screen and checks that exactly one level button
 * and one colour button are on. It then taps a level and a colour and checks that both reach the
 * default shared preferences and the game that starts next.
 */
package com.valnelix.damone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ui.TriStateButton;
import util.Settings;

/**
 * Job 7: one level of 1 to 5 and one colour are on at a time, both saved, and the next game uses
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectGameTest {

	/**
	 * Returns the tag of the single button that is on and fails if none or more than one is; the
	 * raw List is cast element by element.
	 */
	private static int on(java.util.List buttons) {
		int tag = 0;
		int count = 0;
		for (Object b : buttons) {
			if (((TriStateButton) b).isOn()) {
				tag = (Integer) ((TriStateButton) b).getTag();
				count++;
			}
		}
		assertEquals("one button on", 1, count);
		return tag;
	}

	@Test
	public void levelAndColourAreChosenOnceEachSavedAndUsedByTheNextGame() {
		MainActivity main = Play.start();
		Play.tap(main.findViewById(android.R.id.content), 240, 545);
		SelectGameActivity select = Play.follow(main, SelectGameActivity.class);
		View screen = select.findViewById(android.R.id.content);
		GameView view = (GameView) ((ViewGroup) screen).getChildAt(0);
		assertEquals(1, on(view.levelButtons));
		assertEquals(1, on(view.colorButtons));

		// x 240 hits the third level button, because Play.newGame places level n at 60 + 90(n-1),
		// and 60 + 90*2 = 240.
		Play.tap(screen, 240, 580);
		assertEquals(3, on(view.levelButtons));
		// Tapping the button that is already on leaves it on instead of turning it off.
		Play.tap(screen, 240, 580);
		assertEquals(3, on(view.levelButtons));
		// x 360 is the colour button that Play.newGame taps for a white human, and its tag is 0.
		Play.tap(screen, 360, 685);
		assertEquals(0, on(view.colorButtons));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(select);
		assertEquals(3, prefs.getInt("level", 0));
		assertEquals(0, prefs.getInt("colour", 1));

		// The start button at y 755 opens GameActivity, which reads the saved choices.
		Play.tap(screen, 240, 755);
		GameActivity game = Play.follow(select, GameActivity.class);
		GameContext context = Play.board(game).game.getSelector();
		assertTrue(context.humanPlaysWhite);
		assertFalse(context.humanPlaysBlack);
		assertEquals(3, Settings.getInstance().level);
	}
}
