package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Context element that names a coroutine for debugging.
 */
public class CoroutineName(
    /**
     * User-defined coroutine name.
     */
    public val name: String
) : AbstractCoroutineContextElement(CoroutineName) {
    /**
     * Key for [CoroutineName] instance in the coroutine context.
     */
    public companion object Key : CoroutineContext.Key<CoroutineName>

    public override fun toString(): String = "CoroutineName($name)"

    /**
     * Two names are equal when their strings are equal, which keeps equality consistent with
     * hashCode.
     */
    public override fun equals(other: Any?): Boolean =
        this === other || (other is CoroutineName && name == other.name)

    public override fun hashCode(): Int = name.hashCode()

}
