/*
 * Declares NoOpImplementation, a class that implements Operation and adds no members of its own.
 */
package unnamed

class NoOpImplementation : Operation
