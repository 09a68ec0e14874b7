/*
 * Names main-thread dispatchers in toString by comparing this with yl1.c() and its immediate
 * variant, otherwise joining ql1.a and ql1.b with '@'.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** Base for main-thread coroutine dispatchers. */
abstract class MainDispatcherBase : CoroutineDispatcher() {
    abstract val immediate: MainDispatcherBase

    fun describeMain(): String? {
        val main = yl1.c()
        if (this == main) {
            return "Dispatchers.Main"
        }
        // An UnsupportedOperationException from immediate yields null, so only the plain main name
        // can match.
        val immediate = try { main.immediate } catch (_: UnsupportedOperationException) { null }
        return if (this == immediate) "Dispatchers.Main.immediate" else null
    }

    override fun toString(): String {
        return describeMain() ?: ql1.a(this) + '@' + ql1.b(this)
    }
}
