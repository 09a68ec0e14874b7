/*
 * Shares one scheduler process-wide. The holder class builds it on first access, relying on class
 * initialization, so no locking is needed. This executor rejects tasks only after shutdown, so
 * those are dropped without an exception.
 */
package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A single-threaded {@link ScheduledThreadPoolExecutor} that silently discards rejected tasks.
 */
public final class DiscardingScheduledExecutor extends ScheduledThreadPoolExecutor
{
    public DiscardingScheduledExecutor()
    {
        super(1, new ThreadPoolExecutor.DiscardPolicy());
    }

    public static final class InstanceHolder
    {
        public static final DiscardingScheduledExecutor instance = new DiscardingScheduledExecutor();

        public static DiscardingScheduledExecutor getInstance()
        {
            return instance;
        }
    }

    public static DiscardingScheduledExecutor getInstance()
    {
        return InstanceHolder.getInstance();
    }
}
