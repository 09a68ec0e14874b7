package unnamed

/**
 * For a positive c the result lies in [0, c), e.g. differenceModulo(2, 7, 4) = mod(2 - 3, 4) = 3.
 * Reducing both operands first keeps the subtraction within (-c, c), so it cannot overflow.
 */
public fun differenceModulo(a: Int, b: Int, c: Int): Int = mod(mod(a, c) - mod(b, c), c)
public fun differenceModulo(a: Long, b: Long, c: Long): Long = mod(mod(a, c) - mod(b, c), c)

public fun getProgressionLastElement(start: Int, end: Int, step: Int): Int =
        when {
            // Gives the last value actually reached, e.g. start 1, end 9, step 3 gives 9 - 2 = 7
            // (1, 4, 7). An empty progression returns end.
            step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
            step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
            else -> throw kotlin.IllegalArgumentException("Step is zero.")
        }

public fun getProgressionLastElement(start: Long, end: Long, step: Long): Long =
        when {
            step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
            step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
            else -> throw kotlin.IllegalArgumentException("Step is zero.")
        }

/**
 * Calculates [a] modulo [n]. Unlike the % operator, a negative remainder is shifted by [n],
 * so for a positive [n] the result lies in [0..n).
 */
public fun mod(a: Int, n: Int): Int {
    val r = a % n
    return if (r >= 0) r else r + n
}

/**
 * Calculates [a] modulo [n] for Long values. Unlike the % operator, a negative remainder is
 * shifted by [n], so for a positive [n] the result lies in [0..n).
 */
public fun mod(a: Long, n: Long): Long {
    val r = a % n
    return if (r >= 0) r else r + n
}
