package com.valnelix.damone;

import android.content.SharedPreferences;

/**
 * Win-loss-draw record of the player, kept in the preferences per difficulty
 * level.
 */

public class PlayerRecord extends HiScoreKey {

	/**
	 * Counts are stored under the key with suffixes "Wins", "Losses" and "Draws", each defaulting
	 * to 0 when absent.
	 */
	protected int wins;

	protected int losses;

	protected int draws;

	public PlayerRecord(int aLevel, String aValue) {
		super(aLevel, aValue);
	}

	public void loadStats(SharedPreferences settings) {
		wins = settings.getInt(key + "Wins", 0);
		losses = settings.getInt(key + "Losses", 0);
		draws = settings.getInt(key + "Draws", 0);
	}

	/**
	 * Only writes to the editor; committing is left to the caller.
	 */
	public void saveStats(final SharedPreferences.Editor editor) {
		editor.putInt(key + "Wins", wins);
		editor.putInt(key + "Losses", losses);
		editor.putInt(key + "Draws", draws);
	}

	public void addDraw() {
		draws++;
	}

	public void addLoss() {
		losses++;
	}

	public void addWin() {
		wins++;
	}

	/**
	 * Reset the statistics for this record.
	 */
	public void reset() {
		wins = 0;
		losses = 0;
		draws = 0;
	}
}
