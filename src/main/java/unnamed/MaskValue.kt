package unnamed

/**
 * Pairs an integer mask with the value it selects.
 */
public interface MaskValue {
    public val mask: Int

    public val value: Int
}
