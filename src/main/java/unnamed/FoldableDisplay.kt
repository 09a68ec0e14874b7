/*
 * Describes a DisplayFeature that reports whether it is folded and its orientation. HingeState and
 * Orientation keep fixed instances in companion fields that Java sees as static fields. Neither
 * overrides equals, so values compare by identity and only the shared constants match each other;
 * toString gives the name.
 */
package unnamed

public interface FoldableDisplay : DisplayFeature {

    public val isFolded: Boolean

    /**
     * Represents the orientation of the display
     */
    public val orientation: Orientation

    /**
     * State of the hinge: flat or half opened.
     */
    public class HingeState(private val name: String) {

        public companion object {

            @JvmField
            public val FLAT: HingeState = HingeState("FLAT")

            @JvmField
            public val HALF_OPENED: HingeState = HingeState("HALF_OPENED")
        }

        override fun toString(): String {
            return name
        }
    }

    /**
     * The orientation of the Display
     */
    public class Orientation(private val name: String) {
        public companion object {

            @JvmField
            public val VERTICAL: Orientation = Orientation("VERTICAL")

            @JvmField
            public val HORIZONTAL: Orientation = Orientation("HORIZONTAL")
        }

        override fun toString(): String {
            return name
        }
    }
}
