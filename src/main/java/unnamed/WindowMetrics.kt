package unnamed

import android.graphics.Rect

/**
 * Metrics of a window area, backed by its [Bounds].
 */
public class WindowMetrics(
    private val _bounds: Bounds
) {
    /**
     * Wraps the Rect in Bounds; equality and hashing both use that Bounds value.
     */
    public constructor(bounds: Rect) : this(Bounds(bounds))

    /**
     * The bounding rectangle of the window area.
     */
    public val bounds: Rect
        get() = _bounds.toRect()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes rather than using is, so an instance of a subclass never equals a
        // WindowMetrics.
        if (other == null || WindowMetrics::class.java != other::class.java) return false
        other as WindowMetrics
        return _bounds == other._bounds
    }

    override fun hashCode(): Int {
        return _bounds.hashCode()
    }

    override fun toString(): String {
        return "WindowMetrics { bounds: $bounds }"
    }
}
