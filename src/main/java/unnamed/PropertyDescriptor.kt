package unnamed

/**
 * Represents a Kotlin property.
 */
public interface PropertyDescriptor<out V> : hi1<V> {
    /**
     * Returns `true` if this property is lateinit.
     */
    public val isLateinit: Boolean

    /**
     * Returns `true` if this property is const.
     */
    public val isConst: Boolean

    /**
     * Represents a getter of a Kotlin property.
     */
    public interface Getter<out V> : ki1<V>
}
