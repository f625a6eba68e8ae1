package app.priority;

/**
 * Wrapper to add priority to a generic item
 *
 */
public class PrioritizedItem<E> {
	/**
	 * Priority is stored as given; this class enforces no ordering or range.
	 */
	public final int priority;
    public final E item;

    public PrioritizedItem(final int priority, final E obj) {
        this.priority = priority;
        this.item = obj;
    }
}
