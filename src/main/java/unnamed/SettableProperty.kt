package unnamed

/**
 * Property that can also be written through its setter.
 */
public interface SettableProperty<V> : ReadableProperty<V>, MutableProperty {

    /**
     * Setter for the property
     */
    public val setter: Setter<V>

    /**
     * Setter for the property of type [V]
     */
    public interface Setter<V> : PropertySetter<V>, (V) -> Unit
}
