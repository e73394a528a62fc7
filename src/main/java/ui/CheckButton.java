package ui;

import android.graphics.Rect;
import android.view.View;

import util.ClickHandler;

/**
 * This class is a reusable check button for drawing static bitmaps, it doesn't have
 * animations.
 *
 */
public class CheckButton implements Element{
	/**
	 * Check status
	 */
	protected boolean checked;
	/**
	 * quick access to the check button, eliminating the local scope paradigm
	 */
	protected CheckButton self = this;
	/**
	 * the content view
	 */
	protected View view;
	/**
	 * The listener to notify changes.
	 */
	protected ClickHandler listener;
	
	/**
	 * The drawable part
	 */
	protected BitmapSprite checkedPart;
	/**
	 * No check part
	 */
	protected BitmapSprite uncheckedPart;
	
	/**
	 * the listener to receive notifications from the two parts, this way
	 * we are able to handle gestures detected on the sub-widgets and apply
	 * results to the listener.
	 */
	protected ClickHandler gestureHandler;
	
	/**
	 * This class has to be registered inside a group not in the object's scope
	 * but as 2 separate Elements.
	 * @param checkedKind bitmap kind to display as checked
	 * @param uncheckedKind bitmap kind to display as unchecked
	 */
	public CheckButton(int checkedKind, int uncheckedKind, View view, ClickHandler listener) {
		// Translates sub-sprite gestures into events from this CheckButton; if the outer listener
		// returns true, it has consumed the event and no local state change happens.
		this.gestureHandler =  new ClickHandler() {
			public boolean onPress(Object source) {
				if (listener.onPress(self)) {
					return true;
				} else {
					// Pressing shows the checked sprite, so checked here also acts as a pressed
					// look.
					self.setChecked(true);
					view.invalidate();
					return true;
				}
			}

			public boolean onRelease(Object source) {
				if (listener.onRelease(self)) {
					return true;
				} else {
					// Release always clears the check and then reports onClick, so the state
					// returns to unchecked after each tap.
					self.setChecked(false);
					view.invalidate();
					return listener.onClick(self);
				}
			}

			public boolean onClick(Object source) {
				return false;
			}

			public boolean onCancel(Object source) {
				if (listener.onCancel(self)) {
					return true;
				} else {
					self.setChecked(false);
					view.invalidate();
					// A cancel resets the look but reports false, so dispatch continues to later
					// elements.
					return false;
				}
			}
		};
		
		this.view = view;
		this.listener = listener;
		// Both sprites share one handler, so events report the CheckButton, not the sprite, to the
		// listener.
		this.checkedPart = new BitmapSprite(checkedKind, view, this.gestureHandler);
		this.uncheckedPart = new BitmapSprite(uncheckedKind, view, this.gestureHandler);
		this.checkedPart.setTag(true);
		this.uncheckedPart.setTag(false);
		// Runs after the parts exist, because setChecked enables or disables them; only one is
		// enabled at a time.
		setChecked(false);
	}
	
	public void show() {
		checkedPart.loadBitmap();
		uncheckedPart.loadBitmap();
	}
	
	public boolean pause() {
		checkedPart.pause();
		uncheckedPart.pause();
		return false;
	}


	/**
	 * this button needs to add both bitmaps independently, as only
	 * one can be enabled at the same time.
	 */
	public void register(Group parent) {
		// Both sprites join the group; the disabled one neither draws nor reacts, so each event
		// goes to the visible one.
		parent.add(checkedPart);
		parent.add(uncheckedPart);
	}

	public boolean resume() {
		checkedPart.resume();
		uncheckedPart.resume();
		return false;
	}

	/**
	 * Not implemented, must throw a specific exception to keep track
	 */
	public void accept(Action action) {
		// The group only ever holds the two sprites, so dispatch never reaches this object;
		// calling it directly throws.
		throw new UnsupportedOperationException("UICheck button does not implement update, instead of register the member bitmaps");
	}

	/**
	 * this button needs to remove both bitmaps independently
	 */
	public void unregister(Group parent) {
		parent.remove(checkedPart);
		parent.remove(uncheckedPart);
	}

	/**
	 * reloads both bitmaps scaled to the current area
	 */
	public void refresh() {
		// Needs each part's area, meaning each sprite must have been laid out first.
		this.checkedPart.loadScaledBitmap();
		this.uncheckedPart.loadScaledBitmap();
	}
	
	/**
	 * Fits the bounds of both parts to the given position
	 * @param left
	 * @param top
	 * @param layoutWidth
	 */
	public void layout(int left, int top, int layoutWidth) {
		// by the nature of this class, both items should be the same picture with different color. So the aspect ratio is the same for both
		this.checkedPart.fitBounds(left, top, layoutWidth);
		// The right edge ends up at layoutWidth minus left.
		this.uncheckedPart.fitBounds(left, top, layoutWidth);		
	}

	public void setBounds(Rect rect) {
		this.checkedPart.setBounds(rect);
		this.uncheckedPart.setBounds(rect);
	}

	/**
	 * The implementation is done by showing one of the two bitmaps instead of any kind of
	 * manipulation on the two bitmaps itself
	 * @param checked if is checked or not
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		this.checkedPart.setEnabled(checked);
		this.uncheckedPart.setEnabled(!checked);
	}

	/**
	 * changes the kind for the only bitmap that is currently showing, whatever it is
	 * @param kind
	 */
	public void setKind(int kind) {
		// Only the currently enabled sprite changes kind; the hidden one keeps its kind.
		if (checkedPart.isEnabled()) {
			checkedPart.setKind(kind);
		} else {
			uncheckedPart.setKind(kind);
		}
	}

	/**
	 * Sets the kinds for the two bitmaps
	 * @param checkedKind
	 * @param uncheckedKind
	 */
	public void setKinds(int checkedKind, int uncheckedKind) {
		checkedPart.setKind(checkedKind);
		uncheckedPart.setKind(uncheckedKind);
	}
}
