package util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowInsets;

import com.valnelix.damone.GameHolder;
import com.valnelix.damone.PieceColor;
import com.valnelix.damone.PlayerRecord;

/**
 * The app's shared state: the player's choices, the launch counts behind the licence and news
 * dialogs, the records of each level, and the helpers every screen uses.
 */
public class Settings {

	/**
	 * Built when the class loads. Fields keep their defaults until init reads the preferences.
	 */
	private static Settings instance = new Settings();

	public static Settings getInstance() {
		return instance;
	}

	/**
	 * Pads a view by the system bars' insets.
	 */
	public static final InsetsHelper insetsHelper = new InsetsHelper();

	/** The manifest's versionName. */
	public String version = "";

	/** Level of the computer, 1 to 5. */
	public int level = 1;

	/** The colour the human plays: 1 black, 0 white. */
	public PieceColor colour = PieceColor.of((byte) 1);

	/** From this level on the search depth adapts to the time it takes. */
	public int timingLevel = 4;

	/** The Settings screen's thinking limit, in seconds. */
	public int timingLimit = 5;

	/** When the app was first started plainly; 0 until then. */
	public long firstStartTime;

	public final SoundPlayer soundPlayer = new SoundPlayer();

	public final Menu menu = new Menu();

	/**
	 * One holder for the whole app, so a game kept by one GameActivity reaches the next.
	 */
	public final GameHolder gameHolder = new GameHolder();

	/**
	 * records[level - 1] holds a level's record: level 1 is at index 0 and level 5 at index 4.
	 */
	private final PlayerRecord[] records = new PlayerRecord[5];

	private boolean vibrate = true;

	private int launches;

	private String versionSeen = "";

	/**
	 * Null until init, so with vibrate on, SoundPlayer.play needs init to have run.
	 */
	private Vibrator vibrator;

	/**
	 * Menu casts this to Activity, so init must be given an activity.
	 */
	private Context context;

	private Settings() {
		for (int i = 0; i < records.length; i++) {
			records[i] = new PlayerRecord(i + 1, "Level");
		}
	}

	/**
	 * Keeps the vibrator and the context and loads the saved values.
	 */
	public void init(Vibrator vibrator, Context context) {
		this.vibrator = vibrator;
		this.context = context;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "";
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		level = prefs.getInt("level", 1);
		// The cast keeps only the low 8 bits of the stored int.
		colour = PieceColor.of((byte) prefs.getInt("colour", 1));
		vibrate = prefs.getBoolean("vibrate", true);
		launches = prefs.getInt("launches", 0);
		versionSeen = prefs.getString("versionSeen", "");
		firstStartTime = prefs.getLong("firstStartTime", 0);
		// Stored as a string, as a ListPreference saves it. A value that is not a number throws
		// NumberFormatException here.
		timingLimit = Integer.parseInt(prefs.getString("prefThinkingLimit", "5"));
		for (PlayerRecord record : records) {
			record.loadStats(prefs);
		}
	}

	/**
	 * timingLimit is not written: it is only read, from prefThinkingLimit, which the settings
	 * screen stores.
	 */
	public void save(Context context) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt("level", level);
		editor.putInt("colour", colour.getValue());
		editor.putBoolean("vibrate", vibrate);
		editor.putInt("launches", launches);
		editor.putString("versionSeen", versionSeen);
		editor.putLong("firstStartTime", firstStartTime);
		for (PlayerRecord record : records) {
			record.saveStats(editor);
		}
		// apply updates the in-memory preferences at once and writes the file later, so a read in
		// this process sees the new values.
		editor.apply();
	}

	/**
	 * True until the licence is accepted, which counts the first launch.
	 */
	public boolean isFirstRun() {
		// Only registerLaunch raises launches, so this stays true until it has been called once.
		return launches == 0;
	}

	public void registerLaunch() {
		launches++;
	}

	public void markVersionSeen() {
		versionSeen = version;
	}

	public boolean hasNews() {
		// True until markVersionSeen runs under the current versionName. A new versionName makes
		// it true again.
		return !versionSeen.equals(version);
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	/**
	 * @param level 1 to 5
	 */
	public PlayerRecord getRecord(int level) {
		// A level outside 1 to 5 throws ArrayIndexOutOfBoundsException.
		return records[level - 1];
	}

	/**
	 * The feedback of a click: a short vibration, while vibrate is on.
	 */
	public class SoundPlayer {
		public void play() {
			if (vibrate) {
				// A single 30 ms pulse at the device's default strength.
				vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
			}
		}
	}

	/**
	 * The options menu of the activity given to init.
	 */
	public class Menu {
		/**
		 * Throws ClassCastException if init was given a context that is not an Activity.
		 */
		public void hide() {
			((Activity) context).closeOptionsMenu();
		}
	}

	public static class InsetsHelper {
		public void applyInsets(View view, WindowInsets insets) {
			// WindowInsets.Type needs API 30. systemBars covers the status and navigation bars.
			Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
			view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
		}
	}
}
