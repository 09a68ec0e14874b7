package unnamed

import androidx.window.core.SpecificationComputer

/**
 * Holds the verification mode used for window specification checks.
 */
object WindowVerification {
    /**
     * QUIET mode: failing specification checks are not reported.
     */
    val mode: SpecificationComputer.VerificationMode = SpecificationComputer.VerificationMode.QUIET
}
