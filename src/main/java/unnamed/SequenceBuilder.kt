/*
 * Turns a suspending block into an iterator whose receiver and completion are the same bj1, with
 * the block stored through g. buildIterable calls buildIterator anew for each iterator(), so every
 * pass reruns the block.
 */
package unnamed

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

@Suppress("UNCHECKED_CAST")
fun <T> buildIterator(block: suspend cj1<T>.() -> Unit): Iterator<T> {
    val iterator =  bj1<T>()
    iterator.g(block.createCoroutineUnintercepted(iterator, iterator))
    return iterator
}

@Suppress("UNCHECKED_CAST")
fun <T> buildIterable(block: suspend cj1<T>.() -> Unit): aj1<T> {
     return object: aj1<T>   {
         override fun iterator(): Iterator<T> {
             return buildIterator(block)
         }
      }
}
