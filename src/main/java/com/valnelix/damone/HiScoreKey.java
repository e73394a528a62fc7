package com.valnelix.damone;

public abstract class HiScoreKey {
	/**
	 * the level that this key is associated with.
	 */
	protected int level;
	/**
	 * the name part of the key.
	 */
	protected String name;
	/**
	 * the key built from name and level.
	 */
	protected String key;

	public HiScoreKey(int l, String s) {
		level = l;
		name = s;
        // For example name "Best" and level 3 give the key "HiScoreBest3".
        key = "HiScore"+name+level;
    }

}
