package com.google.android.gms.tasks;

/** Stand-in (see Task): called on the main thread with the exception of a failed task. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
