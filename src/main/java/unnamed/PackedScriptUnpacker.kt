package unnamed

/**
 * Unpacks a script packed as eval(function(p,a,c,k,e,d){...}('payload',radix,count,'w0|w1|...'.split('|'),...)):
 * each word of the payload is a number in that radix and stands for that entry of the word list.
 * Gives "" when the script is not in that form.
 */
class PackedScriptUnpacker(private val packedJs: String) {
    private val digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"

    fun unpack(): String {
        val args = Regex("\\}\\s*\\('(.*)',\\s*(\\d+),\\s*(\\d+),\\s*'(.*?)'\\.split\\('\\|'\\)", RegexOption.DOT_MATCHES_ALL)
            .find(packedJs) ?: return ""
        val radix = args.groupValues[2].toInt()
        val words = args.groupValues[4].split("|")
        // A radix over 62 has no digits to use, and a word list whose size differs from the
        // declared count is rejected; both give "".
        if (radix > digits.length || words.size != args.groupValues[3].toInt()) return ""
        // Escaped quotes (\') in the payload become plain quotes before the words are replaced.
        return Regex("\\b\\w+\\b").replace(args.groupValues[1].replace("\\'", "'")) { word ->
            val inRadix = word.value.all { digits.indexOf(it) in 0 until radix }
            val index = word.value.fold(0L) { n, c -> n * radix + digits.indexOf(c) }
            (if (inRadix) words.getOrNull(index.toInt()) else null)?.ifEmpty { null } ?: word.value
        }
    }
}
