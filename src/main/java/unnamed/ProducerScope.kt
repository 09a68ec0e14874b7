package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

/**
 * Coroutine scope that can send elements directly or through channel.
 */
public interface ProducerScope<in E> : CoroutineScope, SendChannel<E> {

    public val channel: SendChannel<E>
}
