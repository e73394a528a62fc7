/*
 * Combines three BitmapSprites, for on, off and highlighted, that share area, bounds and
 * animation. setState enables one of them, and that active sprite answers the getters for area,
 * bounds and kind. Each sprite carries its state's code as a tag, and clicks on any sprite reach
 * an internal handler. That handler first offers the click to the caller's listener; if the
 * listener returns false, it toggles between on and off and invalidates the view. The button joins
 * a Group by adding its three sprites, and accept is not supported.
 */
package ui;

import android.graphics.Rect;
import android.view.View;

import util.ClickHandler;

/**
 * A tri-state button that shows an on, off or highlighted image depending on
 * its state.
 */
public class TriStateButton implements Element {
    protected BitmapSprite onSprite;
    protected BitmapSprite offSprite;
    protected BitmapSprite hiliteSprite;
    protected Object tag;
    protected BitmapSprite activeSprite;
    protected ButtonState state;
    /**
     * Lets the anonymous handler below reach the button, since inside it "this" means the handler.
     */
    protected TriStateButton self;
    protected View view;
    protected ClickHandler touchListener;
    /**
     * The caller's handler, while touchListener holds the internal wrapper that is given to the
     * sprites.
     */
    protected ClickHandler listener;

    public TriStateButton(int onResId, int offResId, int hiliteResId, boolean on,
                          View view, ClickHandler touchListener) {
        super();
        this.state = ButtonState.STATE_OFF;
        this.self = this;
        this.touchListener = new ClickHandler() {
            @Override
            public boolean onClick(Object o) {
                // The field is read at click time, so it is already set even though it is assigned
                // after the handler is built.
                if (!listener.onClick(self)) {
                    // Toggle between on and off
                    if (ButtonState.fromCode((Integer) ((BitmapSprite) o).
                            getTag()) == ButtonState.STATE_ON) {
                        self.setOn(false);
                    } else {
                        // Reached for the off and highlight sprites alike, so clicking the
                        // highlight sprite (code 2) turns the button on.
                        self.setOn(true);
                    }
                    TriStateButton.this.view.invalidate();
                    return true;
                }
                // Returns true whether or not the listener handled the click.
                return true;
            }

            @Override
            public boolean onHold(Object o) {
                return false;
            }

            @Override
            public boolean onRelease(Object o) {
                return false;
            }

            @Override
            public boolean canClick(Object o) {
                return listener.canClick(self);
            }
        };
        this.view = view;
        this.listener = touchListener;
        this.onSprite = new BitmapSprite(onResId, view, this.touchListener);
        this.offSprite = new BitmapSprite(offResId, this.view, this.touchListener);
        this.hiliteSprite = new BitmapSprite(hiliteResId, this.view, this.touchListener);
        this.onSprite.setTag(ButtonState.toCode(ButtonState.STATE_ON));
        this.offSprite.setTag(ButtonState.toCode(ButtonState.STATE_OFF));
        this.hiliteSprite.setTag(ButtonState.toCode(ButtonState.STATE_HILITE));
        // Runs last because setState enables and disables the sprites and sets activeSprite, which
        // stays null until then.
        setOn(on);
    }

    /**
     * Is the button active (running some animation)?
     */
    public boolean isActive() {
        // Every sprite is advanced on each call, even after an earlier one returned true, so the
        // three animations stay in step.
        boolean result = onSprite.advance();
        if (offSprite.advance()) {
            result = true;
        }
        if (hiliteSprite.advance()) {
            result = true;
        }
        return result;
    }

    public void loadBitmaps() {
        this.onSprite.loadBitmap();
        this.offSprite.loadBitmap();
        this.hiliteSprite.loadBitmap();
    }

    @Override
    public void register(Group group) {
        group.add(this.onSprite);
        group.add(this.offSprite);
        group.add(this.hiliteSprite);
    }

    @Override
    public void accept(Action action) {
        throw new UnsupportedOperationException("UICheck button does not " +
                "implement update, instead of register the member bitmaps");
    }

    @Override
    public void unregister(Group group) {
        group.remove(this.onSprite);
        group.remove(this.offSprite);
        group.remove(this.hiliteSprite);
    }

    /**
     * Returns false whatever the sprites report; resume does the same.
     */
    public boolean pause() {
        this.onSprite.pause();
        this.offSprite.pause();
        this.hiliteSprite.pause();
        return false;
    }

    public boolean resume() {
        this.onSprite.resume();
        this.offSprite.resume();
        this.hiliteSprite.resume();
        return false;
    }

    public void animate(int frame, int x, int y,
                        AnimationCallback callback) {
        // Hidden sprites get the same animation, so whichever one becomes active after a state
        // change is in the same place.
        this.onSprite.animate(frame, x, y, callback);
        this.offSprite.animate(frame, x, y, callback);
        this.hiliteSprite.animate(frame, x, y, callback);
    }

    public Rect getBounds() {
        // Delegates to the active sprite; setBounds and setArea give all three sprites the same
        // values.
        return this.activeSprite.getBounds();
    }

    public Rect getArea() {
        return this.activeSprite.getArea();
    }

    /**
     * The active sprite's kind, so the value changes when the state changes.
     */
    public int getKind() {
        return this.activeSprite.getKind();
    }

    public Object getTag() {
        // The button's own tag, separate from the state codes tagged on its sprites.
        return this.tag;
    }

    public void startAnimation(int frameCount, int stepCount, AnimationCallback callback) {
        this.onSprite.startAnimation(frameCount, stepCount, callback);
        this.offSprite.startAnimation(frameCount, stepCount, callback);
        this.hiliteSprite.startAnimation(frameCount, stepCount, callback);
    }

    public boolean isOn() {
        return this.state == ButtonState.STATE_ON;
    }

    public void rescale() {
        // Unlike loadBitmaps, this loads copies scaled to each sprite's area.
        this.onSprite.loadScaledBitmap();
        this.offSprite.loadScaledBitmap();
        this.hiliteSprite.loadScaledBitmap();
    }

    public void setHilite() {
        setState(ButtonState.STATE_HILITE);
    }

    public void setBounds(Rect bounds) {
        this.onSprite.setBounds(bounds);
        this.offSprite.setBounds(bounds);
        this.hiliteSprite.setBounds(bounds);
    }

    public void setOn(boolean on) {
        if (on) {
            setState(ButtonState.STATE_ON);
        } else {
            setState(ButtonState.STATE_OFF);
        }
    }

    public void setArea(Rect area) {
        this.onSprite.setArea(area);
        this.offSprite.setArea(area);
        this.hiliteSprite.setArea(area);
    }

    /**
     * Only the active sprite changes, and a later state change brings up a sprite with its own
     * kind.
     */
    public void setKind(int kind) {
        this.activeSprite.setKind(kind);
    }

    public void setKinds(int kindOn, int kindOff, int kindHi) {
        this.onSprite.setKind(kindOn);
        this.offSprite.setKind(kindOff);
        this.hiliteSprite.setKind(kindHi);
    }

    public void setState(ButtonState newState) {
        // Each state enables exactly one sprite and makes it the active one.
        this.state = newState;
        switch (state) {
            case STATE_OFF:
                this.onSprite.setEnabled(false);
                this.offSprite.setEnabled(true);
                this.hiliteSprite.setEnabled(false);
                this.activeSprite = offSprite;
                break;
            case STATE_ON:
                this.onSprite.setEnabled(true);
                this.offSprite.setEnabled(false);
                this.hiliteSprite.setEnabled(false);
                this.activeSprite = onSprite;
                break;
            case STATE_HILITE:
                this.onSprite.setEnabled(false);
                this.offSprite.setEnabled(false);
                this.hiliteSprite.setEnabled(true);
                this.activeSprite = hiliteSprite;
                break;
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public enum ButtonState {
        STATE_OFF, STATE_ON, STATE_HILITE;

        /**
         * Codes 0, 1 and 2 map back to the three states, and any other code falls back to off.
         */
        public static ButtonState fromCode(int buttonState) {
            switch (buttonState) {
                case 0:
                    return STATE_OFF;
                case 1:
                    return STATE_ON;
                case 2:
                    return STATE_HILITE;
                default:
                    return STATE_OFF;
            }
        }

        /**
         * The inverse of fromCode, so toCode followed by fromCode returns the original state.
         */
        public static int toCode(ButtonState state) {
            switch (state) {
                case STATE_OFF:
                    return 0;
                case STATE_ON:
                    return 1;
                case STATE_HILITE:
                    return 2;
            }
            return 0;
        }
    }
}
