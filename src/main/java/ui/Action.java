package ui;

/**
 * An Action can be an update to the coordinate system or a draw request,
 * or some other atomized request that needs to be dispatched by its parent 
 * to its elements.
 *
 */
public abstract class Action {
	/**
	 * the parent group which owns the action, it is usefull to stop it
	 * from propagate to the elements in the group
	 */
	Group group;
	
	/**
	 * Configured by the Group when dispatching the Action
	 * @param group
	 */
	protected Action(Group group) {
		// The group receives the stop signal from process, so it must be the group doing the
		// dispatch.
		this.group = group;
	}
	/**
	 * call the abstract apply method and then
	 * notify the group of the result, so the current group
	 * will stop distributing the action the Elements
	 * @param listener the listener calling to process this action 
	 */
	public void process (GameViewListener listener) {
		// The group is told after every element; any true result ends the traversal after this
		// element.
		boolean stop = apply(listener);
		group.setStopped(stop);
	}
	
	/**
	 * abstract method for every action to implement, to perform an atomic
	 * update, which can be triggered only by processing it.
	 * @return true if the group should stop dispatching after this
	 */
	protected abstract boolean apply(GameViewListener listener);
}
