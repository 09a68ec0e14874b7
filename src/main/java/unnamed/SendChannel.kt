package unnamed

interface SendChannel<in E> {
    suspend fun send(element: E)

    /**
     * Non-suspending form of send; the outcome comes back in ChannelResult instead of through
     * suspension.
     */
    fun trySend(element: E): ChannelResult<Unit>

    fun close(cause: Throwable? = null): Boolean

    fun invokeOnClose(handler: (cause: Throwable?) -> Unit)
}
