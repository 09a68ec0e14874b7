package unnamed

object ThreadDispatcherFactory {
    /**
     * Each call creates a new dispatcher for whichever thread makes the call.
     */
    fun createDispatcher(): ThreadDispatcher {
        // bound to the calling thread
        return BlockingThreadDispatcher(Thread.currentThread())
    }
}
