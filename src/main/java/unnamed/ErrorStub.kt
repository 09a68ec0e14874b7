/*
 * A FullScreenAdListener whose static fail ignores both arguments and throws NullPointerException.
 */
package unnamed

class ErrorStub : FullScreenAdWrapper.FullScreenAdListener {
    companion object {
        // Always throws.
        @JvmStatic
        fun fail(stub: ErrorStub, code: Int) {
            throw NullPointerException()
        }
    }
}
