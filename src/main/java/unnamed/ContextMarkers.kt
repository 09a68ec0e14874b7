/*
 * Supplies shared marker symbols and wraps values in ObjectHolder, reusing one holder for null and
 * one holder for true.
 */
package unnamed

internal object ContextMarkers {
    val REHASH_MARKER: Symbol = Symbol("REHASH")
    val NULL_WRAPPER: ObjectHolder = ObjectHolder(null)
    val TRUE_WRAPPER: ObjectHolder = ObjectHolder(true)
    fun getRehashMarker(): Symbol {
        return REHASH_MARKER
    }

    fun wrap(value: Any?): ObjectHolder {
        return wrapValue(value)
    }

    fun fail(): Nothing {
        throwNotImplemented()
    }

    /**
     * wrapValue(null) called twice returns the same holder, while wrapValue(5) builds a new holder
     * on each call.
     */
    fun wrapValue(value: Any?): ObjectHolder {
        return if (value == null) {
            NULL_WRAPPER
        } else {
            if (value == true) TRUE_WRAPPER else ObjectHolder(value)
        }
    }

    fun throwNotImplemented(): Nothing {
        throw UnsupportedOperationException("not implemented")
    }
}
