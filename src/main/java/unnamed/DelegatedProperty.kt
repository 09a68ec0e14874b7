package unnamed

/**
 * A property backed by a delegate; invoking it returns the property's value.
 */
interface DelegatedProperty<V> : PropertyDescriptor<V>, () -> V {

    /**
     * The getter is also callable, since it extends () -> V.
     */
    val getter: PropertyGetter<V>

    interface PropertyGetter<V> : PropertyDescriptor.Getter<V>, () -> V

    val delegate: Any
}
