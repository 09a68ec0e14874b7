/*
 * Contract for elements carrying a mutable index and nullable heap reference.
 */
package unnamed

internal interface IndexedHeapNode {
    var index: Int
    fun setHeap(heap: HeapNode<*>?)
    fun getHeap(): HeapNode<*>?
}
