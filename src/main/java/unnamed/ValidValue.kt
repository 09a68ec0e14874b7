package unnamed

import androidx.window.core.SpecificationComputer
import androidx.window.core.SpecificationComputer.VerificationMode

/**
 * Specification computer for a value assumed valid: compute returns it, and require keeps this
 * instance while the condition holds.
 */
internal class ValidValue<T : Any>(
    val value: T,
    val tag: String,
    val verificationMode: VerificationMode,
    val logger: ValidationLogger
) : SpecificationComputer<T>() {

    override fun compute(): T {
        return value
    }

    override fun require(
        message: String,
        condition: (T) -> Boolean
    ): SpecificationComputer<T> {
        // On failure, a StrictValidation takes over with the value, tag, message, logger and
        // verification mode.
        return if (condition(value)) {
            this
        } else {
            StrictValidation(value, tag, message, logger, verificationMode)
        }
    }
}
