/*
 * Builds "source -> target: message", leaving out the arrow part when target is null and the colon
 * part when message is null. For example, "a.txt", null, "denied" gives "a.txt: denied".
 */
package unnamed

import java.io.File

fun File.formatFileMessage(target: File?, message: String?): String {
    return buildFileMessage(this, target, message)
}

fun buildFileMessage(source: File, target: File?, message: String?): String {
    val messageBuilder = StringBuilder(source.toString())
    if (target != null) {
        messageBuilder.append(" -> $target")
    }
    if (message != null) {
        messageBuilder.append(": $message")
    }
    return messageBuilder.toString()
}
