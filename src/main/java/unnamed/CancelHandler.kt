package unnamed

/** Base class for handlers that run when a coroutine is cancelled. */
internal abstract class CancelHandler : CancelHandlerBase()
