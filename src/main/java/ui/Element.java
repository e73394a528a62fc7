package ui;

/**
 * Basic interface contract for all UI elements. UI elements can be contained
 * inside a Group, can update their state and can draw to be drawn to the screen.
 *
 */
public interface Element {
	/**
	 * Adds the element to a parent Group of drawables. A UI Element does NOT register itself
	 * in the parent Group if is not a drawable object itself.
	 * @param parent
	 */
	void register(Group parent);
	/**
	 * Apply a transformation to it through an Action, the Element replaces the current
	 * state if the Action is a draw operation, or performs an partial update if the Action 
	 * is an update Operation.
	 * @param action the Action to apply to the element
	 */
	void accept(Action action);
	/**
	 * Removes an Element, the drawing methods must work as the Element does not 
	 * exist and update must not be notified a moving on the coordinate system or
	 * a forwarded click. After the unregister call the element must be reusable.
	 * @param parent
	 */
	void unregister(Group parent);
}
