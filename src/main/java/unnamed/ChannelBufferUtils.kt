/*
 * Wraps a shared source in a BufferedChannel except in the no-buffer case, and maps unbounded Long
 * indices onto a fixed array used as a ring buffer.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

fun <T> SharedPlugin<T>.buffered(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Plugin<T>{
    // Capacity 0 or -3 with suspending overflow needs no extra buffer, so the source is returned as is
    if ((capacity == 0 || capacity == -3) && onBufferOverflow == BufferOverflow.SUSPEND) {
        return this
    }
    return BufferedChannel(this, context, capacity, onBufferOverflow)
}

object ChannelBufferUtils {

    fun getSlot(buffer: Array<Any?>, index: Long): Any? {
        return getSlotAt(buffer, index)
    }
    fun setSlot(buffer: Array<Any?>, index: Long, value: Any?) {
       setSlotAt(buffer, index, value)
    }

    fun getSlotAt(buffer: Array<Any?>, index: Long): Any? {
        // The index wraps by bitmask, so the array size must be a power of two; with size 8, index
        // 13 gives 13 and 7 = 5.
        val mask = (buffer.size - 1).toLong()
        return buffer[(index and mask).toInt()]
    }

    fun setSlotAt(buffer: Array<Any?>, index: Long, value: Any?) {
        val mask = (buffer.size - 1).toLong()
        buffer[(index and mask).toInt()] = value
    }

    val NO_VALUE = Symbol("NO_VALUE")
}
