package unnamed

/**
 * Equality is identity, and the name only shows in toString, for example <CLOSED>.
 */
internal class Marker(val name: String) {
    override fun toString() = "<$name>"
}
