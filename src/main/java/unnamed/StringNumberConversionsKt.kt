package unnamed

/**
 * Parses the string as an [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toIntOrNull(): Int? = toIntOrNullRadix(10)

/**
 * Parses the string as an [Int] number in the given [radix] and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toIntOrNullRadix(radix: Int): Int? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    val start: Int
    val isNegative: Boolean
    val limit: Int

    val firstChar = this[0]
    // Every character below '0' is either a sign or invalid. A lone sign is rejected.
    if (firstChar < '0') {
        if (length == 1) return null
        start = 1
        if (firstChar == '-') {
            isNegative = true
            limit = Int.MIN_VALUE
        } else if (firstChar == '+') {
            isNegative = false
            // Accumulation runs in negatives, so MIN_VALUE, which has no positive counterpart, can
            // be reached. The positive limit is -MAX_VALUE.
            limit = -Int.MAX_VALUE
        } else {
            return null
        }
    } else {
        start = 0
        isNegative = false
        limit = -Int.MAX_VALUE
    }

    // Starting limit that holds for every radix; narrowed to limit / radix when first exceeded
    val limitForMaxRadix = -59652323
    var limitBeforeMul = limitForMaxRadix
    var result = 0
    for (i in start until length) {
        val digit = digitOf(this[i], radix)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / radix
                if (result < limitBeforeMul) return null
            } else {
                return null
            }
        }
        result *= radix
        // Rejects the value if subtracting this digit would go past the limit.
        if (result < limit + digit) return null
        result -= digit
    }
    return if (isNegative) result else -result
}


/**
 * Parses the string as a [Long] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toLongOrNull(): Long? = toLongOrNullRadix(10)


/**
 * Parses the string as a [Long] number in the given [radix] and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toLongOrNullRadix(radix: Int): Long? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    val start: Int
    val isNegative: Boolean
    val limit: Long

    val firstChar = this[0]
    if (firstChar < '0') {
        if (length == 1) return null
        start = 1
        if (firstChar == '-') {
            isNegative = true
            limit = Long.MIN_VALUE
        } else if (firstChar == '+') {
            isNegative = false
            limit = -Long.MAX_VALUE
        } else {
            return null
        }
    } else {
        start = 0
        isNegative = false
        limit = -Long.MAX_VALUE
    }

    // Starting limit that holds for every radix; narrowed to limit / radix when first exceeded
    val limitForMaxRadix = -256204778801521550L
    var limitBeforeMul = limitForMaxRadix
    var result = 0L
    for (i in start until length) {
        val digit = digitOf(this[i], radix)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / radix
                if (result < limitBeforeMul) return null
            } else {
                return null
            }
        }
        result *= radix
        if (result < limit + digit) return null
        result -= digit
    }
    return if (isNegative) result else -result
}
