package unnamed

/**
 * A waiting sender that carries a callback for an element that never reaches a receiver.
 */
internal class UndeliveredElementSender<E>(
    element: E, cont: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> kotlin.Unit
) : SendElement<E>(element, cont) {

    /**
     * The undelivered-element callback runs only when the sender is removed from the queue, never
     * delivered; a failed removal returns false without calling it.
     */
    override fun remove(): Boolean {
        if (!super.remove()) return false
        callUndeliveredElement()
        return true
    }

    override fun callUndeliveredElement() {
        onUndeliveredElement.callOnUndeliveredElement(element, cont.context)
    }


}
