/*
 * A KProperty read through two receivers, callable as (D, E) -> V, whose delegate is fetched for
 * each receiver pair.
 */
package unnamed

import kotlin.reflect.KProperty

public interface DelegatedProperty2<D, E, V> : KProperty<V>, (D, E) -> V {
    public fun getDelegate(receiver1: D, receiver2: E): Any?

    public override val getter: Getter<D, E, V>

    public interface Getter<D, E, V> : KProperty.Getter<V>, (D, E) -> V
}
