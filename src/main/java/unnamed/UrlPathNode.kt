/*
 * Contract for a path node with a value, segments, an owner and a next link.
 */
package unnamed

interface UrlPathNode {
    val value: String
    val segments: List<String>
    val owner: ai1
    fun next(): UrlPathNode?
}
