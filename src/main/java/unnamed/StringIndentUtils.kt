/*
 * Open subclass of the Kotlin standard library's StringsKt__IndentKt class that adds no members.
 */
package unnamed

import kotlin.text.StringsKt__IndentKt

open class StringIndentUtils : StringsKt__IndentKt()
