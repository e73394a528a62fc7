package ui;

/**
 * An Action that hands the new and old size of the screen to the elements, so they lay out again.
 */
public class RectAction extends Action {

	protected int w;
	protected int h;
	protected int oldW;
	protected int oldH;

	public RectAction(Group group, int w, int h, int oldW, int oldH) {
		super(group);
		this.w = w;
		this.h = h;
		this.oldW = oldW;
		this.oldH = oldH;
	}

	@Override
	public boolean apply(GameViewListener g) {
		// Returns the listener's answer. The new width and height come before the old ones.
		return g.onLayout(w, h, oldW, oldH);
	}
}
