package com.valnelix.damone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;

import java.util.ArrayList;

import ui.BitmapSprite;
import ui.CheckButton;
import ui.Group;
import ui.TextLabel;
import ui.TiledBackground;
import ui.TiledImage;
import ui.TriStateButton;
import util.ClickHandler;
import util.Settings;
import util.Logger;

/**
 * menu view for game.
 */
public class GameView extends View {

    private Context context;
    private Settings settings = Settings.getInstance();

    /**
     * the option to select a skill level. This is stored as a TriStateButton in a vector (ie collection).
     */
    protected ArrayList levelButtons;

    /**
     * handles level button state machine callback.
     */
    protected ClickHandler levelListener = new ClickHandler() {

        @Override
        public boolean onClick(Object who) {
            TriStateButton button = (TriStateButton) who;
            // The tag holds the level number, 1 to 5, set in the constructor.
            settings.level = (Integer) button.getTag();
            settings.save(context);
            // If the pressed button is already on it stays on; otherwise all are turned off first.
            if (button.isOn()) {
                return true;
            }
            // turn all level buttons off.
            for (Object b : levelButtons) {
                ((TriStateButton) b).setOn(false);
            }
            settings.save(context);
            return false;
        }

        @Override
        public boolean onPress(Object who) {
            return false;
        }

        @Override
        public boolean onRelease(Object who) {
            return false;
        }

        @Override
        public boolean onCancel(Object who) {
            return false;
        }
    };

    /**
     * handles color button state machine callback.
     */
    protected ClickHandler colorListener = new ClickHandler() {

        @Override
        public boolean onClick(Object who) {
            TriStateButton button = (TriStateButton) who;
            Integer tag = (Integer) button.getTag();
            // The tag holds the colour value, 1 for black and 0 for white.
            settings.colour = PieceColor.of((byte) tag.intValue());
            settings.save(context);
            if (button.isOn()) {
                return true;
            }
            // turn all color buttons off.
            for (Object b : colorButtons) {
                ((TriStateButton) b).setOn(false);
            }
            settings.save(context);
            return false;
        }

        @Override
        public boolean onPress(Object who) {
            return false;
        }

        @Override
        public boolean onRelease(Object who) {
            return false;
        }

        @Override
        public boolean onCancel(Object who) {
            return false;
        }
    };

    /**
     * the color option (White or Black) for selecting which color to play. This is stored as a
     * TriStateButton in a list.
     */
    protected ArrayList colorButtons;

    /**
     * the main menu background.
     */
    protected TiledImage mainMenuBackground;

    /**
     * the game title sprite.
     */
    protected BitmapSprite gameTitleSprite;

    /**
     * the tiled board below the title.
     */
    protected TiledBackground levelSubBoard;

    /**
     * the 'new game' button.
     */
    protected CheckButton newGameButton;

    /**
     * the 'Select level' text.
     */
    protected TextLabel selectLevelLabel;

    /**
     * the 'Choose your color' text.
     */
    protected TextLabel chooseColorLabel;

    /**
     * the top level layout item. All elements know how to paint and check for clicks.
     */
    protected Group scene;

    /**
     * @param ctx the context.
     */
    public GameView(Context ctx) {
        super(ctx);

        context = ctx;
        scene = new Group();

        mainMenuBackground = new TiledImage(R.drawable.background_wood_tile, this, Logger.NO_OP, 4, 4);

        gameTitleSprite = new BitmapSprite(R.drawable.button_damone, this, Logger.NO_OP);

        levelSubBoard = new TiledBackground(R.drawable.black_tile, R.drawable.white_tile, this, Logger.NO_OP);
        ClickHandler newGameButtonClick = new ClickHandler() {
            @Override
            public boolean onRelease(Object target) {
                // A new game starts when the button is released, not pressed.
                Intent starter = new Intent(context, GameActivity.class);
                context.startActivity(starter);
                return true;
            }

            @Override
            public boolean onPress(Object target) {
                return false;
            }

            @Override
            public boolean onClick(Object target) {
                settings.save(context);
                return false;
            }


            @Override
            public boolean onCancel(Object target) {
                return false;
            }
        };
        newGameButton = new CheckButton(R.drawable.button_new_game_pressed, R.drawable.button_new_game, this, newGameButtonClick);

        selectLevelLabel = new TextLabel(R.string.textLevelSelect, this, Logger.NO_OP);
        chooseColorLabel = new TextLabel(R.string.textChooseYourColour, this, Logger.NO_OP);

        levelButtons = new ArrayList();

        boolean value = false;

        // The button for the saved level starts in the on state.
        value = (settings.level == 1);
        TriStateButton tsb = new TriStateButton(R.drawable.button_1_pressed_hires, R.drawable.button_1_hires, R.drawable.button_1_hires, value, this, levelListener);
        // Bounds are set in a 480x800 layout; the five level buttons sit 90 pixels apart.
        tsb.setBounds(new Rect(30, 550, 90, 610));
        levelButtons.add(tsb);
        tsb.setTag(new Integer(1));


        value = (settings.level == 2);
        tsb = new TriStateButton(R.drawable.button_2_pressed_hires, R.drawable.button_2_hires, R.drawable.button_2_hires, value, this, levelListener);
        tsb.setBounds(new Rect(120, 550, 180, 610));
        levelButtons.add(tsb);
        tsb.setTag(new Integer(2));


        value = (settings.level == 3);
        tsb = new TriStateButton(R.drawable.button_3_pressed_hires, R.drawable.button_3_hires, R.drawable.button_3_hires, value, this, levelListener);
        tsb.setBounds(new Rect(210, 550, 270, 610));
        levelButtons.add(tsb);
        tsb.setTag(new Integer(3));


        value = (settings.level == 4);
        tsb = new TriStateButton(R.drawable.button_4_pressed_hires, R.drawable.button_4_hires, R.drawable.button_4_hires, value, this, levelListener);
        tsb.setBounds(new Rect(300, 550, 360, 610));
        levelButtons.add(tsb);
        tsb.setTag(new Integer(4));


        value = (settings.level == 5);
        tsb = new TriStateButton(R.drawable.button_5_pressed_hires, R.drawable.button_5_hires, R.drawable.button_5_hires, value, this, levelListener);
        tsb.setBounds(new Rect(390, 550, 450, 610));
        levelButtons.add(tsb);
        tsb.setTag(new Integer(5));


        colorButtons = new ArrayList();

        // Only the saved colour's button starts on; a NONE colour leaves both off.
        value = (settings.colour.getValue() == 1);
        tsb = new TriStateButton(R.drawable.button_black_hires_pressed, R.drawable.button_black_hires, R.drawable.button_black_hires, value, this, colorListener);
        tsb.setBounds(new Rect(20, 660, 220, 710));
        colorButtons.add(tsb);
        tsb.setTag(new Integer(1));


        value = (settings.colour.getValue() == 0);
        tsb = new TriStateButton(R.drawable.button_white_hires_pressed, R.drawable.button_white_hires, R.drawable.button_white_hires, value, this, colorListener);
        tsb.setBounds(new Rect(260, 660, 460, 710));
        colorButtons.add(tsb);
        tsb.setTag(new Integer(0));


        // load all bitmaps.
        mainMenuBackground.loadBitmap();

        // Bitmaps load before layout so fitBounds and layout can use their sizes.
        newGameButton.show();

        gameTitleSprite.loadBitmap();
        levelSubBoard.loadTiles();
        selectLevelLabel.onShow();
        chooseColorLabel.onShow();

        for (Object menuItem : levelButtons) {
            ((TriStateButton) menuItem).loadBitmaps();
        }
        for (Object menuItem : colorButtons) {
            ((TriStateButton) menuItem).loadBitmaps();
        }


        // lay out the elements
        mainMenuBackground.setBounds(new Rect(0, 0, 480, 800));

        gameTitleSprite.fitBounds(40,  16, 480);
        levelSubBoard.fitBounds(30, 80, 480);
        newGameButton.layout(40, 730, 480);
        selectLevelLabel.setBounds(new Rect(110, 510, 380, 540));
        chooseColorLabel.setBounds(new Rect(110, 620, 440, 650));

        // enqueue views in proper order for rendering
        scene.attach(mainMenuBackground);
        // Items are drawn in attach order, so the background must come first.
        scene.attach(newGameButton);
        scene.attach(gameTitleSprite);
        scene.attach(levelSubBoard);
        scene.attach(selectLevelLabel);
        scene.attach(chooseColorLabel);

        for (Object menuItem : levelButtons) {
            scene.attach((TriStateButton) menuItem);
        }
        for (Object menuItem : colorButtons) {
            scene.attach((TriStateButton) menuItem);
        }
    } // of <init>


    /**
     * Passes the insets to the game's insets helper.
     * @param a the system insets
     * @return the insets returned by the superclass.
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets a) {
        Settings.insetsHelper.applyInsets(this, a);
        return super.onApplyWindowInsets(a);
    } // of onApplyInsets

    /**
     * Dispatches onDraw() to the scene.
     * @param bgrd the background canvas to paint on.
     */
    @Override
    protected void onDraw(Canvas bgrd) {
        scene.draw(bgrd);
        super.onDraw(bgrd);
    } // of onDraw

    /**
     * Dispatches onSizeChanged - relays work to the top-level element.
     * @param w the (new) width in pixels
     * @param h the (new) height in pixels
     * @param oldw the old width in pixels.
     * @param oldh the old height in pixels.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        scene.dispatchRect(w, h, oldw, oldh);
        super.onSizeChanged(w, h, oldw, oldh);
    } // of onSizeChanged

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchStatus = event.getAction();
        int touch_x = (int) event.getX();
        int touch_y = (int) event.getY();

        // Only down and up are handled; moves and cancels are ignored but still consumed.
        switch (touchStatus) {
            case MotionEvent.ACTION_DOWN:
                scene.press(touch_x, touch_y);
                break;
            case MotionEvent.ACTION_UP:
                scene.release(touch_x, touch_y);
                break;
        }
        return true;

    }
} // of class GameView
