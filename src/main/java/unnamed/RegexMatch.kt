/*
 * Bridges java.util.regex to Kotlin's MatchResult: findAt and matchEntire wrap the Matcher in
 * MatcherMatchResult only on success and otherwise return null, and the range helpers turn
 * start/end offsets into half-open IntRanges.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.text.MatcherMatchResult

fun Matcher.findAt(startIndex: Int, text: CharSequence): kotlin.text.MatchResult? =
    if (!find(startIndex)) null else MatcherMatchResult(this, text)

fun Matcher.matchEntire(input: CharSequence): kotlin.text.MatchResult? =
    if (!matches()) null else MatcherMatchResult(this, input)

fun MatchResult.fullRange() = start() until end()
fun MatchResult.groupRange(index: Int) = start(index) until end(index)

// Combines the bit values of all flags into one mask.
fun Iterable<RegexFlag>.toFlagMask(): Int {
    // Starting at 0 makes an empty list give 0; flag values 2 and 8 give 10.
    var mask = 0
    for (flag in this) {
        mask = mask or flag.value
    }
    return mask
}
