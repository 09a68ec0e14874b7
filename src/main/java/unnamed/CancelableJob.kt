package unnamed

import java.util.concurrent.CancellationException

/**
 * A job that can report the CancellationException describing why it was cancelled.
 */
public interface CancelableJob : Job {
    public fun getCancellationException(): CancellationException
}
