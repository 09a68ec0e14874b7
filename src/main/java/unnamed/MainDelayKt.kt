package unnamed

import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers

private val mainDelayEnabled: Boolean = SystemProps.getBoolean("kotlinx.coroutines.main.delay", false)

/**
 * The default [Delay]: the main dispatcher when main delay is enabled and that dispatcher
 * is present and implements [Delay], otherwise [DefaultExecutor].
 */
public val DefaultDelay: Delay = createMainDelay()

internal fun createMainDelay(): Delay {
    // Main delay is off unless the system property is true.
    if (!mainDelayEnabled) return DefaultExecutor
    val main = Dispatchers.Main
    // Falls back when no main dispatcher is present or it cannot schedule delays.
    return if (main.isMissing() || main !is Delay) {
        DefaultExecutor
    } else {
        main
    }
}
