package ui;

import android.graphics.Canvas;

/**
 * An Action to performa a full draw of the elements in the group.
 *
 *
 */
public class DrawAction extends Action {

	/**
	 * a canvas to draw
	 */
	protected Canvas canvas;
	
	public DrawAction(Group group, Canvas canvas) {
		super(group);
		this.canvas = canvas;
	}
	/**
	 * Calls draw(Canvas) on the GameViewListener.
	 * 
	 * @return the result of draw(Canvas)
	 */
	@Override
	public boolean apply(GameViewListener g) {
		// Widget.draw always returns false, so widget draws never end the traversal.
		return g.draw(canvas);
	}


}
