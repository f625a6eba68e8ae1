/*
 * Mutable holder for a task's count of unfinished dependencies, which TaskSorter decrements
 * through setRemaining until it reaches zero.
 */
package app.startup.util.graph;

public class DependencyCounter {

    private int remaining;

    public DependencyCounter(int remaining) {
        this.remaining = remaining;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }
}
