package ui;

import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * Dispatches actions to its children in the order they were added, stopping early when an element
 * asks it to.
 */
public class Group{
	/**
	 * flag used to stop an action from propagating
	 */
	boolean stopped = false;
	/**
	 * an ArrayList, not a Vector as its synchronized.
	 */
	ArrayList children = new ArrayList();
	
	/**
	 * build a PressAction and dispatches it
	 * @param x
	 * @param y
	 */
	public void press(int x, int y) {
		PressAction action = new PressAction(this, x, y);
		dispatch(action);
	}

	/**
	 * build a draw Action and dispatches it
	 * @param canvas
	 */
	public void draw(Canvas canvas) {
		DrawAction action = new DrawAction(this, canvas);
		dispatch(action);
	}
	
	/**
	 * build a release Action and dispatches it
	 * @param x
	 * @param y
	 */
	public void release(int x, int y) {
		ReleaseAction action = new ReleaseAction(this, x, y);
		dispatch(action);	
	}
	
	/**
	 * Lets the Element register itself with this Group.
	 * @param elem
	 */
	public void attach(Element elem) {
		elem.register(this);
	}
	
	/**
	 * Adds an Element to the list of children the actions are dispatched to.
	 * Drawables must register using this method, while UI elements use the attach/detach
	 * @param elem
	 */
	public void add(Element elem) {
		children.add(elem);
	}

	/**
	 * Dispatches the action to all elements in the parent Group.<br/>
	 * the Action gives the element control of the traversal event, the element who handles
	 * the event might as well stop the traversal by letting know to the Action that it should
	 * not be dispatch to more Elements.
	 * @param action
	 */
	public void dispatch(Action action) {
		// The flag is reset before each dispatch, because setStopped can only turn it on.
		stopped = false;
		ArrayList list = children;
		// The size is read once, so adding or removing children during a dispatch can skip
		// elements or go out of range.
		int size = list.size();
		for(int i=0;i<size;i++){
			Element elem =  (Element)list.get(i);
			elem.accept(action);
			if (stopped)
				break;
		}
	}

	/**
	 * builds a RectAction and dispatch it 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public void dispatchRect(int x, int y, int w, int h) {
		RectAction action = new RectAction(this, x, y, w, h);
		dispatch(action);
	}

    public void remove(Element elem) {
		children.remove(elem);
	}

    public void detach(Element elem) {
		elem.unregister(this);
	}

    public void setStopped(boolean stop) {
		// Uses OR, so a later element returning false cannot clear a stop requested earlier in the
		// same dispatch.
		this.stopped = stopped | stop;
	}
	
}
