package unnamed

/**
 * Gives a suspending emit and a non-suspending accept for handing items on.
 */
interface SuspendSink {
    suspend fun emit(item: Any?)
    fun accept(item: Any?)
}
