package com.google.android.gms.tasks;

/** Stand-in for Play services' tasks API (play-services-tasks is served only by Google's own repository): the next step run on a finished task. */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
