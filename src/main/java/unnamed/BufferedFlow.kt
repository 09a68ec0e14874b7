package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.internal.ChannelFlow

import kotlin.coroutines.EmptyCoroutineContext

/** Channel-backed flow. */
abstract class BufferedFlow<T> protected constructor() : ChannelFlow<T>(
    context = EmptyCoroutineContext,
    capacity = 0,
    onBufferOverflow = BufferOverflow.SUSPEND
)
