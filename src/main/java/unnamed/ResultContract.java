package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

/**
 * A contract that builds an intent from an input of type I and turns the result into an
 * output of type O.
 */
public abstract class ResultContract<I, O> {

    /**
     * Create an intent that can be used to start an Activity for result
     */
    public abstract Intent createIntent(Context context,
                                        @SuppressLint("UnknownNullness") I input);

    /**
     * Convert the result code and intent into an output value.
     */
    @SuppressLint("UnknownNullness")
    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * Returns a result without launching anything, or null to go on as normal.
     */
    public SynchronousResult<O> getSynchronousResult(Context context,
                                                     @SuppressLint("UnknownNullness") I input) {
        // The default returns null, so callers always go on to launch the intent from
        // createIntent.
        return null;
    }

    /**
     * Wrapping the value lets a null output count as a real result, apart from the null return
     * that means no synchronous result.
     */
    public static final class SynchronousResult<T> {
        @SuppressLint("UnknownNullness")
        public final T value;

        public SynchronousResult(@SuppressLint("UnknownNullness") T value) {
            this.value = value;
        }

        @SuppressLint("UnknownNullness")
        public T getValue() {
            return value;
        }
    }
}
