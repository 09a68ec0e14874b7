/*
 * Wraps a ConnectionPool, which the secondary constructors build on TaskRunner2.instance, by
 * default keeping up to 5 idle connections alive for 5 minutes.
 */
package unnamed

import java.util.concurrent.TimeUnit

class ConnectionPoolHolder(
        internal val delegate: ConnectionPool
) {
    constructor() :
            this(
                    maxIdleConnections = 5,
                    keepAliveDuration = 5,
                    timeUnit = TimeUnit.MINUTES)

    /**
     * Each call creates its own ConnectionPool instance.
     */
    constructor(
            maxIdleConnections: Int,
            keepAliveDuration: Long,
            timeUnit: TimeUnit
    ) : this(
            ConnectionPool(TaskRunner2.instance,
                    maxIdleConnections,
                    keepAliveDuration,
                    timeUnit
            )
    )
}
