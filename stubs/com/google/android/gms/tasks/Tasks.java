package com.google.android.gms.tasks;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in (see Task): tasks from a callable run on an executor, and a task that waits for several. */
public final class Tasks {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "tasks-background");
        t.setDaemon(true);
        return t;
    });

    private Tasks() {
    }

    /** Runs the callable off the calling thread. */
    public static <TResult> Task<TResult> call(Callable<TResult> callable) {
        return call(BACKGROUND, callable);
    }

    public static <TResult> Task<TResult> call(Executor executor, final Callable<TResult> callable) {
        final Task<TResult> task = new Task<>();
        executor.execute(() -> {
            TResult value;
            try {
                value = callable.call();
            } catch (Exception e) {
                task.setException(e);
                return;
            }
            task.setResult(value);
        });
        return task;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        Task<TResult> task = new Task<>();
        task.setResult(result);
        return task;
    }

    /** Succeeds when every task has succeeded; fails with the first failure once all have finished. */
    public static Task<Void> whenAll(final Collection<? extends Task<?>> tasks) {
        final Task<Void> all = new Task<>();
        if (tasks.isEmpty()) {
            all.setResult(null);
            return all;
        }
        final AtomicInteger left = new AtomicInteger(tasks.size());
        final Exception[] firstFailure = new Exception[1];
        for (final Task<?> t : tasks) {
            t.continueWithTask(done -> {
                synchronized (firstFailure) {
                    if (!done.isSuccessful() && firstFailure[0] == null) firstFailure[0] = done.getException();
                }
                if (left.decrementAndGet() == 0) {
                    if (firstFailure[0] == null) all.setResult(null);
                    else all.setException(firstFailure[0]);
                }
                return forResult(null);
            });
        }
        return all;
    }
}
