/*
 * Builds and runs a menu screen. The constructor creates a wood background, a logo sprite, a tiled
 * board picture, a version label and six buttons, places them in a fixed 480 by 800 frame, and
 * attaches them all to one Group. Drawing, size changes and touches then go only to that group,
 * which links the Android view callbacks to the widgets. Five buttons play a click sound on press
 * and open another activity on release. The vibrate button instead flips and saves the vibrate
 * setting on press.
 */
package com.valnelix.damone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import util.ClickHandler;
import util.Logger;
import util.Settings;
import ui.BitmapSprite;
import ui.CheckButton;
import ui.Group;
import ui.TextLabel;
import ui.TiledBackground;
import ui.TiledImage;
import ui.TriStateButton;

public class BoardView2 extends View {

	/**
	 * Inside the anonymous click handlers `this` is the handler, so they use this field to reach
	 * the view and call invalidate.
	 */
	protected BoardView2 self = this;

	/**
	 * The click sound and the vibrate flag used by the handlers both come from this shared
	 * settings instance.
	 */
	Settings settings = Settings.getInstance();

	private Context context;

	protected TextLabel versionLabel;

	protected CheckButton newGameButton;

	protected CheckButton statisticsButton;

	protected CheckButton howToPlayButton;

	protected CheckButton otherGamesButton;

	protected TriStateButton vibrateButton;

	protected CheckButton settingsButton;

	protected TiledImage background;

	protected TiledBackground tiles;

	public Group group;

	protected BitmapSprite damoneButton;

	@Override
	public WindowInsets onApplyWindowInsets(WindowInsets insets) {
		// The settings helper applies the insets to this view before the default handling runs.
		Settings.insetsHelper.applyInsets(this, insets);
		return super.onApplyWindowInsets(insets);
	}

	public BoardView2(Context context) {
		super(context);

		this.context = context;
		background = new TiledImage(R.drawable.background_wood_tile, this,
				Logger.NO_OP, 4, 4);
		damoneButton = new BitmapSprite(R.drawable.button_damone, this,
				Logger.NO_OP);

		tiles = new TiledBackground(R.drawable.black_tile, R.drawable.white_tile,
				this, Logger.NO_OP);
		// The label text is "Ver" followed by the version held in settings.
		versionLabel = new TextLabel("Ver" + settings.version, this,
				Logger.NO_OP);
		newGameButton = new CheckButton(R.drawable.button_new_game_pressed,
				R.drawable.button_new_game, this, new ClickHandler() {

					public boolean onPress(Object clicked) {
						settings.soundPlayer.play();
						return false;
					}

					public boolean onMove(Object clicked) {
						return false;
					}

					public boolean onRelease(Object clicked) {
						// This is the constructor's context parameter, captured by the handler; it
						// is the same object as the field.
						Intent gameScreenIntent = new Intent(context, SelectGameActivity.class);
						context.startActivity(gameScreenIntent);
						return true;
					}

					public boolean onCancel(Object clicked) {
						return false;
					}
				});
		statisticsButton = new CheckButton(
				R.drawable.button_stastistics_pressed,
				R.drawable.button_stastistics, this, new ClickHandler() {

					public boolean onPress(Object clicked) {
						settings.soundPlayer.play();
						return false;
					}

					public boolean onMove(Object clicked) {
						return false;
					}

					public boolean onRelease(Object clicked) {
						Intent intent = new Intent(context, Statistics.class);
						context.startActivity(intent);
						return true;
					}

					public boolean onCancel(Object clicked) {
						return false;
					}

				});
		howToPlayButton = new CheckButton(R.drawable.button_how_to_play_pressed,
				R.drawable.button_how_to_play, this, new ClickHandler() {

					public boolean onPress(Object clicked) {
						settings.soundPlayer.play();
						return false;
					}

					public boolean onMove(Object clicked) {
						return false;
					}

					public boolean onRelease(Object clicked) {
						Intent intent = new Intent(context, HowToPlayActivity.class);
						context.startActivity(intent);
						return true;
					}

					public boolean onCancel(Object clicked) {
						return false;
					}
				});
		otherGamesButton = new CheckButton(R.drawable.button_other_games_pressed,
				R.drawable.button_other_games, this, new ClickHandler() {

					public boolean onPress(Object clicked) {
						settings.soundPlayer.play();
						return false;
					}

					public boolean onMove(Object clicked) {
						return false;
					}

					public boolean onRelease(Object clicked) {
						Intent intent = new Intent(context, OtherApplicationsActivity.class);
						context.startActivity(intent);
						return true;
					}

					public boolean onCancel(Object clicked) {
						return false;
					}

				});

		// The off image comes first and the on image is passed twice. The starting state is read
		// from the saved vibrate setting.
		vibrateButton = new TriStateButton(R.drawable.button_vibrate_off,
				R.drawable.button_vibrate_on, R.drawable.button_vibrate_on,
				settings.isVibrate(), this, new ClickHandler() {

					public boolean onPress(Object clicked) {
						settings.soundPlayer.play();
						// The new setting is the opposite of what the button shows. It is saved at
						// once, and the view is redrawn.
						if (((TriStateButton) clicked).isOn()) {
							settings.setVibrate(false);
						} else {
							settings.setVibrate(true);
						}
						settings.save(context);
						self.invalidate();
						return false;
					}

					public boolean onMove(Object clicked) {
						return false;
					}

					public boolean onRelease(Object clicked) {
						return false;
					}

					public boolean onCancel(Object clicked) {
						return false;
					}
				});

		settingsButton = new CheckButton(R.drawable.button_settings_pressed,
				R.drawable.button_settings, this, new ClickHandler() {

					public boolean onPress(Object clicked) {
						settings.soundPlayer.play();
						return false;
					}

					public boolean onMove(Object clicked) {
						return false;
					}

					public boolean onRelease(Object clicked) {
						Intent intent = new Intent(context, SettingsActivity.class);
						context.startActivity(intent);
						return true;
					}

					public boolean onCancel(Object clicked) {
						return false;
					}
				});

		background.loadBitmap();
		newGameButton.show();
		otherGamesButton.show();
		damoneButton.loadBitmap();
		statisticsButton.show();
		howToPlayButton.show();
		vibrateButton.loadBitmaps();
		tiles.loadTiles();
		settingsButton.show();
		versionLabel.onShow();

		// The background covers the whole 480 by 800 frame.
		background.setBounds(new Rect(0, 0, 480, 800));
		damoneButton.fitBounds(40, 16, 480);
		tiles.fitBounds(30, 80, 480);

		// The three main buttons are stacked 60 apart, at tops 520, 580 and 640.
		newGameButton.layout(40, 520, 480);
		statisticsButton.layout(40, 580, 480);
		howToPlayButton.layout(40, 640, 480);
		// The bottom row uses three 80 by 80 cells from y 720 to 800: other games at x 240 to 320,
		// vibrate at 320 to 400, settings at 400 to 480.
		settingsButton.setBounds(new Rect(400, 720, 480, 800));
		vibrateButton.setBounds(new Rect(320, 720, 400, 800));
		otherGamesButton.setBounds(new Rect(240, 720, 320, 800));
		// The version label is a 20-high strip along the bottom edge and lies under the bottom row
		// of buttons.
		versionLabel.setBounds(new Rect(0, 780, 480, 800));
		// This sets the vibrate button from the saved setting again, now that its bitmaps are
		// loaded and its bounds are set.
		vibrateButton.setOn(settings.isVibrate());
		group = new Group();

		group.attach(background);
		group.attach(newGameButton);
		group.attach(damoneButton);
		group.attach(statisticsButton);
		group.attach(howToPlayButton);
		group.attach(tiles);
		group.attach(settingsButton);
		group.attach(vibrateButton);
		group.attach(otherGamesButton);
		group.attach(versionLabel);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		group.draw(canvas);
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		// The group receives both the new size and the old size of the view.
		group.dispatchRect(xNew, yNew, xOld, yOld);
		super.onSizeChanged(xNew, yNew, xOld, yOld);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Only press and release are forwarded; moves, cancels and other actions reach no widget.
		switch (action) {

			case MotionEvent.ACTION_DOWN: {
				group.press(x, y);
				break;
			}
			case MotionEvent.ACTION_UP: {
				group.release(x, y);
			}
		}
		// Returning true for every event, including ACTION_DOWN, keeps Android sending the rest of
		// the gesture to this view.
		return true;
	}
}
