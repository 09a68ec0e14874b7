/*
 * Compares two characters exactly, or, when ignoreCase is set, through their upper and lower case
 * forms.
 */
package unnamed

internal open class StringCharUtils : StringCharBase() {

    public companion object {
        @JvmStatic
        public fun charEquals(char1: Char, char2: Char, ignoreCase: Boolean): Boolean {
            if (char1 == char2) return true
            if (!ignoreCase) return false

            val upperChar1 = char1.uppercaseChar()
            val upperChar2 = char2.uppercaseChar()
            // The lowercase check also matches characters whose uppercase forms differ but whose
            // lowercase forms agree.
            return upperChar1 == upperChar2 || upperChar1.lowercaseChar() == upperChar2.lowercaseChar()
        }
    }
}
