package ui;

/**
 * An Action triggered by a mouse down event, notified only to the Elements
 * that lie in the current location
 *
 *
 */
public class PressAction extends Action {

	/**
	 * x location on screen
	 */
	protected int x;
	/**
	 * y location on screen
	 */
	protected int y;

	public PressAction(Group group, int x, int y) {
		super(group);
		this.x = x;
		this.y = y;
	}
	/**
	 * Calls onDown function on the GameViewListener.
	 * @return true if the current group should stop dispatching, false otherwise
	 */
	@Override
	public boolean apply(GameViewListener g) {
		// x and y are raw screen coordinates, compared against the widget's scaled area, not its
		// virtual bounds.
		return g.onDown(x,y);
	}


}
