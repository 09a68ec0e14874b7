/*
 * Fans out window layout updates from a WindowLayoutComponent to callbacks, with one
 * WindowLayoutListener shared by all callbacks of the same Activity. requestWithExecutor registers
 * a callback; on the first callback for an activity, it creates that activity's listener and
 * registers it with the component. request, given only the callback, unregisters it. When the
 * activity's listener has no callbacks left, it is removed from both the component and the map.
 * One lock keeps the two maps in step.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import java.util.function.Consumer
import kotlin.concurrent.withLock

/**
 * Implementation of [ResultRequester] that uses a [WindowLayoutComponent] to obtain
 * [LayoutInfo] updates.
 */
class WindowLayoutAdapter(
    private val component: WindowLayoutComponent
) : ResultRequester {

    private val lock = ReentrantLock()
    private val activityListeners = mutableMapOf<Activity, WindowLayoutListener>()
    /**
     * The reverse lookup lets request find a callback's activity from the callback alone. Every
     * key here points to an activity that has an entry in activityListeners.
     */
    private val listenerActivities = mutableMapOf<ValueConsumer<LayoutInfo>, Activity>()

    override fun requestWithExecutor(
        activity: Activity,
        executor: Executor,
        callback: ValueConsumer<LayoutInfo>
    ) {
        lock.withLock { 
            // For an activity that already has a listener, the callback joins it and at once
            // receives the last known layout, if any.
            activityListeners.get(activity)
                ?.apply {
                    addListener(callback)
                    listenerActivities.put(callback, activity)
                }
            ?: WindowLayoutListener(activity)
                .also { activityListeners.put(activity, it) }
                .also { listenerActivities.put(callback, activity) }
                .apply { addListener(callback) }
                .also { 
                    component.addWindowLayoutInfoListener(
                        activity,
                        it
                    )
                }
        }
    }

    override fun request(callback: ValueConsumer<LayoutInfo>) {
        lock.withLock { 
            // A callback that was never registered, or was already removed, makes this return
            // without any change.
            listenerActivities.get(callback)
                ?.let { activityListeners.get(it) }
                ?.apply {
                    removeListener(callback)
                    listenerActivities.remove(callback)
                    if (hasNoListeners()) {
                        component.removeWindowLayoutInfoListener(this)
                        // Removal is by value, because this listener was found through the
                        // callback rather than by its activity key.
                        activityListeners.values.remove(this)
                    }
                }
                ?: return
        }
    }

    /**
     * The class that is responsible for coordinating the consumers with updates with the
     * actual layout updates from [WindowLayoutComponent].
     */
    @SuppressLint("NewApi")
    class WindowLayoutListener(private val activity: Activity) : Consumer<WindowLayoutInfo> {

        private val lock = ReentrantLock()
        private val listeners = mutableSetOf<ValueConsumer<LayoutInfo>>()

        /**
         * Cached so that callbacks added later start from the current layout instead of waiting
         * for the next change.
         */
        private var lastInfo: LayoutInfo? = null

        override fun accept(value: WindowLayoutInfo) {
            lock.withLock {
                // Conversion and fan-out happen under the lock, so addListener cannot interleave.
                // Callbacks run synchronously on whatever thread the component calls accept on.
                lastInfo = LayoutInfoConverter.convert(
                    activity,
                    value
                )
                listeners.forEach { it.accept(lastInfo!!) }
            }
        }

        /**
         * Adds a listener and immediately sends it the last known layout, if there is one.
         */
        fun addListener(listener: ValueConsumer<LayoutInfo>) {
            lock.withLock {
                // Sending the cached layout before adding the listener means a new listener never
                // receives the same update twice.
                lastInfo?.let { listener.accept(it) }
                listeners.add(listener)
            }
        }

        /**
         * Removes a listener from the tracked listeners.
         */
        fun removeListener(listener: ValueConsumer<LayoutInfo>) {
            lock.withLock {
                listeners.remove(listener)
            }
        }

        fun hasNoListeners(): Boolean = listeners.isEmpty()
    }
}
