package unnamed;

/**
 * Provides some helpful methods for checking bit masks
 */
public final class BitMasks
{
    public static boolean isFullMask(long mask)
    {
        // True only when all of the low 8 bits are set, e.g. 0x1FF yes, 0x7F no.
        return (mask & 0xFF) == 0xFF;
    }

    public static boolean hasMask(long bitField, long mask)
    {
        // Needs every bit in mask present; an empty mask always matches.
        return (bitField & mask) == mask;
    }
}
