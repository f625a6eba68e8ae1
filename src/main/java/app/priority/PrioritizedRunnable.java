package app.priority;

public class PrioritizedRunnable extends PrioritizedItem<Runnable> implements Runnable {
    public PrioritizedRunnable(int priority, final Runnable runnable) {
        super(priority, runnable);
    }

    @Override
    public void run() {
        // Running simply delegates to the wrapped runnable; the priority plays no part here.
        item.run();
    }
}
