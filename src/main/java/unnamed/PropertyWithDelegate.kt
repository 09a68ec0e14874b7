/*
 * Combines a readable property with a receiver-to-value Mapper and exposes its delegate and
 * getter.
 */
package unnamed

interface PropertyWithDelegate<in T, out V> : ReadableProperty<V>, Mapper<T, V> {
    fun getDelegate(thisRef: T): Any?
    fun getGetter(): PropertyGetter<T, V>
    interface PropertyGetter<in T, out V> : ReadableProperty.ValueGetter<V>, Mapper<T, V>
}
