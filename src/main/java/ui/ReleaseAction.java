package ui;

/**
 * An Action triggered by a mouse up event, notified only to the Elements
 * that lie in the current location
 *
 *
 */
public class ReleaseAction extends Action {

	/**
	 * x location on screen
	 */
	protected int x;
	/**
	 * y location on screen
	 */
	protected int y;

	public ReleaseAction(Group group, int x, int y) {
		super(group);
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean apply(GameViewListener g) {
		// onUp turns an up event inside the area into a release and one outside
		// it into a cancel.
		return g.onUp(x,y);
	}


}
