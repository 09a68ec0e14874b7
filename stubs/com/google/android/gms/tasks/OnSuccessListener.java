package com.google.android.gms.tasks;

/** Stand-in (see Task): called on the main thread with the result of a successful task. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
