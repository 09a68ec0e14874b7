/*
 * Open subclass of BaseResourceLoader that adds no members of its own.
 */
package unnamed

open class EmptyBase : BaseResourceLoader()
