/*
 * Enables remove-on-cancel on scheduled thread pool executors by calling the setter through
 * reflection.
 */
package unnamed

import java.lang.reflect.Method
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * Calls `setRemoveOnCancelPolicy` of [ScheduledThreadPoolExecutor] through reflection when the method is available.
 */
object RemoveOnCancelPolicy {

    /**
     * The method is looked up once, and any failure leaves null so that every later call returns
     * false.
     */
    private val setRemoveOnCancelPolicyMethod: Method? = try {
        ScheduledThreadPoolExecutor::class.java
                .getMethod("setRemoveOnCancelPolicy", Boolean::class.javaPrimitiveType)
    } catch (e: Throwable) {
        null
    }

    /**
     * Returns true only when the executor is a ScheduledThreadPoolExecutor and the reflective call
     * succeeds.
     */
    fun trySetRemoveOnCancelPolicy(executor: Executor): Boolean {
        return try {
            // Executors of any other type are left unchanged.
            val scheduledThreadPoolExecutor = executor as? ScheduledThreadPoolExecutor ?: return false
            val method = setRemoveOnCancelPolicyMethod ?: return false
            method.invoke(scheduledThreadPoolExecutor, true)
            true
        } catch (e: Throwable) {
            false
        }
    }
}
