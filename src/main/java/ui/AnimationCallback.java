package ui;

/**
 * Told by a RectAnimator when a frame of an animation, or the whole of it, ends.
 */
public interface AnimationCallback {
	/**
	 * May be empty, as Logger.defaultCallback is, when the end needs no refresh.
	 */
	void onComplete();
}
