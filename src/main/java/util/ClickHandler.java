package util;

/**
 * Receives the touches of a widget. Every method has a body, so a handler overrides only the ones
 * it needs: a press reaches onClick when canClick allows it, onClick reaches onTap and onTap reaches
 * onPress. A handler that overrides none of these three must end the chain, as Logger.NO_OP does.
 */
public abstract class ClickHandler {

	public boolean onClick(Object o) {
		return onTap(o);
	}

	public boolean onLongClick(Object o) {
		return false;
	}

	/**
	 * onPress, onClick and onTap call one another in a loop. Only canClick returning false or an
	 * override stops it; otherwise a press recurses until the stack overflows.
	 */
	public boolean onPress(Object o) {
		return canClick(o) && onClick(o);
	}

	public boolean onRelease(Object o) {
		return false;
	}

	public boolean onTap(Object o) {
		return onPress(o);
	}

	public boolean onPromote(Object o) {
		return false;
	}

	public boolean onHold(Object o) {
		return false;
	}

	public boolean canClick(Object o) {
		return true;
	}

	public boolean onCancel(Object o) {
		return false;
	}
}
