/*
 * Moves a rectangle through a chain of frames, each one a linear slide from a start position to an
 * end position over stepCount advance calls. Call setStartRect for frame 0 first, then setFrame
 * for each frame in ascending order, because each frame's start is copied from the previous
 * frame's end and its per-step offsets are computed on the spot. After setRunning(true), each
 * advance call moves one step and fires the frame's callback as the frame finishes. After the last
 * frame it fires onFinish and stops.
 */
package ui;

import android.graphics.Rect;

public class RectAnimator {

    private Rect currentRect;
    private Rect[] startRects;
    private Rect[] endRects;
    private Rect[] endBounds;
    private float[] stepX;
    private float[] stepY;
    private AnimationCallback[] callbacks;
    private int frameCount;
    private int stepCount;
    private int currentFrame;
    private int currentStep;
    private boolean running;
    private AnimationCallback onFinish;

    public RectAnimator(int frameCount, int stepCount, AnimationCallback onFinish) {

        this.startRects = new Rect[frameCount];
        this.endRects = new Rect[frameCount];
        this.endBounds = new Rect[frameCount];
        this.stepX = new float[frameCount];
        this.stepY = new float[frameCount];
        this.callbacks = new AnimationCallback[frameCount];

        this.frameCount = frameCount;
        this.stepCount = stepCount;
        this.currentStep = 0;
        this.currentFrame = 0;
        this.running = false;
        this.currentRect = new Rect();
        this.onFinish = onFinish;
    }

    /**
     * A frame takes stepCount + 1 calls: stepCount moving steps, then one call that snaps to the
     * end rect and fires the callback. For example, with stepCount 4 and left going from 0 to 10,
     * stepX is 2.5 and the lefts are 2, 5, 7 and 10 after int truncation.
     */
    public boolean advance() {
        if (running) {
            if (currentStep >= stepCount) {
                // Set the current rect to the end rect.
                currentRect = new Rect(endRects[currentFrame]);
                if (currentFrame >= (frameCount - 1)) {
                    // end all animations
                    callbacks[frameCount - 1].onComplete();
                    onFinish.onComplete();
                    running = false;
                } else {
                    callbacks[currentFrame].onComplete();
                    currentFrame++;
                    currentStep = 0;
                }
            } else {
                currentStep = (currentStep < stepCount ? currentStep + 1
                        : stepCount);
                currentRect = new Rect();
                currentRect.left = (int) (startRects[currentFrame].left +
                        currentStep * stepX[currentFrame]);
                currentRect.top = (int) (startRects[currentFrame].top +
                        currentStep * stepY[currentFrame]);
                // Only the position is interpolated; the width and height are the end rect's from
                // the first step onward.
                currentRect.right = currentRect.left +
                        (endRects[currentFrame].right - endRects[currentFrame].left);
                currentRect.bottom = currentRect.top +
                        (endRects[currentFrame].bottom - endRects[currentFrame].top);
            }
        }
        return running;
    }

    public void setStartRect(Rect rect) {
        startRects[0] = new Rect(rect);
    }

    public void setFrame(int frame, Rect bounds, Rect area, AnimationCallback callback) {
        // Frame 0 keeps whatever setStartRect stored, so that call must come before setFrame(0).
        if (frame > 0) {
            startRects[frame] = new Rect(endRects[frame - 1]);
        }
        endBounds[frame] = new Rect(bounds);
        endRects[frame] = new Rect(area);
        stepX[frame] = (((float) (endRects[frame].left - startRects[frame].left)) / (float) stepCount);
        stepY[frame] = (((float) (endRects[frame].top - startRects[frame].top)) / (float) stepCount);
        callbacks[frame] = callback;
    }

    public boolean isRunning() {
        return running;
    }

    public Rect getFinalRect() {
        // The bounds the last frame ends on, in the 480x800 layout, not its end rect on screen.
        return new Rect(endBounds[frameCount - 1]);
    }

    public Rect getCurrentRect() {
        return new Rect(currentRect);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
