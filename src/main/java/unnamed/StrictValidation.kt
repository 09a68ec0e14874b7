/*
 * Represents a failed window check whose outcome depends on verification mode. STRICT throws the
 * exception built at construction, LOG logs the message and yields null, and QUIET yields null.
 * Further checks passed through c are ignored and return this same object.
 */
package unnamed

import androidx.window.core.SpecificationComputer
import androidx.window.core.SpecificationComputer.VerificationMode
import androidx.window.core.WindowStrictModeException

internal class StrictValidation<T : Any>(
  private val value: T,
  private val tag: String,
  private val message: String,
  private val logger: ValidationLogger,
  private val verificationMode: VerificationMode
) : SpecificationComputer<T>() {

  private val exception: WindowStrictModeException = WindowStrictModeException(b(value, message))

  init {
    // Drops the two innermost frames recorded at construction from the stack trace.
    exception.stackTrace = exception.stackTrace.drop(2).toTypedArray()
  }

  override fun a(): T? {
    return when (verificationMode) {
      VerificationMode.STRICT -> throw exception
      VerificationMode.LOG -> {
        logger.log(tag, b(value, message))
        null
      }
      VerificationMode.QUIET -> null
    }
  }

  override fun c(message: String, condition: (T) -> Boolean): SpecificationComputer<T> {
    // Return itself.
    return this
  }
}
