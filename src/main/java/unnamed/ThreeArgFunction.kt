package unnamed

/**
 * Three-argument function type, contravariant in its arguments and covariant in its result.
 */
interface ThreeArgFunction<in P1, in P2, in P3, out R> : Function<R> {
    /** Invokes the function with the specified arguments. */
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
