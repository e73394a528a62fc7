package ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import util.ClickHandler;

/**
 * Base class for all widgets. Is a UI element with position and size located on screen.
 * Implements GameViewListener and offers methods like
 * draw or updateLayout which are a narrower simplification of their View equivalents.
 *
 */
public abstract class Widget implements Element, GameViewListener{
	
	/**
	 * Used to identify the button, specially for callbacks.
	 */
	private Object tag;
	/**
	 * The ClickHandler to notify clicks.
	 */
	private ClickHandler listener;
	
	/**
	 * Presentation Kind. The kind of Widget determines the look. The specific value for 
	 * the kind is widget-specific. Knowledge of the values of Kind is shared between 
	 * the class client and the class itself
	 */
	private int kind;
	
	/**
	 * Width of the screen, 0 until configured
	 */
	private int screenWidth;
	/**
	 * Height of the screen, 0 until configured
	 */
	private int screenHeight;
	/**
	 * the content view
	 */
	protected View view;
	/**
	 * Bounds in the virtual screen
	 */
	private Rect bounds;
	/**
	 * Area on screen
	 */
	private Rect area;
	/**
	 * if true, the widget respond to clicks, otherwise it doesn't draw itself either.
	 */
	private boolean enabled;

	/**
	 * Holds the area animation; starts idle with zero frames and no callback, so advance() does
	 * nothing until startAnimation runs.
	 */
	private RectAnimator animation;

    /**
     * While true, onDown and onUp ignore input, but drawing still happens.
     */
    boolean paused;

	public Widget(int kind, View view, ClickHandler listener) {
		this.kind = kind;
		this.view = view;
		this.listener = listener;
		enabled = true;
		screenWidth = 0;
		screenHeight = 0;
		paused = false;
		// A placeholder animator lets advance() call isRunning without a null check before any
		// animation is started.
		animation = new RectAnimator(0, 0, null);
	}
	
	/**
	 * controls if the element draws itself and reacts to events,
	 * by setting this to false and invalidating the View, i get a
	 * hiding from the widget effect
	 * @param enabled
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Always returns false, so a DrawAction never stops the Group from drawing the widgets after
	 * this one.
	 */
	public final boolean draw(Canvas canvas) {
		if (isEnabled()) {
			drawContent(canvas);
		}
		return false;
	}
	/**
	 * Used to identify the widget when receiving callback functions.
	 * @param obj
	 */
	public final void setTag(Object obj) {
		tag = obj;
	}
	
	/**
	 * configures the layout of the button for the screen provided.
	 * This function must receive the button bounds, call scaleRect to
	 * compute the screen area and setBounds and setArea to set the 
	 * button bounds for latter use
	 */
	public final boolean onLayout(int width, int height, int oldWidth, int oldHeight) {
		// scaleRect reads these, so they must be stored before the area is computed; a zero width
		// or height makes scaleRect throw.
		screenWidth = width;
		screenHeight = height;
		
		// Bounds must have been set with setBounds or fitBounds before layout, since scaleRect
		// reads their fields.
		setArea(scaleRect(bounds));
		// Runs after setArea so subclasses see the new screen area when they size paints or
		// bitmaps.
		updateLayout();	
		return false;
	}
	
	public final void register(Group group) {
		group.add(this);
	}

    /**
     * Returns the handler's result, which a PressAction hands to the Group to decide whether
     * dispatch stops at this widget.
     */
    public final boolean onDown(int x, int y) {
        if (isEnabled() && !paused) {
            // getArea returns null before the first layout, so a press that arrives before
            // onLayout would fail here.
            if (getArea().contains(x, y)) {
                return listener.onPress(this);
            }
        }
        return false;
    }

	public final void accept(Action action){
		action.process(this);
	}
	
	public void unregister(Group group) {
		group.remove(this);
	}

	/**
	 * Used by ReleaseAction: a release inside the area reports onRelease, and a
	 * release outside it reports onCancel.
	 */
	public final boolean onUp(int x, int y) {
        if (isEnabled() && !paused) {
            if (getArea().contains(x, y)) {
                return listener.onRelease(this);
            }
            return listener.onCancel(this);
        }
		return false;
	}

    /**
     * Steps the running animation, taking its current rect as the area; when the
     * animator returns false its final rect becomes the new bounds.
     */
    public boolean advance() {
        if (animation.isRunning()) {
            // The animator's result is passed on unchanged; bounds are replaced with the final
            // rect only when it returns false.
            boolean stopped = animation.advance();
            area = animation.getCurrentRect();
            if (!stopped)
                bounds = animation.getFinalRect();
            return stopped;
        }
        return false;
    }

    public boolean pause() {
        paused = true;
        // pause and resume return opposite constants, true and false, regardless of the previous
        // state.
        return true;
    }

    public boolean resume() {
        paused = false;
        return false;
    }

    /**
     * Sets the frame that moves the current bounds to newX, newY keeping their size.
     */
    public void animate(int frame, int newX, int newY, AnimationCallback cb) {
        // Keeps the width and height of the current bounds; for example bounds (10,20)-(110,70)
        // moved to (200,300) become (200,300)-(300,350).
        Rect endRect = new Rect(newX, newY, newX+(bounds.right-bounds.left), newY+(bounds.bottom-bounds.top));
        // Both the virtual end rect and its scaled screen form are passed, so the screen must
        // already be configured or scaleRect throws.
        animation.setFrame(frame,endRect, scaleRect(endRect), cb);
    }

    public final Rect getBounds() {
        // Returns a copy, so a caller editing it never changes the widget; bounds must not be
        // null.
        return new Rect(bounds);
    }

    /**
	 * @param bounds a copy to bounds
	 */
	public final void setBounds(Rect bounds) {
		this.bounds = new Rect(bounds);
	}

    public final Rect getArea() {
        if (area == null) {
            return null;
        }else {
            return new Rect(area);
        }
    }
	
	/**
	 * @param area a copy to area
	 */
	public final void setArea(Rect area){
        this.area = new Rect(area);
	}
	
	/**
	 * @param kind kind for button
	 */
	public final void setKind(int kind) {
		this.kind = kind;
	}
	
	/**
	 * 
	 * @return the Kind of this button
	 */
	public final int getKind() {
		return kind;
	}
	
	/**
	 * return the height on pixels for any bitmap
	 */
	public abstract int getHeight();
	/**
	 * return the width on pixels for any bitmap
	 */
	public abstract int getWidth();

	public final Object getTag() {
		return tag;
	}

    /**
     * Starts a new animation from the current area.
     */
    public void startAnimation(int frameCount, int stepCount, AnimationCallback cb) {
        // Replaces any running animation; it starts from the current screen area, which is null
        // until the first layout.
        animation = new RectAnimator(frameCount, stepCount, cb);
        animation.setStartRect(area);
        animation.setRunning(true);
    }
    /**
	 * shortcut method to draw only the area defined for this element
	 * @param canvas
	 */
	public abstract void drawContent(Canvas canvas);

	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * configures the layout of the button for the screen provided
	 */
	public abstract void updateLayout();
	
	/**
	 * using 480x800 as the native screen size, scales the control
	 * to fit the configured screenWidth/screenHeight.
	 * @param bounds the button bounds, basically position and size in a map of 480x800
	 * @return the scaled rect
	 */
    public Rect scaleRect(Rect bounds) {
        if(screenWidth != 0 && screenHeight != 0) {
            // Virtual coordinates span 480x800; for example, on a 720x1200 screen, left 240 maps
            // to 360 and top 400 maps to 600. Truncation rounds toward zero.
            int left = (int) ((bounds.left / 480f) * screenWidth);
            int right = (int) ((bounds.right / 480f) * screenWidth);
            int top = (int) ((bounds.top / 800f) * screenHeight);
            int bottom = (int) ((bounds.bottom / 800f) * screenHeight);
            return new Rect(left, top, right, bottom);
        } else {
            throw new IllegalStateException("The size of the screen has not been configured, yet, width/height=0");
        }
    }

	/**
	 * Create new bounds for the rectangle with the left, top coordinates and right edge
	 * layoutWidth - left, the same margin on both sides. Then the widget's Height/Width ratio is used to compute the height.
	 * @param left
	 * @param top
	 * @param layoutWidth
	 */
	public final void fitBounds(int left, int top, int layoutWidth) {
		// getWidth must not be zero, or the ratio becomes infinite or NaN.
		float ratio = ((float)getHeight())/getWidth();
		// right is layoutWidth minus left rather than left plus a width; for example left 40 and
		// layoutWidth 440 give right 400 and a width of 360.
		int right = layoutWidth - left;
		Rect rect = new Rect(left, top, right, top + (int)(ratio*(right - left)));
		setBounds(rect);
	}

	
}
