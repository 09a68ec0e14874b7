package com.google.android.gms.tasks;

/** Stand-in (see Task): thrown by getResult() of a failed task, wrapping its exception. */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
