package util;

import android.util.Log;

import ui.AnimationCallback;

/**
 * The app's log, written through android.util.Log. It keeps the last message, which the thinking
 * label can show, and holds the handler of widgets that act on nothing.
 */
public class Logger {

	private static final String TAG = "Damone";

	private static String last = "";

	/**
	 * The handler of backgrounds, labels, board tiles and the side marble: it answers false to a
	 * press and a release, so a Group hands the touch on, and it ends the chain of ClickHandler's
	 * bodies.
	 */
	public static final ClickHandler NO_OP = new ClickHandler() {
		@Override
		public boolean onPress(Object o) {
			return false;
		}

		@Override
		public boolean onRelease(Object o) {
			return false;
		}

		@Override
		public boolean canClick(Object o) {
			// onClick and onTap reach the overridden onPress, so every touch method here answers
			// false.
			return false;
		}
	};

	/**
	 * Given to a move that captures nothing: its animation's end needs no refresh.
	 */
	public static final AnimationCallback defaultCallback = new AnimationCallback() {
		@Override
		public void onComplete() {
		}
	};

	public static void log(String tag, String msg) {
		// Every level writes last, so getLog shows the newest message whatever its level. The tag
		// is the caller's and not always TAG.
		last = msg;
		Log.d(tag, msg);
	}

	public static void debug(String msg) {
		log(TAG, msg);
	}

	/**
	 * The same as debug: both log at debug level under TAG.
	 */
	public static void d(String msg) {
		log(TAG, msg);
	}

	public static void info(String msg) {
		last = msg;
		Log.i(TAG, msg);
	}

	public static void trace(String msg) {
		last = msg;
		Log.v(TAG, msg);
	}

	/**
	 * @return the last message logged
	 */
	public static String getLog() {
		return last;
	}
}
