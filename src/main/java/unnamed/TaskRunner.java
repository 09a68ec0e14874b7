/*
 * Abstract hooks for running work in the background or on the main thread.
 */
package unnamed;

public abstract class TaskRunner{
    public abstract void runOnBackground(Runnable runnable);
    public abstract boolean isMainThread();
    public abstract void runOnMainThread(Runnable runnable);
}
