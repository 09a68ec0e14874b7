/*
 * A property type with a setter that is a SetterBase and is invoked with a receiver T and a new
 * value V.
 */
package unnamed

interface MutableProperty<T, V> : PropertyWithDelegate<T, V>, PropertyMarker {
    val setter: Setter<T, V>

    interface Setter<T, V> : SetterBase<V>, Function2<T, V, Unit>
}
