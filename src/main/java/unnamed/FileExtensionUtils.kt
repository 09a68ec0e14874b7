/*
 * getExtension passes the file's name, a dot and default arguments to StringsKt__StringsKt.G0.
 */
package unnamed

import java.io.File
import kotlin.text.StringsKt__StringsKt

open class FileExtensionUtils : FileUtilsBase() {
    companion object {
        fun getExtension(file: File): String {
            val string = file.name
            return StringsKt__StringsKt.G0(string, ".", null, 2, null)
        }
    }
}
