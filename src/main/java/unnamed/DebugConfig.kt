/*
 * Reads coroutine debug settings from system properties once, when the object is first
 * initialized.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLong

internal object DebugConfig {
    @JvmField val ASSERTIONS_ENABLED: Boolean = false
    /**
     * An 'on' or empty value enables debugging; 'off', 'auto' or an unset property disables it;
     * any other value throws during initialization.
     */
    @JvmField val DEBUG: Boolean =
            when (val value = systemProp("kotlinx.coroutines.debug")) {
                "on", "" -> true
                "off", "auto", null -> false
                else -> error("System property 'kotlinx.coroutines.debug' has unrecognized value '$value'")
            }
    /**
     * Recovery is on only when DEBUG is on, with true passed as the property's default.
     */
    @JvmField val STACKTRACE_RECOVERY: Boolean =
            DEBUG && systemProp("kotlinx.coroutines.stacktrace.recovery", true)
    /**
     * Shared counter that starts at 0.
     */
    @JvmField internal val idCounter: AtomicLong = AtomicLong()
}
