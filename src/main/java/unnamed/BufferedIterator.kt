/*
 * Base for iterators whose subclass computeNext must call either setNext with the next element or
 * setDone at the end. hasNext runs computeNext only when no value is buffered, and next returns
 * the buffered value and clears the ready state.
 */
package unnamed

import kotlin.collections.State

abstract class BufferedIterator<T> : Iterator<T> {
    private var state: State = State.NotReady
    private var nextValue: T? = null

    fun setDone() {
        this.state = State.Done
    }

    fun setNext(value: T) {
        nextValue = value
        this.state = State.Ready
    }

    fun tryComputeNext(): Boolean {
        state = State.Failed
        computeNext()
        return state == State.Ready
    }

    override fun hasNext(): Boolean {
        // If computeNext returned without calling setNext or setDone, the state stays Failed, so
        // this call returns false and any later hasNext call throws IllegalArgumentException.
        require(state != State.Failed)
        return when (state) {
            State.Done -> false
            State.Ready -> true
            else -> tryComputeNext()
        }
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        state = State.NotReady
        @Suppress("UNCHECKED_CAST")
        return nextValue as T
    }

    abstract fun computeNext()

}
